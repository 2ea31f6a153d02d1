/*
 * Takes a link intent and passes its data string, which may be null, to MainActivity as the "burl"
 * extra under the "deeplink" action. It then finishes, so it does not stay on the back stack.
 */
package social.media.times;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DeeplinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deeplink);
        final String appLinkData=getIntent().getDataString();
        Intent intentie = new Intent(getApplication(), MainActivity.class);
        intentie.putExtra("burl", appLinkData);
        intentie.setAction("deeplink");
        intentie.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentie);
        finish();
    }
}
