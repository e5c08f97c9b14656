/*
 * Shows one joke at a time for a category, with a position counter, previous and next buttons,
 * copy, share and an interstitial ad on some forward steps. onCreate builds the views through
 * setUiElement, starts ad loading and registers a Firebase listener on "jokesversion"; each
 * delivery of that value, when a connection is present, makes getFileDownloade fetch a JSON file
 * that writeResponseBodyToDisk stores as jokes.json in internal storage. For the JOKES_ID
 * category, GetList runs setPagerListItems in the background to collect matching jokes from that
 * stored file and from the bundled asset of the same name into newlistcontent. Otherwise the list
 * and start index come from the intent. The field next is the shared index into newlistcontent
 * that onClick moves and every display reads.
 */
package com.evretec.nonvegjokes.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.inmobi.ads.InMobiBanner;
import com.evretec.nonvegjokes.R;
import com.evretec.nonvegjokes.adapter.JokesAdapter;
import com.evretec.nonvegjokes.comman.MyApp;
import com.evretec.nonvegjokes.database.DatabaseOpenHalper;
import com.evretec.nonvegjokes.model.Content;
import com.evretec.nonvegjokes.model.JokesModel;
import com.evretec.nonvegjokes.model.Success;
import com.evretec.nonvegjokes.restClinte.ApiClient;
import com.evretec.nonvegjokes.restClinte.ApiInterface;
import com.evretec.nonvegjokes.utils.AppConstants;
import com.splunk.mint.Mint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also listens to its own four toolbar buttons through onClick, so every button press lands in one
 * method that tells the views apart by reference.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    // The authority for the sync adapter's content provider
    public static final String AUTHORITY = "com.evretec.nonvegjokes.syncAdapter.SyncAdapter";
    // An account type, in the form of a domain name
    public static final String ACCOUNT_TYPE = "com.evretec.nonvegjokes.Authenticator";
    // The account name
    public static final String ACCOUNT = "sync";
    // Instance fields
    Account mAccount;
    ContentResolver mResolver;
    public static final String TAG = "MainActivity";

    Toolbar toolbar;
    private Context mcontext;
    private List<Content> listcontent;
    private DatabaseOpenHalper db;
    String fcm_id;
    private RecyclerView recyclerView;
    private LinearLayoutManager mlayoutManager;
    private JokesAdapter adapter;
    private String categoryTitle;
    private String cateId;
    private TextView mTitle;
    private ImageView iv_previous, iv_next, iv_share, iv_copy;
    private InterstitialAd mInterstitialAd;
    /**
     * Jokes the screen pages through; created empty in setUiElement, appended to by
     * setPagerListItems or replaced by the intent's list in onCreate.
     */
    private List<JokesModel> newlistcontent;
    InMobiBanner banner;
    /**
     * Zero-based index of the joke on screen; the counter shows it as next + 1, so index 0 of 25
     * reads "1/25".
     */
    int next = 0;
    DrawerLayout drawer;
    ViewPager viewPager;
    String[] jokeTitle;
    Context context;
    Handler handler;
    NavigationView navigationView;
    ActionBarDrawerToggle toggle;
    TextView toolbartitle;
    private TextView textview;
    private Toolbar mToolbar;
    private Runnable runnable;
    long sec = 10000;
    int counter = 0;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;
    private ValueEventListener postListener;
    /**
     * Address passed to getFileDownloade each time the jokesversion listener fires.
     */
    private String fileurl = "https://sync-host.example/sync.json";
    private TextView tv_jokes;
    public static int i = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The Mint reporting session is started before the layout is set, so failures during view
        // setup below fall inside the session.
        Mint.setApplicationEnvironment("Staging");
        Mint.initAndStartSession(this.getApplication(), "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_main);
        // getContext returns this activity; loadJSONFromAsset, onClick and the share intent all go
        // through mcontext.
        mcontext=getContext();
        mToolbar=findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // This is the same toolbar_title view that setUiElement later fills with app_name; the
        // category branches below write the category title afterwards, so that title is what
        // remains visible.
        mTitle =  mToolbar.findViewById(R.id.toolbar_title);
        actionBar.setTitle("");

        // Must run before both intent branches, because it creates newlistcontent and binds
        // textview and tv_jokes, which those branches write to.
        setUiElement();
        mInterstitialAd = newInterstitialAd(this);
        // Nothing is loaded when MyApp.getAdRequest returns null; onClick then only finds an
        // unloaded ad and shows the joke directly.
        loadInterstitial(MyApp.getAdRequest());
        // The download this may start is asynchronous, so a GetList started just below can still
        // read the file stored on an earlier launch.
        getFirebaseData();
        // When Cat_id is JOKES_ID, jokes for the category are loaded from the files in GetList.
        // Otherwise the caller passes the list and the start position in the intent.
        if(getIntent().hasExtra("Cat_id")&&getIntent().getStringExtra("Cat_id").equalsIgnoreCase(String.valueOf(AppConstants.JOKES_ID))) {
            // When id or title is missing the task is never started, and the screen keeps an empty
            // list and no counter text.
            if (getIntent().hasExtra("id") && getIntent().hasExtra("title") && getIntent().getStringExtra("id") != null && getIntent().getStringExtra("title") != null) {
                cateId = getIntent().getStringExtra("id");
                categoryTitle = getIntent().getStringExtra("title");
                Log.e("cateinfo", cateId+categoryTitle);
                mTitle.setText(categoryTitle);
                // The list is filled off the main thread; onPostExecute shows the first match, so
                // next stays 0 on this path.
                GetList getList=new GetList();
                getList.execute();


            }
        }
        else if (getIntent().hasExtra("id") && getIntent().hasExtra("title") && getIntent().getStringExtra("id") != null && getIntent().getStringExtra("title") != null) {
            cateId = getIntent().getStringExtra("id");
            categoryTitle = getIntent().getStringExtra("title");
            // Integer.parseInt throws NumberFormatException if the position extra is absent or not
            // numeric; a value of "4" opens the fifth joke with the counter "5/N".
            next = Integer.parseInt(getIntent().getStringExtra("position"));
            mTitle.setText(categoryTitle);
                // Replaces the empty list made in setUiElement, so paging, copy and share work on
                // the caller's list.
                newlistcontent = (List<JokesModel>) getIntent().getSerializableExtra(AppConstants.JOKESLIST);
            if (newlistcontent.size() > 0) {

                textview.setText((next + 1) + "/" + newlistcontent.size());
                tv_jokes.setText(Html.fromHtml(newlistcontent.get(next).getContent() + ""));
            } else {

                // An empty passed list shows "0/0" and leaves the joke text untouched.
                textview.setText(("0" + "/" + newlistcontent.size()));

            }



        }



    }

    /**
     * Fills newlistcontent with every joke whose category id matches cateId, ignoring case. If the
     * downloaded jokes.json passes MyApp.isJSONValid, its matches are added first and the bundled
     * asset's matches after them, with no removal of jokes present in both. If it fails that
     * check, only the asset is used. Any exception escaping the first two paths restarts from the
     * asset alone, keeping whatever was already added. It runs from GetList.doInBackground, so it
     * must not touch views.
     */
    private void setPagerListItems() {
        try {
            // readFile returns an empty builder when the stored file does not exist yet, as on a
            // first launch before any download finishes.
            StringBuilder stringBuilder = readFile("jokes.json");
            if(MyApp.isJSONValid(stringBuilder.toString())){
                Log.e("json", stringBuilder.toString());
                try {
                    JSONObject jObject = new JSONObject(stringBuilder.toString());

                    // Getting data JSON Array nodes
                    JSONArray jokesArray = jObject.getJSONArray("data");

                    // looping through All data
                    for (int i = 0; i < jokesArray.length(); i++) {
                        JSONObject c = jokesArray.getJSONObject(i);
                        Gson gson = new Gson();
                        JokesModel joksmodel = gson.fromJson(c.toString(), JokesModel.class);

                            // Calls equalsIgnoreCase on cateId, so an entry with a null category
                            // id simply does not match instead of throwing.
                            if (cateId.equalsIgnoreCase(joksmodel.getCategory_id())) {
                                newlistcontent.add(joksmodel);
                                Log.e("new", joksmodel.getContent());
                            }
                        }
                    // loadJSONFromAsset returns null on a read error; the JSONObject constructor
                    // then throws, and the outer catch retries the asset read.
                    JSONObject jObject1 = new JSONObject(loadJSONFromAsset());

                    // Getting data JSON Array nodes
                    JSONArray jArray = jObject1.getJSONArray("data");

                    // looping through All data
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject c = jArray.getJSONObject(i);
                        Gson gson = new Gson();
                        JokesModel joksmodel = gson.fromJson(c.toString(), JokesModel.class);
                        if (cateId.equalsIgnoreCase(joksmodel.getCategory_id())) {
                            newlistcontent.add(joksmodel);
                            Log.e("old", joksmodel.getContent());
                        }

                    }


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }


            }
            else{
                try {
                    JSONObject jObject1 = new JSONObject(loadJSONFromAsset());

                    // Getting data JSON Array nodes
                    JSONArray jArray = jObject1.getJSONArray("data");

                    // looping through All data
                    for (int i = 0; i < jArray.length(); i++) {
                        try {
                            JSONObject c = jArray.getJSONObject(i);
                            Gson gson = new Gson();
                            JokesModel joksmodel = gson.fromJson(c.toString(), JokesModel.class);
                            // Here the call is made on the entry's category id, so a null id
                            // throws and the per-entry catch skips just that entry while the loop
                            // continues.
                            if (joksmodel.getCategory_id().equalsIgnoreCase(cateId)) {
                                newlistcontent.add(joksmodel);

                            }
                        }
                        catch(Exception e){

                        }
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        catch(Exception e){
            try {
                JSONObject jObject1 = new JSONObject(loadJSONFromAsset());

                // Getting data JSON Array nodes
                JSONArray jArray = jObject1.getJSONArray("data");

                // looping through All data
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                    JSONObject c = jArray.getJSONObject(i);
                    Gson gson = new Gson();
                    JokesModel joksmodel = gson.fromJson(c.toString(), JokesModel.class);
                        if (joksmodel.getCategory_id().equalsIgnoreCase(cateId)) {
                            newlistcontent.add(joksmodel);
                        }
                    }
                    catch(Exception ex){

                    }

            }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }

    }

    /**
     * Wraps setPagerListItems with a progress dialog: created with the task object, shown before
     * the background work and dismissed after it.
     */
    public class GetList extends AsyncTask<Void, Void, Void> {
        String typeStatus;
        ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Data is Loading..... ");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {


            setPagerListItems();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // When nothing matched, the counter and joke text keep what the layout gave them, and
            // next stays 0.
            if (newlistcontent.size() > 0) {
                textview.setText((1) + "/" + newlistcontent.size());
                tv_jokes.setText(Html.fromHtml(newlistcontent.get(0).getContent() + ""));
            }

            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Reads the bundled asset jokes.json in one read into a buffer sized by available() and
     * decodes it as UTF-8; returns null on IOException, which the callers' JSON parsing turns into
     * an exception they catch.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = mcontext.getAssets().open("jokes.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            System.out.print(json);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The jokesversion listener would otherwise outlive this screen and download for it.
        mDatabaseReference.removeEventListener(postListener);
    }

    /**
     * Binds the views and button listeners, opens DatabaseOpenHalper and creates the empty lists;
     * onCreate depends on it running before any joke is shown.
     */
    private void setUiElement() {
        db = new DatabaseOpenHalper(getContext());
        toolbar = findViewById(R.id.toolbar);

        // The same toolbar view was already set as the action bar in onCreate; setting it again
        // reapplies the home and title flags below.
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbartitle = toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        // Shows the app name as a default; onCreate overwrites it with the category title when the
        // intent carries one.
        toolbartitle.setText(getResources().getString(R.string.app_name));


        listcontent = new ArrayList<>();
        viewPager = findViewById(R.id.viewpager);

        iv_next = findViewById(R.id.iv_next);
        iv_previous = findViewById(R.id.iv_previous);
        iv_share = findViewById(R.id.iv_share);
        iv_copy = findViewById(R.id.iv_copy);

        textview = findViewById(R.id.text);
        tv_jokes = findViewById(R.id.txt_itemViewPager);
        banner = findViewById(R.id.adView);
        // The banner starts loading as soon as the views are bound, independent of the joke list.
        banner.load();
        iv_next.setOnClickListener(this);
        iv_previous.setOnClickListener(this);
        iv_copy.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // Both intent paths in onCreate rely on this list existing: GetList appends to it, and the
        // other path replaces it.
        newlistcontent = new ArrayList<JokesModel>();
    }

    /**
     * The four checks are independent ifs matched by view reference, so exactly the tapped
     * button's branch runs.
     */
    public void onClick(View view) {
        if (view == iv_next) {
            // Stops at the last index, so tapping next on the final joke does nothing.
            if (next < newlistcontent.size() - 1) {
                next = next + 1;
                // An ad is offered on steps landing on index 10, 20, 30 and so on; moving from
                // index 9 to 10 (counter "11/N") is the first.
                if (next % 10 == 0 && next > 3) {

                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            // The text is cleared while the ad covers the screen; the listener set
                            // below refills it with newlistcontent.get(next) when the ad closes or
                            // the user leaves the app through it.
                            tv_jokes.setText("");
                            // Replaces the listener installed in newInterstitialAd, so later
                            // closes of this ad also refill the current joke.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    Log.d("close", "close");
                                    tv_jokes.setText(Html.fromHtml(newlistcontent.get(next).getContent() + ""));
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();


                                }

                                @Override
                                public void onAdLeftApplication() {
                                    super.onAdLeftApplication();
                                    tv_jokes.setText(Html.fromHtml(newlistcontent.get(next).getContent() + ""));
                                }


                            });



                        } else {
                            // An ad that has not finished loading is skipped and the joke is shown
                            // at once.
                            tv_jokes.setText(Html.fromHtml(newlistcontent.get(next).getContent() + ""));

                        }
                    }

                    // The counter advances even while the ad is showing, so it already reads the
                    // new position when the ad closes.
                    textview.setText((next + 1) + "/" + newlistcontent.size());
                    Log.e("offsetLimet", viewPager.getOffscreenPageLimit() + "");
                    Log.e("offsetLimet", viewPager.getCurrentItem() + "");
                } else {
                    textview.setText((next + 1) + "/" + newlistcontent.size());
                    tv_jokes.setText(Html.fromHtml(newlistcontent.get(next).getContent() + ""));

                }

            }
        }
        if (view == iv_previous) {
            // Index 0 is the floor; tapping previous on the first joke does nothing.
            if (next >= 1) {
                next = next - 1;
                textview.setText((next + 1) + "/" + newlistcontent.size());
                tv_jokes.setText(Html.fromHtml(newlistcontent.get(next).getContent() + ""));


            }
        }
        if (view == iv_copy) {
            if (next < newlistcontent.size() && next >= 0) {
                if (listcontent != null) {
                    // Copies the raw stored content, trimmed, through MyApp.copyText, including
                    // any markup it contains.
                    MyApp.copyText(mcontext, newlistcontent.get(next).getContent().trim());
                }
            }
        }
        if (view == iv_share) {
            if (newlistcontent != null) {
                if (next < newlistcontent.size() && next >= 0) {
                    // A throwaway TextView converts the MyApp.htmlText result to a plain string
                    // through getText().toString() for the share text.
                    TextView txt_cate_item = new TextView(mcontext);
                    txt_cate_item.setText(MyApp.htmlText(newlistcontent.get(next).getContent().trim()));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, " NonVegJokes - Android Apps on Google Play ");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "  " + txt_cate_item.getText().toString() + "\n Hindi NonVegJokes app   https://play.google.com/store/apps/details?id=com.evretec.nonvegjokes");
                    // Started through a chooser, so the user picks the receiving app each time.
                    mcontext.startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The home arrow acts like back, so this screen returns to its caller; items other than home
     * and settings go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the settings item is consumed without action.
        boolean returnval = true;
        int id = item.getItemId();
        if (id != R.id.action_settings) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    break;
                default:
                    returnval = super.onOptionsItemSelected(item);
            }
        }
        return returnval;
    }


    private Context getContext() {
        return this;
    }


    /**
     * Builds an Account from the ACCOUNT name and ACCOUNT_TYPE constants and returns it; it is
     * static, so any caller with a Context can use it.
     */
    public static Account CreateSyncAccount(Context context) {
        // Create the account type and default account
        Account newAccount = new Account(
                ACCOUNT, ACCOUNT_TYPE);
        // Get an instance of the Android account manager
        AccountManager accountManager =
                (AccountManager) context.getSystemService(
                        ACCOUNT_SERVICE);
        return newAccount;
    }

    /**
     * Sends the push token and device id to the server action "saveCustomerGcmId" with fixed
     * values "-2" and "token" through Retrofit's enqueue, so the call never blocks the caller; the
     * response is only logged and failures are dropped.
     */
    public void callFcmservice(String fcm_id, String android_id) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<Success> respnseCall = apiService.callfcmService("saveCustomerGcmId", "-2", "token", android_id, fcm_id);
        respnseCall.enqueue(new Callback<Success>() {
            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                Gson gsons = new Gson();
                String txt = gsons.toJson(response.body());
                Log.e(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<Success> call, Throwable t) {
            }
        });
    }

    /**
     * Passes the fcm_id field as it currently stands, together with the id from
     * MyApp.getDeviceId_2.
     */
    private void sendFcmTocken() {
        String android_id = MyApp.getDeviceId_2();
        callFcmservice(fcm_id, android_id);

    }

    /**
     * Creates the interstitial with the ad unit id from string resources and a listener that
     * reacts to nothing; onClick later replaces that listener.
     */
    private InterstitialAd newInterstitialAd(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //we don't care for this events
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                //same as above
            }

            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }


    /**
     * Showing is attempted only for a loaded ad, so a tap before loading finishes shows nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * A null request skips loading, leaving mInterstitialAd unloaded for the rest of this screen.
     */
    private void loadInterstitial(final AdRequest adRequest) {
        if (adRequest != null) {
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Downloads the file at the given address through Retrofit; the response arrives on the main
     * thread, so writing to disk is moved into a separate AsyncTask. A failed request is only
     * logged and leaves any earlier stored file in place.
     */
    private void getFileDownloade(String fileurl) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> respnseCall = apiService.downloadFileWithDynamicUrlAsync(fileurl);
        respnseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // The result is only logged; nothing reloads the list, so new content
                        // appears the next time GetList runs.
                        boolean writtenToDisk = writeResponseBodyToDisk(response.body());
                        Log.d(TAG, "file download was a success? " + writtenToDisk);
                        return null;
                    }
                }.execute();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.e(TAG, this.toString());
            }
        });
    }

    /**
     * Streams the body into jokes.json in getFilesDir, the same place readFile opens through
     * openFileInput, overwriting the previous copy. It copies in 4096-byte chunks until read
     * returns -1, then flushes and returns true; any IOException returns false. An interrupted
     * copy can leave a partial file, which setPagerListItems then handles through its isJSONValid
     * check and asset fallbacks.
     */
    private boolean writeResponseBodyToDisk(ResponseBody input) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                String fname = "jokes.json";
                File jokesFile = new File(getContext().getFilesDir(), fname);
                byte[] fileReader = new byte[4096];

                // Used only in the progress log; OkHttp reports -1 when the length is unknown, so
                // the log can read "file download: 8192 of -1".
                long fileSize = input.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = input.byteStream();
                outputStream = new FileOutputStream(jokesFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads an internal-storage file line by line into one builder without line separators; if the
     * file cannot be opened or read, the error is printed and whatever was read so far is
     * returned, possibly empty.
     */
    public StringBuilder readFile(String fname) {

        StringBuilder sb = new StringBuilder();

        try {
            FileInputStream fIn = getContext().openFileInput(fname);
            InputStreamReader isr = new InputStreamReader(fIn);
            BufferedReader buffreader = new BufferedReader(isr);

            String readString = buffreader.readLine();
            while (readString != null) {
                sb.append(readString);
                readString = buffreader.readLine();
            }
            buffreader.close();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        return sb;
    }

    /**
     * Registers one jokesversion listener per activity instance, guarded by the null check so a
     * second call adds no duplicate. Firebase delivers the current value once on registration and
     * again on each change, so every launch with a connection starts a download. The value itself
     * is not read; any delivery triggers it. onDestroy removes this listener.
     */
    private void getFirebaseData() {

        if (mFirebaseDatabase == null) {
            mFirebaseDatabase = FirebaseDatabase.getInstance();
            mDatabaseReference = mFirebaseDatabase.getReference("jokesversion");
            postListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Uses the context field set in onCreate; without a connection the delivery is
                    // ignored until the next change arrives.
                    if (MyApp.isConnectingToInternet(MainActivity.this.context)) {
                        getFileDownloade(fileurl);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }


            };
            mDatabaseReference.addValueEventListener(postListener);
        }
    }


}
