/*
 * A bare ScreenActivity whose toolbar shows the title from getTitle.
 */
package com.obvoria.activity;

public class LoginActivity extends ScreenActivity {
}
