/*
 * Each public method maps a call to a server path and its name/value fields, then hands them to
 * post. post builds the form body on the calling thread and queues send on a shared pool. send
 * blocks on the connection and reads the body, then posts delivery to the main looper, where the
 * listener set at that moment receives it. An IOException becomes code 0 with the exception
 * message as text, so it reaches onApiFailure like any non-200 answer. requestCode passes through
 * unchanged so that one listener can tell answers apart.
 */
package com.obvoria.apicall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvoria.utils.Constant;
import com.obvoria.utils.PreferenceManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each call as an HTTP POST of form fields to Constant.BASE_URL plus its path, on a
 * background thread, with the stored KCode and session id. The answer comes back on the main
 * thread: HTTP 200 to onApiSuccess with the body, anything else to onApiFailure; then onApiFinish.
 */
public class APIManager {

    public interface onApiListener {
        void onApiSuccess(int requestCode, int responseCode, String resp);

        void onApiFailure(int requestCode, int responseCode, String message);

        void onApiFinish(int requestCode, int responseCode, String message);
    }

    /**
     * Shared by all instances. A cached pool starts threads as calls arrive and reuses idle ones,
     * so calls can run at the same time and their answers can arrive in any order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read on the main thread when an answer arrives, not when the call is made, so replacing or
     * clearing it redirects or drops answers still in flight.
     */
    private onApiListener listener;

    public APIManager(Context context) {
    }

    public void setListner(onApiListener listener) {
        this.listener = listener;
    }

    public void getAvailableBalNew(int requestCode, String checkSumString) {
        post(requestCode, "balance", "CheckSum", checkSumString);
    }

    public void checkKCodeStatus(int requestCode, String uniqueRefNo, String checkSum) {
        post(requestCode, "kcode-status", "UniqueRefNo", uniqueRefNo, "CheckSum", checkSum);
    }

    public void checkMobileEmailVerificationStatus(int requestCode, String uniqueRefNo, String checkSum) {
        post(requestCode, "verification-status", "UniqueRefNo", uniqueRefNo, "CheckSum", checkSum);
    }

    public void logoutAPICall(int requestCode, String kCode, String uniqueId, String checkSum) {
        post(requestCode, "logout", "KCode", kCode, "UniqueID", uniqueId, "CheckSum", checkSum);
    }

    public void getNotification(int requestCode) {
        post(requestCode, "notification");
    }

    public void getDashboardPopupImage(int requestCode) {
        post(requestCode, "popup-image");
    }

    public void getDMTYBSORToken(int requestCode) {
        post(requestCode, "dmt-token");
    }

    public void getRazorpayTerminalIDList(int requestCode) {
        post(requestCode, "pos/terminals");
    }

    public void getRazorpayReferenceNo(int requestCode, String amount, String utilityMapping, String tidCategory) {
        post(requestCode, "pos/reference", "Amount", amount, "UtilityMapping", utilityMapping, "TIDCategory", tidCategory);
    }

    public void getRazorpayUpdateTransactionData(int requestCode, JSONObject deviceResponse, String refNo, String utilityMapping, String tidCategory) {
        post(requestCode, "pos/update", "DeviceResponse", String.valueOf(deviceResponse), "TransactionID", refNo,
                "UtilityMapping", utilityMapping, "TIDCategory", tidCategory);
    }

    /** fields: name, value, name, value, ...; a KCode given here takes the place of the stored one. */
    private void post(int requestCode, String path, String... fields) {
        String kCode = PreferenceManager.getKCode();
        StringBuilder form = new StringBuilder();
        // Fields must come in name/value pairs; an odd count makes fields[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            // A KCode pair is held back instead of being appended, so it replaces the stored KCode
            // and still ends up first.
            if (fields[i].equals("KCode")) {
                kCode = fields[i + 1];
            } else {
                form.append('&').append(fields[i]).append('=').append(encode(fields[i + 1]));
            }
        }
        // Every other pair was appended with a leading '&', which joins it after SessionId. For
        // example, logoutAPICall with K1, U9 and C3 gives KCode=K1&SessionId=<encoded session
        // id>&UniqueID=U9&CheckSum=C3.
        form.insert(0, "KCode=" + encode(kCode) + "&SessionId=" + encode(PreferenceManager.getSessionId()));
        // The body is fixed before it is queued, so the KCode and session id sent are the values
        // stored at call time.
        EXECUTOR.execute(() -> send(requestCode, path, form.toString()));
    }

    /**
     * Every Java platform must support UTF-8, so the catch only turns the checked exception into
     * an unchecked one.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(int requestCode, String path, String form) {
        int code;
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL + path).openConnection();
            // Allows 15 s to connect and 30 s for each read. A timeout throws
            // SocketTimeoutException, an IOException, which the catch below turns into code 0.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            code = connection.getResponseCode();
            // Answers of 400 and above carry their body on the error stream, because
            // getInputStream throws for them.
            body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            connection.disconnect();
        } catch (IOException e) {
            // Code 0 marks that no HTTP answer came; it is never 200, so it goes to onApiFailure.
            code = 0;
            body = String.valueOf(e.getMessage());
        }
        int responseCode = code;
        String text = body;
        mainHandler.post(() -> {
            // Checked at delivery on the main thread, so a listener set after the call still
            // receives the answer.
            if (listener == null) {
                return;
            }
            if (responseCode == HttpURLConnection.HTTP_OK) {
                listener.onApiSuccess(requestCode, responseCode, text);
            } else {
                listener.onApiFailure(requestCode, responseCode, text);
            }
            // Runs after either branch, so shared cleanup belongs here.
            listener.onApiFinish(requestCode, responseCode, text);
        });
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null when there is no error body; that case becomes empty
        // text.
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
