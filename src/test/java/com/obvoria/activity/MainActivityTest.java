/*
 * Checks the dashboard activity under Robolectric against a loopback FakeServer. Each test logs in
 * as K1, opens MainActivity and waits for its startup requests before checking views, dialogs,
 * started activities and the requests' checksums. setUp resets the role names in Constant, because
 * two tests rewrite them to select another role. It then answers the five startup paths with a
 * verified, unblocked distributor whose balance and popup images are set. The counts given to open
 * and await add up over a test, because FakeServer keeps every request; a second open waits for
 * the earlier requests plus its own.
 */
package com.obvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.obvoria.AppHost;
import com.obvoria.FakeServer;
import com.obvoria.R;
import com.obvoria.fragment.DashBoardAgentFragment;
import com.obvoria.fragment.DashBoardDistributorFragmentNew;
import com.obvoria.fragment.DashBoardMDFragmentNew;
import com.obvoria.utils.Constant;
import com.obvoria.utils.PreferenceManager;
import com.obvoria.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private FakeServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws IOException {
        // The role tests overwrite these statics, so each test resets them to the defaults before
        // opening the screen.
        Constant.AGENT = "Agent";
        Constant.DISTRIBUTOR = "Distributor";
        Constant.MASTER_DISTRIBUTOR = "MasterDistributor";
        // The FakeServer constructor points Constant.BASE_URL at its own port, so it has to exist
        // before any activity sends a request.
        server = new FakeServer();
        // kcode-status is answered with a raw body rather than JSON, and UNBLOCKED lets startup
        // continue to the verification check.
        server.answer("kcode-status", Constant.KCODE_UNBLOCK)
                .answer("verification-status", "{\"Status\":\"VERIFIED\",\"Message\":\"Verified\"}")
                .answer("balance", "{\"StatusCode\":\"1\",\"Balance\":\"1500.00\",\"PrimaryBalance\":\"1400.00\","
                        + "\"SecondaryBalance\":\"100.00\",\"AgentName\":\"Asha Traders\"}")
                .answer("notification", "{\"ImageURL\":\"" + server.url("n1.png") + "\"}")
                .answer("popup-image", "{\"AgentStatus\":\"Active\",\"AgentImage\":\"" + server.url("a.png") + "\","
                        + "\"DistStatus\":\"Active\",\"DistImage\":\"" + server.url("d.png") + "\",\"MDStatus\":\"Inactive\",\"MDImage\":\"\"}");
        // Runs after the answers are set and before any activity is built, so MainActivity finds a
        // stored login when it starts.
        AppHost.login("K1", "S1", "d@example.com");
    }

    @After
    public void tearDown() {
        // Stops the server so the next test's FakeServer binds a fresh port.
        server.close();
    }

    /** Opens the dashboard and waits for count requests: the four startup ones and the verification check. */
    private MainActivity open(int count) {
        // setup runs create, start and resume, and the startup requests are sent from there.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Returns once count requests in total have arrived plus a short idle, so the answers have
        // reached the views.
        server.await(count);
        return controller.get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int bellColor(MainActivity activity) {
        // Assumes the bell carries a PorterDuffColorFilter; without one the cast gives null and
        // getColor throws.
        return ((PorterDuffColorFilter) activity.binding.includeViewAppBarMainV2.ivDashNotification.getColorFilter()).getColor();
    }

    private static Class<?> nextStarted(Activity activity) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see
        // consecutive starts; with none started it returns null and this line throws.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the looper runs work the button posts, such as a finish or a new dialog, before
        // the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void opensTheDistributorDashboardAndSendsTheStartupRequests() {
        // Five requests: balance, kcode-status, notification and popup-image at startup, then
        // verification-status after the unblocked answer.
        MainActivity activity = open(5);
        assertEquals("Distributor", activity.binding.tvAppType.getText().toString());
        assertEquals("d@example.com", activity.binding.tvEmail.getText().toString());
        assertEquals("v 12.8 (298)", activity.binding.tvVersionName.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.tvCreateAgent.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.tvManualDebitCredit.getVisibility());
        assertEquals(View.GONE, activity.binding.tvSettings.getVisibility());
        assertEquals(View.GONE, activity.binding.tvPaymentQueue.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DashBoardDistributorFragmentNew);
        // the checksums the server checks: login salt for the balance, UPI salt for the KCode status
        String login = Utils.GetDecryptStr(activity.getString(R.string.login_checksum_saltkey));
        // FakeServer decodes the form, so the pipes show as sent: the CheckSum value is the plain
        // K1|S1| prefix followed by the SHA-512 hex of that prefix plus the login salt.
        assertEquals("balance?KCode=K1&SessionId=S1&CheckSum=K1|S1|" + Utils.getSHA512("K1|S1|" + login), server.last("balance"));
        String kCodeStatus = server.last("kcode-status");
        // UniqueRefNo is generated by the app, so the test reads it back from the request, taking
        // everything up to the next ampersand, to rebuild the expected hash.
        String ref = kCodeStatus.replaceAll(".*UniqueRefNo=([^&]*).*", "$1");
        String upi = Utils.GetDecryptStr(activity.getString(R.string.upi_pay_saltkey));
        // The KCode-status checksum hashes K1, the reference number and the UPI salt, joined by
        // pipes.
        assertTrue(kCodeStatus.endsWith("&CheckSum=" + Utils.getSHA512("K1|" + ref + "|" + upi)));
        assertNotNull(server.last("notification"));
        assertNotNull(server.last("popup-image"));
        assertNotNull(server.last("verification-status"));
    }

    @Test
    public void balanceFillsTheFragmentAndTheDrawerItemShowsIt() {
        MainActivity activity = open(5);
        View fragment = activity.findViewById(R.id.fragment_container);
        // The distributor fragment shows the total Balance (1500.00) rather than the primary one,
        // and hides the secondary line.
        assertEquals("₹ 1500.00", text(fragment, R.id.tvBalance));
        assertEquals("Asha Traders", text(fragment, R.id.tvAgentName));
        // The expected text is formatted now with the same pattern the screen uses for its last
        // sync time.
        assertEquals(activity.getString(R.string.txt_last_sync, Utils.getLastSyncLimitTime()), text(fragment, R.id.tvLastSync));
        assertEquals(View.GONE, fragment.findViewById(R.id.tvSecondaryBalance).getVisibility());
        assertNull(AppHost.dialogText());

        activity.binding.tvAvailableBalance.performClick();
        // The drawer's balance item sends a new balance request, the sixth, and shows the answer
        // in a dialog.
        server.await(6);
        assertEquals("₹ 1500.00", AppHost.dialogText());
    }

    @Test
    public void balanceStatusThreeToastsAndLogsOut() {
        // StatusCode "3" is the forced-logout status, so the StatusMessage is shown as a toast and
        // a logout request follows.
        server.answer("balance", "{\"StatusCode\":\"3\",\"StatusMessage\":\"Session expired\"}");
        open(5);
        // The sixth request is the logout sent after the status-3 balance answer.
        server.await(6);
        assertEquals("Session expired", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.last("logout"));
    }

    @Test
    public void kCodeStatusBlocksContinuesOrReportsAMissingStatus() {
        // With BLOCKED, startup stops after the four startup requests and no verification request
        // is sent.
        server.answer("kcode-status", Constant.KCODE_BLOCK);
        MainActivity blocked = open(4);
        assertEquals(blocked.getString(R.string.err_kcode_block), AppHost.dialogText());
        assertNull(server.last("verification-status"));
        // The blocked dialog's OK closes the dashboard.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(blocked.isFinishing());

        server.answer("kcode-status", "SOMETHING ELSE");
        // This second dashboard adds four requests to the earlier four, so 8 in total; a body that
        // is neither BLOCKED nor UNBLOCKED gives the missing-status error.
        MainActivity missing = open(8);
        assertEquals(missing.getString(R.string.err_agent_block_unblock_status_missing), AppHost.dialogText());
        // More Info shows the issue report of the last answer
        click(DialogInterface.BUTTON_NEUTRAL);
        // More Info lists the screen name and time the dashboard stored for its last answer.
        assertTrue(AppHost.dialogText().startsWith("Screen: Dashboard - Distributor\nTime: "));
        assertNull(server.last("verification-status"));
    }

    @Test
    public void unverifiedAgentGoesToTheVerificationScreen() throws Exception {
        // Status "SUCCESS" means the agent still has to verify, while setUp's "VERIFIED" leaves
        // the dashboard open.
        server.answer("verification-status", "{\"Status\":\"SUCCESS\",\"Message\":\"Verify your email\",\"AgentKcode\":\"K1\",\"OTPType\":\"EMAIL\"}");
        MainActivity activity = open(5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmailMobileVerificationActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Activity verification = Robolectric.buildActivity(EmailMobileVerificationActivity.class, intent).setup().get();
        // The verification screen joins the answer's Message, AgentKcode and OTPType on three
        // lines.
        assertEquals("Verify your email\nKCode: K1\nOTP type: EMAIL", text(verification.getWindow().getDecorView(), R.id.tvScreenMessage));
    }

    @Test
    public void newNotificationTintsTheBellUntilItIsSeen() throws Exception {
        MainActivity activity = open(5);
        // The notification answer's URL differs from the stored LastNotificationURL, which starts
        // as "", so the bell is tinted red.
        assertEquals(ContextCompat.getColor(activity, R.color.indicator_red), bellColor(activity));

        activity.binding.includeViewAppBarMainV2.ivDashNotification.performClick();
        // The tint returns to the primary color on the click itself, before the notification
        // screen has loaded.
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), bellColor(activity));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(NotificationActivity.class, intent).setup();
        // The notification screen sends its own request, the sixth, and stores the URL it showed
        // as the last one seen.
        server.await(6);
        assertEquals(server.url("n1.png"), PreferenceManager.getLastNotificationURL());

        // 6 + 5 = 11; this time the answer's URL equals the stored one, so the new dashboard
        // leaves the bell in the primary color.
        MainActivity again = open(11);
        assertEquals(ContextCompat.getColor(again, R.color.colorPrimary), bellColor(again));
    }

    @Test
    public void popupShowsTheRolesImageUntilClosed() {
        MainActivity activity = open(5);
        View popup = activity.binding.includeViewAppBarMainV2.framePopupImageContainer;
        assertEquals(View.VISIBLE, popup.getVisibility());
        // The distributor popup loads d.png from the server, so its request shows the image was
        // fetched.
        assertTrue(AppHost.idleUntil(() -> server.last("d.png") != null, 5000));
        activity.binding.includeViewAppBarMainV2.ivPopupImageClose.performClick();
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void ekycStoresTheTokenAndOpensItsScreenOrShowsTheMessage() throws Exception {
        MainActivity activity = open(5);
        // Answered after open, so the startup requests are unaffected and only the click reads
        // this body.
        server.answer("dmt-token", "{\"Response\":[{\"ResponseCode\":\"1\",\"ResponseMessage\":\"TOKEN9\"}]}");
        activity.binding.tvEKYC.performClick();
        server.await(6);
        // The token is kept in a static on Constant, where the eKYC screen can read it.
        assertEquals("TOKEN9", Constant.DMT_YB_SOR_TOKEN);
        assertEquals(EKYCSORActivity.class, nextStarted(activity));

        server.answer("dmt-token", "{\"Response\":[{\"ResponseCode\":\"0\",\"ResponseMessage\":\"Try later\"}]}");
        activity.binding.tvEKYC.performClick();
        // ResponseCode "0" shows the ResponseMessage in a dialog instead of opening the eKYC
        // screen.
        server.await(7);
        assertEquals("Try later", AppHost.dialogText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logoutClearsTheLoginOnSuccessOnly() throws Exception {
        MainActivity activity = open(5);
        // StatusCode "0" is not success, so the stored login stays and the screen stays open.
        server.answer("logout", "{\"StatusCode\":\"0\"}");
        activity.binding.tvLogout.performClick();
        server.await(6);
        String logout = server.last("logout");
        // The logout checksum hashes K1, the generated UniqueID and the login salt, so the ID is
        // read back from the request.
        String id = logout.replaceAll(".*UniqueID=([^&]*).*", "$1");
        String salt = Utils.GetDecryptStr(activity.getString(R.string.login_checksum_saltkey));
        assertTrue(logout.endsWith("&CheckSum=" + Utils.getSHA512("K1|" + id + "|" + salt)));
        assertFalse(activity.isFinishing());
        assertEquals("K1", PreferenceManager.getKCode());

        server.answer("logout", "{\"StatusCode\":\"1\"}");
        activity.binding.tvLogout.performClick();
        server.await(7);
        // Success clears every stored value, and a missing KCode reads back as "".
        assertEquals("", PreferenceManager.getKCode());
        assertEquals(LoginActivity.class, nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageItemSwitchesBetweenEnglishAndHindi() {
        MainActivity activity = open(5);
        activity.binding.tvLanguage.performClick();
        // Switching language rebuilds the activity, which repeats the five startup requests: 5 + 5
        // = 10.
        server.await(10);
        // The assertions read through the controller, not the old activity, since the Hindi texts
        // are on the rebuilt screen.
        MainActivity hindi = controller.get();
        assertEquals("लॉग आउट", hindi.binding.tvLogout.getText().toString());
        assertEquals("उपलब्ध शेष राशि", hindi.binding.tvAvailableBalance.getText().toString());

        hindi.binding.tvLanguage.performClick();
        // A second switch back to English rebuilds the screen again: 10 + 5 = 15.
        server.await(15);
        assertEquals("Logout", controller.get().binding.tvLogout.getText().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        MainActivity activity = open(5);
        Object[][] items = {
                {activity.binding.tvSalesReport, SalesReportActivity.class},
                {activity.binding.tvLedgerReport, LedgerReportActivity.class},
                {activity.binding.tvManualDebitCreditLedger, ManualDebitCreditLedgerWebViewActivity.class},
                {activity.binding.tvPayOnlineReport, PayOnlineReportWebViewActivity.class},
                {activity.binding.tvMakePayment, MakePaymentWebViewV2Activity.class},
                {activity.binding.tvPaymentQueue, PaymentQueueWebViewActivity.class},
                {activity.binding.tvAutoCall, AutoCallWebViewActivity.class},
                {activity.binding.tvCreateAgent, CreateAgentWebViewActivity.class},
                {activity.binding.tvManualDebitCredit, ManualDebitCreditWebViewActivity.class},
                {activity.binding.tvSettings, SettingsActivity.class},
                {activity.binding.tvBankDetails, BankAccountDetailWebViewActivity.class},
                {activity.binding.tvMultipleBankAccount, MultipleBankAccountWebViewActivity.class},
                {activity.binding.tvPGPaynow, PGPaynowWebViewActivity.class},
                {activity.binding.tvPaynowMTBReport, PaynowMTBReportWebViewActivity.class},
                {activity.binding.tvInternalWalletTransfer, InternalWalletTransferWebViewActivity.class},
                {activity.binding.tvUpdatePendingTransaction, UpdatePendingTransWebViewActivity.class},
                {activity.binding.tvComplain, RaiseTicketActivity.class},
                {activity.binding.tvComplainList, RaiseTicketListActivity.class},
                {activity.binding.tvNotification, NotificationActivity.class},
        };
        // Each click must start exactly the paired screen; because nextStarted removes what it
        // reads, a click that started nothing would make that call throw.
        for (Object[] item : items) {
            ((View) item[0]).performClick();
            assertEquals(item[1], nextStarted(activity));
        }
        // These public methods open the same screens as the drawer, so code outside the drawer can
        // reach them.
        activity.startLedgerReportAgentActivity();
        assertEquals(LedgerReportActivity.class, nextStarted(activity));
        activity.startMakePaymentActivity();
        assertEquals(MakePaymentWebViewV2Activity.class, nextStarted(activity));

        // each opened screen is titled with its name and its up arrow closes it
        SalesReportActivity screen = Robolectric.buildActivity(SalesReportActivity.class).setup().get();
        androidx.appcompat.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals("Sales Report", toolbar.getTitle().toString());
        // The toolbar's up arrow is its ImageButton child, so clicking it should close the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    /** The drawer's slide moves on as it is drawn, which Robolectric does not do by itself. */
    private static boolean drawerSettles(MainActivity activity, boolean open) {
        return AppHost.idleUntil(() -> {
            // computeScroll moves the drawer's slide one step forward; without it the drawer would
            // never reach its open or closed state.
            activity.binding.drawerLayout.computeScroll();
            return activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START) == open;
        }, 2000);
    }

    @Test
    public void drawerClosesOnDashboardAndBeforeBackLeaves() {
        MainActivity activity = open(5);
        activity.binding.drawerLayout.openDrawer(GravityCompat.START);
        assertTrue(drawerSettles(activity, true));
        activity.binding.tvDashboard.performClick();
        assertTrue(drawerSettles(activity, false));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.binding.drawerLayout.openDrawer(GravityCompat.START);
        assertTrue(drawerSettles(activity, true));
        // With the drawer open, the first back press only closes it; the second one finishes the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(drawerSettles(activity, false));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agentRoleShowsItsFragmentItemsLedgerAndPopup() throws Exception {
        // AGENT and DISTRIBUTOR now both equal "Distributor", and the agent fragment appearing
        // shows the agent role wins.
        Constant.AGENT = "Distributor";
        MainActivity activity = open(5);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment instanceof DashBoardAgentFragment);
        // The agent fragment shows PrimaryBalance and SecondaryBalance separately instead of the
        // total.
        assertEquals("₹ 1400.00", text(fragment.requireView(), R.id.tvBalance));
        assertEquals("₹ 100.00", text(fragment.requireView(), R.id.tvSecondaryBalance));
        assertEquals(View.VISIBLE, activity.binding.tvSettings.getVisibility());
        assertEquals(View.GONE, activity.binding.tvCreateAgent.getVisibility());
        // The agent popup loads a.png; its fetch is the sixth request.
        assertTrue(AppHost.idleUntil(() -> server.last("a.png") != null, 5000));
        activity.binding.tvLedgerReport.performClick();
        // For an agent, the ledger item opens the web-view ledger instead of LedgerReportActivity.
        assertEquals(LedgerReportWebViewActivity.class, nextStarted(activity));
        activity.binding.tvAvailableBalance.performClick();
        // After the a.png fetch, the balance request is the seventh.
        server.await(7);
        assertEquals("Primary Balance: ₹ 1400.00\nSecondary Balance: ₹ 100.00", AppHost.dialogText());
    }

    @Test
    public void masterDistributorRoleShowsItsFragmentAndNoInactivePopup() {
        // A blank DISTRIBUTOR no longer matches "Distributor", so only MASTER_DISTRIBUTOR selects
        // the role.
        Constant.DISTRIBUTOR = "";
        Constant.MASTER_DISTRIBUTOR = "Distributor";
        MainActivity activity = open(5);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment instanceof DashBoardMDFragmentNew);
        assertEquals("₹ 1500.00", text(fragment.requireView(), R.id.tvBalance));
        assertEquals(View.GONE, activity.binding.tvCreateAgent.getVisibility());
        // MDStatus is "Inactive" rather than "Active", so no popup is shown for this role.
        assertEquals(View.GONE, activity.binding.includeViewAppBarMainV2.framePopupImageContainer.getVisibility());
    }
}
