/*
 * Runs a card-payment flow on a payment device. The user picks a terminal from a list the server
 * sends, enters an amount and confirms it. The activity then asks the server for a reference
 * number, initializes the device SDK through RazorPayDeviceHandler, starts the payment, and
 * reports the device's answer back to the server before showing and speaking the result. Server
 * replies come back through one APIManager listener keyed by request code, and device replies come
 * back through onActivityResult. The selected terminal and amount live in instance fields, while
 * the reference number, utility mapping and TID category are kept in PreferenceManager so later
 * steps can read them.
 */
package com.obvoria.razorpaydevice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.RazorPayDeviceHandler;
import com.obvoria.activity.UpdatePendingTransWebViewActivity;
import com.obvoria.apicall.APIManager;
import com.obvoria.databinding.ActivityRazorpayDashboardBinding;
import com.obvoria.razorpaydevice.resp.RazorpayReferenceNoResp;
import com.obvoria.razorpaydevice.resp.RazorpayTransResp;
import com.obvoria.razorpaydevice.resp.TerminalIDsResp;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;
import com.obvoria.utils.IssueReportHelper;
import com.obvoria.utils.PreferenceManager;
import com.obvoria.utils.PrintRazorpayUtils;
import com.obvoria.utils.Utils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives TextToSpeech engine readiness through onInit, so the engine built in onCreate is only
 * configured once the platform reports back.
 */
