/*
 * Shows an app-update screen and drives the download and install of a new package from a single
 * action button whose label doubles as the download state. initData fills in the version details
 * and, if a download task already exists under the key in mDownFlag, restores the button label
 * from it. A tap goes through onClick into updateClick, which reads the current label and then
 * starts, pauses, resumes, installs or opens. GameDownloadListener feeds each progress event back
 * into updateProgress, which rewrites the label. That label is what the next tap acts on.
 */
package com.brarolin.sdk.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.ApkModel;
import com.brarolin.sdk.bean.UpdateInfoBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

public class UpdateView extends BaseView implements View.OnClickListener {
    private TextView mContentTxt;
    private ImageView mTopReturn;
    private TextView mUpdateStatus,mUpdateVersion,mUpdateContent;
    private TextView mCancle;
    private RelativeLayout mSure;
    private ProgressBar mProgress;
    private TextView mDownTxt;
    /**
     * Update details passed to the constructor; may be null, in which case the version and content
     * rows keep their layout text and the sure button shows a toast instead of downloading.
     */
    private UpdateInfoBean mBean;
    /**
     * Package name of the new app, read from the bean in initData; used to check whether it is
     * installed and to open it.
     */
    private String mApkName="";
    /**
     * Download task key shared by OkDownload lookups, the saved ApkModel and each listener; the
     * constructor appends the version, e.g. "GameId_<game>_AppId_<app>_Version_<version>", so a
     * new version gets its own task while reopening the view finds the existing one.
     */
    private String mDownFlag="GameId_"+Constants.mGameId+"_AppId_"+Constants.mAppId;

    public UpdateView(Context context,UpdateInfoBean bean) {
        super(context);
        this.mBean=bean;
        if (bean!=null){
            mDownFlag+="_Version_"+bean.getVersion();
        }
    }

