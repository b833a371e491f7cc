package com.obvoria.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.obvoria.R;

/**
 * The shared frame of the screens the dashboard and the card-terminal screen open: a toolbar
 * titled with the screen's label and an up arrow that closes it. What those screens hold beyond
 * that is not part of this project.
 */
public class ScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());
    }
}
