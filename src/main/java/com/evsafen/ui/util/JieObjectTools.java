/*
 * True when Double.parseDouble accepts the text, such as "1e3" or "NaN"; null or unparsable text
 * gives false.
 */
package com.evsafen.ui.util;

public class JieObjectTools {

    public static boolean isNumeric(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
