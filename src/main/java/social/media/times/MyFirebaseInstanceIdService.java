/*
 * Logs the new Firebase instance token each time it is refreshed, then calls the base service.
 * Here the token is only logged, not stored or sent.
 */
package social.media.times;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken=FirebaseInstanceId.getInstance().getToken();
        Log.d("MyRefreshedToken",refreshedToken);
        super.onTokenRefresh();
    }
}
