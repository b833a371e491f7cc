/*
 * Adds no views or logic to ScreenActivity's shared screen.
 */
package com.obvoria.activity;

public class RaiseTicketListActivity extends ScreenActivity {
}
