package com.obvoria;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.posterminal.standin.PosTerminalActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part of a run under Robolectric: what the login, the launcher and the device do around the app. */
public final class AppHost {

    private AppHost() {
    }

    /** Stores the agent as the login would have, and sets up Picasso's provider, which Robolectric does not create. */
    public static void login(String kCode, String sessionId, String email) {
        RuntimeEnvironment.getApplication().getSharedPreferences("obvoria_prefs", Context.MODE_PRIVATE).edit()
                .putString("KCode", kCode).putString("SessionId", sessionId).putString("Email", email).commit();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper, its clock keeping pace, until done holds or timeoutMs passes; answers come from background threads. */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The message of the newest dialog, or null. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The device's part: runs the terminal screen the activity started and hands its result back. */
    public static void answerTerminal(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity terminal = Robolectric.buildActivity(PosTerminalActivity.class, started.intent).setup().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(terminal).getResultCode(), shadowOf(terminal).getResultIntent());
    }
}
