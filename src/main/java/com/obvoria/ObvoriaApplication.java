/*
 * Gives PreferenceManager the application as its context when the process starts, before any
 * activity is created.
 */
package com.obvoria;

import android.app.Application;

import com.obvoria.utils.PreferenceManager;

public class ObvoriaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.init(this);
    }
}
