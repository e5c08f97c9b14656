package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;

/**
 * Stand-in for Firebase's DatabaseReference: a path into the tree of FirebaseDatabase.
 */
public class DatabaseReference {

    private final String path;
    private final Handler handler = new Handler(Looper.getMainLooper());

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the tree and delivers the value at this path to the listener on the main thread, or
     * calls onCancelled when no tree can be read.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                JsonElement value;
                try (Reader reader = new FileReader(System.getProperty(FirebaseDatabase.TREE_SETTING))) {
                    value = JsonParser.parseReader(reader);
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError());
                    return;
                }
                for (String key : path.split("/")) {
                    value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
                }
                listener.onDataChange(new DataSnapshot(value));
            }
        }, listener, SystemClock.uptimeMillis());
        return listener;
    }

    /**
     * The listener gets nothing more: a value not yet delivered is dropped.
     */
    public void removeEventListener(ValueEventListener listener) {
        handler.removeCallbacksAndMessages(listener);
    }
}
