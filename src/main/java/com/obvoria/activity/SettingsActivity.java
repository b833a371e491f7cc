/*
 * An empty ScreenActivity that titles its toolbar from the activity label.
 */
package com.obvoria.activity;

public class SettingsActivity extends ScreenActivity {
}
