/*
 * Turns epoch milliseconds held as text into a date string, using the device's default locale and
 * time zone. Text that is not a whole number makes parseLong throw a NumberFormatException.
 */
package com.zensatra.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateConverter {

    /** Formats a time given as milliseconds since the epoch, in text, with the pattern. */
    public static String FormatDate(String pattern, String millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }
}
