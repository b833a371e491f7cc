/*
 * A ScreenActivity subclass with no code of its own, localized through BaseActivity.
 */
package com.obvoria.activity;

public class PaymentQueueWebViewActivity extends ScreenActivity {
}
