/*
 * Relies entirely on ScreenActivity for its layout, title and up navigation.
 */
package com.obvoria.activity;

public class MakePaymentWebViewV2Activity extends ScreenActivity {
}
