/*
 * Shows the app's alert dialogs on the given context: plain error or message boxes with a single
 * OK, a Yes/No question that hands both answers to one listener, and an error alert with a More
 * Info button. More Info opens a second dialog built from IssueReportHelper's static fields. Those
 * fields are read only when the button is pressed, so the dialog shows whatever was stored last
 * before that click. The context is held for the object's life, and only an Activity context can
 * be closed by the error alert.
 */
package com.obvoria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AlertMessages {

    /**
     * Every dialog is built on this context; the finish path in the error alert works only when it
     * is an Activity.
     */
    private final Context context;

    public AlertMessages(Context context) {
        this.context = context;
    }

    public void showCustomErrorMessage(String msg) {
        showCustomMessage("Error", msg);
    }

    public void showCustomMessage(String msg) {
        showCustomMessage("Message", msg);
    }

    public void showCustomMessage(String title, String msg) {
        // A null listener on OK means the button just dismisses the dialog, with no callback.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("OK", null).show();
    }

    /** Yes and No both call the listener, with BUTTON_POSITIVE and BUTTON_NEGATIVE. */
    public void showCustomMessageYesNo(String title, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton("Yes", listener).setNegativeButton("No", listener).show();
    }

    /**
     * An error with OK, and More Info, which shows the issue report of IssueReportHelper. When
     * finish is true, the OK of either dialog closes the screen.
     */
    public void sendErrorWithMoreInfoBtnFailureAlert(String msg, boolean finish) {
        // One listener serves the OK of both the error dialog and the More Info dialog, so leaving
        // by either closes the screen the same way.
        DialogInterface.OnClickListener ok = (dialog, which) -> {
            // With a non-Activity context, or with finish false, OK only dismisses the dialog.
            if (finish && context instanceof Activity) {
                ((Activity) context).finish();
            }
        };
        // Not cancelable, so back or an outside tap cannot skip the OK that may finish the screen.
        new AlertDialog.Builder(context).setTitle("Error").setMessage(msg).setCancelable(false)
                .setPositiveButton("OK", ok)
                .setNeutralButton("More Info", (dialog, which) -> new AlertDialog.Builder(context)
                        .setTitle("More Info").setCancelable(false)
                        .setMessage("Screen: " + IssueReportHelper.screenName
                                + "\nTime: " + IssueReportHelper.responseTimeStamp
                                + "\nResponse: " + IssueReportHelper.responseBody)
                        .setPositiveButton("OK", ok).show())
                .show();
    }
}
