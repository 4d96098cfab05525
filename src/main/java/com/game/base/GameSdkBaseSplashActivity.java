/*
 * Shows a splash image for about a second, then starts the activity named in this activity's
 * meta-data, by default the loading activity. onCreate sets the layout and view by resource name,
 * hides the system bars, loads the image from assets and resolves targetClassName. It then starts
 * a thread that sleeps 1000 ms and posts message 0 to mHandler. mHandler runs on the thread that
 * created the activity, starts the target there and finishes the splash.
 */
package com.game.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

public class GameSdkBaseSplashActivity extends Activity {
    private static String[] permissions = new String[]{"android.permission.WAKE_LOCK"};
    private ImageView iv;
    private AssetManager assetManager = null;
    /**
     * Created during field initialisation, so it is bound to the thread constructing the activity,
     * and startActivity runs on that thread rather than the sleeping worker.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 0:
                    Log.d("splash", "targetClassName = " + GameSdkBaseSplashActivity.this.targetClassName);
                    if (!GameSdkBaseSplashActivity.this.targetClassName.equals("empty")) {
                        Intent intent1 = new Intent();
                        intent1.setClassName(GameSdkBaseSplashActivity.this, GameSdkBaseSplashActivity.this.targetClassName);
                        GameSdkBaseSplashActivity.this.startActivity(intent1);
                        GameSdkBaseSplashActivity.this.finish();
                    }
            }
        }
    };
    private String targetClassName;

    public GameSdkBaseSplashActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(128, 128);
        // Layout and view are looked up by name at run time instead of through R constants;
        // getIdentifier returns 0 when the name is unknown.
        this.setContentView(this.getResources().getIdentifier("activity_splash", "layout", this.getPackageName()));
        this.hideBottomUIMenu();
        this.iv = (ImageView)this.findViewById(this.getResources().getIdentifier("splash_imageview", "id", this.getPackageName()));
        this.assetManager = this.getAssets();

        try {
            // A missing or unreadable splash image is ignored and the view stays empty.
            InputStream in = this.assetManager.open("splash_image/splash.png");
            Bitmap bmp = BitmapFactory.decodeStream(in);
            this.iv.setImageBitmap(bmp);
        } catch (Exception ignored) {
        }

        // Uses the same meta-data key as the loading activity, but this activity's own entry and a
        // different fallback class.
        this.targetClassName = this.getMetaDataStringFromActivity("MainActivity.Path", "empty");
        if (this.targetClassName.equals("empty")) {
            this.targetClassName = "com.game.base.GameSdkBaseLoadingActivity";
        }

        (new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.currentThread();
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Message msg = new Message();
                msg.what = 0;
                GameSdkBaseSplashActivity.this.mHandler.sendMessage(msg);
            }
        })).start();
    }

    private String getMetaDataStringFromActivity(String key, String defValue) {
        Bundle bundle = this.getActivityMetaDataBundle(this.getPackageManager(), this.getComponentName());
        return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : defValue;
    }

    private Bundle getActivityMetaDataBundle(PackageManager packageManager, ComponentName componentName) {
        Bundle bundle = null;

        try {
            ActivityInfo act = packageManager.getActivityInfo(componentName, 128);
            bundle = act.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getMetaDataBundle", e.getMessage(), e);
        }

        return bundle;
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @SuppressLint("NewApi")
    protected void hideBottomUIMenu() {
        // From SDK 12 upward, applies a fixed set of system UI visibility flags to the decor view
        // and adds one window flag; older versions are left unchanged.
        if (Build.VERSION.SDK_INT > 11) {
            View decorView = this.getWindow().getDecorView();
            int uiOptions = 7942;
            decorView.setSystemUiVisibility(uiOptions);
            this.getWindow().addFlags(134217728);
        }

    }
}
