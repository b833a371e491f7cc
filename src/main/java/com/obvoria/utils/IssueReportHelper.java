package com.obvoria.utils;

/** What the failure alert's More Info button shows: the screen and its last server answer. */
public class IssueReportHelper {
    public static String screenName = "";
    public static String responseBody = "";
    public static String responseTimeStamp = "";
}
