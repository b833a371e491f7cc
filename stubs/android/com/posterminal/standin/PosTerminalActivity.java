/*
 * Stand-in for the card terminal's SDK screen (a device this project can't have). It answers the
 * request it is started with at once, as the terminal would after the card is read:
 * - initialize: RESULT_OK with {"result":{...}} when externalRefNumber is set, else
 *   RESULT_CANCELED with {"error":{"code":...,"message":...}};
 * - pay: RESULT_OK with {"status":"success","result":{"references":{...as given},"amount":...}}.
 * The answer is the "response" extra of the result.
 */
package com.posterminal.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PosTerminalActivity extends Activity {

    public static final String ACTION_INITIALIZE = "com.posterminal.standin.INITIALIZE";
    public static final String ACTION_PAY = "com.posterminal.standin.PAY";
    public static final String EXTRA_REQUEST = "request";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject response = new JSONObject();
        int result = RESULT_OK;
        try {
            JSONObject request = new JSONObject(getIntent().getStringExtra(EXTRA_REQUEST));
            if (ACTION_PAY.equals(getIntent().getAction())) {
                JSONObject options = request.getJSONObject("options");
                response.put("status", "success").put("result", new JSONObject()
                        .put("references", options.getJSONObject("references"))
                        .put("amount", request.get("amount")));
            } else if (request.optString("externalRefNumber").isEmpty()) {
                result = RESULT_CANCELED;
                response.put("error", new JSONObject().put("code", "EXTERNAL_REF_MISSING")
                        .put("message", "externalRefNumber is required"));
            } else {
                response.put("result", new JSONObject()
                        .put("externalRefNumber", request.getString("externalRefNumber"))
                        .put("merchantName", request.optString("merchantName")));
            }
        } catch (JSONException e) {
            result = RESULT_CANCELED;
            response = new JSONObject();
            try {
                response.put("error", new JSONObject().put("code", "BAD_REQUEST").put("message", e.getMessage()));
            } catch (JSONException ignored) {
                // put() of strings does not throw
            }
        }
        setResult(result, new Intent().putExtra("response", response.toString()));
        finish();
    }
}
