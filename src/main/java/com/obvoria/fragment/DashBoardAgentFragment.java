/*
 * Forwards both balances to showBalance, which needs this fragment's view to be created already.
 */
package com.obvoria.fragment;

public class DashBoardAgentFragment extends DashBoardFragment {

    public void setBalanceDashBoard(String balance, String secondaryBalance, String lastSync, String agentName) {
        showBalance(balance, secondaryBalance, lastSync, agentName);
    }
}
