/*
 * Rows use the platform's two-line list item. The superclass first fills text1 with the item's
 * toString, then getView overwrites text1 with AccountLabel and sets text2 to TID, so both lines
 * come from each TerminalInfo.
 */
package com.obvoria.razorpaydevice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvoria.razorpaydevice.resp.TerminalIDsResp;

/** The terminal picker's rows: each terminal's account label over its TID. */
public class TerminalIDListAdapter extends ArrayAdapter<TerminalIDsResp.TerminalInfo> {

    public TerminalIDListAdapter(Context context) {
        // Passing text1 as the field id lets ArrayAdapter inflate, reuse and fill that view; text2
        // is set only in getView.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TerminalIDsResp.TerminalInfo terminal = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(terminal.AccountLabel);
        ((TextView) view.findViewById(android.R.id.text2)).setText(terminal.TID);
        return view;
    }
}
