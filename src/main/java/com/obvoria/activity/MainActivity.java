/*
 * Runs the main dashboard screen. It builds a navigation drawer whose items open report, payment
 * and web-view screens, and it places one dashboard fragment, chosen by comparing "Distributor"
 * with Constant.AGENT, DISTRIBUTOR and MASTER_DISTRIBUTOR. All server calls go through one
 * APIManager, and every result returns through onApiListener, which picks a handler by request
 * code. At startup the screen sends the KCode status check, the balance fetch, the notification
 * check and the popup-image fetch; an unblocked KCode then chains into the email/mobile
 * verification check, which can replace this screen. Balance results are pushed into whichever
 * dashboard fragment sits in the container. A logout success clears preferences and returns to the
 * login screen.
 */
package com.obvoria.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.apicall.APIManager;
import com.obvoria.databinding.ActivityMainV2Binding;
import com.obvoria.dmtsor.gson.resp.DMTYBSORTokenResp;
import com.obvoria.fragment.DashBoardAgentFragment;
import com.obvoria.fragment.DashBoardDistributorFragmentNew;
import com.obvoria.fragment.DashBoardMDFragmentNew;
import com.obvoria.gson.resp.DashPopupImageInfo;
import com.obvoria.gson.resp.EMVerificationResp;
import com.obvoria.gson.resp.GetBalanceResp;
import com.obvoria.gson.resp.LogoutResp;
import com.obvoria.gson.resp.NotificationInfo;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;
import com.obvoria.utils.IssueReportHelper;
import com.obvoria.utils.LocaleHelper;
import com.obvoria.utils.PreferenceManager;
import com.obvoria.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.UUID;

/**
 * All screen state is held in the public fields below and is first set in onCreate, so the
 * listeners and response handlers assume onCreate has already run.
 */
public class MainActivity extends BaseActivity {

    /**
     * Inflated in onCreate. Every click listener and response handler dereferences it, so none of
     * them may run before onCreate assigns it.
     */
    public ActivityMainV2Binding binding;
    /**
     * Created in onCreate before the try block, so the catch blocks that show error dialogs can
     * use it even when inflation or later setup throws.
     */
    public AlertMessages alertMessages;
    /**
     * Sole request client for this screen; its listener is onApiListener. Any request code sent
     * through it needs a matching branch there, or its response is dropped.
     */
    public APIManager apiManager;
    /**
     * Set only by the side-menu balance click and cleared by the next successful balance response,
     * which then also shows a dialog. Startup and onRestart fetches leave it false, so they only
     * refresh the fragment silently.
     */
    public boolean availableBalRequested = false;
    /**
     * Filled in initSidemenu and shown in the drawer footer; it stays empty if initSidemenu throws
     * before reaching that step.
     */
    public String versionName = "";

