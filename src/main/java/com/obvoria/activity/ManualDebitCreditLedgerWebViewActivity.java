/*
 * Declares no members; ScreenActivity supplies the layout, toolbar title and up arrow.
 */
package com.obvoria.activity;

public class ManualDebitCreditLedgerWebViewActivity extends ScreenActivity {
}
