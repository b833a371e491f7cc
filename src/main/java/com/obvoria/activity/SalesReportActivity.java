/*
 * Uses ScreenActivity unchanged: the activity_screen layout, a titled toolbar and an up arrow.
 */
package com.obvoria.activity;

public class SalesReportActivity extends ScreenActivity {
}
