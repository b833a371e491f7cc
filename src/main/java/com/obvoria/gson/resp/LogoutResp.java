/*
 * Gson reads only StatusCode from the logout answer and ignores every other key.
 */
package com.obvoria.gson.resp;

public class LogoutResp {
    private String StatusCode;

    public String getStatusCode() {
        return StatusCode;
    }
}
