/*
 * Shows a splash image, then launches the game's main activity once the channel SDK's first-screen
 * permission step finishes. In onCreate it loads the image from assets, reads the target class
 * name from this activity's manifest meta-data, and captures launch data from the intent. It then
 * asks SdkManager to request the phone-state permission. Whether the permission is granted or
 * denied, the callback posts message 0 to mHandler. The handler starts the target activity with
 * the launch data and finishes the splash.
 */
package com.gartavia.container;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.brarolin.sdk.interfaces.PermissionLister;
import com.brarolin.sdk.utils.SdkManager;

import java.io.InputStream;
import java.util.ArrayList;

public class JuHeQuDaoSplashActivity extends Activity {
	private ImageView iv;
	private AssetManager assetManager=null;
	/**
	 * Runs on the main thread and handles only what == 0. Both permission callbacks post that same
	 * message, so launching never depends on whether the permission was granted.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				Log.d("kxd","targetClassName = " + targetClassName);
				// "empty" is the fallback returned when the manifest has no target key. In that
				// case the user sees a toast and the splash stays open, because finish is never
				// reached.
				if (targetClassName.equals("empty")) {
					Toast.makeText(JuHeQuDaoSplashActivity.this,
							"检查AndroidManifest中闪屏设置！", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				// 设置跳转的目标类名
				intent.setClassName(JuHeQuDaoSplashActivity.this, targetClassName);
				// Forwards whatever onCreate captured under the "data" extra. This is null when
				// the launch intent had neither a data URI nor a "data" extra.
				intent.putExtra("data", pullupInfo);// 调起应用 传的字段
				startActivity(intent);
				// Removing the splash keeps Back from returning to it from the game.
				finish();
				break;



			}
		}
	};
	/**
	 * Assigned in onCreate before the SDK permission request that leads to message 0, so the
	 * handler reads a value that has already been set.
	 */
	private String targetClassName;
	private String pullupInfo;
	/**
	 * Returns the meta-data of the given activity component. The result is null when the component
	 * lookup throws NameNotFoundException (which is logged), and also when the activity declares
	 * no meta-data.
	 */
	private Bundle getActivityMetaDataBundle(PackageManager packageManager, ComponentName componentName) {
		try {
			int metaDataFlag = PackageManager.GET_META_DATA;
			return packageManager.getActivityInfo(componentName, metaDataFlag).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("getMetaDataBundle", e.getMessage(), e);
		}

		return null;
	}

	/**
	 * Yields defaultValue when the bundle is null or lacks the key. Bundle.getString returns null
	 * if the key maps to a non-string value, so the result can still be null.
	 */
	private String getMetaDataStringFromActivity(String key, String defaultValue) {
		String result = defaultValue;

		PackageManager packageManager = getPackageManager();
		ComponentName componentName = getComponentName();
		Bundle metaDataBundle = getActivityMetaDataBundle(packageManager, componentName);

		if (metaDataBundle != null && metaDataBundle.containsKey(key)) {
			result = metaDataBundle.getString(key);
		}

		return result;
	}

	@SuppressLint("NewApi")
	public void hideBottomUIMenu() {
		// Applies only on API level 12 and above.
		if (Build.VERSION.SDK_INT > 11) {
			View decorView = getWindow().getDecorView();
			// Hides the status and navigation bars and lays the content out behind them. The
			// IMMERSIVE_STICKY flag lets a swipe reveal the bars temporarily without clearing
			// these flags.
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and the image view are found by name at runtime, so the host package must
		// contain resources named juhe_splash and juhe_splash_imageview.
		setContentView(this.getResources().getIdentifier("juhe_splash", "layout", this.getPackageName()));
		hideBottomUIMenu();
		
		iv=(ImageView) this.findViewById(this.getResources().getIdentifier("juhe_splash_imageview", "id", this.getPackageName()));
		assetManager=getAssets();
		InputStream open;
		// A missing or unreadable asset is swallowed, leaving the image view as the layout defines
		// it. decodeStream returns null for data it cannot decode.
		try {
			open = assetManager.open("juhe_splash_image/splash.png");
			Bitmap thumbnail= BitmapFactory.decodeStream(open);
			iv.setImageBitmap(thumbnail);
		} catch (Exception e) {
		}
		targetClassName = this.getMetaDataStringFromActivity("JuHeGame.MainActivity.Path", "empty");
		Intent intent = getIntent();
		// The intent's data URI string takes precedence. The "data" extra is used only when the
		// URI string is null or empty.
		pullupInfo = intent.getDataString();
		if (TextUtils.isEmpty(pullupInfo)) {
			pullupInfo = intent.getStringExtra("data");
		}
		Log.d("kxd","pullupInfo in splash, pullupInfo = " + pullupInfo);
		Log.d("kxd","do 07072 init===");
		//配置需要申请的权限，根据需要的权限可以在List集合中填写
		ArrayList<String> permissionlist = new ArrayList<>();
		permissionlist.add(Manifest.permission.READ_PHONE_STATE);

		//请注意，权限列表和 权限描述数组相对应
		ArrayList<String> permissionlistdesc = new ArrayList<>();
		permissionlistdesc.add("设备信息权限-获取手机号、IMEI、IMSI用于推广标记");
		SdkManager.getInstance().firstActivityShowByGame(this, permissionlist, permissionlistdesc, new PermissionLister() {
			@Override
			public void permissionSuccess() {
				Message msg = new Message();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}

			@Override
			public void permissionFail() {
				Message msg = new Message();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}
