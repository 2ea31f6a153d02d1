/*
 * Checks that MyFirebaseMessagingService posts each message as notification 1 on
 * Constants.CHANNEL_ID, with the message title and text, and a tap intent that opens MainActivity.
 * When the data holds "url", the tap intent carries action "deeplink" and that URL as burl;
 * otherwise it has no action. Every message reuses id 1, so each one replaces the last. The
 * Firebase classes here are stubs: RemoteMessage with null title and body has no notification
 * part, and the instance ID token is a per-process random value.
 */
package social.media.times;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** One method: MyNotificationManager keeps its first context for the whole process. */
    @Test
    public void messageShowsNotificationOneThatOpensMainActivity() {
        // Taken from the application context, which is where the service posts.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(new RemoteMessage("Sale", "Half off",
                Collections.singletonMap("url", "https://shop.example/sale")));
        assertEquals("shop.example", manager.getNotificationChannel(Constants.CHANNEL_ID).getDescription());
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(Constants.CHANNEL_ID, notification.getChannelId());
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half off", notification.extras.getString(Notification.EXTRA_TEXT));
        // The intent stored inside the PendingIntent, which is what a tap would deliver.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("deeplink", tap.getAction());
        assertEquals("https://shop.example/sale", tap.getStringExtra("burl"));

        // No "url" in the data, so the tap intent has no deeplink action.
        service.onMessageReceived(new RemoteMessage("News", "Hello", Collections.<String, String>emptyMap()));
        notification = shadowOf(manager).getNotification(1);
        // Still one notification, because the same id replaced the first.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("News", notification.extras.getString(Notification.EXTRA_TITLE));
        tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertNull(tap.getAction());

        // A data-only message still posts a notification and carries its URL through.
        service.onMessageReceived(new RemoteMessage(null, null,
                Collections.singletonMap("url", "https://shop.example/new")));
        tap = shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent();
        assertEquals("https://shop.example/new", tap.getStringExtra("burl"));

        // Data without the "url" key gives no deeplink action.
        service.onMessageReceived(new RemoteMessage("Tip", "Look", Collections.singletonMap("id", "7")));
        tap = shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent();
        assertNull(tap.getAction());
    }

    @Test
    public void tokenRefreshLogsTheToken() {
        // The stub base class does nothing, so any log comes from MyFirebaseInstanceIdService
        // itself.
        Robolectric.setupService(MyFirebaseInstanceIdService.class).onTokenRefresh();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyRefreshedToken");
        assertEquals(1, logs.size());
        // The stub token is random per process, so it is compared with getToken rather than a
        // literal.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), logs.get(0).msg);
    }
}
