/*
 * Formats an epoch-millisecond timestamp passed as a string with an Android DateFormat pattern.
 */
package com.zenvatix.dream11.utils;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Locale;

public class DateConverter {

    public static String FormatDate(String format, String strDate) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        // Throws NumberFormatException on non-numeric input.
        cal.setTimeInMillis(Long.parseLong(strDate) );
        return DateFormat.format(format, cal).toString();
    }
}
