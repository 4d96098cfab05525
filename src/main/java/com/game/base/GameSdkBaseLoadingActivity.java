/*
 * Shows a loading screen and brings the game's locally cached resources up to date before starting
 * the game activity. onCreate gets storage permission if needed, then readLocalVersion loads the
 * version map from the files directory, or from the bundled asset, which it also copies out.
 * parserLocalVersion fills localVersionData and downLoadNetVersion fetches the remote map on a
 * worker thread. parserNetVersion queues every file whose remote version differs, and
 * downNextResource downloads the queue one entry at a time. downNetComplete saves the remote map
 * and launches targetClassName; most failure paths jump straight to it, so the game still starts.
 */
package com.game.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GameSdkBaseLoadingActivity extends Activity {
    /**
     * Base URL for every remote path: the index page, the version map and each resource are built
     * by appending to it.
     */
    public static String netPath = "http://cdn.game.example/normal/";
    public static String indexPath = netPath + "index.html";
    /**
     * Replaced in onCreate by the app files directory plus a folder derived from indexPath; the
     * local version.json and all downloaded resources are stored under it.
     */
    public static String preloadPath = "/storage/emulated/0/Android/data/";
    protected String versionPath = netPath + "resource/version.json";
    /**
     * Raw text of the remote version map; it stays or is reset to "" when fetching or a download
     * fails, and downNetComplete only saves it when it is non-empty.
     */
    protected String netVersionContent = "";
    private static String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    protected View loadingView;
    protected ProgressBar progressBar;
    /**
     * Stepped by the timer thread and wrapped back to 0 at 100.
     */
    protected int progressValue;
    protected Timer timer;
    protected TextView textView;
    /**
     * Queue size fixed once remote versions are compared; while it is 0 the timer animates the
     * bar, otherwise downNextResource sets the bar from it.
     */
    protected int totalWaitUpdateCount;
    /**
     * Relative paths still to download, each with the remote version inserted before the
     * extension; consumed from the front.
     */
    protected ArrayList<String> waitUpdateList;
    /**
     * Stays null until a version map is parsed, which onRestart uses to tell whether the check has
     * started yet.
     */
    protected HashMap<String, String> localVersionData;
    /**
     * Only read by the timer: when true the timer stops itself once the bar reaches 100 instead of
     * looping.
     */
    protected boolean jsRendering;
    private String targetClassName;

    public GameSdkBaseLoadingActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadingView = View.inflate(this, 2131230722, null);
        this.setContentView(this.loadingView);
        this.progressBar = (ProgressBar)this.loadingView.findViewById(2131165941);
        this.textView = (TextView)this.loadingView.findViewById(2131166161);
        this.progressBar.setProgress(0);
        this.textView.setText("正在验证版本信息。。。");
        preloadPath = this.getBaseContext().getFilesDir().getPath() + "/" + getFileDirByUrl(indexPath);
        Log.e("安装目录：", this.getBaseContext().getFilesDir().getPath());
        Log.e("外部存储目录：", Environment.getExternalStorageDirectory().getPath());
        // The activity to start when the check ends comes from this activity's manifest meta-data,
        // with a fixed fallback class.
        this.targetClassName = this.getMetaDataStringFromActivity("MainActivity.Path", "empty");
        if (this.targetClassName.equals("empty")) {
            this.targetClassName = "com.game.base.GameSdkBaseActivity";
        }

        int permission;
        // From API 23 storage access is checked at runtime; a result of 0 is treated as granted,
        // otherwise the request with code 111 is made and the version check waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            permission = this.checkSelfPermission(permissions[0]);
            if (permission != 0) {
                this.requestPermissions(permissions, 111);
            } else {
                this.readLocalVersion();
            }
        } else {
            this.readLocalVersion();
        }

        // Every 30 ms the bar gains 5 while nothing is queued, so it fills in 20 ticks (about 600
        // ms) and restarts from 0; this runs on the Timer's own thread.
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            public void run() {
                if (totalWaitUpdateCount <= 0) {
                    progressValue += 5;
                    progressBar.setProgress(progressValue);
                    if (progressValue >= 100) {
                        if (jsRendering) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                }
                            });
                            timer.cancel();
                        }

                        progressValue = 0;
                    }
                }

            }
        }, 0L, 30L);
    }

    /**
     * Only grantResults[0], the first requested permission, is checked. On grant the resource
     * folder is created and the check starts. On denial the request is repeated if a rationale
     * should be shown, and the app settings page is opened so onRestart can resume later.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111 && grantResults.length > 0) {
            if (grantResults[0] == 0) {
                File file = new File(preloadPath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                this.readLocalVersion();
            } else if (grantResults[0] == -1 && Build.VERSION.SDK_INT >= 23) {
                if (this.shouldShowRequestPermissionRationale(permissions[0])) {
                    this.requestPermissions(permissions, 111);
                }
                this.toSelfSetting();
            }
        }

    }

    protected void onRestart() {
        super.onRestart();
        // Back from the settings screen: go on if the permission was granted there
        if (this.localVersionData == null && Build.VERSION.SDK_INT >= 23 && this.checkSelfPermission(permissions[0]) == 0) {
            this.readLocalVersion();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // The Timer runs its own thread, which would keep touching the progress bar after the
        // activity is gone.
        this.timer.cancel();
    }

    /**
     * Lines are joined without separators, which leaves JSON content intact. When the local map is
     * absent the bundled asset copy is used instead.
     */
    private void readLocalVersion() {
        String localPath = preloadPath + "/resource/version.json";
        File file = new File(localPath);
        if (!file.exists()) {
            this.readAssetVersion();
        } else {
            try {
                Log.e("================>", "版本号从本地读入");
                FileReader reader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuilder sb = new StringBuilder();

                String line;
                while((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }

                String versionContent = sb.toString();
                this.parserLocalVersion(versionContent);
            } catch (Exception exception) {
                Log.e("================>", "版本号从本地读入错误：" + exception.getMessage());
            }

        }
    }

    /**
     * Reads the version map packed in the APK assets, saves a copy to local storage for later
     * launches, then parses it; any failure goes straight to launching the target.
     */
    private void readAssetVersion() {
        try {
            String localPath = "game/resource/version.json";
            Log.e("================>", "版本号从Asset读入");
            InputStreamReader reader = new InputStreamReader(this.getResources().getAssets().open(localPath));
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder sb = new StringBuilder();

            String line;
            while((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }

            String versionContent = sb.toString();
            this.writeVersionToLocal(versionContent);
            this.parserLocalVersion(versionContent);
        } catch (Exception exception) {
            Log.e("================>", "版本号从Asset读入错误：" + exception.getMessage());
            this.downNetComplete();
        }

    }

    /**
     * Overwrites any previous file (append is false) and creates the parent folders first.
     */
    private void writeVersionToLocal(String content) {
        String localPath = preloadPath + "resource/version.json";
        Log.e("writeVersionToLocal", localPath);
        File file = new File(localPath);

        try {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            FileWriter writer = new FileWriter(file, false);
            BufferedWriter bufferedWriter = new BufferedWriter(writer);
            bufferedWriter.write(content);
            bufferedWriter.flush();
            bufferedWriter.close();
            writer.close();
            Log.e("================>", "版本号已经写入本地");
        } catch (Exception exception) {
            Log.e("================>", "本地版本号写入错误：" + exception.getMessage());
        }

    }

    /**
     * Each top-level key is stored with its value read as a string, so numeric versions are
     * compared as text later. A parse error skips the update and launches the target.
     */
    private void parserLocalVersion(String versionContent) {
        try {
            JSONObject json = new JSONObject(versionContent);
            JSONArray array = json.names();
            this.localVersionData = new HashMap<>();

            for(int i = 0; i < array.length(); ++i) {
                String key = array.get(i).toString();
                String value = json.getString(key);
                this.localVersionData.put(key, value);
            }

            this.downLoadNetVersion();
        } catch (Exception exception) {
            Log.e("=============>:", "版本号解析错误：" + exception.getMessage());
            this.downNetComplete();
        }

    }

    /**
     * The status text is set on the calling thread, then the request runs on a new thread. The
     * current-time query parameter makes each URL unique, so caches cannot return an older map. A
     * non-200 response goes straight to downNetComplete.
     */
    private void downLoadNetVersion() {
        this.textView.setText("正在获取网络版本号。。。");
        Log.e("=============>:", "网络版本路径：" + this.versionPath);
        (new Thread(new Runnable() {
            public void run() {
                try {
                    HttpGet httpGet = new HttpGet(versionPath + "?version=" + System.currentTimeMillis());
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpResponse response = httpClient.execute(httpGet);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(response.getEntity(), "utf-8");
                        parserNetVersion(result);
                        return;
                    }

                    downNetComplete();
                } catch (Exception exception) {
                    Log.e("=============>:", "网络版本号获取错误：" + exception.getMessage());
                    downNetComplete();
                }

            }
        })).start();
    }

    /**
     * The content is stored first so downNetComplete can save it later. Only keys present in the
     * local map are checked, so entries found only remotely are never downloaded.
     */
    private void parserNetVersion(String content) {
        try {
            this.netVersionContent = content;
            this.waitUpdateList = new ArrayList<>();
            JSONObject json = new JSONObject(content);

            for (Map.Entry<String, String> entry : this.localVersionData.entrySet()) {
                String key = entry.getKey();
                // Keys containing neither "resource" nor "js/" are prefixed, e.g. "img/a.png"
                // becomes "resource/img/a.png", to match the remote map's key form.
                if (key.indexOf("resource") == -1 && key.indexOf("js/") == -1) {
                    key = "resource/" + key;
                }

                String value = entry.getValue();
                String netValue = null;
                // Remote entries that are missing or JSON null are skipped, leaving that local
                // file untouched.
                if (!json.isNull(key)) {
                    Object sg = json.get(key);
                    if (sg != null) {
                        netValue = sg.toString();
                        if (key.indexOf("js/") != -1) {
                            String.valueOf(json.isNull(key));
                            Log.e(key, value + "==>" + sg.toString());
                        }

                        if (!value.equals(netValue)) {
                            // Insert the remote version before the extension: name_version.ext
                            int dot = key.lastIndexOf(46);
                            // E.g. key "resource/a.png" with local "1" and remote "3" is queued as
                            // "resource/a_3.png".
                            key = key.substring(0, dot) + "_" + netValue + key.substring(dot);
                            Log.e("=============>:", key);
                            this.waitUpdateList.add(key);
                        }
                    }
                }
            }

            this.totalWaitUpdateCount = this.waitUpdateList.size();
            Log.e("需要更新的资源数量:", String.valueOf(this.totalWaitUpdateCount));
            if (this.totalWaitUpdateCount != 0) {
                this.downNextResource();
            } else {
                this.downNetComplete();
            }
        } catch (Exception exception) {
            Log.e("=============>:", "网络版本号解析错误：" + exception.getMessage());
            this.downNetComplete();
        }

    }

    /**
     * Drains the queue by recursion: each call handles one entry and calls itself from finally,
     * and the empty-list check ends the chain in downNetComplete. Progress is done over total,
     * e.g. total 4 with 3 left shows "(1/4)" and 25%.
     */
    private void downNextResource() {
        this.runOnUiThread(new Runnable() {
            public void run() {
                int residueCount = totalWaitUpdateCount - waitUpdateList.size();
                textView.setText("正在更新资源。。。(" + residueCount + "/" + totalWaitUpdateCount + ")");
                int cent = (int)((float)residueCount / (float)totalWaitUpdateCount * 100.0F);
                progressBar.setProgress(cent);
            }
        });
        if (this.waitUpdateList.size() == 0) {
            this.downNetComplete();
            return;
        }

        String waitDown = this.waitUpdateList.remove(0);
        // Same prefix rule as in parserNetVersion.
        if (waitDown.indexOf("resource") == -1 && waitDown.indexOf("js/") == -1) {
            waitDown = "resource/" + waitDown;
        }

        String waitPath = netPath + waitDown;
        Log.e("=============waitPath:", waitPath);
        File file = new File(preloadPath + "/" + waitDown);
        // Entries whose resolved path leaves preloadPath, such as ones containing "../", are
        // logged and skipped without downloading.
        if (!isInsideDir(new File(preloadPath), file)) {
            Log.e("=============>:", "资源路径超出目录：" + waitDown);
            this.downNextResource();
            return;
        }

        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        Log.e("=============localPath:", file.getPath());
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(waitPath);
            conn = (HttpURLConnection)url.openConnection();
            int code = conn.getResponseCode();
            Log.e("=============code:", String.valueOf(code));
            // Only a 200 response writes the file, replacing any previous copy.
            if (code == 200) {
                is = conn.getInputStream();
                fos = new FileOutputStream(file, false);
                byte[] buffer = new byte[1024];

                int len;
                while((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } else {
                // Clearing the remote map makes downNetComplete keep the old local map.
                this.netVersionContent = "";
            }
        } catch (Exception exception) {
            Log.e("=============>:", "网络版本号获取错误：" + exception.getMessage());
            this.netVersionContent = "";
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }

                if (is != null) {
                    is.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception ignored) {
            }

            // Continue with the next queued resource whatever the outcome; after a failure the old
            // version map stays, so the next launch fetches the missing resources again
            this.downNextResource();
        }

    }

    /**
     * Saves the remote map only if every step kept it non-empty, then starts the target by class
     * name and finishes this activity so Back does not return here.
     */
    private void downNetComplete() {
        if (!this.netVersionContent.isEmpty()) {
            this.writeVersionToLocal(this.netVersionContent);
        }

        Intent intent = new Intent();
        intent.setClassName(this, this.targetClassName);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Canonical paths resolve ".." and links before comparing. A separator is appended to the base
     * so "/data/game2" is rejected for base "/data/game". An I/O error returns false, so that
     * entry is skipped.
     */
    private static boolean isInsideDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Keeps the URL up to and including the last occurrence of the character with code 47, turns
     * the "://" after the scheme into "/", and replaces any remaining ":" with "#0A", giving a
     * string usable as a folder path.
     */
    private static String getFileDirByUrl(String url) {
        return url.substring(0, url.lastIndexOf(47) + 1).replaceFirst("://", "/").replace(":", "#0A");
    }

    /**
     * Returns defValue when the activity has no meta-data bundle or the key is absent.
     */
    private String getMetaDataStringFromActivity(String key, String defValue) {
        Bundle bundle = this.getActivityMetaDataBundle(this.getPackageManager(), this.getComponentName());
        return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : defValue;
    }

    /**
     * A NameNotFoundException is logged and null is returned, which the caller treats as no
     * meta-data.
     */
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

    /**
     * Opens this app's details page in system settings: from SDK 9 through the details action with
     * a package URI, before that through an explicit settings component. It is started from the
     * base context.
     */
    public void toSelfSetting() {
        Context context = this.getBaseContext();
        Intent mIntent = new Intent();
        mIntent.addFlags(268435456);
        if (Build.VERSION.SDK_INT >= 9) {
            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            mIntent.setData(Uri.fromParts("package", context.getPackageName(), (String)null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            mIntent.setAction("android.intent.action.VIEW");
            mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            mIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }

        context.startActivity(mIntent);
    }
}