    @Override
    public void initView() {
        mContentTxt= MResourceUtils.getView(mView,"view_title");
        mTopReturn= MResourceUtils.getView(mView,"top_return");
        mUpdateStatus= MResourceUtils.getView(mView,"update_status");
        mUpdateVersion= MResourceUtils.getView(mView,"update_version");
        mUpdateContent= MResourceUtils.getView(mView,"update_content");
        mCancle= MResourceUtils.getView(mView,"cancle");
        mSure= MResourceUtils.getView(mView,"sure_rel");
        mProgress= MResourceUtils.getView(mView,"progress");
        mDownTxt= MResourceUtils.getView(mView,"down_txt");

        mTopReturn.setVisibility(View.GONE);

        mCancle.setOnClickListener(this);
        mSure.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContentTxt.setText("游戏更新");
        String status="更新类型：非强制更新";
        if (mBean!=null){
            mApkName=mBean.getApkname()==null?"":mBean.getApkname();
            // Status 1 marks a forced update: the cancel button is hidden, so only the update
            // button stays reachable.
            if (mBean.getStatus()==1){
                mCancle.setVisibility(View.GONE);
                status="更新类型：强制更新";
            }
            String version="更新版本："+mBean.getVersion();
            SpannableStringBuilder vSsb=new SpannableStringBuilder(version);
            // Colours only the label prefix, characters 0 up to the length of "更新版本：", leaving the
            // version number in the default colour.
            vSsb.setSpan(new ForegroundColorSpan( MResourceUtils.getColor(mContext,"color_theme")),0,"更新版本：".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mUpdateVersion.setText(vSsb);
            mUpdateContent.setText(""+mBean.getUpdateInfo());
        }

        SpannableStringBuilder ssb=new SpannableStringBuilder(status);
        ssb.setSpan(new ForegroundColorSpan( MResourceUtils.getColor(mContext,"color_theme")),0,"更新类型：".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUpdateStatus.setText(ssb);

        // A task surviving from an earlier display of this view is looked up by key so the button
        // resumes where it left off.
        DownloadTask task = OkDownload.getInstance().getTask(mDownFlag);
        if (task != null) {
            updateProgress(task.progress, mProgress, mDownTxt, mDownFlag);
            switch (task.progress.status) {
                case Progress.PAUSE:
                    break;
                case Progress.NONE:
                    break;
                case Progress.WAITING:
                    break;
                case Progress.LOADING:
                    // Only a running download gets a new listener bound to this view's widgets;
                    // other states only need the label that updateProgress has just set.
                    task.register(new GameDownloadListener(mDownFlag, mProgress, mDownTxt));
                    break;
                case Progress.FINISH:
                    break;
                case Progress.ERROR:
                    break;
            }
        }else {
            // With no task yet, the bar is shown full on the 0–10000 scale used by updateProgress,
            // labelled as ready to start.
            mProgress.setProgress(10000);
            mDownTxt.setText("立即更新");
        }

    }

    /**
     * Dispatches on the button text set by updateProgress or initData: a percentage or "等待"
     * pauses, "打开" launches the installed app, "立即更新" starts, "继续" resumes and "安装" installs. The
     * labels are distinct, so at most one branch across both if-chains acts per tap.
     */
    private void updateClick(String url){
        String btn_txt = mDownTxt.getText().toString();
        if (btn_txt.contains("%") || btn_txt.equals("等待")) {
            OkDownload.getInstance().getTask(mDownFlag).pause();
        } else if (btn_txt.equals("打开")) {
            try {
                CommUtils.openOtherApp(mContext,mApkName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (btn_txt.equals("立即更新")) {
            startDownload(mProgress, mDownTxt,url);
        } else if (btn_txt.equals("继续")) {
            String key=mDownFlag;
            // Resuming re-registers a listener for this view before start() so the progress
            // callbacks reach the current bar and label.
            OkDownload.getInstance().getTask(key)
                    .register(new GameDownloadListener(key, mProgress, mDownTxt))
                    .start();
        } else if (btn_txt.equals("安装")) {
            boolean permission = true;
            // Below Android O no runtime check is needed, so permission stays true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                permission = mContext.getPackageManager().canRequestPackageInstalls();
            if (permission) {
                String key=mDownFlag;
                Progress progress = OkDownload.getInstance().getTask(key).progress;
                CommUtils.installApk(mContext, new File(progress.filePath));
            } else {
                CommUtils.showToast(mContext, "请授予安装未知来源应用的权限");
                Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                ((Activity) mContext).startActivityForResult(intent, 10086);
            }
        }
    }

    /**
     * Records an ApkModel as extra1 so that updateProgress can later read its package name, saves
     * the task under mDownFlag, then registers the listener before starting. Any exception is only
     * printed, leaving the label unchanged.
     */
    private void startDownload(ProgressBar progressBar, TextView btn, String url) {
        ApkModel model = null;
        try {
            model = new ApkModel();
            model.id = mDownFlag;
            model.name = mDownFlag;
            model.packagename = mApkName;
            model.iconUrl = "";
            model.url = url;
            GetRequest<File> request = OkGo.get(model.url);
            OkDownload.request(mDownFlag, request)
                    .priority(model.priority)
                    .extra1(model)
                    .save()
                    .register(new GameDownloadListener(mDownFlag, progressBar, btn))
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a task's progress onto the bar and the button label. fraction 0.4567 gives bar value
     * 4567 and, while loading, the label "45.67%". NONE, PAUSE and ERROR all show "继续" so a tap
     * resumes.
     */
    private void updateProgress(Progress progress, ProgressBar progressBar, TextView btn, String key) {
        ApkModel model = (ApkModel) progress.extra1;
        int progressValue = (int) (progress.fraction * 10000);
        progressBar.setProgress(progressValue);
        switch (progress.status){
            case Progress.NONE:
                btn.setText("继续");
                break;
            case Progress.WAITING:
                btn.setText("等待");
                break;
            case Progress.PAUSE:
                btn.setText("继续");
                break;
            case Progress.LOADING:
                String percent = String.format("%.2f%%", progress.fraction * 100);
                btn.setText(percent);
                break;
            case Progress.ERROR:
                btn.setText("继续");
                break;
            case Progress.FINISH:
                // A finished task is resolved in order: installed app → open; package file still
                // present → install; otherwise the task is removed and the label reset, so the
                // next tap downloads again from scratch.
                boolean isInstalled = CommUtils.isAPPInstalled(mContext, model.packagename);
                if (isInstalled) {
                    btn.setText("打开");
                } else {
                    if (CommUtils.isApkFileExit(progress.filePath)) {
                        btn.setText("安装");
                    } else {
                        OkDownload.getInstance().removeTask(key);
                        btn.setText("立即更新");
                    }
                }
                break;
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void onClick(View v) {
        // Taps are dropped whenever isFastClick returns false.
        if (!CommUtils.isFastClick()){
            return;
        }
        if (v.getId() == mCancle.getId()){
            // Cancelling leaves the update screen and hands control to SdkManager's login step.
            SdkManager.getInstance().stepLogin();
        }else if (v.getId() == mSure.getId()){
            if (mBean == null || TextUtils.isEmpty(mBean.getDownUrl())){
                showToast("获取安装包地址失败，请稍后重试");
                return;
            }

            updateClick(mBean.getDownUrl());
        }
    }

    /**
     * Download callback bound to one task key and one pair of widgets; the tag passed to super
     * must be the String key, since the constructor casts it.
     */
    private class GameDownloadListener extends DownloadListener {
        String key;
        ProgressBar progressBar;
        TextView btn;

        public GameDownloadListener(Object tag,ProgressBar progressBar, TextView btn) {
            super(tag);
            this.key = (String) tag;
            this.progressBar = progressBar;
            this.btn = btn;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            updateProgress(progress, progressBar, btn, key);
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // The label is refreshed first, then installation is launched immediately from the
            // finished file path.
            updateProgress(progress, progressBar, btn, key);
            //安装应用
            CommUtils.installApk(mContext, new File(progress.filePath));
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }
}
