/*
 * Sends error-level messages to Android's log under the given tag.
 */
package com.obvoria.utils;

import android.util.Log;

public class Debug {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
