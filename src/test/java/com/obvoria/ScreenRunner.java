/*
 * Drives one screen of the app under Robolectric and prints what it shows, for a manual look
 * rather than an assertion. It reads the first agent from seed.properties and stores that agent's
 * login through AppHost. It then builds either the card-terminal screen or the dashboard, chosen
 * by the screen system property. It waits on the main looper for the startup answers and walks the
 * views to print their text. No FakeServer is made here, so requests go to Constant.BASE_URL's
 * default address, and any dialog still open is printed last.
 */
package com.obvoria;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvoria.activity.MainActivity;
import com.obvoria.razorpaydevice.RazorPayDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

/**
 * The start of each screen under Robolectric, the app's host here (not a test: `mvn test` leaves it
 * out). With the server stand-in running, `mvn -q test -Dtest=ScreenRunner -Dscreen=dashboard|pos`
 * logs in as the stand-in's first agent, opens the screen as the launcher would, lets the startup
 * requests answer and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRunner {

    @Test
    public void run() throws IOException {
        Properties seed = new Properties();
        // The path is relative to the working directory, so the run has to start from the project
        // root.
        try (FileReader reader = new FileReader("stubs/server/seed.properties")) {
            seed.load(reader);
        }
        // "agents" is a comma-separated list and only its first entry is used; a missing property
        // throws a NullPointerException here.
        String kCode = seed.getProperty("agents").split(",")[0];
        // Session and email are looked up under keys built from the KCode, for example
        // agent.K7.session for KCode K7.
        AppHost.login(kCode, seed.getProperty("agent." + kCode + ".session"), seed.getProperty("agent." + kCode + ".email"));
        // Any other value, including an unset property, opens the dashboard instead.
        if ("pos".equals(System.getProperty("screen"))) {
            RazorPayDashboardActivity pos = Robolectric.buildActivity(RazorPayDashboardActivity.class).setup().get();
            // Stops waiting once the terminal list has filled or a dialog has appeared, for
            // example an error answer, so a failed request does not hold the run for the full five
            // seconds.
            AppHost.idleUntil(() -> pos.terminalIdAdapter.getCount() > 0 || AppHost.dialogText() != null, 5000);
            System.out.println("== " + pos.binding.includeViewToolbar.toolbar.getTitle());
            System.out.println("Terminal field: " + pos.binding.tvInLayTerminalID.getHint() + " [" + pos.binding.tvInEditTerminalID.getText() + "]");
            System.out.println("Amount field: " + pos.binding.tvInLayAmount.getHint() + " [" + pos.binding.tvInEditAmount.getText() + "]");
            // Prints one line per terminal the adapter holds, as label / TID (utility mapping).
            for (int i = 0; i < pos.terminalIdAdapter.getCount(); i++) {
                System.out.println("Terminal: " + pos.terminalIdAdapter.getItem(i).AccountLabel + " / " + pos.terminalIdAdapter.getItem(i).TID
                        + " (" + pos.terminalIdAdapter.getItem(i).UtilityMapping + ")");
            }
            System.out.println("Button: " + pos.binding.btnInitializeSDK.getText() + "; links: " + pos.binding.tvTransactionHistory.getText()
                    + ", " + pos.binding.tvUpdatePendingTransaction.getText());
        } else {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View fragment = main.findViewById(R.id.fragment_container);
            // Ends the wait when the balance text fills or the activity is finishing, which a
            // blocking answer can cause.
            AppHost.idleUntil(() -> main.isFinishing() || ((TextView) fragment.findViewById(R.id.tvBalance)).getText().length() > 0, 5000);
            // A further second of looper time lets the later answers, such as notification and
            // popup, reach the views.
            AppHost.idleUntil(() -> false, 1000);
            System.out.println("== Drawer");
            // The drawer items are siblings of tvDashboard, so printing its parent prints the
            // whole drawer list.
            print((ViewGroup) main.binding.tvDashboard.getParent());
            System.out.println("== Dashboard");
            print((ViewGroup) fragment);
            PorterDuffColorFilter bell = (PorterDuffColorFilter) main.binding.includeViewAppBarMainV2.ivDashNotification.getColorFilter();
            // Masking off the alpha byte prints only RGB, for example a color of 0xFF112233 prints
            // as #112233.
            System.out.println("Bell tint: " + (bell == null ? "none" : String.format("#%06X", bell.getColor() & 0xFFFFFF)));
            System.out.println("Popup image shown: " + (main.binding.includeViewAppBarMainV2.framePopupImageContainer.getVisibility() == View.VISIBLE));
        }
        System.out.println("Dialog: " + AppHost.dialogText());
    }

    /**
     * Walks the tree depth first and prints only TextViews that are visible and hold text; Buttons
     * print too, since they extend TextView.
     */
    private static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                print((ViewGroup) child);
            } else if (child instanceof TextView && child.getVisibility() == View.VISIBLE && ((TextView) child).getText().length() > 0) {
                System.out.println("  " + ((TextView) child).getText());
            }
        }
    }
}
