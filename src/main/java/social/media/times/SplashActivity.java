/*
 * Shows a splash screen, animates its image and title, and then routes to MainActivity. The
 * hand-off runs one second after the title animation ends, about two seconds after start. If the
 * launch intent has a "url" extra, it is forwarded under the "deeplink" action; otherwise the
 * plain home screen opens.
 */
package social.media.times;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImageView splashImage = (ImageView) findViewById(R.id.splashimage);
        TextView splashTitle=(TextView)findViewById(R.id.splashtitle);
        final Runnable r = new Runnable() {
            public void run() {
                // A splash destroyed meanwhile (e.g. rotated) leaves the hand-off to its successor.
                if (isDestroyed()) return;

                // The extras bundle is scanned for a "url" key. Keys are unique, so at most one
                // forward happens, and flag records whether it did.
                if(getIntent().getExtras()!=null){
                    int flag=0;
                    for(String key : getIntent().getExtras().keySet()){
                        if(key.equals("url")){
                            flag=1;
                            // getString returns null when the url extra holds a value that is not
                            // a String, and MainActivity then receives a null burl.
                            String value=getIntent().getExtras().getString(key);
                            Intent intentie = new Intent(getBaseContext(), MainActivity.class);
                            intentie.setAction("deeplink");
                            intentie.putExtra("burl", value);
                            startActivity(intentie);
                            finish();
                        }
                    }

                    if(flag==0){
                        goHome();
                    }
                }else{
                    goHome();
                }


            }
        };
        final Handler h = new Handler();

        ViewPropertyAnimator propertyAnimator=splashImage.animate();
        propertyAnimator.setDuration(1000).rotation(0).setInterpolator(new BounceInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                    }
                });

        ViewPropertyAnimator propertyAnimator1 = splashTitle.animate();
        propertyAnimator1.setDuration(1000).alpha(1).translationY(0).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Posting from the title's listener ties the delay to the title animation; the
                // image's listener adds nothing.
                h.postDelayed(r, 1000);
            }
        });
    }

    /**
     * Left empty so Back cannot leave the splash before the hand-off.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Opens MainActivity with no action or extras, and finishes the splash so it leaves the back
     * stack.
     */
    public void goHome() {
        Intent i = new Intent(getApplication(), MainActivity.class);
        startActivity(i);
        finish();
    }
}
