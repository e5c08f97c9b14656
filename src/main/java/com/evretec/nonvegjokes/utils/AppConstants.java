/*
 * Shared constants: ids for three joke lists, a list key name, and the backend URL.
 */
package com.evretec.nonvegjokes.utils;

public class AppConstants {

    public static final int JOKES_ID = 1;
    public static final int LATEST_JOKES_ID = 2;
    public static final int WHATSAPP_JOKES_ID = 3;

    public static final String JOKESLIST = "joksList";
    public static final String BASE_URL = "http://jokes-api.example/api/init.php";

}
