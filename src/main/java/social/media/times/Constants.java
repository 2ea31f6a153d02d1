/*
 * Holds the notification channel id, name and description used by the Firebase service and
 * MyNotificationManager.
 */
package social.media.times;

public class Constants {
    public static final String CHANNEL_ID = "promotional_notifications";
    public static final String CHANNEL_NAME = "promo_notices";
    public static final String CHANNEL_DESCRIPTION = "shop.example";
}
