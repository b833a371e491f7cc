/*
 * Shown in the stored language through BaseActivity and framed by ScreenActivity.
 */
package com.obvoria.activity;

public class PaynowMTBReportWebViewActivity extends ScreenActivity {
}
