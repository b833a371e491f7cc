package com.obvoria.dmtsor.gson.resp;

import java.util.List;

public class DMTYBSORTokenResp {
    public List<ResponseItem> Response;

    public static class ResponseItem {
        public String ResponseCode;
        /** The token when ResponseCode is Constant.RESPONSE_CODE, else the server's message */
        public String ResponseMessage;
    }
}
