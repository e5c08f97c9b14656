/*
 * Background content sync. onPerformSync reads the last synced id from shared preferences, takes
 * the API version from the app's version code, and passes both to getContentData. That method
 * posts them asynchronously, inserts each returned Content row through DatabaseOpenHalper on a
 * successful result, and saves the id from the last insert as the new sync point.
 */
package com.evretec.nonvegjokes.syncadapter;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.evretec.nonvegjokes.comman.MyApp;
import com.evretec.nonvegjokes.database.DatabaseOpenHalper;
import com.evretec.nonvegjokes.model.Content;
import com.evretec.nonvegjokes.model.GetInfo;
import com.evretec.nonvegjokes.restClinte.ApiClient;
import com.evretec.nonvegjokes.restClinte.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    // Used by Android to categorize log output
    public static final String TAG = "SyncAdapter";

    private String sync_id="";
    private String api_version="";
    private String token_id="";
    private List<Content> contentList;
    /**
     * Sync point read at the start of each sync, and the value getContentData returns.
     */
    private long lastID=0;
    private DatabaseOpenHalper db;
    /**
     * Static, so it counts onPerformSync calls across every adapter instance in the process. It is
     * read only for the log line.
     */
    public static int  counter=0;


    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @TargetApi(11)
    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
    }

    // Key used to access the shared preferences value for the last sync id.
    public static final String LAST_ID_KEY = "lastId";

    @Override
    @TargetApi(8)
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        counter++;
        Log.e(TAG, "Beginning network synchronization "+counter);
        db= new DatabaseOpenHalper(getContext());
        // A NullPointerException from the preference read counts as no stored id, so the sync
        // starts from 0 and saves 0.
        try {
            lastID = MyApp.getSharedPrefLong(LAST_ID_KEY);
            Log.e(TAG, "" + lastID);
        } catch (NullPointerException n) {
            lastID = 0;
            Log.e(TAG, "" + lastID);
            MyApp.setSharedPrefLong(LAST_ID_KEY, lastID);
        }

        try{
            api_version=""+ MyApp.versionCode();
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
            // Falls back to API version 1 when the package info cannot be found.
            api_version="1";
        }

        token_id= "YOUR_TOKEN_ID";
        getContentData(lastID, api_version, token_id);
    }


    /**
     * Returns as soon as the request is enqueued, and the value returned is the lastID field, not
     * the id the callback later saves.
     */
    public long getContentData(long sync_lastID, String api_version, String token_id) {

        // create an instance of the Retrofit object
        ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);


        Call<GetInfo> call = apiservice.callDataService("getDailyNonContent",
                "0",
                sync_lastID,
                api_version,
                token_id
        );

        // enqueue delivers the callbacks later, so onPerformSync can finish before any rows are
        // stored.
        call.enqueue(new Callback<GetInfo>() {
            @Override
            public void onResponse(Call<GetInfo> call, Response<GetInfo> response) {
                try {
                    Gson gson = new Gson();
                    // Serializes the body for the log line; the whole Retrofit Response holds
                    // classes that Gson cannot serialize.
                    String data = gson.toJson(response.body());
                    Log.e(" content data", "" + data);

                    if (response.body() != null) {
                        // Only a result of 1 stores rows and moves the sync point. A null body,
                        // any other result or a failure leaves the stored id as it was.
                        if (response.body().getResult() == 1) {
                            // Each insert overwrites this, so after the loop it holds the id
                            // returned for the last item in the list; an empty list keeps the
                            // id that was asked for.
                            long lastidinfo=sync_lastID;
                            contentList = response.body().getContentList();
                            for (int i = 0; i < contentList.size(); i++) {
                                lastidinfo = db.createContent(contentList.get(i));
                            }
                            MyApp.setSharedPrefLong(LAST_ID_KEY, lastidinfo);
                        }
                    }
                }catch (Exception e){
                    // Any exception is only logged. Rows inserted before it stay in the database,
                    // but the new id is not saved.
                    Log.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(Call<GetInfo> call, Throwable t) {
                Log.e(TAG, t.toString());
            }
        });
        return lastID;
    }
}
