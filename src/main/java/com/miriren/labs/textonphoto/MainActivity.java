package com.miriren.labs.textonphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends Activity {
    final String TAG = "TextOnPhoto";
    protected boolean _isActive = true;
    /**
     * Counted in 100 ms steps by the splash thread, so 2000 gives at most 20 sleeps.
     */
    protected int _splashTime = 2000; // time (in milliseconds) to display the splash screen

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //enable FullScreen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.select_image);
        TextView txtMain = this.findViewById(R.id.txtStrokedMain);
        Typeface myTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/blowbrush.ttf");
        txtMain.setTypeface(myTypeface);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // thread for displaying the SplashScreen
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Clearing _isActive ends the wait early; nothing in this class clears it, so
                    // the full 2000 ms always runs unless interrupted.
                    while (_isActive && (_splashTime > waited)) {
                        sleep(100);
                        // Time only counts while active, so a pause set mid-sleep stops the
                        // countdown.
                        if (_isActive) {
                            waited += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    // getMessage() may be null, and Log.d rejects a null message on some
                    // platforms.
                    Log.d(TAG, e.getMessage());
                } finally {
                    // Runs from finally, so an interrupt still moves on to the next screen instead
                    // of leaving the splash stuck. A splash that Back or a rotation has already
                    // ended opens nothing; a rotated one runs its own thread.
                    if (!isFinishing() && !isDestroyed()) {
                        Intent i = new Intent(MainActivity.this, FilterFrameNewActivity.class);
                        startActivity(i);
                        // Finishing removes the splash from the back stack, so Back never returns to
                        // it.
                        MainActivity.this.finish();
                    }
                }
            }
        };
        splashThread.start();

    }
}
