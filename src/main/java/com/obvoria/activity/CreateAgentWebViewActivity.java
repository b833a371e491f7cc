/*
 * A plain ScreenActivity subclass; its up arrow simply finishes this screen.
 */
package com.obvoria.activity;

public class CreateAgentWebViewActivity extends ScreenActivity {
}
