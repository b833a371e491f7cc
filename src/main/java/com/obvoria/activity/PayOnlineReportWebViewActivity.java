/*
 * Gets its layout, its title and a closing up arrow from ScreenActivity.
 */
package com.obvoria.activity;

public class PayOnlineReportWebViewActivity extends ScreenActivity {
}
