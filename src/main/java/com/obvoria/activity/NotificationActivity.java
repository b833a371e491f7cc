/*
 * Requests the notification once, on creation, through APIManager. It acts only on an HTTP 200
 * body that parses to a NotificationInfo with a non-empty ImageURL: Picasso loads that image into
 * the screen's image view, and the URL is saved through PreferenceManager.
 */
package com.obvoria.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.apicall.APIManager;
import com.obvoria.gson.resp.NotificationInfo;
import com.obvoria.utils.Constant;
import com.obvoria.utils.PreferenceManager;
import com.obvoria.utils.Utils;
import com.squareup.picasso.Picasso;

/** Shows the current notification image and stores its URL as the last one seen, which the dashboard's bell compares. */
public class NotificationActivity extends ScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APIManager apiManager = new APIManager(this);
        apiManager.setListner(new APIManager.onApiListener() {
            @Override
            public void onApiSuccess(int requestCode, int responseCode, String resp) {
                // Gson returns null for an empty body, so the null check must come before ImageURL
                // is read.
                NotificationInfo info = new Gson().fromJson(resp, NotificationInfo.class);
                if (info != null && Utils.isNotEmpty(info.ImageURL)) {
                    Picasso.get().load(info.ImageURL).into((ImageView) findViewById(R.id.ivScreenImage));
                    PreferenceManager.setLastNotificationURL(info.ImageURL);
                }
            }

            // Failures and the finish callback do nothing, so the image stays unloaded and the
            // stored URL is unchanged.
            @Override
            public void onApiFailure(int requestCode, int responseCode, String message) {
            }

            @Override
            public void onApiFinish(int requestCode, int responseCode, String message) {
            }
        });
        apiManager.getNotification(Constant.GET_NOTIFICATION);
    }
}
