/*
 * Only ScreenActivity's frame: a toolbar with the screen's title and an up arrow.
 */
package com.obvoria.activity;

public class EKYCSORActivity extends ScreenActivity {
}
