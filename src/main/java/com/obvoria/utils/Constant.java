package com.obvoria.utils;

public class Constant {

    /** The server's address: the stand-in server on this machine (stubs/server); tests point it at their own. */
    public static String BASE_URL = "http://127.0.0.1:8089/";

    // Request codes, handed back to onApiListener with each answer
    public static final int AVAILABLE_BAL = 1;
    public static final int CHECK_KCODE_STATUS = 2;
    public static final int LOGOUT = 3;
    public static final int GET_DMT_YB_SOR_TOKEN = 4;
    public static final int GET_NOTIFICATION = 5;
    public static final int EMAIL_MOBILE_VERIFICATION = 6;
    public static final int GET_DASHBOARD_POPUP_IMAGE = 7;
    public static final int GET_RAZORPAY_TERMINAL_IDS = 8;
    public static final int GET_RAZORPAY_REFERENCE_NO = 9;
    public static final int GET_RAZORPAY_TRANSACTION_DATA = 10;

    // Role names; MainActivity compares each with "Distributor" to pick this build's role
    public static String AGENT = "Agent";
    public static String DISTRIBUTOR = "Distributor";
    public static String MASTER_DISTRIBUTOR = "MasterDistributor";

    public static final String RESPONSE_CODE = "1";
    /** Balance success; "3" is the forced-logout status */
    public static final String STATUS_CODE = "1";
    /** Raw bodies of the KCode status answer */
    public static final String KCODE_BLOCK = "BLOCKED";
    public static final String KCODE_UNBLOCK = "UNBLOCKED";
    public static final String SUCCESS = "SUCCESS";
    public static final String POPUP_IMAGE_STATUS = "Active";

    public static String DMT_YB_SOR_TOKEN = "";
}
