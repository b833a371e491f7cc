/*
 * A ScreenActivity with no additions; the up arrow goes back by finishing it.
 */
package com.obvoria.activity;

public class RaiseTicketActivity extends ScreenActivity {
}
