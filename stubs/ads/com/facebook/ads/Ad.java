// Stand-in for the Audience Network SDK (ads are not rebuilt here): an ad, as its listeners get it.
package com.facebook.ads;

public interface Ad {
}
