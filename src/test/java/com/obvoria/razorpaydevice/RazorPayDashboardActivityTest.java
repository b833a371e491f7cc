package com.obvoria.razorpaydevice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.obvoria.AppHost;
import com.obvoria.FakeServer;
import com.obvoria.R;
import com.obvoria.activity.UpdatePendingTransWebViewActivity;
import com.obvoria.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class RazorPayDashboardActivityTest {

    private static final String TERMINALS = "{\"Response\":[{\"ResponseCode\":\"1\",\"ResponseMessage\":\"Success\",\"listTerminalInfo\":["
            + "{\"AccountLabel\":\"Main Counter\",\"TID\":\"TID9001\",\"UtilityMapping\":\"NU\",\"TIDCategory\":\"RETAIL\"},"
            + "{\"AccountLabel\":\"Bill Desk\",\"TID\":\"TID9002\",\"UtilityMapping\":\"U\",\"TIDCategory\":\"UTILITY\"}]}]}";

    private FakeServer server;
    private RazorPayDashboardActivity activity;

    @Before
    public void setUp() throws IOException {
        // the confirmation gap is kept across screens; each test starts clear of it
        ReflectionHelpers.setStaticField(RazorPayDashboardActivity.class, "lastClickTime", 0L);
        server = new FakeServer().answer("pos/terminals", TERMINALS)
                .answer("pos/reference", "{\"Response\":[{\"ResponseCode\":\"1\",\"ResponseMessage\":\"OK\",\"TransactionID\":\"TXN7\"}]}")
                .answer("pos/update", "{\"Response\":[{\"ResponseCode\":\"1\",\"ResponseMessage\":\"Payment of 991 received\"}]}");
        AppHost.login("K1", "S1", "d@example.com");
        activity = Robolectric.buildActivity(RazorPayDashboardActivity.class).setup().get();
        server.await(1);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Opens the terminal picker and picks the row at position. */
    private void pickTerminal(int position) {
        activity.binding.tvInEditTerminalID.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private String pay(String amount) {
        activity.binding.tvInEditAmount.setText(amount);
        activity.binding.btnInitializeSDK.performClick();
        CharSequence error = activity.binding.tvInLayAmount.getError();
        return error == null ? null : error.toString();
    }

    private void clickYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void terminalListLoadsAndPickingOneShowsItsMapping() {
        assertEquals(2, activity.terminalIdAdapter.getCount());
        pickTerminal(1);
        assertEquals("Bill Desk / Utility", activity.binding.tvInEditTerminalID.getText().toString());
        assertEquals("TID9002", activity.terminalId);
        pickTerminal(0);
        assertEquals("Main Counter / Non-Utility", activity.binding.tvInEditTerminalID.getText().toString());

        server.answer("pos/terminals", "{\"Response\":[{\"ResponseCode\":\"0\",\"ResponseMessage\":\"Session expired\"}]}");
        Robolectric.buildActivity(RazorPayDashboardActivity.class).setup();
        server.await(2);
        assertEquals("Session expired", AppHost.dialogText());

        server.answer("pos/terminals", "{\"Response\":[{\"ResponseCode\":\"1\",\"ResponseMessage\":\"Success\"}]}");
        RazorPayDashboardActivity noList = Robolectric.buildActivity(RazorPayDashboardActivity.class).setup().get();
        server.await(3);
        int shown = ShadowDialog.getShownDialogs().size();
        noList.binding.tvInEditTerminalID.performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void eachBrokenRuleShowsItsOwnErrorUntilCorrected() {
        activity.binding.btnInitializeSDK.performClick();
        assertEquals(activity.getString(R.string.select_terminal_id), activity.binding.tvInLayTerminalID.getError().toString());
        pickTerminal(0);
        assertNull(activity.binding.tvInLayTerminalID.getError());

        assertEquals(activity.getString(R.string.dmt_error_amount1), pay(""));
        assertEquals(activity.getString(R.string.pos_error_amount_min), pay("99"));
        assertEquals(activity.getString(R.string.pos_error_amount_nu), pay("100001"));
        pickTerminal(1);
        assertEquals(activity.getString(R.string.pos_error_amount_u), pay("50001"));
        activity.binding.tvInEditAmount.setText("500");
        assertNull(activity.binding.tvInLayAmount.getError());
        assertNull(server.last("pos/reference"));
    }

    @Test
    public void aRoundAmountIsNudgedWithinTheLimitsAndOthersStay() {
        pickTerminal(1);
        assertNull(pay("1234"));
        assertEquals("1234", activity.binding.tvInEditAmount.getText().toString());
        assertNull(pay("100"));
        int nudgedUp = Integer.parseInt(activity.binding.tvInEditAmount.getText().toString());
        assertTrue(nudgedUp > 100 && nudgedUp < 110);
        assertNull(pay("50000"));
        int nudgedDown = Integer.parseInt(activity.binding.tvInEditAmount.getText().toString());
        assertTrue(nudgedDown > 49990 && nudgedDown < 50000);
        assertEquals("Amount is updated to ₹" + nudgedDown + ", are you sure want to process?", AppHost.dialogText());
    }

    @Test
    public void confirmedPaymentRunsOnTheTerminalAndIsReported() throws Exception {
        pickTerminal(1);
        pay("1000");
        String amount = activity.binding.tvInEditAmount.getText().toString();
        clickYes();
        activity.yesNoClickListener.onClick(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        server.await(2);
        assertEquals(2, server.requests.size());
        assertTrue(server.last("pos/reference").endsWith("&Amount=" + amount + "&UtilityMapping=U&TIDCategory=UTILITY"));
        assertEquals("TXN7", PreferenceManager.getRazorPayPOSServiceRefNo());

        ShadowActivity.IntentForResult initialize = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(10011, initialize.requestCode);
        assertTrue(initialize.intent.getStringExtra("request").contains("\"externalRefNumber\":\"TXN7\""));
        AppHost.answerTerminal(activity);
        assertEquals(10012, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        AppHost.answerTerminal(activity);
        server.await(3);
        String update = server.last("pos/update");
        assertTrue(update.contains("\"status\":\"success\""));
        assertTrue(update.contains("\"references\":{\"reference1\":\"TXN7\",\"reference2\":\"U\",\"reference3\":\"UTILITY\"}"));
        assertTrue(update.endsWith("&TransactionID=TXN7&UtilityMapping=U&TIDCategory=UTILITY"));
        assertEquals("Payment of 991 received", AppHost.dialogText());
        assertEquals("Payment of 991 received", shadowOf(activity.textToSpeech).getLastSpokenText());
        assertEquals("", PreferenceManager.getRazorPayPOSServiceRefNo());
    }

    @Test
    public void refusedReferenceShowsTheServersMessage() {
        server.answer("pos/reference", "{\"Response\":[{\"ResponseCode\":\"0\",\"ResponseMessage\":\"Amount above the limit\"}]}");
        pickTerminal(0);
        pay("2345");
        clickYes();
        server.await(2);
        assertEquals("Amount above the limit", AppHost.dialogText());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void cancelledInitializeShowsTheErrorAndCancelledPaymentIsStillReported() {
        pickTerminal(0);
        pay("2345");
        clickYes();
        server.await(2);
        Intent initialize = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(initialize, Activity.RESULT_CANCELED,
                new Intent().putExtra("response", "{\"error\":{\"code\":\"E12\",\"message\":\"Device not connected\"}}"));
        assertEquals("E12 : Device not connected", AppHost.dialogText());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.onActivityResult(10012, Activity.RESULT_CANCELED,
                new Intent().putExtra("response", "{\"error\":{\"code\":\"E20\",\"message\":\"Card removed\"}}"));
        server.await(3);
        String update = server.last("pos/update");
        assertTrue(update.contains("Card removed"));
        assertTrue(update.endsWith("&TransactionID=TXN7&UtilityMapping=NU&TIDCategory=RETAIL"));
    }

    @Test
    public void linksOpenTheHistoryAndPendingTransactionScreens() {
        activity.binding.tvTransactionHistory.performClick();
        assertEquals(RazorPayTransHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.tvUpdatePendingTransaction.performClick();
        assertEquals(UpdatePendingTransWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
