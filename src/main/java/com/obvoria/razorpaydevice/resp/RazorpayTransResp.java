/*
 * Holds a Response list of code and message items. Gson sets the private fields by reflection, and
 * callers read them through the getters; getResponse returns null when the key is absent.
 */
package com.obvoria.razorpaydevice.resp;

import java.util.List;

public class RazorpayTransResp {
    private List<ResponseItem> Response;

    public List<ResponseItem> getResponse() {
        return Response;
    }

    public static class ResponseItem {
        private String ResponseCode;
        private String ResponseMessage;

        public String getResponseCode() {
            return ResponseCode;
        }

        public String getResponseMessage() {
            return ResponseMessage;
        }
    }
}