    /**
     * Fetch and show Available Balance on side-menu click
     */
    public View.OnClickListener availableBalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                binding.drawerLayout.closeDrawers();
                // Raised before sending so that availableBalResponseHandle shows the balance
                // dialog for this fetch. A failed request or a non-success status leaves it true,
                // so the next successful fetch, even a silent one, shows the dialog instead.
                availableBalRequested = true;
                callAPIGetAvailableBal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Redirect to Sales Report page on side-menu click
     */
    public View.OnClickListener salesReportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                binding.drawerLayout.closeDrawers();
                Intent intentSalesReport = new Intent(MainActivity.this, SalesReportActivity.class);
                startActivity(intentSalesReport);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Redirect to Ledger Report page on side-menu click
     */
    public View.OnClickListener ledgerReportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                binding.drawerLayout.closeDrawers();
                // When Constant.AGENT equals "Distributor" ignoring case, the web-view ledger
                // opens; otherwise the native ledger screen opens. The same literal comparison
                // decides role-specific behaviour throughout this class.
                if ("Distributor".equalsIgnoreCase(Constant.AGENT)) {
                    Intent intentLedgerReport = new Intent(MainActivity.this, LedgerReportWebViewActivity.class);
                    startActivity(intentLedgerReport);
                } else {
                    Intent intentLedgerReport = new Intent(MainActivity.this, LedgerReportActivity.class);
                    startActivity(intentLedgerReport);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Request DMT YB SOR token on side-menu click
     */
    public View.OnClickListener dmtYbSorTokenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                binding.drawerLayout.closeDrawers();

                // Only sends the request. The token is stored and the EKYC screen is opened later
                // in getDMTYBSORTokenResponseHandle, and only when the response code matches.
                apiManager.getDMTYBSORToken(Constant.GET_DMT_YB_SOR_TOKEN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Redirect to Make Payment page on side-menu click
     */
    public View.OnClickListener makePaymentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                binding.drawerLayout.closeDrawers();
                startMakePaymentActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Redirect to Payment Queue page on side-menu click
     */
    public View.OnClickListener paymentQueueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                binding.drawerLayout.closeDrawers();
                Intent intentPaymentQueue = new Intent(MainActivity.this, PaymentQueueWebViewActivity.class);
                startActivity(intentPaymentQueue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Redirect to Auto Call page on side-menu click
     */
    public View.OnClickListener autoCallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                binding.drawerLayout.closeDrawers();
                Intent intentAutoCall = new Intent(MainActivity.this, AutoCallWebViewActivity.class);
                startActivity(intentAutoCall);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Redirect on Create Agent page on side-menu click
     */
    public View.OnClickListener createAgentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                binding.drawerLayout.closeDrawers();
                startCreateAgentWebViewActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Redirect to Manual Debit-Credit page on side-menu click
     */
    public View.OnClickListener manualDebitCreditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                binding.drawerLayout.closeDrawers();
                startManualDebitCreditWebViewActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Redirect on Raise Ticket page on side-menu click
     */
    public View.OnClickListener raiseTicketClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                binding.drawerLayout.closeDrawers();
                startRaiseTicketActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Redirect on Raise Ticket List page on side-menu click
     */
    public View.OnClickListener raiseTicketListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                binding.drawerLayout.closeDrawers();
                startRaiseTicketListActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Redirect to Notification Page on side-menu click
     */
    public View.OnClickListener notificationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                binding.drawerLayout.closeDrawers();
                // Resets the bell tint to the primary colour, clearing any red unread tint set by
                // getNotificationResponseHandle, before the notification list opens.
                binding.includeViewAppBarMainV2.ivDashNotification.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                Intent intentNotification = new Intent(MainActivity.this, NotificationActivity.class);
                startActivity(intentNotification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * API Success & Fail Callback Method
     */
    public APIManager.onApiListener onApiListener = new APIManager.onApiListener() {
        @Override
        public void onApiSuccess(int requestCode, int responseCode, final String resp) {
            // These static fields are overwritten on every successful response before dispatch, so
            // a later issue report carries the most recent response body and time, whichever
            // request produced it. The screen name is fixed text.
            IssueReportHelper.screenName = "Dashboard - Distributor";
            IssueReportHelper.responseBody = resp;
            IssueReportHelper.responseTimeStamp = Utils.getCurrentTimeStampForReportIssue();
            // Dispatches on the request code given when the call was made. A code with no branch
            // here is silently ignored.
            if (requestCode == Constant.AVAILABLE_BAL) {
                availableBalResponseHandle(resp);
            } else if (requestCode == Constant.CHECK_KCODE_STATUS) {
                checkKcodeStatusResponseHandle(resp);
            } else if (requestCode == Constant.LOGOUT) {
                logoutResponseHandle(resp);
            } else if (requestCode == Constant.GET_DMT_YB_SOR_TOKEN) {
                getDMTYBSORTokenResponseHandle(resp);
            } else if (requestCode == Constant.GET_NOTIFICATION) {
                getNotificationResponseHandle(resp);
            } else if (requestCode == Constant.EMAIL_MOBILE_VERIFICATION) {
                checkEmailMobileVerificationStatusResponseHandle(resp);
            } else if (requestCode == Constant.GET_DASHBOARD_POPUP_IMAGE) {
                getDashboardPopupImageResponseHandle(resp);
            }
        }

        // Failures are not handled. A failed request shows nothing and leaves
        // availableBalRequested unchanged.
        @Override
        public void onApiFailure(int requestCode, int responseCode, String message) {

        }

        // Finish events need no work here.
        @Override
        public void onApiFinish(int requestCode, int responseCode, String message) {

        }
    };


    /**
     * Logout on Side Menu click
     */
    public View.OnClickListener logoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            binding.drawerLayout.closeDrawers();

            // A fresh UUID per logout makes each checksum different. The checksum is the SHA-512
            // of KCode, that UUID and the decrypted login salt joined by "|", and the UUID is sent
            // with the checksum.
            String uniqueID = UUID.randomUUID().toString();
            String saltKey = Utils.GetDecryptStr(getString(R.string.login_checksum_saltkey));
            String originalStr = PreferenceManager.getKCode() + "|" + uniqueID + "|" + saltKey;
            // Computes the same digest as the next line, only for the log; the value sent is the
            // one assigned to checkSum.
            Debug.e("call SHA512", "Logout:" + Utils.getSHA512(originalStr));
            String checkSum = Utils.getSHA512(originalStr);

            apiManager.logoutAPICall(Constant.LOGOUT, PreferenceManager.getKCode(), uniqueID, checkSum);
        }
    };

    /**
     * Language Switch Call with Recreate
     */
    public View.OnClickListener languageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            binding.drawerLayout.closeDrawers();
            // Toggles between English and Hindi. Any stored language other than "en", including
            // "hi", switches to English.
            if (LocaleHelper.getLanguage(MainActivity.this).equalsIgnoreCase("en")) {
                LocaleHelper.setLocale(MainActivity.this, "hi");
            } else {
                LocaleHelper.setLocale(MainActivity.this, "en");
            }
            // Rebuilds the activity so resources load in the new locale. onCreate therefore runs
            // again and repeats every startup request.
            recreate();
        }
    };

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is shut does it fall through to
        // the default behaviour and leave the screen.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        alertMessages = new AlertMessages(MainActivity.this);

