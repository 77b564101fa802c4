/*
 * Builds a profile face image URL by appending the id and ".jpg" to a fixed base.
 */
package com.zenvatix.dream11.utils;

import android.content.Context;

public class Utils {

    public static String getProfileFace(Context ctx , String facId)
    {
        return "http://i.cricketcb.com/stats/img/faceImages/" + facId + ".jpg";
    }
}
