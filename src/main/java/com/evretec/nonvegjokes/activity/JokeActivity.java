/*
 * Builds the home screen: a toolbar with its own title view, a ViewPager of four fragment tabs
 * linked to a TabLayout, and one button. onCreate sets up every view and then asks SyncUtils to
 * create the sync account, after which HomeTest expects one account and one sync request. The
 * activity is itself the button's click listener and opens QuationListViewPager.
 */
package com.evretec.nonvegjokes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evretec.nonvegjokes.R;
import com.evretec.nonvegjokes.fragment.ImageJokesFragment;
import com.evretec.nonvegjokes.fragment.JokesFragment;
import com.evretec.nonvegjokes.fragment.LatestJokesFragment;
import com.evretec.nonvegjokes.fragment.whatappjokesfragment;
import com.evretec.nonvegjokes.syncadapter.SyncUtils;

/**
 * The home screen: the four joke lists as tabs, a button to the synced jokes, and the sync account.
 */
public class JokeActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView toolbartitle;
    ViewPager viewPager;
    /**
     * Tab order and count come from this array, and getItem must give a matching fragment for each
     * index; any index past 2 gets ImageJokesFragment.
     */
    String[] jokeTitle = {"Jokes", "Latest", "WhatsApp", "Images"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joke);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is blanked so that only toolbar_title shows the app name.
        getSupportActionBar().setTitle("");
        toolbartitle = toolbar.findViewById(R.id.toolbar_title);
        toolbartitle.setText(getResources().getString(R.string.app_name));

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only for positions whose fragment is not yet in the fragment manager,
                // which tags them android:switcher:<pager id>:<position>; HomeTest finds pages by
                // that tag.
                switch (position) {
                    case 0:
                        return new JokesFragment();
                    case 1:
                        return new LatestJokesFragment();
                    case 2:
                        return new whatappjokesfragment();
                    default:
                        return new ImageJokesFragment();
                }
            }

            @Override
            public int getCount() {
                return jokeTitle.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return jokeTitle[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        findViewById(R.id.btn_synced).setOnClickListener(this);

        SyncUtils.CreateSyncAccount(this);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not checked, so any view given this listener opens the synced jokes.
        startActivity(new Intent(this, QuationListViewPager.class));
    }
}
