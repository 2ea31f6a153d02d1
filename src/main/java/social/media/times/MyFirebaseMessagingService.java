/*
 * Turns each message delivered to onMessageReceived into one local notification. It reads the
 * title and body from the notification part. On Android 8.0 and later it makes sure the
 * high-importance channel from Constants exists. It then passes the optional "url" data field to
 * MyNotificationManager, which builds the tap intent.
 */
package social.media.times;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // getNotification() is null for data-only messages, which are shown with no title or text.
        RemoteMessage.Notification notification=remoteMessage.getNotification();
        String notiTitle=notification!=null?notification.getTitle():null;
        String notiMessage=notification!=null?notification.getBody():null;

        Log.d("clmsg",notiTitle+notiMessage);
        Log.d("onmsgrcvd","called");

        // Channels are required from API 26, and MyNotificationManager's builder names this
        // channel id, so the channel must exist before anything is shown. Creating it on each
        // message keeps it present, and re-creating an existing id leaves settings the user has
        // changed in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = new NotificationChannel(Constants.CHANNEL_ID,Constants.CHANNEL_NAME,NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(Constants.CHANNEL_DESCRIPTION);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Alternating off and on durations in milliseconds, starting with a 100 ms wait.
            notificationChannel.setVibrationPattern(new long[]{100,200,300,400,500,400,300,200,400});
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // A data payload without "url" gives a null url, and that opens MainActivity plainly.
        if(remoteMessage.getData().size() > 0){

            String url= remoteMessage.getData().get("url");
            MyNotificationManager.getInstance(this).displayNotification(notiTitle,notiMessage,url);
        }else{
            MyNotificationManager.getInstance(this).displayNotification(notiTitle,notiMessage,null);
        }
        super.onMessageReceived(remoteMessage);
    }

}
