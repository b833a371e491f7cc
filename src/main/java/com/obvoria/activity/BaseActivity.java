/*
 * Subclasses get a base context localized to LocaleHelper's stored language in attachBaseContext,
 * which runs before onCreate, so their resources load in that language.
 */
package com.obvoria.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.obvoria.utils.LocaleHelper;

/** Shows each screen in the stored language. */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage(newBase)));
    }
}
