/*
 * Reads and writes the app's string settings in one private SharedPreferences file held in a
 * static field, so every caller shares the same store. Each named getter and setter goes through
 * get and put with its own fixed key. The RazorPay keys hold the reference number, utility mapping
 * and TID category of the card-terminal service.
 */
package com.obvoria.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored values, initialised once by ObvoriaApplication. A missing value reads as "". */
public class PreferenceManager {

    /**
     * Stays null until init runs, so any getter or setter called before it throws a
     * NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("obvoria_prefs", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        // The "" default lets callers test with Utils.isEmpty instead of null checks.
        return preferences.getString(key, "");
    }

    private static void put(String key, String value) {
        // apply updates the in-memory values at once, so a read right after a put sees the new
        // value, and writes the file in the background.
        preferences.edit().putString(key, value).apply();
    }

    // KCode, SessionId and Email are stored by the login, which is not part of these files.
    public static String getKCode() {
        return get("KCode");
    }

    public static String getSessionId() {
        return get("SessionId");
    }

    public static String getEmail() {
        return get("Email");
    }

    public static String getLastNotificationURL() {
        return get("LastNotificationURL");
    }

    public static void setLastNotificationURL(String url) {
        put("LastNotificationURL", url);
    }

    public static String getRazorPayPOSServiceRefNo() {
        return get("RazorPayPOSServiceRefNo");
    }

    public static void putRazorPayPOSServiceRefNo(String refNo) {
        put("RazorPayPOSServiceRefNo", refNo);
    }

    public static String getRazorPayPOSServiceUtilityMapping() {
        return get("RazorPayPOSServiceUtilityMapping");
    }

    public static void putRazorPayPOSServiceUtilityMapping(String utilityMapping) {
        put("RazorPayPOSServiceUtilityMapping", utilityMapping);
    }

    public static String getRazorPayPOSServiceTIDCategory() {
        return get("RazorPayPOSServiceTIDCategory");
    }

    public static void putRazorPayPOSServiceTIDCategory(String tidCategory) {
        put("RazorPayPOSServiceTIDCategory", tidCategory);
    }

    public static void clearAll() {
        // Removes every key in this file, including KCode and SessionId, so getKCode reads ""
        // afterwards.
        preferences.edit().clear().apply();
    }
}
