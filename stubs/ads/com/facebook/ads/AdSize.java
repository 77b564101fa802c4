// Stand-in for the Audience Network SDK (ads are not rebuilt here): the banner sizes the app names.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
