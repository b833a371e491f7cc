/*
 * Adds nothing to ScreenActivity: a toolbar titled with its label, and an up arrow that finishes
 * it.
 */
package com.obvoria.activity;

public class AutoCallWebViewActivity extends ScreenActivity {
}
