/*
 * Inherits everything from ScreenActivity; its toolbar title comes from the activity's label.
 */
package com.obvoria.activity;

public class BankAccountDetailWebViewActivity extends ScreenActivity {
}
