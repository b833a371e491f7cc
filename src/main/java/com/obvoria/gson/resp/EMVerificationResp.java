/*
 * Gson fills each public field from the JSON key of the same name; absent keys stay null.
 */
package com.obvoria.gson.resp;

public class EMVerificationResp {
    public String Status;
    public String Message;
    public String AgentKcode;
    public String OTPType;
}
