/*
 * No behavior beyond ScreenActivity, which sets the layout and the toolbar.
 */
package com.obvoria.activity;

public class InternalWalletTransferWebViewActivity extends ScreenActivity {
}
