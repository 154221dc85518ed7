/*
 * Robolectric tests that start the detail, dark detail, menu and two video player screens from
 * intents built here, with no feed involved. Each test builds its activity through setup(), then
 * reads views back to check the text shown, the URL a WebView or VideoView was given, or the
 * intent a click started. The detail tests share the row() intent, so their expected strings
 * follow from how row() fills its extras.
 */
package com.eltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.eltevik.menu.MenuDark;
import com.eltevik.utube.YoutubeActivity;
import com.eltevik.utube.YoutubeActivityDark;
import com.eltevik.videov.Videov;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens that need no feed. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static Intent row() {
        Intent intent = new Intent();
        String[] keys = {"neww", "title", "date", "image1", "image1_link", "text1", "image2", "image2_link",
                "text2", "video_id", "image3", "image3_link"};
        for (String key : keys) {
            intent.putExtra(key, key.contains("image") ? "https://images.example/" + key : key + " of the row");
        }
        return intent.putExtra("video_id", "vid123");
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheRowAndItsVideoAndOpensImageLinks() {
        YoutubeActivity detail = Robolectric.buildActivity(YoutubeActivity.class, row()).setup().get();
        assertEquals("title of the row", detail.getTitle().toString());
        // Joining the four fields with "|" checks them in one assertion, and a failure shows all
        // four values together.
        assertEquals("title of the row|date of the row|text1 of the row|text2 of the row", text(detail, R.id.title)
                + "|" + text(detail, R.id.date) + "|" + text(detail, R.id.text1) + "|" + text(detail, R.id.text2));
        WebView video = detail.findViewById(R.id.webView);
        assertTrue(video.getSettings().getJavaScriptEnabled());
        // Built from the video_id extra, so changing row() changes this URL.
        assertEquals("https://www.youtube.com/embed/vid123", shadowOf(video).getLastLoadedUrl());

        detail.findViewById(R.id.image2).performClick();
        // Tapping image2 yields the image2_link extra's value as the VIEW intent's data.
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://images.example/image2_link", opened.getDataString());
    }

    @Test
    public void darkDetailOpensOnItsDarkLayout() {
        YoutubeActivityDark detail = Robolectric.buildActivity(YoutubeActivityDark.class, row()).setup().get();
        // Compares against the resolved dark_text color, not the resource id.
        assertEquals(detail.getColor(R.color.dark_text), ((TextView) detail.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals("text2 of the row", text(detail, R.id.text2));
    }

    @Test
    public void menuOpensNewMoviesAndCategories() {
        MenuDark menu = Robolectric.buildActivity(MenuDark.class).setup().get();
        menu.findViewById(R.id.newMovies).performClick();
        // getNextStartedActivity takes the intent off the queue, so the next call sees only the
        // categories click.
        assertEquals(NewMovies.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.categories).performClick();
        assertEquals(CategoriesDark.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playersPlayTheVideoOfTheirExtra() {
        // Fully qualified because the simple name Test refers to JUnit's imported annotation.
        com.eltevik.Test test = Robolectric.buildActivity(com.eltevik.Test.class,
                new Intent().putExtra("MovieId", "https://videos.example/a.mp4")).setup().get();
        assertEquals("https://videos.example/a.mp4",
                shadowOf((VideoView) test.findViewById(R.id.videoview)).getVideoURIString());
        Videov videov = Robolectric.buildActivity(Videov.class,
                new Intent().putExtra("MovieLink", "https://videos.example/b.mp4")).setup().get();
        assertEquals("https://videos.example/b.mp4",
                shadowOf((VideoView) videov.findViewById(R.id.VideoViewid)).getVideoURIString());
    }
}
