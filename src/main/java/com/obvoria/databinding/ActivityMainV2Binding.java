/*
 * Gives the main screen typed, final references to the views of activity_main_v2, each looked up
 * once. inflate creates the layout with no parent and hands its root to bind. bind casts that root
 * to DrawerLayout, finds each side-menu view by id and binds the included app bar through
 * ViewAppBarMainV2Binding. The binding only stores views; it sets no text or listeners. A missing
 * id leaves its field null, a root of another type throws ClassCastException, and a missing
 * include makes the nested bind throw NullPointerException.
 */
package com.obvoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obvoria.R;

/** Binds res/layout/activity_main_v2.xml, as the view-binding generator would. */
public final class ActivityMainV2Binding {

    /**
     * Private and exposed through getRoot; it is the same object as the public drawerLayout field.
     */
    private final DrawerLayout rootView;

    /**
     * The root itself, cast to DrawerLayout, rather than a child found by id.
     */
    public final DrawerLayout drawerLayout;
    public final ImageView ivSideMenuAppLogo;
    public final TextView tvSideMenuAppName;
    public final TextView tvAppType;
    public final TextView tvEmail;
    /**
     * The menu entries from here to tvLogout are plain TextViews, each bound from the id of the
     * same name.
     */
    public final TextView tvDashboard;
    public final TextView tvAvailableBalance;
    public final TextView tvSalesReport;
    public final TextView tvLedgerReport;
    public final TextView tvManualDebitCreditLedger;
    public final TextView tvPayOnlineReport;
    public final TextView tvMakePayment;
    public final TextView tvPaymentQueue;
    public final TextView tvAutoCall;
    public final TextView tvEKYC;
    public final TextView tvCreateAgent;
    public final TextView tvManualDebitCredit;
    public final TextView tvSettings;
    public final TextView tvBankDetails;
    public final TextView tvMultipleBankAccount;
    public final TextView tvPGPaynow;
    public final TextView tvPaynowMTBReport;
    public final TextView tvInternalWalletTransfer;
    public final TextView tvUpdatePendingTransaction;
    public final TextView tvComplain;
    public final TextView tvComplainList;
    public final TextView tvNotification;
    public final TextView tvLanguage;
    public final TextView tvLogout;
    public final TextView tvVersionName;
    /**
     * The app bar's toolbar, notification icon, fragment container and popup views are reached
     * through this nested binding, because bind hands only the include's root to
     * ViewAppBarMainV2Binding.
     */
    public final ViewAppBarMainV2Binding includeViewAppBarMainV2;

