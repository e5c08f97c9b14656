package com.evretec.nonvegjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evretec.nonvegjokes.account.GenericAccountService;
import com.evretec.nonvegjokes.activity.MainActivity;
import com.evretec.nonvegjokes.activity.QuationListViewPager;
import com.evretec.nonvegjokes.activity.SpleshActivity;
import com.evretec.nonvegjokes.comman.MyApp;
import com.evretec.nonvegjokes.database.DatabaseOpenHalper;
import com.evretec.nonvegjokes.model.Content;
import com.evretec.nonvegjokes.model.Success;
import com.evretec.nonvegjokes.restClinte.ApiClient;
import com.evretec.nonvegjokes.restClinte.ApiInterface;
import com.evretec.nonvegjokes.syncadapter.SyncAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Three rows with ids 1 to 3 in categories 1, 2 and 1; id 3 is the last id expected after a
     * full fetch.
     */
    static final String ROWS = "[" + row(1, 1, "Oldest") + "," + row(2, 2, "Middle") + "," + row(3, 1, "Newest") + "]";

    DatabaseOpenHalper db;

    /**
     * The content is pasted into the JSON unescaped, so it must contain no quotes or backslashes.
     */
    static String row(int id, int category, String content) {
        return "{\"id\":" + id + ",\"category_id\":" + category + ",\"title\":\"T" + id + "\",\"content\":\"" + content
                + "\",\"status\":1,\"date_added\":\"2026-12-01 10:00:00\",\"date_modified\":\"2026-12-01 10:00:00\"}";
    }

    @Before
    public void setUp() throws Exception {
        // Clears the unreachable address that the splash test sets in its last step, so it does
        // not carry over into the next test.
        System.clearProperty(ApiClient.SERVER_SETTING);
        Host.tree("{}");
        db = new DatabaseOpenHalper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void syncStoresTheServersRowsAndThenAsksOnlyForNewerOnes() throws Exception {
        File data = Host.server("content.json", ROWS);
        Host.sync(GenericAccountService.GetAccount(), "com.evretec.nonvegjokes");
        // The last id reaching 3, the highest id in ROWS, marks the first sync as done.
        Host.until(() -> MyApp.getSharedPrefLong(SyncAdapter.LAST_ID_KEY) == 3);
        assertEquals(3, db.getContentCount());

        // The server returns only ids above the last_sync_id it is sent. With 3 sent, only row 4
        // comes back, so the count goes from 3 to 4, and getAllContent lists newest first, so
        // index 0 is "Fourth".
        Files.write(new File(data, "content.json").toPath(), ("[" + row(2, 2, "Middle") + "," + row(4, 3, "Fourth") + "]").getBytes());
        Host.sync(GenericAccountService.GetAccount(), "com.evretec.nonvegjokes");
        Host.until(() -> MyApp.getSharedPrefLong(SyncAdapter.LAST_ID_KEY) == 4);
        assertEquals(4, db.getContentCount());
        assertEquals("Fourth", db.getAllContent().get(0).getContent());

        // Nothing newer: the last id stays.
        Host.sync(GenericAccountService.GetAccount(), "com.evretec.nonvegjokes");
        // Nothing changes when no row is newer, so there is no condition to wait on and a plain
        // settle is used.
        Host.settle();
        assertEquals(4, MyApp.getSharedPrefLong(SyncAdapter.LAST_ID_KEY));
    }

    @Test
    public void splashFetchStoresTheRowsAndOpensMainEvenWhenTheServerIsDown() throws Exception {
        Host.server("content.json", ROWS);
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        // Discards whatever the splash started while being set up, so the waits below see only the
        // intent that getContentData starts.
        shadowOf(splash).getNextStartedActivity();
        // Asking for ids above 1 brings rows 2 and 3, so the store holds 2 rows and the last id
        // becomes 3.
        splash.getContentData(1, "1", "token");
        Host.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, db.getContentCount());
        assertEquals(3, MyApp.getSharedPrefLong(SpleshActivity.LAST_ID_KEY));

        // With 3 sent nothing is newer, and the last id stays 3, yet MainActivity is still
        // started.
        splash.getContentData(3, "1", "token");
        Host.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(3, MyApp.getSharedPrefLong(SpleshActivity.LAST_ID_KEY));
        shadowOf(splash).getNextStartedActivity();

        // This address is not expected to answer, which sends the fetch down its failure path;
        // MainActivity must still open.
        System.setProperty(ApiClient.SERVER_SETTING, "http://127.0.0.1:9");
        splash.getContentData(3, "1", "token");
        Host.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendjokesIsKeptByTheServer() throws Exception {
        File data = Host.server();
        // execute() runs the call synchronously on the test thread, so no waiting is needed.
        Success answer = ApiClient.getClient().create(ApiInterface.class)
                .sendjokes("sendJokes", "Ravi", "98765", "A new joke").execute().body();

        assertEquals(1, answer.getResult());
        // The expected array holds only this row, so the data folder from Host.server() must not
        // already contain a sentjokes.json.
        assertEquals("[{\"customer_name\":\"Ravi\",\"phone\":\"98765\",\"content\":\"A new joke\"}]",
                new String(Files.readAllBytes(new File(data, "sentjokes.json").toPath())));
    }

    static Content content(int id, int category, String text) {
        Content content = new Content();
        content.setId(id);
        content.setCategory_id(category);
        content.setTitle("T" + id);
        content.setContent(text);
        content.setDate_added("2026-12-01 10:00:00");
        content.setDate_modified("2026-12-01 10:00:00");
        return content;
    }

    @Test
    public void localStoreKeepsFindsCountsAndDeletesRows() {
        // createContent returns the given id here, for example 40 for the second row, not a count
        // of inserted rows.
        assertEquals(1, db.createContent(content(1, 5, "One")));
        assertEquals(40, db.createContent(content(40, 6, "Two")));
        db.createContent(content(41, 5, "Three"));

        assertEquals("One", db.getContent(1).getContent());
        List<Content> all = db.getAllContent();
        // Newest first by id: 41, 40, 1 gives "Three" at index 0 and "One" at index 2, and
        // category 5 (ids 41 and 1) also starts with "Three".
        assertEquals("Three", all.get(0).getContent());
        assertEquals("One", all.get(2).getContent());
        List<Content> five = db.getAllDataByCategoryID(5);
        assertEquals(2, five.size());
        assertEquals("Three", five.get(0).getContent());
        assertEquals(3, db.getContentCount());
        // The assertions show that deleteContent(2) removes the row with id 40, the only category
        // 6 row.
        db.deleteContent(2);
        assertEquals(2, db.getContentCount());
        assertEquals(0, db.getAllDataByCategoryID(6).size());
    }

    @Test
    public void syncedJokesPagerShowsStoredRowsNewestFirstAndCanBeLeft() throws Exception {
        // Markup in the text shows the difference between copying, which keeps the raw text, and
        // sharing, which carries "First row" without the tags.
        db.createContent(content(1, 1, "First <i>row</i>"));
        db.createContent(content(2, 1, "Second row"));
        ActivityController<QuationListViewPager> controller = Robolectric.buildActivity(QuationListViewPager.class).setup();
        QuationListViewPager pager = controller.get();
        Host.settle();
        TextView counter = pager.findViewById(R.id.text);
        // "1/2" means the first of two pages, with the newest row, id 2, shown first.
        assertEquals("1/2", counter.getText().toString());
        assertEquals("Second row\n", Host.text(pager.findViewById(R.id.viewpager)));

        pager.findViewById(R.id.iv_next).performClick();
        // The second click has no further page, so the pager stays at index 1 and the counter
        // shows "2/2".
        pager.findViewById(R.id.iv_next).performClick();
        Host.settle();
        assertEquals("2/2", counter.getText().toString());
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewpager)).getCurrentItem());
        pager.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) pager.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("First <i>row</i>", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pager.findViewById(R.id.iv_share).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT carries the text being sent.
        Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("First row"));

        // Runs the rest of the lifecycle to check that the pager can be left and destroyed.
        controller.pause().stop().destroy();
        assertTrue(pager.isDestroyed());
    }
}
