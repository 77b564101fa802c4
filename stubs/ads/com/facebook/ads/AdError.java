// Stand-in for the Audience Network SDK (ads are not rebuilt here): why an ad failed.
package com.facebook.ads;

public class AdError {
}
