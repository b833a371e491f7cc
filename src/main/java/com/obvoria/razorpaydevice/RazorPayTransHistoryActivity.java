/*
 * A ScreenActivity with nothing added: its toolbar is titled from its label, and up closes it.
 */
package com.obvoria.razorpaydevice;

import com.obvoria.activity.ScreenActivity;

public class RazorPayTransHistoryActivity extends ScreenActivity {
}
