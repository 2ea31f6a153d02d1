/*
 * Posts the app's notifications through a process-wide singleton that keeps the Context from its
 * first getInstance call. Tapping a notification opens MainActivity, with the "deeplink" action
 * and "burl" extra when a url is given.
 */
package social.media.times;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class MyNotificationManager {

    private Context mCtx;

    private static MyNotificationManager mInstance;

    private MyNotificationManager(Context context){
        mCtx = context;
    }

    public static synchronized MyNotificationManager getInstance(Context context){
        if (mInstance == null){
            mInstance = new MyNotificationManager(context);
        }
        return mInstance;
    }

    public void displayNotification(String title, String body, String url){

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mCtx,Constants.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(body);

        Intent intent;

        if (url != null){

            intent = new Intent(mCtx, MainActivity.class);
            intent.setAction("deeplink");
            intent.putExtra("burl",url);
        }else{
            intent = new Intent(mCtx, MainActivity.class);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, and the latest call replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mCtx,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager mNotifyMgr = (NotificationManager)mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotifyMgr != null){
            // Because the id is always 1, each new notification replaces the one still shown.
            mNotifyMgr.notify(1,mBuilder.build());
        }
    }


}
