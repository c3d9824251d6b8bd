/*
 * Robolectric tests that launch MainActivity and read the latest toast to check when and in which
 * wording DownloadNotice shows its notice. They also cover its Base64 decoder and the CardView
 * light and dark styles. Launch count and default locale persist across calls within one test, so
 * launch order matters.
 */
package com;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Base64;
import android.widget.Toast;
import androidx.cardview.R;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadNoticeTest {

    /**
     * Runs a fresh MainActivity through setup and returns the newest toast text, or null if this
     * test has shown none.
     */
    private static String launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String launchIn(Locale locale) {
        // The new default locale stays in effect for later launches in the same test.
        Locale.setDefault(locale);
        return launch();
    }

    @Test
    public void noticeShowsFromThirdLaunchOn() {
        // The first two launches show nothing; the third shows a long toast.
        assertNull(launch());
        assertNull(launch());
        assertNotNull(launch());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        launch();
        // Launches three and four each showed one toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void noticeMessageFollowsCountry() {
        // Warm-up launches, so every later launch shows a notice.
        launch();
        launch();
        String russia = launchIn(new Locale("ru", "RU"));
        String other = launchIn(Locale.US);
        assertNotEquals(russia, other);
        // Ukraine gets the Russia wording, while Russian without a country gets the other, so
        // country decides.
        assertEquals(russia, launchIn(new Locale("uk", "UA")));
        assertEquals(other, launchIn(new Locale("ru")));
    }

    @Test
    public void decodeBase64() {
        String text = "Security \u2713";
        String encoded = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        assertEquals(text, DownloadNotice.decodeBase64(encoded));
        // A single character is too short to decode.
        assertThrows(IllegalArgumentException.class, () -> DownloadNotice.decodeBase64("A"));
    }

    @Test
    public void cardViewStylesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        TypedArray light = context.obtainStyledAttributes(null, R.styleable.CardView, 0, R.style.CardView_Light);
        TypedArray dark = context.obtainStyledAttributes(null, R.styleable.CardView, 0, R.style.CardView_Dark);
        assertEquals(context.getColor(R.color.cardview_light_background),
                     light.getColor(R.styleable.CardView_cardBackgroundColor, 0));
        assertEquals(context.getResources().getDimension(R.dimen.cardview_default_radius),
                     light.getDimension(R.styleable.CardView_cardCornerRadius, 0), 0);
        assertEquals(context.getColor(R.color.cardview_dark_background),
                     dark.getColor(R.styleable.CardView_cardBackgroundColor, 0));
    }
}
