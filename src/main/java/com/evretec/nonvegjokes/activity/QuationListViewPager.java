/*
 * Shows stored content one item per page in a ViewPager, with next and previous buttons, a page
 * counter, copy and share. The GetDBdata task reads every item from DatabaseOpenHalper off the
 * main thread, then gives the ViewPager an adapter in onPostExecute. The field next holds the
 * index of the page on screen. The page listener and the button taps both update it, and copy and
 * share read the item at that index. An interstitial ad is built and loaded in onCreate. Once the
 * user has reached the third page or beyond, onPause and onBackPressed try to show it.
 */
package com.evretec.nonvegjokes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evretec.nonvegjokes.R;
import com.evretec.nonvegjokes.comman.MyApp;
import com.evretec.nonvegjokes.database.DatabaseOpenHalper;
import com.evretec.nonvegjokes.model.Content;

import java.util.List;

public class QuationListViewPager extends AppCompatActivity  implements View.OnClickListener{

    ViewPager viewPager;

    private ImageView iv_next, iv_previous, iv_copy, iv_share;
    private Context mcontext;
    private DatabaseOpenHalper db;
    private List<Content> listcontent;
    private TextView textview;
    AdRequest adRequest;
    private InterstitialAd mInterstitialAd;
    private Runnable runnable;
    /**
     * Zero-based index of the current page. A value of 2 or more is what lets onPause and
     * onBackPressed show the interstitial.
     */
    int next = 0;
    long sec = 10000;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quation_list_view_pager);

        mcontext = this;
        viewPager = findViewById(R.id.viewpager);
        iv_next = findViewById(R.id.iv_next);
        iv_previous = findViewById(R.id.iv_previous);
        iv_share = findViewById(R.id.iv_share);
        iv_copy = findViewById(R.id.iv_copy);
        textview = findViewById(R.id.text);

        View vadmob = findViewById(android.R.id.content).getRootView();
        adRequest = MyApp.getAdRequest();
        MyApp.adsmobbanner(vadmob, adRequest);

        iv_next.setOnClickListener(this);
        iv_previous.setOnClickListener(this);
        iv_copy.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // The ad must be built before loadInterstitial runs, because loadInterstitial calls loadAd
        // on mInterstitialAd.
        mInterstitialAd = newInterstitialAd(mcontext);
        loadInterstitial();

        // listcontent is assigned on a background thread and onPostExecute gives the ViewPager
        // its pages; copy and share check for null before reading it.
        new GetDBdata().execute();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Position is zero-based, so the first of 12 pages shows "1/12". Storing it in
                // next keeps the buttons, copy and share in step with swipes.
                textview.setText(position + 1 + "/" + listcontent.size());
                next = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shows the interstitial after a few pages, then falls through to onStop()
        if (next >= 2) {
            if (mInterstitialAd != null) {
                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();
                    // This listener replaces the one set in newInterstitialAd, so closing this ad
                    // calls onStop instead of loading a new interstitial.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            onStop();

                        }

                    });
                } else {
                    onStop();
                }

            } else {
                onStop();
            }
        } else {
            onStop();
        }

    }

    @Override
    public void onBackPressed() {

        // Uses the same threshold as onPause. When an ad is loaded, the activity finishes only
        // after that ad is closed; otherwise back behaves as usual.
        if (next >= 2) {
            if (mInterstitialAd != null) {
                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();
                    // Replaces the reloading listener from newInterstitialAd, so closing the ad
                    // finishes the activity.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            finish();

                        }

                    });
                } else {
                    super.onBackPressed();
                }

            } else {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {


        // Stops at the last index. With 5 items, next goes no higher than 4. setCurrentItem also
        // fires onPageSelected, which writes the same value back to next.
        if (v == iv_next) {
            if (next < listcontent.size() - 1) {
                next = next + 1;
                viewPager.setCurrentItem(next);
            }

        }
        if (v == iv_previous) {
            // Stops at index 0, so previous on the first page does nothing.
            if (next >= 1) {
                next = next - 1;
                viewPager.setCurrentItem(next);
            }

        }
        if (v == iv_copy) {


            // Bounds are checked, so a tap before the list is loaded, or on an empty list, copies
            // nothing.
            if (listcontent != null && next < listcontent.size() && next >= 0) {
                MyApp.copyText(mcontext, listcontent.get(next).getContent().trim());
            }
        }
        if (v == iv_share) {
            if (listcontent != null) {
                if (next < listcontent.size() && next >= 0) {
                    // The formatted text goes into a TextView that is never shown, so it can be
                    // read back as a String through getText().toString().
                    TextView textview = new TextView(mcontext);
                    textview.setText(MyApp.htmlText(listcontent.get(next).getContent().trim()));

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, " Shayari - Android Apps on Google Play ");
                    i.putExtra(Intent.EXTRA_TEXT, "  " + textview.getText().toString() + "\n Hindi Shayari app " + "  https://play.google.com/store/apps/details?id=com.example.shayari");
                    mcontext.startActivity(Intent.createChooser(i, "Share via"));
                }

            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds the ad with its unit id from string resources but does not load it. The listener
     * requests a new ad after a failed load or a close, until onPause or onBackPressed replace it.
     */
    private InterstitialAd newInterstitialAd(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);

        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Load the next interstitial.
                loadInterstitial();
            }

            @Override
            public void onAdClosed() {
                loadInterstitial();

            }
        });
        return interstitialAd;
    }

    /**
     * Does nothing when no ad is loaded, so it can be called at any time.
     */
    private void showInterstitial() {
        // Show the ad if it's ready..
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Each load uses a fresh request from MyApp. mInterstitialAd must already be set.
     */
    private void loadInterstitial() {

        adRequest = MyApp.getAdRequest();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * doInBackground opens the database and fills listcontent off the main thread. onPostExecute
     * then runs on the main thread, where it is safe to touch the ViewPager.
     */
    public class GetDBdata extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... voids) {

            db = new DatabaseOpenHalper(mcontext);
            listcontent = db.getAllContent();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Each page is the inflated view itself. instantiateItem returns that view as the page
            // key, which is why isViewFromObject compares by identity and destroyItem removes the
            // key as a View.
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return listcontent.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // The cast requires the root of item_suvichar to be a TextView.
                    TextView page = (TextView) getLayoutInflater().inflate(R.layout.item_suvichar, container, false);
                    page.setText(MyApp.htmlText(listcontent.get(position).getContent()));
                    container.addView(page);
                    return page;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            // An empty list leaves the counter unset. After this, onPageSelected keeps it current.
            if (listcontent.size() > 0) {
                textview.setText(1 + "/" + listcontent.size());
            }
        }


    }

}
