/*
 * An empty subclass of ScreenActivity, so it shows only the shared frame.
 */
package com.obvoria.activity;

public class ManualDebitCreditWebViewActivity extends ScreenActivity {
}
