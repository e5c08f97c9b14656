/*
 * Routes the app on start: onCreate opens the database helper, then starts JokeActivity and
 * finishes at once. getContentData fetches content from a remote API through Retrofit and shows a
 * progress dialog while the request runs. On success it stores each received item in the database
 * and saves the last stored id in shared preferences. Every response outcome except a null body
 * ends by opening MainActivity and finishing, and so does a failed request.
 */
package com.evretec.nonvegjokes.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class SpleshActivity extends AppCompatActivity {

    public static final String TAG = "SplashActivity";

    /**
     * Shared preference key under which the id from the last sync is stored.
     */
    public static final String LAST_ID_KEY = "lastId";
    private long lastID = 0;
    private List<Content> contentList;
    private DatabaseOpenHalper db;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = SpleshActivity.this;
        db = new DatabaseOpenHalper(context);


        Intent intent = new Intent(context, JokeActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * enqueue is asynchronous, so this returns lastID before the request finishes. The stored
     * result exists only through the callbacks below.
     */
    public long getContentData(final long sync_lastID, final String api_version, final String token_id) {

        final ProgressDialog progressDialog = new ProgressDialog(SpleshActivity.this);
        progressDialog.setMessage("Data is Loading..... ");
        progressDialog.show();

        ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
        Call<GetInfo> call = apiservice.callDataService("getDailyNonContent", "0", sync_lastID, api_version, token_id);

        call.enqueue(new Callback<GetInfo>() {
            @Override

            public void onResponse(Call<GetInfo> call, Response<GetInfo> response) {
                // The dialog is dismissed before anything else, so it closes on every response
                // outcome.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                try
                {
                    Gson gson=new Gson();
                    // Serializes the body only for the log line below; the whole Response
                    // holds classes that Gson cannot serialize.
                    String data=gson.toJson(response.body());
                    Log.e(" content data",""+data);
                    if (response.body() != null) {
                        // A result of 1 stores the items. Any other value opens MainActivity
                        // without storing anything.
                        if (response.body().getResult() == 1) {
                            long lastidinfo = sync_lastID;
                            contentList = response.body().getContentList();

                            // lastidinfo ends as the return value of the last createContent call;
                            // an empty list saves sync_lastID again under LAST_ID_KEY.
                            for (int i = 0; i < contentList.size(); i++) {
                                lastidinfo = db.createContent(contentList.get(i));
                            }
                            MyApp.setSharedPrefLong(LAST_ID_KEY, lastidinfo);
                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            finish();

                        }
                        else {
                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    } else {

                        // A null body triggers one new request from id 0 with fixed arguments, but
                        // only when connected. Otherwise this screen stays open with no
                        // navigation.
                        if (MyApp.isConnectingToInternet(context)) {
                            getContentData(0, "1", "8561");
                        }

                    }
                }
                catch (Exception e)
                {
                    // Items stored before the exception stay in the database, but LAST_ID_KEY is
                    // not updated.
                    Log.e(TAG, e.toString());
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onFailure(Call<GetInfo> call, Throwable t) {
                // Log error here since request failed
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e(TAG, t.toString());
                // A network or parsing failure still moves the user on to MainActivity.
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
        return lastID;
    }

}
