/*
 * Everything here comes from ScreenActivity; pressing up calls finish.
 */
package com.obvoria.activity;

public class LedgerReportWebViewActivity extends ScreenActivity {
}
