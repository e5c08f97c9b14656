/*
 * Robolectric tests of the home screen, driving the app through Host. home() opens the splash
 * screen, starts whatever it asked for and settles the looper; page() switches the pager and
 * returns the fragment view at a position. Each test first sets the Firebase tree with Host.tree,
 * and a test that needs HTTP starts a local server with Host.server. noServer runs before each
 * test so that a server address left by an earlier test does not carry over.
 */
package com.evretec.nonvegjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evretec.nonvegjokes.account.GenericAccountService;
import com.evretec.nonvegjokes.activity.JokeActivity;
import com.evretec.nonvegjokes.activity.MainActivity;
import com.evretec.nonvegjokes.activity.QuationListViewPager;
import com.evretec.nonvegjokes.activity.SpleshActivity;
import com.evretec.nonvegjokes.adapter.JokesTitleAdapter;
import com.evretec.nonvegjokes.model.Category;
import com.evretec.nonvegjokes.restClinte.ApiClient;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void noServer() {
        // System properties outlive a single test, so without this the previous test's server
        // would keep receiving requests.
        System.clearProperty(ApiClient.SERVER_SETTING);
    }

    static View page(Activity home, int position) throws Exception {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        Host.settle();
        // The tag is FragmentPagerAdapter's naming for its pages; a page that was never created
        // gives null here and then a NullPointerException.
        return ((JokeActivity) home).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    static Activity home() throws Exception {
        Activity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        Activity home = Host.next(splash);
        // The splash screen must finish itself after starting home.
        assertTrue(splash.isFinishing());
        Host.settle();
        return home;
    }

    @Test
    public void launcherOpensHomeWithFourListsTheSyncedJokesAndTheSyncAccount() throws Exception {
        Host.tree("{}");
        Activity home = home();

        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Non Veg Jokes", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(page(home, 3).findViewById(R.id.rView));
        assertEquals(GenericAccountService.GetAccount(), AccountManager.get(home).getAccountsByType(MainActivity.ACCOUNT_TYPE)[0]);
        // Exactly one sync request has been made for the authority since the home screen opened.
        assertEquals(1, ShadowContentResolver.getStatus(GenericAccountService.GetAccount(), "com.evretec.nonvegjokes").syncRequests);

        home.findViewById(R.id.btn_synced).performClick();
        assertEquals(QuationListViewPager.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoriesComeFromTheDownloadedFileWhenValidElseFromTheAsset() throws Exception {
        Host.tree("{}");
        File downloaded = new File(RuntimeEnvironment.getApplication().getFilesDir(), "jokes.json");
        // This text has no closing brace, so the file is not valid JSON and the list falls back to
        // the bundled asset's three categories.
        Files.write(downloaded.toPath(), "{\"category\":[{\"category_id\":7,\"name\":\"Animals\"}]".getBytes());
        Activity home = home();
        assertEquals("Funny\nSchool\nDoctor\n", Host.text(page(home, 0)));

        Files.write(downloaded.toPath(), "{\"category\":[{\"category_id\":7,\"name\":\"Animals\"}]}".getBytes());
        // Calling home() again builds a fresh home screen, which reads the now complete file.
        home = home();
        RecyclerView list = page(home, 0).findViewById(R.id.rview);
        assertEquals("Animals\n", Host.text(list));

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Cat_id stays "1" for category rows, id carries the category_id 7, and title carries the
        // name.
        assertEquals("1", intent.getStringExtra("Cat_id"));
        assertEquals("7", intent.getStringExtra("id"));
        assertEquals("Animals", intent.getStringExtra("title"));
    }

    @Test
    public void imageJokesShowTheirImages() throws Exception {
        File data = Host.server();
        Files.copy(new File("stubs/server/data/joke1.png").toPath(), new File(data, "a.png").toPath());
        // The address names another host, but the jokes.server redirect sends it, with path
        // /a.png, to the local server, which serves the copied file.
        Host.tree("{\"newimagejoke\":{\"x\":{\"image\":\"https://images.example/a.png\"}}}");
        RecyclerView list = page(home(), 3).findViewById(R.id.rView);
        // Waits up to five seconds for the fetch; the asserts below fail if the image never
        // arrived.
        Host.until(() -> list.getChildCount() == 1 && ((ImageView) list.getChildAt(0)).getDrawable() != null);

        assertEquals(1, list.getChildCount());
        assertNotNull(((ImageView) list.getChildAt(0)).getDrawable());
    }

    @Test
    public void titleAdapterShowsEachName() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new JokesTitleAdapter(activity, Arrays.asList(
                new Category.ContentInfoBean(" <b>First</b> "), new Category.ContentInfoBean("Second")), 1));
        activity.setContentView(list);
        Host.settle();

        // The bold tags and the spaces around First do not show.
        assertEquals("First\nSecond\n", Host.text(list));
    }
}
