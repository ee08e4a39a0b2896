/*
 * Writes a debug-level log line under the tag "Jie".
 */
package com.evsafen.ui.util;

import android.util.Log;

public class JiePrint {

    public static void print(String message) {
        Log.d("Jie", message);
    }
}