public class RazorPayDashboardActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    public ActivityRazorpayDashboardBinding binding;
    public AlertMessages alertMessages;
    public APIManager apiManager;
    public RazorPayDeviceHandler deviceHandler;
    public TerminalIDsResp terminalIdsResp;
    public TerminalIDListAdapter terminalIdAdapter;
    /**
     * Static, so every instance of this activity in the process shares one debounce window. At
     * zero, the first confirmation always passes, because the current epoch time far exceeds the
     * delay.
     */
    private static long lastClickTime = 0;
    /**
     * Milliseconds used both as the minimum gap between reference-number requests and as the time
     * the initialize button stays disabled after one.
     */
    private static final long DEBOUNCE_DELAY = 3000;

    public TextToSpeech textToSpeech = null;
    /**
     * Selection and amount state: accountLabel, utilityMapping and terminalIdCategory are set when
     * a terminal is picked, and amount is set on the initialize click. An empty accountLabel means
     * no terminal has been chosen yet.
     */
    public String amount = "", accountLabel = "", terminalId = "", utilityMapping = "", terminalIdCategory = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the try block so the catch below can still show an error if inflation or
        // setup fails.
        alertMessages = new AlertMessages(this);
        try {
            binding = ActivityRazorpayDashboardBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            apiManager = new APIManager(this);
            // The listener must be attached before the terminal-ID request below is sent, or that
            // response would have no handler.
            apiManager.setListner(onApiListener);
            // The device handler comes from a shared utility rather than being built here, so
            // every device call in this screen goes through that one instance.
            deviceHandler = PrintRazorpayUtils.getRazorpayHandler();

            IssueReportHelper.screenName = "Dashboard POS";

            initToolbar();
            initView();
            initListeners();

            // Starts loading terminals as soon as the screen opens; the list only fills once
            // getTerminalIdListResponseHandle runs, and until then tapping the terminal field does
            // nothing.
            apiManager.getRazorpayTerminalIDList(Constant.GET_RAZORPAY_TERMINAL_IDS);

            //to init text to speech
            this.textToSpeech = new TextToSpeech(this, this);

        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
            alertMessages.showCustomErrorMessage(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Stops any speech in progress and releases the engine. It is guarded because onCreate may
        // have failed before the engine was created.
        try {
            if (this.textToSpeech != null) {
                this.textToSpeech.stop();
                this.textToSpeech.shutdown();
            }
        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        try {
            Debug.e("TextToSpeech", "onInit [" + status + "]");
            if (status == TextToSpeech.SUCCESS) {

                // Speech needs a US English voice; if that voice is missing or unsupported the
                // failure is only logged, and later speak calls are still attempted.
                int result = this.textToSpeech.setLanguage(Locale.US);

                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Debug.e("TextToSpeech error", "This Language is not supported");
                }

            } else {
                Debug.e("TextToSpeech error", "Failed to Initialize");
            }

        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
        }
    }

    /**
     * Clears the inline error on the amount or terminal field as the user edits it, choosing the
     * field by the view ID it was built with.
     */
    public class GenericTextWatcher implements TextWatcher {
        private final View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                int viewId = this.view.getId();
                // Passes each field's own error text to Utils.setErrorVisibility, which decides
                // from the field's content whether to show or hide it.
                if (viewId == R.id.tvInEditAmount) {
                    Utils.setErrorVisibility(binding.tvInLayAmount, binding.tvInEditAmount, getString(R.string.aeps_enter_amount));
                } else if (viewId == R.id.tvInEditTerminalID) {
                    Utils.setErrorVisibility(binding.tvInLayTerminalID, binding.tvInEditTerminalID, getString(R.string.select_terminal_id));
                }
            } catch (Exception e) {
                Debug.e("call Exception", "Exception Msg:" + e.getMessage());
                alertMessages.showCustomErrorMessage(e.getMessage());
            }
        }
    }

    private void initToolbar() {
        try {
            binding.includeViewToolbar.toolbar.setTitle(getString(R.string.razorpay_device));
            setSupportActionBar(binding.includeViewToolbar.toolbar);
            // getSupportActionBar is non-null only after setSupportActionBar on the line above, so
            // this order must be kept.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            binding.includeViewToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
        }
    }

    private void initView() {
        try {
            // Utils.disableAutoFill is only called on API level O and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Utils.disableAutoFill(this);
            }
            // Created empty; terminals are added later when the terminal-ID response arrives, and
            // the dialog reuses this same adapter.
            terminalIdAdapter = new TerminalIDListAdapter(this);

            binding.tvInEditAmount.addTextChangedListener(new GenericTextWatcher(binding.tvInEditAmount));
            binding.tvInEditTerminalID.addTextChangedListener(new GenericTextWatcher(binding.tvInEditTerminalID));

        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
            alertMessages.showCustomErrorMessage(e.getMessage());
        }
    }

    private void initListeners() {
        try {
            // The terminal field acts as a picker: a tap opens the selection dialog instead of
            // accepting typed text.
            binding.tvInEditTerminalID.setOnClickListener(view -> onClickTerminalIDs());

            binding.btnInitializeSDK.setOnClickListener(view -> onClickInitializeSDK());

            binding.tvTransactionHistory.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(this, RazorPayTransHistoryActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    alertMessages.showCustomErrorMessage("" + e.getMessage());
                }
            });

            binding.tvUpdatePendingTransaction.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(this, UpdatePendingTransWebViewActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    alertMessages.showCustomErrorMessage("" + e.getMessage());
                }
            });

        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void onClickInitializeSDK() {
        try {
            int pickedAmount;
            // Clears the values stored for the previous transaction, so a stale reference number
            // cannot reach the SDK if this attempt stops early.
            PreferenceManager.putRazorPayPOSServiceUtilityMapping("");
            PreferenceManager.putRazorPayPOSServiceTIDCategory("");
            PreferenceManager.putRazorPayPOSServiceRefNo("");

            // The trimmed text must be whole digits. Anything else makes Integer.parseInt throw
            // below, and the outer catch then shows the exception message.
            amount = binding.tvInEditAmount.getText().toString().trim();

            // Terminal selection is checked first, so with no terminal chosen the amount is not
            // validated at all. The range limits then depend on the selected terminal's utility
            // mapping: for example, with mapping "U" and amount 60000, the 50000 cap fails and the
            // utility error is shown; with "NU" the cap is 100000; with any other mapping only the
            // minimum of 100 applies.
            if (Utils.isEmpty(accountLabel)) {
                Utils.setErrorVisibility(binding.tvInLayTerminalID, binding.tvInEditTerminalID, getString(R.string.select_terminal_id));
            } else if (Utils.isEmpty(amount) || Integer.parseInt(amount) < 100
                    || ("NU".equals(utilityMapping) && Integer.parseInt(amount) > 100000)
                    || ("U".equals(utilityMapping) && Integer.parseInt(amount) > 50000)) {
                if (Utils.isEmpty(amount)) {
                    Utils.setErrorVisibility(binding.tvInLayAmount, binding.tvInEditAmount, getString(R.string.dmt_error_amount1), true);
                } else {
                    // Repeats the range checks in the same order as the condition above, so the
                    // first failed limit picks the message; 50 gives the minimum error before any
                    // cap is checked.
                    String errorMessage = Integer.parseInt(amount) < 100 ? getString(R.string.pos_error_amount_min)
                            : "NU".equals(utilityMapping) && Integer.parseInt(amount) > 100000 ? getString(R.string.pos_error_amount_nu)
                            : "U".equals(utilityMapping) && Integer.parseInt(amount) > 50000 ? getString(R.string.pos_error_amount_u) : "";
                    if (!errorMessage.isEmpty()) {
                        Utils.setErrorVisibility(binding.tvInLayAmount, binding.tvInEditAmount, errorMessage, true);
                    }
                }
            } else {
                amount = binding.tvInEditAmount.getText().toString().trim();
                // Utils.pickAdjustedAmountForPOS may change the entered amount. The result
                // replaces both the field and the amount field, so the confirmation text and the
                // payment request use the adjusted value.
                pickedAmount = Utils.pickAdjustedAmountForPOS(Integer.parseInt(amount));
                amount = pickedAmount + "";
                binding.tvInEditAmount.setText(amount);

                final String message = "Amount is updated to \u20B9" + amount + ", are you sure want to process?";
                // Nothing is sent yet; the reference-number request only starts when the user taps
                // Yes in this dialog.
                alertMessages.showCustomMessageYesNo("Message", message, yesNoClickListener);
            }
        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
            alertMessages.showCustomErrorMessage(e.getMessage());
        }
    }

    /**
     * Yes starts the reference-number request and No only closes the dialog. Any other button
     * value falls through the switch and does nothing.
     */
    public DialogInterface.OnClickListener yesNoClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    try {
                        startGenerateReferenceNoProcess();
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        alertMessages.showCustomErrorMessage("" + e.getMessage());
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        alertMessages.showCustomErrorMessage("" + e.getMessage());
                    }
                    break;
            }
        }
    };

    private void startGenerateReferenceNoProcess() {
        try {

            // Disabled at once so repeated taps cannot queue more requests; every path below
            // re-enables it, either after the delay or directly in the catch.
            binding.btnInitializeSDK.setEnabled(false);

            long currentTime = System.currentTimeMillis();
            // For example, a confirmation at 10000 ms runs, while one at 11500 ms is ignored
            // because the 1500 ms gap is under 3000; the button then comes back at 14500 ms.
            if (currentTime - lastClickTime < DEBOUNCE_DELAY) {
                // Ignore this click, it's too fast
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    binding.btnInitializeSDK.setEnabled(true);
                }, DEBOUNCE_DELAY);

                return;
            }
            // Updated only for accepted requests, so ignored ones do not extend the window.
            lastClickTime = currentTime;

            // Sends the amount, utility mapping and TID category held at this moment. The reply
            // goes to getReferenceNumberResponseHandle, which stores the reference number and
            // continues to SDK initialization.
            apiManager.getRazorpayReferenceNo(Constant.GET_RAZORPAY_REFERENCE_NO, amount, utilityMapping, terminalIdCategory);

            // The button is re-enabled after a fixed delay whether or not the reply has arrived by
            // then.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                binding.btnInitializeSDK.setEnabled(true);
            }, DEBOUNCE_DELAY);

        } catch (Exception e) {
            // Re-enabled here as well, since an exception skips the delayed re-enable above.
            binding.btnInitializeSDK.setEnabled(true);
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
            alertMessages.showCustomErrorMessage(e.getMessage());
        }
    }

    private void initializeSDK() {

        try {
            // Builds the initialize request. externalRefNumber is read from PreferenceManager, so
            // the reference number must already be stored by getReferenceNumberResponseHandle
            // before this runs.
            JSONObject initializeRequestData = new JSONObject();
            initializeRequestData.put("demoAppKey", "YOUR_DEMO_APP_KEY");
            initializeRequestData.put("prodAppKey", "YOUR_PROD_APP_KEY");
            initializeRequestData.put("merchantName", "YOUR_MERCHANT_NAME");
            initializeRequestData.put("userName", "YOUR_USER_NAME");
            initializeRequestData.put("currencyCode", "INR");
            initializeRequestData.put("appMode", "PROD");
            initializeRequestData.put("captureSignature", "false");
            initializeRequestData.put("prepareDevice", "false");
            initializeRequestData.put("externalRefNumber", PreferenceManager.getRazorPayPOSServiceRefNo());
            Debug.e("call", "InitializeSDK Request ==>" + initializeRequestData);

            // The outcome returns through onActivityResult; that method treats request code 10011
            // as the initialize result, which then leads on to the payment.
            deviceHandler.razorPayDeviceInitialize(this, initializeRequestData);
        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
            alertMessages.showCustomErrorMessage(e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches return quietly when the intent or its "response" extra is missing, so the
        // result is ignored without any message.
        if (requestCode == 10011) {

            try {
                if (data == null || !data.hasExtra("response")) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    // On success the "result" object only goes to the log, and it must be present,
                    // or getJSONObject throws into the catch. The payment request is then sent at
                    // once.
                    JSONObject response = new JSONObject(data.getStringExtra("response"));
                    Debug.e("call REQUEST_CODE_INITIALIZE", "response==>" + response.getJSONObject("result"));
                    InitiatePayment();
                } else if (resultCode == RESULT_CANCELED) {
                    JSONObject response = new JSONObject(data.getStringExtra("response"));
                    Debug.e("call error", "REQUEST_CODE_INITIALIZE==>" + response);
                    // A cancelled initialization must carry an error object with code and message.
                    // These are shown as "code : message", and a missing key throws into the catch
                    // instead.
                    JSONObject errorJson = response.getJSONObject("error");
                    String code = errorJson.getString("code");
                    String message = errorJson.getString("message");
                    Debug.e("call REQUEST_CODE_INITIALIZE", "RESULT_CANCELED =>" + code + " | " + message);
                    alertMessages.showCustomErrorMessage(code + " : " + message);
                }
            } catch (Exception e) {
                Debug.e("call Exception", "Exception Msg:" + e.getMessage());
                alertMessages.showCustomErrorMessage(e.getMessage());
            }

        } else if (requestCode == 10012) {
            try {
                if (data == null || !data.hasExtra("response")) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    JSONObject response = new JSONObject(data.getStringExtra("response"));
                    Debug.e("call", "RESULT_OK REQUEST_CODE_PAY==>" + response);

                    // The stored values are the fallback; any non-empty reference echoed back by
                    // the device in a successful response replaces the matching one.
                    String referenceNoStr = PreferenceManager.getRazorPayPOSServiceRefNo();
                    String tidCategory = PreferenceManager.getRazorPayPOSServiceTIDCategory();
                    String utilityMap = PreferenceManager.getRazorPayPOSServiceUtilityMapping();

                    // Only a status of "success", ignoring case, lets the echoed references
                    // override; any other status keeps the stored values but still reports the
                    // transaction.
                    String status = response.optString("status", "");

                    if (Utils.isNotEmpty(status) && status.equalsIgnoreCase("success")) {
                        if (response.has("result") && !response.isNull("result")) {
                            JSONObject result = response.optJSONObject("result");

                            // reference1, reference2 and reference3 map back to the reference
                            // number, utility mapping and TID category, the same slots
                            // InitiatePayment filled. Blank or null entries are skipped one at a
                            // time.
                            if (result != null && result.has("references") && !result.isNull("references")) {
                                JSONObject references = result.optJSONObject("references");

                                if (references != null && references.has("reference1") && !references.isNull("reference1")) {
                                    String ref1 = references.optString("reference1", "").trim();
                                    if (!ref1.isEmpty()) {
                                        referenceNoStr = ref1;
                                        Debug.e("REFERENCE_1", "Value: " + referenceNoStr);
                                    }
                                }
                                if (references != null && references.has("reference2") && !references.isNull("reference2")) {
                                    String ref2 = references.optString("reference2", "").trim();
                                    if (!ref2.isEmpty()) {
                                        utilityMap = ref2;
                                        Debug.e("REFERENCE_2", "Value: " + utilityMap);
                                    }
                                }
                                if (references != null && references.has("reference3") && !references.isNull("reference3")) {
                                    String ref3 = references.optString("reference3", "").trim();
                                    if (!ref3.isEmpty()) {
                                        tidCategory = ref3;
                                        Debug.e("REFERENCE_3", "Value: " + tidCategory);
                                    }
                                }

                            }
                        }
                    }

                    Debug.e("call", "referenceNoStr==>" + referenceNoStr);
                    // The full device response goes to the server together with the resolved
                    // references. The reply is handled by updateTransactionDataResponseHandle,
                    // which clears the stored reference number.
                    apiManager.getRazorpayUpdateTransactionData(Constant.GET_RAZORPAY_TRANSACTION_DATA, response, referenceNoStr, utilityMap, tidCategory);

                } else if (resultCode == RESULT_CANCELED) {
                    JSONObject response = new JSONObject(data.getStringExtra("response"));
                    Debug.e("call error", "RESULT_CANCELED REQUEST_CODE_PAY==>" + response);

                    // A cancelled or failed payment is still reported, always with the stored
                    // values, since no echoed references are read in this branch.
                    apiManager.getRazorpayUpdateTransactionData(Constant.GET_RAZORPAY_TRANSACTION_DATA, response, PreferenceManager.getRazorPayPOSServiceRefNo(),
                            PreferenceManager.getRazorPayPOSServiceUtilityMapping(), PreferenceManager.getRazorPayPOSServiceTIDCategory());
                }
            } catch (Exception e) {
                Debug.e("call Exception", "Exception Msg:" + e.getMessage());
                alertMessages.showCustomErrorMessage(e.getMessage());
            }
        }
    }

    private void InitiatePayment() {
        try {
            JSONObject paymentRequestBody = new JSONObject();
            JSONObject optionsObject = new JSONObject();
            JSONObject references = new JSONObject();
            // The stored reference number goes out as reference1, while reference2 and reference3
            // come from the current selection fields; the payment result reads them back from the
            // same keys.
            references.put("reference1", PreferenceManager.getRazorPayPOSServiceRefNo());
            references.put("reference2", utilityMapping);
            references.put("reference3", terminalIdCategory);
            optionsObject.put("references", references);
            // Routes the payment to the account label of the selected terminal, and sends the
            // amount as the adjusted string made in onClickInitializeSDK.
            optionsObject.put("payToAccount", accountLabel);
            paymentRequestBody.put("amount", amount);
            paymentRequestBody.put("options", optionsObject);
            Debug.e("call", "InitiatePayment Request ==>" + paymentRequestBody);

            Debug.e("call", "razorPayPaymentInitialize ==> INCLUDE_RAZORPAY_SDKfalse");
            deviceHandler.razorPayPaymentInitialize(this, paymentRequestBody);
        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
            alertMessages.showCustomErrorMessage(e.getMessage());
        }
    }

    private void onClickTerminalIDs() {
        try {
            // The dialog opens only once terminals have loaded and the first response entry holds
            // a non-empty list; otherwise the tap does nothing.
            if (terminalIdsResp != null && terminalIdsResp.Response.get(0).listTerminalInfo != null && !terminalIdsResp.Response.get(0).listTerminalInfo.isEmpty())
                showListViewDialog(getString(R.string.select_terminal_id), binding.tvInEditTerminalID, 1);
        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
            alertMessages.showCustomErrorMessage(e.getMessage());
        }
    }

    //    dialogType=1=>terminal ids
    private void showListViewDialog(String title, EditText view, int dialogType) {
        try {
            // Reuses a search-list dialog layout but hides its search box and separator, so the
            // list shows every terminal with no filtering.
            View dialogView = getLayoutInflater().inflate(R.layout.view_search_city_dialog, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(dialogView);
            final AlertDialog alertDialog = dialogBuilder.show();
            TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
            EditText etSearch = dialogView.findViewById(R.id.etSearch);
            ListView listView = dialogView.findViewById(R.id.listView);
            View viewSep = dialogView.findViewById(R.id.viewSep);
            tvTitle.setText(title);

            etSearch.setVisibility(View.GONE);
            viewSep.setVisibility(View.GONE);

            // Only type 1 sets an adapter; any other type would show an empty list.
            if (dialogType == 1) {
                listView.setAdapter(terminalIdAdapter);
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                    if (dialogType == 1) {
                        // Every selection field is replaced together from one adapter item, so
                        // utility mapping and TID category always match the chosen account label.
                        selectedIndex = position;
                        accountLabel = terminalIdAdapter.getItem(position).AccountLabel;
                        terminalId = terminalIdAdapter.getItem(position).TID;
                        utilityMapping = terminalIdAdapter.getItem(position).UtilityMapping;
                        terminalIdCategory = terminalIdAdapter.getItem(position).TIDCategory;

                        // Mapping codes are shown as words: "U" as Utility, "NU" as Non-Utility,
                        // ignoring case. Any other value is shown as it is, and an empty one
                        // leaves the text ending in " / ".
                        String utilityMap = Utils.isNotEmpty(utilityMapping) ? utilityMapping : "";
                        if (utilityMap.equalsIgnoreCase("U"))
                            utilityMap = "Utility";
                        else if (utilityMap.equalsIgnoreCase("NU"))
                            utilityMap = "Non-Utility";

                        Debug.e("call", "selected AccountLable-" + accountLabel + " TID-" + terminalId + " UtilityMapping-" + utilityMapping + " TIDCategory-" + terminalIdCategory);

                        // Setting this text also fires the terminal field's watcher, which clears
                        // its error.
                        setSelectedItem(view, accountLabel + " / " + utilityMap);
                    }
                    alertDialog.dismiss();
                    etSearch.setText("");
                }
            });
        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
            alertMessages.showCustomErrorMessage(e.getMessage());
        }
    }

    private void setSelectedItem(EditText view, String text) {
        view.setText(text);
    }

    /**
     * Holds the position last picked in the terminal dialog, starting at -1 before any pick.
     */
    public int selectedIndex = -1;

    public APIManager.onApiListener onApiListener = new APIManager.onApiListener() {
        @Override
        public void onApiSuccess(int requestCode, int responseCode, String response) {
            IssueReportHelper.screenName = "Dashboard POS";
            IssueReportHelper.responseBody = response;
            IssueReportHelper.responseTimeStamp = Utils.getCurrentTimeStampForReportIssue();
            // Responses are routed by the request code passed with each request. Failure and finish
            // callbacks do nothing, so a failed call leaves the screen unchanged apart from the
            // re-enabled button.
            if (requestCode == Constant.GET_RAZORPAY_TERMINAL_IDS) {
                getTerminalIdListResponseHandle(response);
            } else if (requestCode == Constant.GET_RAZORPAY_REFERENCE_NO) {
                getReferenceNumberResponseHandle(response);
            } else if (requestCode == Constant.GET_RAZORPAY_TRANSACTION_DATA) {
                updateTransactionDataResponseHandle(response);
            }
        }

        @Override
        public void onApiFailure(int requestCode, int responseCode, String message) {
        }

        @Override
        public void onApiFinish(int requestCode, int responseCode, String message) {
        }
    };

    /**
     * Each entry of the "Response" array is checked. An entry with the success code deserializes
     * the whole response and adds the first entry's terminals to the adapter, and any other entry
     * shows its own message.
     */
    private void getTerminalIdListResponseHandle(String response) {
        try {
            Debug.e("onSuccess terminal id List resp:", "-" + response);
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("Response");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject specificResp = jsonArray.getJSONObject(i);
                    String responseCode = specificResp.getString("ResponseCode");

                    if (responseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                        terminalIdsResp = new Gson().fromJson(response, TerminalIDsResp.class);

                        // Adds to the adapter without clearing it first, so the adapter depends on
                        // this handler running once per screen.
                        if (terminalIdsResp != null && terminalIdsResp.Response.get(0).listTerminalInfo != null && !terminalIdsResp.Response.get(0).listTerminalInfo.isEmpty()) {
                            terminalIdAdapter.addAll(terminalIdsResp.Response.get(0).listTerminalInfo);
                        }
                    } else {
                        String responseMessage = specificResp.getString("ResponseMessage");
                        alertMessages.sendErrorWithMoreInfoBtnFailureAlert(responseMessage, false);
                    }
                }
            }
        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
            alertMessages.showCustomErrorMessage(e.getMessage());
        }
    }

    private void getReferenceNumberResponseHandle(String response) {
        try {
            Debug.e("onSuccess Get Ref No resp:", "-" + response);
            RazorpayReferenceNoResp referenceNoResp = new Gson().fromJson(response, RazorpayReferenceNoResp.class);
            if (referenceNoResp != null) {
                // A success code stores the server's TransactionID as the reference number, and
                // saves the current utility mapping and TID category with it so the device result
                // can fall back on them.
                if (referenceNoResp.Response.get(0).ResponseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                    PreferenceManager.putRazorPayPOSServiceRefNo(referenceNoResp.Response.get(0).TransactionID);
                    PreferenceManager.putRazorPayPOSServiceUtilityMapping(utilityMapping);
                    PreferenceManager.putRazorPayPOSServiceTIDCategory(terminalIdCategory);
                    // Called only after the three values are stored, because the initialize
                    // request reads the reference number from preferences.
                    initializeSDK();
                } else {
                    alertMessages.sendErrorWithMoreInfoBtnFailureAlert(referenceNoResp.Response.get(0).ResponseMessage, false);
                }
            }
        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
            alertMessages.showCustomErrorMessage(e.getMessage());
        }
    }

    private void updateTransactionDataResponseHandle(String response) {
        try {
            Debug.e("onSuccess Update trasData resp:", "-" + response);
            // Cleared before parsing, so even a failed or unreadable reply leaves no reference
            // number for the next transaction.
            PreferenceManager.putRazorPayPOSServiceRefNo("");
            RazorpayTransResp transResp = new Gson().fromJson(response, RazorpayTransResp.class);

            // Success shows the first entry's message as a normal message, and any other code
            // shows it as a failure alert.
            if (transResp != null && transResp.getResponse() != null) {
                if (transResp.getResponse().get(0).getResponseCode().equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                    alertMessages.showCustomMessage(transResp.getResponse().get(0).getResponseMessage());
                } else {
                    alertMessages.sendErrorWithMoreInfoBtnFailureAlert(transResp.getResponse().get(0).getResponseMessage(), false);
                }
            }

            // The same message is also spoken whether the transaction succeeded or failed, as long
            // as it is not blank.
            if (transResp != null && transResp.getResponse() != null && !transResp.getResponse().isEmpty()) {
                if (Utils.isNotEmpty(transResp.getResponse().get(0).getResponseMessage()))
                    speakNow(transResp.getResponse().get(0).getResponseMessage());
            }
        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
            alertMessages.showCustomErrorMessage(e.getMessage());
        }
    }

    private void speakNow(String message) {
        try {
            if (textToSpeech != null) {
                // A rate of 0.4 is slower than normal speech, and QUEUE_FLUSH drops anything still
                // queued so only the latest result is heard.
                textToSpeech.setSpeechRate(0.4f);
                textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        } catch (Exception e) {
            Debug.e("call Exception", "Exception Msg:" + e.getMessage());
        }
    }
}
