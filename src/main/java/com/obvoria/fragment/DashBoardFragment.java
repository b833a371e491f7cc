package com.obvoria.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvoria.R;

/** The shared layout of the three role dashboards: the balance, last sync time and agent name they are given. */
public class DashBoardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    /** secondaryBalance null hides its line. */
    void showBalance(String balance, String secondaryBalance, String lastSync, String agentName) {
        View view = requireView();
        ((TextView) view.findViewById(R.id.tvBalance)).setText(balance);
        TextView secondary = view.findViewById(R.id.tvSecondaryBalance);
        secondary.setText(secondaryBalance);
        secondary.setVisibility(secondaryBalance == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tvLastSync)).setText(getString(R.string.txt_last_sync, lastSync));
        ((TextView) view.findViewById(R.id.tvAgentName)).setText(agentName);
    }
}
