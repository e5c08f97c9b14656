package com.splunk.mint;

import android.app.Application;

/**
 * Stand-in for Splunk Mint crash reporting, which no registry serves: it starts no session and
 * sends nothing.
 */
public class Mint {

    public static void setApplicationEnvironment(String environment) {
    }

    public static void initAndStartSession(Application application, String apiKey) {
    }
}