    /**
     * Private, so instances come only from bind or inflate; it only stores its arguments.
     */
    private ActivityMainV2Binding(DrawerLayout rootView,
            DrawerLayout drawerLayout,
            ImageView ivSideMenuAppLogo,
            TextView tvSideMenuAppName,
            TextView tvAppType,
            TextView tvEmail,
            TextView tvDashboard,
            TextView tvAvailableBalance,
            TextView tvSalesReport,
            TextView tvLedgerReport,
            TextView tvManualDebitCreditLedger,
            TextView tvPayOnlineReport,
            TextView tvMakePayment,
            TextView tvPaymentQueue,
            TextView tvAutoCall,
            TextView tvEKYC,
            TextView tvCreateAgent,
            TextView tvManualDebitCredit,
            TextView tvSettings,
            TextView tvBankDetails,
            TextView tvMultipleBankAccount,
            TextView tvPGPaynow,
            TextView tvPaynowMTBReport,
            TextView tvInternalWalletTransfer,
            TextView tvUpdatePendingTransaction,
            TextView tvComplain,
            TextView tvComplainList,
            TextView tvNotification,
            TextView tvLanguage,
            TextView tvLogout,
            TextView tvVersionName,
            ViewAppBarMainV2Binding includeViewAppBarMainV2) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.ivSideMenuAppLogo = ivSideMenuAppLogo;
        this.tvSideMenuAppName = tvSideMenuAppName;
        this.tvAppType = tvAppType;
        this.tvEmail = tvEmail;
        this.tvDashboard = tvDashboard;
        this.tvAvailableBalance = tvAvailableBalance;
        this.tvSalesReport = tvSalesReport;
        this.tvLedgerReport = tvLedgerReport;
        this.tvManualDebitCreditLedger = tvManualDebitCreditLedger;
        this.tvPayOnlineReport = tvPayOnlineReport;
        this.tvMakePayment = tvMakePayment;
        this.tvPaymentQueue = tvPaymentQueue;
        this.tvAutoCall = tvAutoCall;
        this.tvEKYC = tvEKYC;
        this.tvCreateAgent = tvCreateAgent;
        this.tvManualDebitCredit = tvManualDebitCredit;
        this.tvSettings = tvSettings;
        this.tvBankDetails = tvBankDetails;
        this.tvMultipleBankAccount = tvMultipleBankAccount;
        this.tvPGPaynow = tvPGPaynow;
        this.tvPaynowMTBReport = tvPaynowMTBReport;
        this.tvInternalWalletTransfer = tvInternalWalletTransfer;
        this.tvUpdatePendingTransaction = tvUpdatePendingTransaction;
        this.tvComplain = tvComplain;
        this.tvComplainList = tvComplainList;
        this.tvNotification = tvNotification;
        this.tvLanguage = tvLanguage;
        this.tvLogout = tvLogout;
        this.tvVersionName = tvVersionName;
        this.includeViewAppBarMainV2 = includeViewAppBarMainV2;
    }

    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and attachToRoot false, the root's layout_ attributes are not applied and
     * the view is attached nowhere, so the caller must add it, for example through setContentView.
     */
    public static ActivityMainV2Binding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main_v2, null, false));
    }

    /**
     * Arguments match the constructor by position, so their order must follow its parameter list
     * exactly; swapping two TextViews here would still compile and would bind each field to the
     * other's view.
     */
    public static ActivityMainV2Binding bind(View rootView) {
        return new ActivityMainV2Binding((DrawerLayout) rootView,
                (DrawerLayout) rootView,
                rootView.findViewById(R.id.ivSideMenuAppLogo),
                rootView.findViewById(R.id.tvSideMenuAppName),
                rootView.findViewById(R.id.tvAppType),
                rootView.findViewById(R.id.tvEmail),
                rootView.findViewById(R.id.tvDashboard),
                rootView.findViewById(R.id.tvAvailableBalance),
                rootView.findViewById(R.id.tvSalesReport),
                rootView.findViewById(R.id.tvLedgerReport),
                rootView.findViewById(R.id.tvManualDebitCreditLedger),
                rootView.findViewById(R.id.tvPayOnlineReport),
                rootView.findViewById(R.id.tvMakePayment),
                rootView.findViewById(R.id.tvPaymentQueue),
                rootView.findViewById(R.id.tvAutoCall),
                rootView.findViewById(R.id.tvEKYC),
                rootView.findViewById(R.id.tvCreateAgent),
                rootView.findViewById(R.id.tvManualDebitCredit),
                rootView.findViewById(R.id.tvSettings),
                rootView.findViewById(R.id.tvBankDetails),
                rootView.findViewById(R.id.tvMultipleBankAccount),
                rootView.findViewById(R.id.tvPGPaynow),
                rootView.findViewById(R.id.tvPaynowMTBReport),
                rootView.findViewById(R.id.tvInternalWalletTransfer),
                rootView.findViewById(R.id.tvUpdatePendingTransaction),
                rootView.findViewById(R.id.tvComplain),
                rootView.findViewById(R.id.tvComplainList),
                rootView.findViewById(R.id.tvNotification),
                rootView.findViewById(R.id.tvLanguage),
                rootView.findViewById(R.id.tvLogout),
                rootView.findViewById(R.id.tvVersionName),
                ViewAppBarMainV2Binding.bind(rootView.findViewById(R.id.includeViewAppBarMainV2)));
    }
}
