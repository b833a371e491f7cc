/*
 * Inherits everything from ScreenActivity, including finish on the up arrow.
 */
package com.obvoria.activity;

public class UpdatePendingTransWebViewActivity extends ScreenActivity {
}
