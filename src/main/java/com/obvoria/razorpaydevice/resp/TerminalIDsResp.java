/*
 * Holds the terminal-ID answer as plain public fields: a list of response items, each with a code,
 * a message and its terminals' label, TID, utility mapping and category.
 */
package com.obvoria.razorpaydevice.resp;

import java.util.List;

public class TerminalIDsResp {
    public List<ResponseItem> Response;

    public static class ResponseItem {
        public String ResponseCode;
        public String ResponseMessage;
        public List<TerminalInfo> listTerminalInfo;
    }

    public static class TerminalInfo {
        public String AccountLabel;
        public String TID;
        /** "U" for a utility terminal, "NU" for a non-utility one */
        public String UtilityMapping;
        public String TIDCategory;
    }
}
