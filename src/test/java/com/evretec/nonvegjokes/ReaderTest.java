/*
 * Robolectric tests of MainActivity, the joke reader, and of the lists that open it. category()
 * starts the reader on a bundled category with Cat_id "1" and settles; shown() joins the position
 * counter and the joke text, as in "1/12 ...". The tests cover paging limits, Firebase lists, copy
 * and share, menu items, the jokes file download and device registration, each with its own
 * Firebase tree and, where needed, a local server.
 */
package com.evretec.nonvegjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evretec.nonvegjokes.activity.MainActivity;
import com.evretec.nonvegjokes.restClinte.ApiClient;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Before
    public void noServer() {
        // Drops a server address set by an earlier test, since system properties last across
        // tests.
        System.clearProperty(ApiClient.SERVER_SETTING);
    }

    static MainActivity category(String id) throws Exception {
        Intent intent = new Intent().putExtra("Cat_id", "1").putExtra("id", id).putExtra("title", "Funny");
        MainActivity reader = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Host.settle();
        return reader;
    }

    static String shown(Activity reader) {
        return ((TextView) reader.findViewById(R.id.text)).getText() + " "
                + ((TextView) reader.findViewById(R.id.txt_itemViewPager)).getText();
    }

    @Test
    public void categoryReaderPagesWithinBoundsAndShowsTheEleventhJoke() throws Exception {
        Host.tree("{}");
        MainActivity reader = category("1");
        // Category 1 of the asset holds 12 jokes, so the counter starts at 1/12.
        assertEquals("1/12 Why did the man bring a ladder to the party? He heard the drinks were on the house.", shown(reader));

        // Previous on the first joke changes nothing, so the counter stays at 1/12.
        reader.findViewById(R.id.iv_previous).performClick();
        assertEquals("1/12", shown(reader).substring(0, 4));
        // Ten steps from 1 reach 11/12.
        for (int i = 0; i < 10; i++) {
            reader.findViewById(R.id.iv_next).performClick();
        }
        assertEquals("11/12 Why did the loaf of bread break up? It felt kneaded too much.", shown(reader));
        // The first click reaches 12/12, and the second is ignored at the end.
        reader.findViewById(R.id.iv_next).performClick();
        reader.findViewById(R.id.iv_next).performClick();
        assertEquals("12/12 Why are spiders good at web design? They love making sites.", shown(reader));
    }

    @Test
    public void firebaseListsOpenTheReaderAtTheTappedJoke() throws Exception {
        // Page 1 lists the two latestjokes children and page 2 the one whatsappjokes child, with
        // each row showing its title.
        Host.tree("{\"latestjokes\":{\"a\":{\"id\":\"1\",\"title\":\"One\",\"content\":\"First\"},"
                + "\"b\":{\"id\":\"2\",\"title\":\"Two\",\"content\":\"Second <b>joke</b>\"}},"
                + "\"whatsappjokes\":{\"c\":{\"id\":\"3\",\"title\":\"Three\",\"content\":\"Third\"}}}");
        Activity home = HomeTest.home();
        assertEquals("Three\n", Host.text(HomeTest.page(home, 2)));
        RecyclerView latest = HomeTest.page(home, 1).findViewById(R.id.rview);
        assertEquals("One\nTwo\n", Host.text(latest));

        latest.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Rows from this list open the reader with Cat_id "2" on the tapped joke.
        assertEquals("2", intent.getStringExtra("Cat_id"));
        Activity reader = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The reader opens on the second of two jokes, with the bold markup dropped from the text.
        assertEquals("2/2 Second joke", shown(reader));
        // Next on the last joke is ignored, so a single previous lands on 1/2.
        reader.findViewById(R.id.iv_next).performClick();
        reader.findViewById(R.id.iv_previous).performClick();
        assertEquals("1/2 First", shown(reader));
    }

    @Test
    public void copyAndShareTakeTheCurrentJoke() throws Exception {
        Host.tree("{}");
        MainActivity reader = category("3");
        // Moves to the second joke of category 3, the one that copy and share must use.
        reader.findViewById(R.id.iv_next).performClick();

        reader.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Patient: Doctor, I think I am a deck of cards. Doctor: I will deal with you later.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        reader.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        // Share wraps an ACTION_SEND carrying the joke text inside a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("I think I am a deck of cards."));
    }

    @Test
    public void settingsIsConsumedAndHomeActsAsBack() throws Exception {
        Host.tree("{}");
        MainActivity reader = category("2");
        // Returning true marks the settings item as handled without closing the reader, while home
        // finishes the reader as back would.
        assertTrue(reader.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        assertFalse(reader.isFinishing());
        assertTrue(reader.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void aJokesVersionDownloadsTheJokesFileThatCategoriesAndReaderReadFirst() throws Exception {
        Host.server("sync.json", "{\"category\":[{\"category_id\":1,\"name\":\"New\"}],"
                + "\"data\":[{\"id\":50,\"category_id\":1,\"title\":\"N\",\"content\":\"Downloaded joke\"}]}");
        // A jokesversion in the tree makes opening the reader download sync.json from the server
        // into filesDir/jokes.json.
        Host.tree("{\"jokesversion\":3}");
        File downloaded = new File(RuntimeEnvironment.getApplication().getFilesDir(), "jokes.json");
        category("1");
        // Waits for the file to appear, then settles so that writing and reading it can finish.
        Host.until(downloaded::exists);
        Host.settle();

        assertTrue(new String(Files.readAllBytes(downloaded.toPath())).contains("Downloaded joke"));
        // Home now lists only the downloaded category instead of the asset's three.
        assertEquals("New\n", Host.text(HomeTest.page(HomeTest.home(), 0)));
        // The total of 13 is the asset's 12 jokes plus the downloaded one, which comes first.
        assertEquals("1/13 Downloaded joke", shown(category("1")));
    }

    @Test
    public void callFcmserviceRegistersTheDeviceWithTheServer() throws Exception {
        Host.tree("{}");
        File data = Host.server("sync.json", "{}");
        MainActivity reader = category("1");
        // The token comes first and the device id second; the server records them as
        // registration_id and system_id.
        reader.callFcmservice("token-7", "device-9");
        File devices = new File(data, "devices.json");
        // The server writes devices.json once the registration arrives, and until waits for that
        // file.
        Host.until(devices::exists);

        assertEquals("[{\"system_id\":\"device-9\",\"registration_id\":\"token-7\"}]", new String(Files.readAllBytes(devices.toPath())));
    }
}
