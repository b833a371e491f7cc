/*
 * Nothing is overridden; ScreenActivity's onCreate builds the whole screen.
 */
package com.obvoria.activity;

public class PGPaynowWebViewActivity extends ScreenActivity {
}
