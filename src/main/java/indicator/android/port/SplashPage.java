/*
 * Shows a one-second splash screen and then hands off to Port. Before the layout is set, it
 * initializes the StartApp SDK with its own splash ad turned off and automatic interstitials
 * spaced three activities apart. A Handler posts the delayed switch to Port, passing an empty
 * "msg" extra. onDestroy clears that same Handler.
 */
package indicator.android.port;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SplashPage extends AppCompatActivity {
    String msg="";
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setActivitiesBetweenAds(3));

        setContentView(R.layout.activity_splash_page);

        handler = new Handler();
        // Runs on the main thread after 1000 ms, unless the user has already left this screen:
        // onDestroy removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent refresh = new Intent(getBaseContext(), Port.class);
                refresh.putExtra("msg", msg);
                startActivity(refresh);
                // Finishing takes the splash off the back stack, so Back from Port does not return
                // here.
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
