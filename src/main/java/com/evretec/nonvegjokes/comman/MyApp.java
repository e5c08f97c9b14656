/*
 * Keeps the running Application in a static field and offers static helpers for JSON checks, the
 * clipboard, HTML text, network state, ads, preferences and the version code. The helpers that
 * take no Context read that field, so they work only after onCreate has run; the others use the
 * Context they are passed.
 */
package com.evretec.nonvegjokes.comman;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.evretec.nonvegjokes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application. Its static helpers work through the application's own context.
 */
public class MyApp extends Application {

    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Accepts text that parses as either a JSON object or a JSON array: "{}" and "[1]" give true,
     * while text missing its closing brace fails both parsers and gives false.
     */
    public static boolean isJSONValid(String text) {
        try {
            new JSONObject(text);
        } catch (JSONException e) {
            try {
                new JSONArray(text);
            } catch (JSONException e1) {
                return false;
            }
        }
        return true;
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the app name; only the text is what gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
    }

    public static Spanned htmlText(String text) {
        return Html.fromHtml(text);
    }

    public static String getDeviceId_2() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network gives a null info and so false, as does a network that exists but is
        // not yet connected.
        return info != null && info.isConnected();
    }

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Loads the AdMob banner with the id adView found under the given view.
     */
    public static void adsmobbanner(View view, AdRequest adRequest) {
        AdView adView = view.findViewById(R.id.adView);
        adView.loadAd(adRequest);
    }

    public static void setSharedPrefLong(String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(instance).edit().putLong(key, value).apply();
    }

    public static long getSharedPrefLong(String key) {
        // A key that was never stored reads as 0.
        return PreferenceManager.getDefaultSharedPreferences(instance).getLong(key, 0);
    }

    public static int versionCode() throws PackageManager.NameNotFoundException {
        // Looks up the app's own package through the same stored instance.
        return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionCode;
    }
}
