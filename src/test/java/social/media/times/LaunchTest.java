/*
 * Checks under Robolectric that SplashActivity and DeeplinkActivity both hand off to MainActivity
 * and finish, and which action and "burl" extra they pass on. afterSplash runs the splash, idles
 * the main looper, then asserts that the splash is finishing and returns the captured intent. The
 * cases pin the contract MainActivity.onCreate relies on: a "url" extra or a viewed link becomes
 * action "deeplink" with that burl, and any other launch carries no action.
 */
package social.media.times;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Intent afterSplash(Intent intent) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Advances three seconds of main-looper time, so anything the splash posts within that
        // delay runs before the checks.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        // The shadow records the intent instead of launching MainActivity, so only its contents
        // are checked.
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void launcherStartsMainActivityAfterTheSplash() {
        Intent started = afterSplash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertNull(started.getAction());
    }

    @Test
    public void notificationTapWithUrlOpensItAsDeeplink() {
        Intent started = afterSplash(new Intent().putExtra("url", "https://shop.example/sale"));
        assertEquals("deeplink", started.getAction());
        assertEquals("https://shop.example/sale", started.getStringExtra("burl"));

        // An extra other than "url" gives no deeplink action, so MainActivity falls back to the
        // last page.
        started = afterSplash(new Intent().putExtra("from", "push"));
        assertNull(started.getAction());
    }

    @Test
    public void linkIsForwardedAsBurl() {
        Activity link = Robolectric.buildActivity(DeeplinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/item/7"))).setup().get();
        Intent started = shadowOf(link).getNextStartedActivity();
        assertTrue(link.isFinishing());
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("deeplink", started.getAction());
        assertEquals("https://shop.example/item/7", started.getStringExtra("burl"));

        // A view intent without data still gets the "deeplink" action but a null burl, which
        // MainActivity.onCreate treats like a plain start.
        link = Robolectric.buildActivity(DeeplinkActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
        started = shadowOf(link).getNextStartedActivity();
        assertEquals("deeplink", started.getAction());
        assertNull(started.getStringExtra("burl"));
    }
}
