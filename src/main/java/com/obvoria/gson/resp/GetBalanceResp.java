/*
 * The balance answer is parsed by Gson, which sets the private fields by reflection from JSON keys
 * of the same name. The getters expose them read-only, and any key the server omits reads back as
 * null.
 */
package com.obvoria.gson.resp;

public class GetBalanceResp {
    private String StatusCode;
    private String StatusMessage;
    private String Balance;
    private String PrimaryBalance;
    private String SecondaryBalance;
    private String AgentName;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public String getBalance() {
        return Balance;
    }

    public String getPrimaryBalance() {
        return PrimaryBalance;
    }

    public String getSecondaryBalance() {
        return SecondaryBalance;
    }

    public String getAgentName() {
        return AgentName;
    }
}
