package com.obvoria.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.RequiresApi;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Utils {

    private static final Random RANDOM = new Random();

    /**
     * Stand-in for the app's hidden unwrapping of its salt resources: it hands the value back
     * unchanged. The resources hold opaque placeholder tokens, and the server stand-in reads the
     * same tokens.
     */
    public static String GetDecryptStr(String str) {
        return str;
    }

    /** Lower-case hex SHA-512 of the UTF-8 bytes. */
    public static String getSHA512(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getCurrentTimeStampForReportIssue() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getLastSyncLimitTime() {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new Date());
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void disableAutoFill(Activity activity) {
        activity.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    public static void hideSoftKeyword(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Shows msg as the layout's error while the field is empty, and clears it otherwise. */
    public static void setErrorVisibility(TextInputLayout layout, TextInputEditText editText, String msg) {
        setErrorVisibility(layout, editText, msg, false);
    }

    /** As above; alwaysShow true shows msg whatever the field holds. */
    public static void setErrorVisibility(TextInputLayout layout, TextInputEditText editText, String msg, boolean alwaysShow) {
        if (alwaysShow || editText.getText() == null || isEmpty(editText.getText().toString())) {
            layout.setError(msg);
        } else {
            layout.setError(null);
            layout.setErrorEnabled(false);
        }
    }

    /**
     * A round amount (a multiple of 10) is nudged so the charged amount is not round: less 1 to 9
     * rupees, or plus 1 to 9 where less would fall under the minimum of 100. Other amounts come
     * back unchanged.
     */
    public static int pickAdjustedAmountForPOS(int amount) {
        if (amount % 10 != 0) {
            return amount;
        }
        int nudge = 1 + RANDOM.nextInt(9);
        return amount - nudge >= 100 ? amount - nudge : amount + nudge;
    }
}
