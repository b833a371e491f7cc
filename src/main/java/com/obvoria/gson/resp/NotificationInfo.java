/*
 * NotificationActivity loads and stores this ImageURL only when it is non-empty.
 */
package com.obvoria.gson.resp;

public class NotificationInfo {
    public String ImageURL;
}
