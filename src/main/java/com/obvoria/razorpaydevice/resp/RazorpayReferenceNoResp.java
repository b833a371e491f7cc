/*
 * Parsed by Gson from a JSON object whose Response key holds an array of items.
 */
package com.obvoria.razorpaydevice.resp;

import java.util.List;

public class RazorpayReferenceNoResp {
    public List<ResponseItem> Response;

    public static class ResponseItem {
        public String ResponseCode;
        public String ResponseMessage;
        public String TransactionID;
    }
}
