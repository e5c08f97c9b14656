package com.evretec.nonvegjokes;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evretec.nonvegjokes.restClinte.ApiClient;
import com.evretec.nonvegjokes.syncadapter.SyncService;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jokesapi.JokesApiServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBinder;

/**
 * What the device does around the app under Robolectric: it runs the main looper while background
 * work finishes, starts the activities the app asks for, and runs a requested sync as the sync
 * framework does. Tests and README's start share it.
 */
public final class Host {

    private Host() {
    }

    /** Runs the main looper, a second of its clock, until the app's background threads have had time to answer. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(40);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts, as Android would, the activity that the given one asked for last; null if none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, five seconds at most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Starts the jokes API stand-in on a free port with the given files, and points ApiClient at it. */
    public static File server(String... namesAndContents) throws Exception {
        File data = Files.createTempDirectory("data").toFile();
        for (int i = 0; i < namesAndContents.length; i += 2) {
            Files.write(new File(data, namesAndContents[i]).toPath(), namesAndContents[i + 1].getBytes("UTF-8"));
        }
        System.setProperty(ApiClient.SERVER_SETTING, "http://127.0.0.1:" + new JokesApiServer(0, data).getPort());
        return data;
    }

    /** Points the Firebase stand-in at a tree file holding the given JSON. */
    public static void tree(String json) throws Exception {
        File file = File.createTempFile("tree", ".json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty(FirebaseDatabase.TREE_SETTING, file.getPath());
    }

    /** Runs a sync of the account, as the sync framework does: it binds SyncService and starts it. */
    public static void sync(Account account, String authority) throws Exception {
        SyncService service = Robolectric.setupService(SyncService.class);
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(new Intent("android.content.SyncAdapter")));
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        // The sync adapter takes startSync from the system alone.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(null, authority, account, extras);
    }

    /** The text of every TextView on screen under the view, a line each. */
    public static String text(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() > 0 ? text + "\n" : "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
