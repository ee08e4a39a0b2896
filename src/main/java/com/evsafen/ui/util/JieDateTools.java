/*
 * Formats the current date and time with the given pattern in the Taiwan locale.
 */
package com.evsafen.ui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JieDateTools {

    public static String getTodayString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.TAIWAN).format(new Date());
    }
}
