package com.obvoria;

import android.app.Activity;
import android.content.Intent;

import com.posterminal.standin.PosTerminalActivity;

import org.json.JSONObject;

/**
 * Starts the card terminal's screen for a result, handing it the request JSON: 10011 for
 * initialize, 10012 for a payment. RazorPayDashboardActivity reads the answers in onActivityResult.
 */
public class RazorPayDeviceHandler {

    public void razorPayDeviceInitialize(Activity activity, JSONObject request) {
        start(activity, PosTerminalActivity.ACTION_INITIALIZE, request, 10011);
    }

    public void razorPayPaymentInitialize(Activity activity, JSONObject request) {
        start(activity, PosTerminalActivity.ACTION_PAY, request, 10012);
    }

    private void start(Activity activity, String action, JSONObject request, int requestCode) {
        Intent intent = new Intent(activity, PosTerminalActivity.class).setAction(action)
                .putExtra(PosTerminalActivity.EXTRA_REQUEST, request.toString());
        activity.startActivityForResult(intent, requestCode);
    }
}
