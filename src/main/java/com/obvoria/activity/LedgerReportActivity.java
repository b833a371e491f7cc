/*
 * Shows ScreenActivity's shared layout; the toolbar takes this activity's title.
 */
package com.obvoria.activity;

public class LedgerReportActivity extends ScreenActivity {
}
