/*
 * Robolectric tests that start each feed-backed screen with a connected Wi-Fi and check, for the
 * light and dark variants alike, the rows parsed from the sample sheets, the extras a tapped row
 * sends, the screens each header tap starts and which taps finish the screen. Device.network
 * installs the feeds' web app before each test, and Device.rows idles the main looper until a feed
 * has set a list's adapter. Two tests point the "sheets" system property at a temporary folder to
 * serve an altered sheet or none at all, and the After method clears that property again.
 */
package com.eltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltevik.jsonlink.MovieSong;
import com.eltevik.jsonlink.MovieSongDark;
import com.eltevik.menu.MenuDark;
import com.eltevik.utube.YoutubeActivity;
import com.eltevik.utube.YoutubeActivityDark;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The screens filled from feeds, served by the web app's stand-in from stubs/sheets. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    /**
     * Feed address that the Action category row carries as image1_link; the items screens are
     * given it and load their rows from it.
     */
    private static final String ACTION = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=ACTION_SHEET_ID&sheet=products";

    /**
     * A new empty folder for each test, used when a test replaces the sample sheets.
     */
    @Rule
    public TemporaryFolder sheets = new TemporaryFolder();

    @Before
    public void connect() {
        // Before each test: a connected Wi-Fi beside a disconnected mobile network, with the web
        // app answering feed requests.
        Device.network(true);
    }

    @After
    public void sampleSheets() {
        // Clearing the property returns later tests to the sample sheets.
        System.clearProperty("sheets");
    }

    private static Activity start(Class<? extends Activity> screen) {
        // setup drives the activity through create, start and resume, so onCreate has already
        // started its feed tasks when this returns.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String started(Activity activity) {
        // Each call consumes a started intent, so the helper is used once after each tap.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static long adMisses() {
        // Counts the log lines a screen writes when the interstitial is not loaded; entries from
        // the whole test count, so a helper run twice doubles the figure.
        return ShadowLog.getLogsForTag("TAG").stream()
                .filter(log -> log.msg.equals("The interstitial wasn't loaded yet.")).count();
    }

    /**
     * Checks one home screen; the three class arguments are the detail screen its rows open, its
     * categories screen and the other home screen, so one body covers both light and dark.
     */
    private static void home(Class<? extends Activity> home, Class<?> detail, Class<?> categories, Class<?> other)
            throws InterruptedException {
        Activity activity = start(home);
        AdapterView<?> strip = activity.findViewById(R.id.listView1);
        AdapterView<?> list = activity.findViewById(R.id.listView);
        // The strip's second sample row has an empty label, shown as nothing before the first bar.
        assertEquals(List.of("NEW|River Road|2026-12-01", "|Night Train|2026-11-20", "HOT|Blue Summer|2026-11-02"),
                Device.rows(strip));
        assertEquals(List.of("NEW|Paper Moon Song|2026-12-10", "|Stone Garden|2026-10-15"), Device.rows(list));

        // Position 1 picks the second row, Night Train, whose twelve values the screen kept at
        // index 1.
        strip.performItemClick(null, 1, 1);
        Intent row = shadowOf(activity).getNextStartedActivity();
        assertEquals(detail.getName(), row.getComponent().getClassName());
        // All twelve JSON keys travel as extras, and nothing else.
        assertEquals(12, row.getExtras().size());
        assertEquals("Night Train|nIgHtTrAiN2|https://www.example.com/night-train-3", row.getStringExtra("title")
                + "|" + row.getStringExtra("video_id") + "|" + row.getStringExtra("image3_link"));
        list.performItemClick(null, 0, 0);
        assertEquals("Paper Moon Song", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));

        // Menu and categories leave the home screen running, while the dark toggle finishes it,
        // which isFinishing confirms after the last of the three taps.
        activity.findViewById(R.id.menu).performClick();
        assertEquals(MenuDark.class.getName(), started(activity));
        activity.findViewById(R.id.categories).performClick();
        assertEquals(categories.getName(), started(activity));
        activity.findViewById(R.id.dark).performClick();
        assertEquals(other.getName(), started(activity));
        assertTrue(activity.isFinishing());

        // Refresh is tried on a fresh instance, since the first one is already finishing.
        Activity again = start(home);
        again.findViewById(R.id.refrsh).performClick();
        assertEquals(home.getName(), started(again));
        assertTrue(again.isFinishing());
        // Six taps tried the interstitial: two rows, menu, categories, the dark toggle and
        // refresh; none of them found it loaded.
        assertEquals(6, adMisses());
    }

    @Test
    public void lightHome() throws InterruptedException {
        home(MainActivity.class, YoutubeActivity.class, Categories.class, MainActivityDark.class);
    }

    @Test
    public void darkHome() throws InterruptedException {
        home(MainActivityDark.class, YoutubeActivityDark.class, CategoriesDark.class, MainActivity.class);
    }

    /**
     * Checks a categories screen: two rows carrying only a title, a tap that opens the items
     * screen with the row's title and its feed address as image1_link, and a refresh that restarts
     * the screen and finishes it.
     */
    private static void categories(Class<? extends Activity> categories, Class<?> items) throws InterruptedException {
        Activity activity = start(categories);
        AdapterView<?> list = activity.findViewById(R.id.listView1);
        assertEquals(List.of("|Action|", "|Comedy|"), Device.rows(list));
        list.performItemClick(null, 0, 0);
        Intent row = shadowOf(activity).getNextStartedActivity();
        assertEquals(items.getName() + "|Action|" + ACTION, row.getComponent().getClassName() + "|"
                + row.getStringExtra("title") + "|" + row.getStringExtra("image1_link"));

        activity.findViewById(R.id.refrsh).performClick();
        assertEquals(categories.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoriesOpenTheirItems() throws InterruptedException {
        categories(Categories.class, MovieSong.class);
        categories(CategoriesDark.class, MovieSongDark.class);
    }

    private static void items(Class<? extends Activity> items, Class<?> detail) throws InterruptedException {
        // The items screen is given only a title and, as image1_link, the Action feed address.
        Activity activity = Robolectric.buildActivity(items,
                new Intent().putExtra("title", "Action").putExtra("image1_link", ACTION)).setup().get();
        assertEquals("Action|Action", activity.getTitle() + "|" + ((TextView) activity.findViewById(R.id.title)).getText());
        AdapterView<?> list = activity.findViewById(R.id.mylist);
        assertEquals(List.of("NEW|Fast Lane|2026-12-12", "|Iron Bridge|2026-09-30"), Device.rows(list));
        list.performItemClick(null, 1, 1);
        Intent row = shadowOf(activity).getNextStartedActivity();
        assertEquals(detail.getName() + "|Iron Bridge", row.getComponent().getClassName() + "|" + row.getStringExtra("title"));
        // Opening a detail also finishes the items screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void itemsOfACategoryOpenTheirDetail() throws InterruptedException {
        items(MovieSong.class, YoutubeActivity.class);
        items(MovieSongDark.class, YoutubeActivityDark.class);
        // One interstitial miss per items screen, from its single row tap.
        assertEquals(2, adMisses());
    }

    @Test
    public void newMoviesOpensTheItemsOfTheTappedRow() throws InterruptedException {
        Activity activity = start(NewMovies.class);
        AdapterView<?> list = activity.findViewById(R.id.listView);
        assertEquals(List.of("NEW|Fast Lane|2026-12-12", "NEW|Odd Couple Again|2026-12-05"), Device.rows(list));
        list.performItemClick(null, 1, 1);
        Intent row = shadowOf(activity).getNextStartedActivity();
        assertEquals(12, row.getExtras().size());
        assertEquals("2026-12-05|More on Odd Couple Again.", row.getStringExtra("date") + "|" + row.getStringExtra("text2"));
        // The intent NewMovies sent is reused to start MovieSong, showing that a tapped row's
        // extras are enough to open its items screen, here with one row in it.
        Activity items = Robolectric.buildActivity(MovieSong.class, row).setup().get();
        assertEquals("Odd Couple Again", items.getTitle().toString());
        assertEquals(List.of("NEW|Odd Couple Again|2026-12-05"), Device.rows(items.findViewById(R.id.mylist)));
    }

    @Test
    public void withoutNetworkTheScreensSayInternetNotAvailable() {
        // Wi-Fi is switched to disconnected after the Before method set it up as connected; the
        // mobile network stays disconnected.
        Device.network(false);
        for (Class<? extends Activity> screen : List.of(MainActivity.class, MainActivityDark.class, Categories.class,
                CategoriesDark.class)) {
            ShadowToast.reset();
            start(screen);
            // The screen's name is the failure message, so a failing assertion names its screen.
            assertEquals(screen.getSimpleName(), "Internet Not Available", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aRowLackingAKeyEndsTheParseAndKeepsTheRowsBefore() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("stubs/sheets/YOUR_SHEET_ID/products.tsv"));
        String comedyWithoutImage3Link = lines.get(2).substring(0, lines.get(2).lastIndexOf('\t'));
        Path sheet = sheets.newFolder("YOUR_SHEET_ID").toPath().resolve("products.tsv");
        // Written order: first line, Action row, the cut row, then the Action row again; only
        // Action appears, so parsing stops at the cut row and the repeat after it is never read.
        Files.write(sheet, List.of(lines.get(0), lines.get(1), comedyWithoutImage3Link, lines.get(1)));
        System.setProperty("sheets", sheets.getRoot().getPath());
        assertEquals(List.of("|Action|"), Device.rows(start(Categories.class).findViewById(R.id.listView1)));
    }

    @Test
    public void aMissingSheetLeavesTheListsEmpty() throws InterruptedException {
        // The folder holds no sheet, so both feeds fail to parse; Device.rows still returns, which
        // shows that each view gets its adapter, here over an empty list.
        System.setProperty("sheets", sheets.getRoot().getPath());
        Activity home = start(MainActivity.class);
        assertEquals(List.of(), Device.rows(home.findViewById(R.id.listView1)));
        assertEquals(List.of(), Device.rows(home.findViewById(R.id.listView)));
    }
}
