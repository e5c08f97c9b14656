/*
 * Drives the app from its launcher screen through a list of activities, where the last entry is
 * always the current screen. follow runs after the launch and after every tap, so the list stays
 * in step with what the app starts and finishes. tap finds each name first as a resource id and
 * then by a depth-first text search in find. The picture and printed text come from the current
 * screen's decor view, while the clipboard is read through the screen reached right after launch.
 */
package com.evretec.nonvegjokes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.evretec.nonvegjokes.account.GenericAccountService;
import com.evretec.nonvegjokes.activity.SpleshActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * README's start (not a test): launches the launcher activity, follows it to the screen it opens,
 * runs the sync the app requests as the sync framework would, then taps what the setting "taps"
 * names (comma-separated: a view's id name, a text shown, or "back"). It saves target/screen.png
 * and prints the text of the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        List<Activity> shown = new ArrayList<>();
        // setup() runs create, start and resume, so the splash may already have started its next
        // screen before follow looks at it.
        shown.add(Robolectric.buildActivity(SpleshActivity.class).setup().get());
        follow(shown);
        // Taken after the first follow, this is the screen the splash led to, or the splash itself
        // if it started nothing and did not finish; it is used only to get the clipboard service.
        Activity home = shown.get(shown.size() - 1);
        // Robolectric's content resolver records requestSync calls instead of running them, so a
        // count above zero means the app asked for a sync; it is then run once directly and
        // settled.
        if (ShadowContentResolver.getStatus(GenericAccountService.GetAccount(), "com.evretec.nonvegjokes").syncRequests > 0) {
            Host.sync(GenericAccountService.GetAccount(), "com.evretec.nonvegjokes");
            Host.settle();
        }
        // With no taps set, the default "" splits into one empty string, which the isEmpty check
        // skips, so the loop only calls follow once.
        for (String tap : System.getProperty("taps", "").split(",")) {
            // Read again on each pass because the previous follow may have added a screen or
            // dropped finished ones.
            Activity activity = shown.get(shown.size() - 1);
            if (tap.trim().equals("back")) {
                // If this finishes the activity, follow's removeIf drops it and the screen before
                // it becomes current again.
                activity.onBackPressed();
            } else if (!tap.trim().isEmpty()) {
                tap(activity.getWindow().getDecorView(), tap.trim());
            }
            follow(shown);
        }
        Activity activity = shown.get(shown.size() - 1);
        View screen = activity.getWindow().getDecorView();
        // The qualifiers give a 411 by 731 dp screen, which is 822 by 1462 pixels at xhdpi's
        // factor of 2, so a decor view that fills the screen gives a bitmap of that size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode is what makes draw put real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist,
        // or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (target/screen.png)");
        System.out.print(Host.text(screen));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip gives null when nothing was copied, so it is only read after this check.
        if (clipboard.hasPrimaryClip()) {
            System.out.println("== clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
        }
    }

    /** Settles, then opens what the top activity started (a chooser is printed) and drops finished ones. */
    private static void follow(List<Activity> shown) throws Exception {
        Host.settle();
        Activity top = shown.get(shown.size() - 1);
        // peek leaves the intent in the started-activity queue.
        Intent started = shadowOf(top).peekNextStartedActivity();
        if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction())) {
            // Removes the chooser from the queue, so it is printed but not treated as a screen.
            shadowOf(top).getNextStartedActivity();
            Intent sent = started.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("== chooser \"" + started.getStringExtra(Intent.EXTRA_TITLE) + "\": " + sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        // top is read before pruning, so a screen that started another one and finished itself
        // still yields its successor.
        Activity next = Host.next(top);
        // Drops finished activities anywhere in the list; for example, [Splash, Main] with Splash
        // finishing becomes [Main].
        shown.removeIf(Activity::isFinishing);
        if (next != null) {
            shown.add(next);
            // The recursion continues until nothing more was started, so a chain of screens that
            // each open the next is walked to its end in one call.
            follow(shown);
        }
    }

    private static void tap(View screen, String name) {
        // getIdentifier returns 0 when the app has no id of that name, and only then is the text
        // searched. A name that is both an id and a shown text therefore resolves as the id.
        int id = screen.getResources().getIdentifier(name, "id", screen.getContext().getPackageName());
        View view = id != 0 ? screen.findViewById(id) : find(screen, name);
        // Climbs to the nearest clickable ancestor, so naming a label inside a clickable row
        // clicks the row.
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new IllegalArgumentException("Nothing to tap: " + name);
        }
        // The click listener runs synchronously here, and the caller's follow then picks up
        // whatever it started.
        view.performClick();
    }

    /**
     * Pre-order depth-first search that returns the first match, so of two views showing the same
     * text, the one earlier in child order wins. The match must be exact (no trimming), and
     * isShown requires the view and all its ancestors to be visible.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
