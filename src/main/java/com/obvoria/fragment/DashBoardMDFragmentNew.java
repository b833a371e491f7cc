/*
 * A single-balance dashboard: it passes null so that showBalance hides the secondary line.
 */
package com.obvoria.fragment;

public class DashBoardMDFragmentNew extends DashBoardFragment {

    public void setBalanceDashBoard(String balance, String lastSync, String agentName) {
        showBalance(balance, null, lastSync, agentName);
    }
}
