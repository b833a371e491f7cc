package com.obvoria.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obvoria.R;

/** Shows what the dashboard hands it: the server's message, the KCode and the OTP type. */
public class EmailMobileVerificationActivity extends ScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = findViewById(R.id.tvScreenMessage);
        message.setText(getIntent().getStringExtra("errorMessage")
                + "\nKCode: " + getIntent().getStringExtra("loginKCode")
                + "\nOTP type: " + getIntent().getStringExtra("OTPType"));
    }
}
