/*
 * Holds one RazorPayDeviceHandler, created when the class loads, and hands that same instance to
 * every caller.
 */
package com.obvoria.utils;

import com.obvoria.RazorPayDeviceHandler;

public class PrintRazorpayUtils {

    private static final RazorPayDeviceHandler RAZORPAY_HANDLER = new RazorPayDeviceHandler();

    /** The app's one card-terminal handler. */
    public static RazorPayDeviceHandler getRazorpayHandler() {
        return RAZORPAY_HANDLER;
    }
}