        try {
            // Inflation must come before any binding access. If it throws, the catch shows the
            // message and every later setup step is skipped.
            binding = ActivityMainV2Binding.inflate(getLayoutInflater());
            View view = binding.getRoot();
            setContentView(view);
            binding.includeViewAppBarMainV2.toolbar.setTitle("");
            setSupportActionBar(binding.includeViewAppBarMainV2.toolbar);
            // Requires setSupportActionBar on the line above; without it getSupportActionBar
            // returns no bar and this line throws into the catch.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // The listener must be attached before the first request below, because responses are
            // delivered only through it.
            apiManager = new APIManager(MainActivity.this);
            apiManager.setListner(onApiListener);

            // Order matters: initView sets the header, initSidemenu sets item visibility and binds
            // most drawer listeners, and initListeners binds the remaining items and the popup
            // close button.
            initView();
            initSidemenu();
            initListeners();

            // Checks AGENT, then DISTRIBUTOR, then MASTER_DISTRIBUTOR; the first constant equal to
            // "Distributor" ignoring case picks the fragment. If none matches, the container stays
            // empty and balance results update nothing.
            if ("Distributor".equalsIgnoreCase(Constant.AGENT)) {
                Fragment fragment = new DashBoardAgentFragment();
                setFragment(fragment);
            } else if ("Distributor".equalsIgnoreCase(Constant.DISTRIBUTOR)) {
                Fragment fragment = new DashBoardDistributorFragmentNew();
                setFragment(fragment);
            } else if ("Distributor".equalsIgnoreCase(Constant.MASTER_DISTRIBUTOR)) {
                Fragment fragment = new DashBoardMDFragmentNew();
                setFragment(fragment);
            }

            // Checksum is the SHA-512 of KCode, a new UUID reference and the decrypted UPI salt,
            // joined by "|". This uses a different salt resource from the logout and balance
            // checksums.
            String uniqueRefNo = UUID.randomUUID().toString();
            String saltKey = Utils.GetDecryptStr(getString(R.string.upi_pay_saltkey));
            String originalStr = PreferenceManager.getKCode() + "|" + uniqueRefNo + "|" + saltKey;
            Debug.e("call SHA512", "KCodeStatus" + Utils.getSHA512(originalStr));
            String checkSum = Utils.getSHA512(originalStr);
            // The response goes to checkKcodeStatusResponseHandle, which starts the verification
            // check only for an unblocked KCode.
            apiManager.checkKCodeStatus(Constant.CHECK_KCODE_STATUS, uniqueRefNo, checkSum);


            // The remaining startup requests are sent without waiting on one another. Nothing here
            // orders their responses, and each is handled independently.
            callAPIGetAvailableBal();

            apiManager.getNotification(Constant.GET_NOTIFICATION);
            getDashboardPopupImage();
        } catch (Exception e) {
            e.printStackTrace();
            // Prefixing with "" turns a null exception message into the text "null" instead of
            // passing null to the dialog.
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refreshes the balance each time the user comes back from another screen.
        // availableBalRequested stays false, so no dialog appears.
        callAPIGetAvailableBal();
    }

