/*
 * Gives typed access to the views of activity_razorpay_dashboard. inflate creates the layout with
 * no parent, and bind looks up each view by id once, casts the root to LinearLayout and binds the
 * included toolbar through ViewToolbarBinding.
 */
package com.obvoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.obvoria.R;

/** Binds res/layout/activity_razorpay_dashboard.xml, as the view-binding generator would. */
public final class ActivityRazorpayDashboardBinding {

    private final LinearLayout rootView;

    public final TextInputLayout tvInLayTerminalID;
    public final TextInputEditText tvInEditTerminalID;
    public final TextInputLayout tvInLayAmount;
    public final TextInputEditText tvInEditAmount;
    public final Button btnInitializeSDK;
    public final TextView tvTransactionHistory;
    public final TextView tvUpdatePendingTransaction;
    /**
     * Bound from the view with id includeViewToolbar; ViewToolbarBinding.bind casts that view to
     * Toolbar, so the include's root must be a Toolbar.
     */
    public final ViewToolbarBinding includeViewToolbar;

    private ActivityRazorpayDashboardBinding(LinearLayout rootView,
            TextInputLayout tvInLayTerminalID,
            TextInputEditText tvInEditTerminalID,
            TextInputLayout tvInLayAmount,
            TextInputEditText tvInEditAmount,
            Button btnInitializeSDK,
            TextView tvTransactionHistory,
            TextView tvUpdatePendingTransaction,
            ViewToolbarBinding includeViewToolbar) {
        this.rootView = rootView;
        this.tvInLayTerminalID = tvInLayTerminalID;
        this.tvInEditTerminalID = tvInEditTerminalID;
        this.tvInLayAmount = tvInLayAmount;
        this.tvInEditAmount = tvInEditAmount;
        this.btnInitializeSDK = btnInitializeSDK;
        this.tvTransactionHistory = tvTransactionHistory;
        this.tvUpdatePendingTransaction = tvUpdatePendingTransaction;
        this.includeViewToolbar = includeViewToolbar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the root's layout_ attributes are not applied and the view is not
     * attached anywhere.
     */
    public static ActivityRazorpayDashboardBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_razorpay_dashboard, null, false));
    }

    public static ActivityRazorpayDashboardBinding bind(View rootView) {
        // Arguments are positional and must follow the constructor's parameter order. A missing id
        // gives a null field, and a missing includeViewToolbar still builds a binding whose
        // toolbar is null.
        return new ActivityRazorpayDashboardBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tvInLayTerminalID),
                rootView.findViewById(R.id.tvInEditTerminalID),
                rootView.findViewById(R.id.tvInLayAmount),
                rootView.findViewById(R.id.tvInEditAmount),
                rootView.findViewById(R.id.btnInitializeSDK),
                rootView.findViewById(R.id.tvTransactionHistory),
                rootView.findViewById(R.id.tvUpdatePendingTransaction),
                ViewToolbarBinding.bind(rootView.findViewById(R.id.includeViewToolbar)));
    }
}
