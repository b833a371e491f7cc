/*
 * Inherits ScreenActivity's toolbar setup; up navigation finishes the activity.
 */
package com.obvoria.activity;

public class MultipleBankAccountWebViewActivity extends ScreenActivity {
}