    /**
     * Available Balance GET API Call
     */
    public void callAPIGetAvailableBal() {
        try {
            // The checksum string already holds KCode and session id; if building it fails, an
            // empty string is sent instead.
            apiManager.getAvailableBalNew(Constant.AVAILABLE_BAL, getCheckSumStringForGetBalance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Available Bal Response handle
     */
    private void availableBalResponseHandle(String resp) {
        try {
            // Logs the raw response body before parsing.
            Debug.e("Available Bal", "-" + resp);
            GetBalanceResp getBalanceResp = new Gson().fromJson(resp, GetBalanceResp.class);
            // Status "3" forces a logout: the server message is toasted and the drawer's logout
            // item is clicked in code, which sends the logout request. A missing status code
            // throws and ends up in the catch dialog.
            if (getBalanceResp != null && getBalanceResp.getStatusCode().equalsIgnoreCase("3")) {
                Toast.makeText(MainActivity.this, getBalanceResp.getStatusMessage(), Toast.LENGTH_LONG).show();
                binding.tvLogout.performClick();
            } else if (getBalanceResp != null && getBalanceResp.getStatusCode().equalsIgnoreCase(Constant.STATUS_CODE)) {
                String availableBal = "";
                String secondaryBal = "";
                // The AGENT role shows the primary and secondary balances; other roles show the
                // single balance and leave secondaryBal empty. For example, a primary balance of
                // 1500 becomes the rupee symbol, a space, then 1500.
                if ("Distributor".equalsIgnoreCase(Constant.AGENT)) {
                    availableBal = getString(R.string.Rs_Symbol) + " " + getBalanceResp.getPrimaryBalance();
                    secondaryBal = getString(R.string.Rs_Symbol) + " " + getBalanceResp.getSecondaryBalance();
                } else {
                    availableBal = getString(R.string.Rs_Symbol) + " " + getBalanceResp.getBalance();
                }
                String agentName = "";
                if (Utils.isNotEmpty(getBalanceResp.getAgentName())) {
                    agentName = getBalanceResp.getAgentName();
                }
                // The sync time comes from Utils, not from the response.
                String lastSyncDateTime = Utils.getLastSyncLimitTime();

                // Finds whichever dashboard fragment setFragment placed. instanceof is false for
                // null, so an empty container is skipped; only the agent fragment receives the
                // secondary balance.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof DashBoardAgentFragment) {
                    ((DashBoardAgentFragment) fragment).setBalanceDashBoard(availableBal, secondaryBal, lastSyncDateTime, agentName);
                } else if (fragment instanceof DashBoardDistributorFragmentNew) {
                    ((DashBoardDistributorFragmentNew) fragment).setBalanceDashBoard(availableBal, lastSyncDateTime, agentName);
                } else if (fragment instanceof DashBoardMDFragmentNew) {
                    ((DashBoardMDFragmentNew) fragment).setBalanceDashBoard(availableBal, lastSyncDateTime, agentName);
                }

                // Cleared before the dialog is built, so only the click that raised the flag
                // produces a dialog.
                if (availableBalRequested) {
                    availableBalRequested = false;
                    if ("Distributor".equalsIgnoreCase(Constant.AGENT)) {
                        String primarySecondaryBal = "Primary Balance: " + availableBal + "\nSecondary Balance: " + secondaryBal;
                        alertMessages.showCustomMessage(getString(R.string.txt_available_bal), primarySecondaryBal);
                    } else {
                        alertMessages.showCustomMessage(getString(R.string.txt_available_bal), availableBal);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Kcode Status check Response handle
     */
    private void checkKcodeStatusResponseHandle(String resp) {
        try {
            Debug.e("check kCode status", " resp:" + resp);

            // Compares the raw response body with the block and unblock constants. Any other body
            // shows the missing-status alert, while a null body throws into the catch and shows
            // nothing.
            if (resp.equalsIgnoreCase(Constant.KCODE_BLOCK)) {
                alertMessages.sendErrorWithMoreInfoBtnFailureAlert(getString(R.string.err_kcode_block), true);
            } else if (resp.equalsIgnoreCase(Constant.KCODE_UNBLOCK)) {
                // Only an unblocked KCode moves on; a blocked one stops at the alert, and the
                // verification check is never sent.
                checkMobileEmailVerificationStatus();
            } else {
                alertMessages.sendErrorWithMoreInfoBtnFailureAlert(getString(R.string.err_agent_block_unblock_status_missing), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check KCode Mobile/Email Verification Status
     */
    private void checkMobileEmailVerificationStatus() {
        try {
            // Same checksum pattern as the KCode check: KCode, a new UUID and the decrypted UPI
            // salt joined by "|", then SHA-512.
            String uniqueRefNo = UUID.randomUUID().toString();
            String saltKey = Utils.GetDecryptStr(getString(R.string.upi_pay_saltkey));
            String originalStr = PreferenceManager.getKCode() + "|" + uniqueRefNo + "|" + saltKey;
            Debug.e("call SHA512", "Email Mobile verification: " + Utils.getSHA512(originalStr));
            String checkSum = Utils.getSHA512(originalStr);

            apiManager.checkMobileEmailVerificationStatus(Constant.EMAIL_MOBILE_VERIFICATION, uniqueRefNo, checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * check Email OR Mobile Verification Status Response handle
     *
     */
    private void checkEmailMobileVerificationStatusResponseHandle(String resp) {
        try {
            Debug.e("check email mobile verification", " resp:" + resp);

            EMVerificationResp emVerificationResp = new Gson().fromJson(resp, EMVerificationResp.class);

            // When Status equals Constant.SUCCESS, the verification screen opens with the server
            // message, KCode and OTP type. finish() removes the dashboard, so Back does not return
            // to it. Any other status keeps the user here with no message.
            if (emVerificationResp != null && emVerificationResp.Status.equalsIgnoreCase(Constant.SUCCESS)) {

                Intent intent = new Intent(MainActivity.this, EmailMobileVerificationActivity.class);
                intent.putExtra("errorMessage", emVerificationResp.Message);
                intent.putExtra("loginKCode", emVerificationResp.AgentKcode);
                intent.putExtra("OTPType", emVerificationResp.OTPType);
                startActivity(intent);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        try {
            // The autofill framework exists only from API 26 (Android O), so the call is skipped
            // on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Utils.disableAutoFill(MainActivity.this);
            }
            /** Showing the Logo of the App **/
            binding.includeViewAppBarMainV2.ivHeaderLogo.setImageResource(R.drawable.athtelecom);
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    private void initSidemenu() {
        try {

            // The toggle links the toolbar's home button to the drawer. Both overrides hide the
            // soft keyboard whenever the drawer settles open or closed, then keep the default
            // handling.
            ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.includeViewAppBarMainV2.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {


                /** Called when a drawer has settled in a completely closed state. */
                public void onDrawerClosed(View view) {
                    Utils.hideSoftKeyword(view, MainActivity.this);
                    super.onDrawerClosed(view);
                }

                /** Called when a drawer has settled in a completely open state. */
                public void onDrawerOpened(View drawerView) {
                    Utils.hideSoftKeyword(drawerView, MainActivity.this);
                    super.onDrawerOpened(drawerView);
                }
            };

            // Set the drawer toggle as the DrawerListener
            binding.drawerLayout.addDrawerListener(drawerToggle);
            // Aligns the toolbar icon with the drawer's current state; it is needed once the
            // listener is attached.
            drawerToggle.syncState();

            // The role label is fixed text rather than derived from the role constants used below.
            binding.tvAppType.setText("Distributor");
            binding.ivSideMenuAppLogo.setImageResource(R.drawable.athtelecom);
            binding.tvEmail.setText("" + PreferenceManager.getEmail());
            binding.tvSideMenuAppName.setText("");
            binding.ivSideMenuAppLogo.setVisibility(View.VISIBLE);
            binding.tvSideMenuAppName.setVisibility(View.GONE);


            // The version label is fixed here, not read from the package info. It renders as "v
            // 12.8 (298)": "v", a space, versionName, then the build number in parentheses.
            versionName = "12.8";
            String versionNameVersionCode = "v " + versionName + " (298)";
            binding.tvVersionName.setText(versionNameVersionCode);

            /**Default hide some option which are available only in specific agent type**/
            binding.tvPaymentQueue.setVisibility(View.GONE);
            // Every role-specific item starts hidden, and the branches below re-show only the
            // current role's items. tvEKYC is never hidden here, so outside the AGENT branch its
            // visibility comes from the layout.
            binding.tvCreateAgent.setVisibility(View.GONE);
            binding.tvManualDebitCredit.setVisibility(View.GONE);
            binding.tvManualDebitCreditLedger.setVisibility(View.GONE);
            binding.tvSettings.setVisibility(View.GONE);
            binding.tvBankDetails.setVisibility(View.GONE);
            binding.tvMultipleBankAccount.setVisibility(View.GONE);
            binding.tvPGPaynow.setVisibility(View.GONE);
            binding.tvPaynowMTBReport.setVisibility(View.GONE);
            binding.tvInternalWalletTransfer.setVisibility(View.GONE);
            binding.tvUpdatePendingTransaction.setVisibility(View.GONE);

            /**Enable option for particular agent type**/
            if ("Distributor".equalsIgnoreCase(Constant.AGENT)) {
                // AGENT branch, taken when Constant.AGENT equals "Distributor" ignoring case. If
                // it matches, the distributor branch below is skipped even if DISTRIBUTOR also
                // matches.
                binding.tvPaymentQueue.setVisibility(View.VISIBLE);
                binding.tvEKYC.setVisibility(View.VISIBLE);
                binding.tvManualDebitCreditLedger.setVisibility(View.VISIBLE);
                binding.tvSettings.setVisibility(View.VISIBLE);
                binding.tvBankDetails.setVisibility(View.VISIBLE);
                binding.tvMultipleBankAccount.setVisibility(View.VISIBLE);
                binding.tvPGPaynow.setVisibility(View.VISIBLE);
                binding.tvPaynowMTBReport.setVisibility(View.VISIBLE);
                binding.tvInternalWalletTransfer.setVisibility(View.VISIBLE);
                binding.tvUpdatePendingTransaction.setVisibility(View.VISIBLE);
            } else if ("Distributor".equalsIgnoreCase(Constant.DISTRIBUTOR)) {
                // Reached only when the AGENT comparison fails and DISTRIBUTOR equals
                // "Distributor"; a master-distributor match shows none of the optional items.
                binding.tvCreateAgent.setVisibility(View.VISIBLE);
                binding.tvManualDebitCredit.setVisibility(View.VISIBLE);
            }

            // Listeners are bound whatever the visibility. Hidden items keep their listeners but
            // cannot be tapped while gone.
            binding.tvAvailableBalance.setOnClickListener(availableBalClickListener);
            binding.tvSalesReport.setOnClickListener(salesReportClickListener);
            binding.tvLedgerReport.setOnClickListener(ledgerReportClickListener);
            binding.tvAutoCall.setOnClickListener(autoCallClickListener);
            binding.tvMakePayment.setOnClickListener(makePaymentClickListener);
            binding.tvPaymentQueue.setOnClickListener(paymentQueueClickListener);
            // The EKYC item requests the DMT YB SOR token first; its screen opens only from the
            // token response handler.
            binding.tvEKYC.setOnClickListener(dmtYbSorTokenClickListener);
            binding.tvComplain.setOnClickListener(raiseTicketClickListener);
            binding.tvComplainList.setOnClickListener(raiseTicketListClickListener);
            binding.tvNotification.setOnClickListener(notificationClickListener);
            // The toolbar bell shares the drawer item's listener, so both reset the tint the same
            // way.
            binding.includeViewAppBarMainV2.ivDashNotification.setOnClickListener(notificationClickListener);
            // Must stay bound: availableBalResponseHandle clicks this item in code on balance
            // status "3" to trigger the logout.
            binding.tvLogout.setOnClickListener(logoutClickListener);
            binding.tvLanguage.setOnClickListener(languageClickListener);
            binding.tvCreateAgent.setOnClickListener(createAgentClickListener);
            binding.tvManualDebitCredit.setOnClickListener(manualDebitCreditClickListener);
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Open Ledger Report by triggering the side-menu item
     */
    public void startLedgerReportAgentActivity() {
        try {
            // Clicking the drawer item in code reuses ledgerReportClickListener, so the same role
            // check picks the web-view or native ledger.
            binding.tvLedgerReport.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startMakePaymentActivity() {
        try {
            // Also the target of makePaymentClickListener; it opens the web-view payment screen
            // with no extras.
            Intent intentMakePayment = new Intent(MainActivity.this, MakePaymentWebViewV2Activity.class);
            startActivity(intentMakePayment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFragment(Fragment fragment) {
        try {
            // replace removes any fragment already in the container. commit() schedules the change
            // rather than running it at once, so a balance response handled before it executes
            // finds no fragment. Committing after the state is saved throws, and the catch shows
            // the error.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * DMT YB SOR Token Response handle
     */
    private void getDMTYBSORTokenResponseHandle(String resp) {
        try {
            // Logs the raw body before parsing.
            Debug.e("onSuccess DMT YB SOR Token resp:", "-" + resp);
            DMTYBSORTokenResp dmtybsorTokenResp = new Gson().fromJson(resp, DMTYBSORTokenResp.class);

            if (dmtybsorTokenResp != null) {
                // Only the first element of the Response list is read. An empty or missing list
                // throws and is shown through the catch dialog.
                if (dmtybsorTokenResp.Response.get(0).ResponseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                    // The token is put in the static Constant.DMT_YB_SOR_TOKEN before the EKYC
                    // screen is started, so it is already set when that screen runs.
                    Constant.DMT_YB_SOR_TOKEN = dmtybsorTokenResp.Response.get(0).ResponseMessage;
                    startActivity(new Intent(MainActivity.this, EKYCSORActivity.class));
                } else {
                    // A non-matching code shows the server's own message from that first element.
                    alertMessages.sendErrorWithMoreInfoBtnFailureAlert(dmtybsorTokenResp.Response.get(0).ResponseMessage, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * logout API Response handle
     */
    private void logoutResponseHandle(String resp) {
        try {
            // Logs the raw body before parsing.
            Debug.e("logout", " resp:" + resp);
            LogoutResp logoutResp = new Gson().fromJson(resp, LogoutResp.class);

            // Only a status equal to RESPONSE_CODE clears all stored preferences and opens login.
            // finish() keeps Back from reaching the dashboard. Any other status leaves the user
            // here with no message.
            if (logoutResp != null && logoutResp.getStatusCode().equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                PreferenceManager.clearAll();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get Notification API Response handle
     */
    private void getNotificationResponseHandle(String resp) {
        try {
            // Parses the notification response; only ImageURL is read.
            NotificationInfo notificationInfo = new Gson().fromJson(resp, NotificationInfo.class);

            // An empty ImageURL leaves the bell tint as it was.
            if (notificationInfo != null && Utils.isNotEmpty(notificationInfo.ImageURL)) {
                // An ImageURL equal to the last stored one keeps the primary tint; a different URL
                // tints the bell red.
                if (PreferenceManager.getLastNotificationURL().equalsIgnoreCase(notificationInfo.ImageURL)) {
                    binding.includeViewAppBarMainV2.ivDashNotification.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

                } else {
                    binding.includeViewAppBarMainV2.ivDashNotification.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.indicator_red), PorterDuff.Mode.MULTIPLY);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Get CheckSum for GET Balance
     */
    private String getCheckSumStringForGetBalance() {
        // Builds "KCode|sessionId|digest", where digest is the SHA-512 of "KCode|sessionId|salt"
        // using the decrypted login salt. For example, KCode K1 and session S1 give "K1|S1|"
        // followed by the digest of "K1|S1|" plus the salt.
        try {
            /** get checksum string **/
            String originalStr = PreferenceManager.getKCode() + "|" + PreferenceManager.getSessionId() + "|" + Utils.GetDecryptStr(getString(R.string.login_checksum_saltkey));
            return PreferenceManager.getKCode() + "|" + PreferenceManager.getSessionId() + "|" + Utils.getSHA512(originalStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the string throws; the caller then sends an empty checksum.
        return "";
    }

    /**
     * Popup image
     */
    private void getDashboardPopupImage() {
        try {

            // The response is handled in getDashboardPopupImageResponseHandle.
            apiManager.getDashboardPopupImage(Constant.GET_DASHBOARD_POPUP_IMAGE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDashboardPopupImageResponseHandle(String resp) {
        try {
            // The response carries separate status and image fields for each role; the branch
            // below reads only the current role's pair.
            DashPopupImageInfo dashPopupImageInfo = new Gson().fromJson(resp, DashPopupImageInfo.class);

            if (dashPopupImageInfo != null) {

                // The same role order as the fragment choice picks which pair to read. An image is
                // shown only when its status equals POPUP_IMAGE_STATUS and its image value is
                // non-empty; otherwise the container keeps its current visibility.
                if ("Distributor".equalsIgnoreCase(Constant.AGENT)) {
                    if (Utils.isNotEmpty(dashPopupImageInfo.getAgentStatus()) && dashPopupImageInfo.getAgentStatus().equalsIgnoreCase(Constant.POPUP_IMAGE_STATUS) && Utils.isNotEmpty(dashPopupImageInfo.getAgentImage())) {
                        binding.includeViewAppBarMainV2.framePopupImageContainer.setVisibility(View.VISIBLE);
                        // Picasso loads the image asynchronously, and the container is made
                        // visible before loading finishes.
                        Picasso.get().load(dashPopupImageInfo.getAgentImage()).into(binding.includeViewAppBarMainV2.ivPopupImage);
                    }
                } else if ("Distributor".equalsIgnoreCase(Constant.DISTRIBUTOR)) {
                    if (Utils.isNotEmpty(dashPopupImageInfo.getDistStatus()) && dashPopupImageInfo.getDistStatus().equalsIgnoreCase(Constant.POPUP_IMAGE_STATUS) && Utils.isNotEmpty(dashPopupImageInfo.getDistImage())) {
                        binding.includeViewAppBarMainV2.framePopupImageContainer.setVisibility(View.VISIBLE);
                        Picasso.get().load(dashPopupImageInfo.getDistImage()).into(binding.includeViewAppBarMainV2.ivPopupImage);
                    }
                } else if ("Distributor".equalsIgnoreCase(Constant.MASTER_DISTRIBUTOR)) {
                    if (Utils.isNotEmpty(dashPopupImageInfo.getMDStatus()) && dashPopupImageInfo.getMDStatus().equalsIgnoreCase(Constant.POPUP_IMAGE_STATUS) && Utils.isNotEmpty(dashPopupImageInfo.getMDImage())) {
                        binding.includeViewAppBarMainV2.framePopupImageContainer.setVisibility(View.VISIBLE);
                        Picasso.get().load(dashPopupImageInfo.getMDImage()).into(binding.includeViewAppBarMainV2.ivPopupImage);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    public void startCreateAgentWebViewActivity() {
        try {
            // Opened from the drawer's create-agent item, which is visible only in the DISTRIBUTOR
            // branch of initSidemenu.
            Intent intentCreateAgent = new Intent(MainActivity.this, CreateAgentWebViewActivity.class);
            startActivity(intentCreateAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startManualDebitCreditWebViewActivity() {
        try {
            // Opened from the manual debit-credit item, which is also shown only in the
            // DISTRIBUTOR branch.
            Intent intentManualDebitCredit = new Intent(MainActivity.this, ManualDebitCreditWebViewActivity.class);
            startActivity(intentManualDebitCredit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPayOnlineReportActivity() {
        try {
            // Opened from onClickDashPayOnlineReport. That item is never hidden in initSidemenu,
            // so its visibility comes from the layout.
            Intent intentPayOnlineReport = new Intent(MainActivity.this, PayOnlineReportWebViewActivity.class);
            startActivity(intentPayOnlineReport);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startRaiseTicketActivity() {
        try {
            // Opened from the drawer's complain item, which every role sees.
            Intent intentRaiseTicket = new Intent(MainActivity.this, RaiseTicketActivity.class);
            startActivity(intentRaiseTicket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startRaiseTicketListActivity() {
        try {
            // Opened from the drawer's complain-list item, which every role sees.
            Intent intentRaiseTicketList = new Intent(MainActivity.this, RaiseTicketListActivity.class);
            startActivity(intentRaiseTicketList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Side menu and popup click handlers
    private void initListeners() {
        try {
            // Binds the private handlers below through method references; these items are not
            // covered by initSidemenu.
            binding.tvDashboard.setOnClickListener(this::onClickSideMenuDashboard);
            binding.tvManualDebitCreditLedger.setOnClickListener(this::onClickManualDebitCreditLedger);
            binding.tvPayOnlineReport.setOnClickListener(this::onClickDashPayOnlineReport);
            binding.tvSettings.setOnClickListener(this::onClickDashSettings);
            binding.tvBankDetails.setOnClickListener(this::onClickDashBankDetails);
            binding.tvMultipleBankAccount.setOnClickListener(this::onClickDashMultipleBankAcc);
            binding.tvPGPaynow.setOnClickListener(this::onClickDashPGPayNow);
            binding.tvPaynowMTBReport.setOnClickListener(this::onClickDashPayNowMTBReport);
            binding.tvInternalWalletTransfer.setOnClickListener(this::onClickDashInternalWalletTransfer);
            binding.tvUpdatePendingTransaction.setOnClickListener(this::onClickDashUpdatePendingTransaction);
            // The close button is the only code here that hides the popup container once it is
            // shown.
            binding.includeViewAppBarMainV2.ivPopupImageClose.setOnClickListener(this::onClickPopupImageClose);
        } catch (Exception e) {
            // Unlike the other setup methods, a failure here is logged and sent to Crashlytics
            // instead of showing a dialog.
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void onClickSideMenuDashboard(View view) {
        try {
            // The dashboard is already on screen, so this item only closes the drawer.
            binding.drawerLayout.closeDrawers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickManualDebitCreditLedger(View view) {
        try {
            binding.drawerLayout.closeDrawers();
            // The target of the ledger item shown only in the AGENT branch.
            startActivity(new Intent(MainActivity.this, ManualDebitCreditLedgerWebViewActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickDashPayOnlineReport(View view) {
        try {
            binding.drawerLayout.closeDrawers();
            startPayOnlineReportActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickDashSettings(View view) {
        try {
            binding.drawerLayout.closeDrawers();
            // The settings item is shown only in the AGENT branch; this handler just closes the
            // drawer and opens the screen.
            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickDashBankDetails(View view) {
        try {
            binding.drawerLayout.closeDrawers();
            // The bank-details item is shown only in the AGENT branch.
            startActivity(new Intent(MainActivity.this, BankAccountDetailWebViewActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickDashMultipleBankAcc(View view) {
        try {
            binding.drawerLayout.closeDrawers();
            // The multiple-bank-account item is shown only in the AGENT branch.
            startActivity(new Intent(MainActivity.this, MultipleBankAccountWebViewActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickDashPGPayNow(View view) {
        try {
            binding.drawerLayout.closeDrawers();
            // The PG pay-now item is shown only in the AGENT branch.
            startActivity(new Intent(MainActivity.this, PGPaynowWebViewActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickDashPayNowMTBReport(View view) {
        try {
            binding.drawerLayout.closeDrawers();
            // The MTB report item is shown only in the AGENT branch.
            startActivity(new Intent(MainActivity.this, PaynowMTBReportWebViewActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickDashInternalWalletTransfer(View view) {
        try {
            binding.drawerLayout.closeDrawers();
            // The wallet-transfer item is shown only in the AGENT branch.
            startActivity(new Intent(MainActivity.this, InternalWalletTransferWebViewActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickDashUpdatePendingTransaction(View view) {
        try {
            binding.drawerLayout.closeDrawers();
            // The pending-transaction item is shown only in the AGENT branch.
            startActivity(new Intent(MainActivity.this, UpdatePendingTransWebViewActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickPopupImageClose(View view) {
        try {
            // Hides the popup until a later popup-image response shows it again, for example when
            // recreate() reruns onCreate after a language switch.
            binding.includeViewAppBarMainV2.framePopupImageContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
