/*
 * Binds a list of games to rows that each show an icon, name, download count, description and one
 * action button backed by an OkDownload task keyed by the game's id. The button's text doubles as
 * the row's download state: binding reads any existing task and sets the text through
 * updateProgress, and a click reads that text back to choose between pausing, opening, starting,
 * resuming or installing. GameDownloadListener feeds task progress into updateProgress, which
 * compares the tag stored in the button's content description so a recycled row ignores progress
 * from the item it showed before.
 */
package com.brarolin.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarolin.sdk.bean.ApkModel;
import com.brarolin.sdk.bean.MoreGameBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.weight.ShadeImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

public class MoreGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<MoreGameBean.Item> mList;
    /**
     * Captured once in the constructor and used as the download tag for items without an id, so
     * every such item shares this one tag.
     */
    private long mNowTime = 0;

    public MoreGameAdapter(Context context, List<MoreGameBean.Item> infoList) {
        mContext = context;
        mNowTime = System.currentTimeMillis();
        mList = infoList;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<MoreGameBean.Item> infoList) {
        mList = infoList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout_* attributes are not resolved
        // against the RecyclerView.
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_more_game"), null);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyVm vm = (MyVm) holder;
        vm.setData(position);
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public class MyVm extends RecyclerView.ViewHolder {
        private ShadeImageView mImg;
        private TextView mGameName;
        private TextView mDownNmae;
        private TextView mDownTxt;
        private TextView mDesTxt;
        private ProgressBar mProgress;


        public MyVm(View itemView) {
            super(itemView);
            mImg = MResourceUtils.getView(itemView, "img");
            mGameName = MResourceUtils.getView(itemView, "game_name");
            mDownNmae = MResourceUtils.getView(itemView, "down_num");
            mDesTxt = MResourceUtils.getView(itemView, "des_txt");
            mDownTxt = MResourceUtils.getView(itemView, "text_download");
            mProgress = MResourceUtils.getView(itemView, "progress_download");

        }

        /**
         * Fills the row from mList at position p, which must be inside the list; a null item gets
         * placeholder texts and the default image, and no task lookup is made for it.
         */
        public void setData(int p) {
            final MoreGameBean.Item item = mList.get(p);
            mImg.setRadius(CommUtils.dip2px(mContext, 16));
            String pic = "";
            String gameTel = "";
            String contextTxt = "暂无简介";
            final String tag;
            // The item id is the download tag, so a row and its task are matched by id across
            // rebinds and scrolling.
            if (item != null && !TextUtils.isEmpty(item.getId())) {
                tag = item.getId();
            } else {
                tag = "" + mNowTime;
            }
            // The button remembers which download task it currently belongs to
            mDownTxt.setContentDescription(tag);

            DownloadTask task;
            if (item != null) {
                if (TextUtils.isEmpty(item.getGamename())) {
                    mGameName.setText("");
                    mGameName.setVisibility(View.GONE);
                } else {
                    if (item.getGamename() == null) {
                        gameTel = "";
                    } else {
                        gameTel = item.getGamename();
                    }
                    mGameName.setText(gameTel);
                    mGameName.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(item.getContent())) {
                    contextTxt = item.getContent();
                }

                mDesTxt.setText(contextTxt);
                mDownNmae.setText("下载数：" + item.getDownloadnum());
                mDownTxt.setText("下载");

                if (item.getPic1() != null) {
                    pic = item.getPic1();
                }
                CommUtils.loadImgDefault(mContext, pic, mImg, MResourceUtils.getDrawableId(mContext, "default_img"));

                // An existing task restores the button label from its stored progress; a new
                // listener is attached only while the status is LOADING.
                task = OkDownload.getInstance().getTask(tag);
                if (task != null) {
                    updateProgress(task.progress, mProgress, mDownTxt, tag);
                    if (task.progress.status == Progress.LOADING) {
                        task.register(new GameDownloadListener(tag, mProgress, mDownTxt));
                    }
                } else {
                    // No task means nothing has been downloaded; 10000 is the value updateProgress
                    // writes for a fraction of 1.0.
                    mProgress.setProgress(10000);
                }
            } else {
                mImg.setImageResource(MResourceUtils.getDrawableId(mContext, "default_img"));
                mGameName.setText("");
                mGameName.setVisibility(View.GONE);
                mDownNmae.setText("下载数：0");
                mDesTxt.setText("暂无简介");
                mDownTxt.setText("下载");

            }

            mDownTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are refused with a toast unless the item has both a download URL and
                    // an id, so a started task is tagged by the id and never by the shared
                    // fallback tag.
                    if (item == null || TextUtils.isEmpty(item.getDownUrl()) || TextUtils.isEmpty(item.getId())) {
                        CommUtils.showToast(mContext, "获取游戏信息失败，请稍后重试");
                        return;
                    }
                    onClickDownload(item, mProgress, mDownTxt, tag);
                }
            });
        }
    }

    /**
     * Dispatches on the current label: a percentage or "等待" pauses the task and "打开" launches the
     * installed app by package name. The same label then goes to doNeedPermissionAction, which
     * acts only on "下载", "继续" and "安装", so one click takes one action. Example: label "45.67%"
     * contains "%" and pauses the task.
     */
    private void onClickDownload(MoreGameBean.Item item, ProgressBar progressBar, TextView mDownTxt, String tag) {
        if (item == null) {
            CommUtils.showToast(mContext, "获取游戏信息失败");
            return;
        }
        String btnTxt = mDownTxt.getText().toString();
        if (btnTxt.contains("%") || btnTxt.equals("等待")) {
            DownloadTask pauseTask = OkDownload.getInstance().getTask(tag);
            if (pauseTask != null) {
                pauseTask.pause();
            }
        } else if (btnTxt.equals("打开")) {
            try {
                CommUtils.openOtherApp(mContext, item.getApkname());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        doNeedPermissionAction(item, btnTxt, progressBar, mDownTxt, tag);

    }

    /**
     * "下载" creates a new task, "继续" registers a fresh listener on the existing task and starts it
     * again, and "安装" passes the finished file to the installer. From API 26 installing needs the
     * unknown-sources grant; without it the app's settings page is opened, and that branch
     * requires mContext to be an Activity for the cast to succeed.
     */
    private void doNeedPermissionAction(MoreGameBean.Item item, String btnTxt, ProgressBar progressBar, TextView mDownTxt, String tag) {
        if (btnTxt.equals("下载")) {
            startDownload(item, progressBar, mDownTxt, tag);
        } else if (btnTxt.equals("继续")) {
            DownloadTask task = OkDownload.getInstance().getTask(tag);
            task.register(new GameDownloadListener(tag, progressBar, mDownTxt)).start();
        } else if (btnTxt.equals("安装")) {
            boolean isCanInstall = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                isCanInstall = mContext.getPackageManager().canRequestPackageInstalls();
            }
            if (isCanInstall) {
                DownloadTask task = OkDownload.getInstance().getTask(tag);
                CommUtils.installApk(mContext, new File(task.progress.filePath));
            } else {
                CommUtils.showToast(mContext, "请授予安装未知来源应用的权限");
                Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                ((Activity) mContext).startActivityForResult(intent, 10086);
            }
        }
    }

    /**
     * The ApkModel goes into extra1 of the task, which is where updateProgress later reads the
     * package name to tell whether the game is installed. save() comes before register and start
     * in the chain; any exception while building the request is printed and the button keeps its
     * label.
     */
    private void startDownload(MoreGameBean.Item item, ProgressBar progressBar, TextView mDownTxt, String tag) {
        if (item != null) {
            try {
                ApkModel apkInfo = new ApkModel();
                apkInfo.id = tag;

                apkInfo.name = item.getGamename();
                apkInfo.packagename = item.getApkname();
                apkInfo.iconUrl = item.getPic1();
                apkInfo.url = item.getDownUrl();

                OkDownload.request(tag, OkGo.<File>get(apkInfo.url))
                        .priority(apkInfo.priority)
                        .extra1(apkInfo)
                        .save()
                        .register(new GameDownloadListener(tag, progressBar, mDownTxt))
                        .start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a task's progress onto one row: the bar gets fraction times 10000 and the label follows
     * the status. Example: fraction 0.4567 while loading gives bar value 4567 and label "45.67%".
     */
    private void updateProgress(Progress mProgress, ProgressBar progressBar, final TextView tv, String tag) {

        ApkModel updateData = (ApkModel) mProgress.extra1;
        String findTag = tv.getContentDescription().toString();
        if (TextUtils.isEmpty(findTag)) {
            findTag = "";
        }
        String tagCompare = tag;
        if (TextUtils.isEmpty(tagCompare)) {
            tagCompare = "";
        }
        // Ignore updates for a view that has been rebound to another item
        if (!findTag.equals(tagCompare)) {
            return;
        }
        progressBar.setProgress((int) (mProgress.fraction * 10000));
        switch (mProgress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
            case Progress.ERROR:
                tv.setText("继续");
                break;
            case Progress.LOADING:
                tv.setText(String.format("%.2f%%", mProgress.fraction * 100));
                break;
            case Progress.WAITING:
                tv.setText("等待");
                break;
            // A finished task shows "打开" when the package is installed, "安装" when the downloaded
            // file still exists, and otherwise removes the task so the row returns to "下载" and the
            // next click downloads again.
            case Progress.FINISH:
                boolean isInstalled = CommUtils.isAPPInstalled(mContext, updateData.packagename);
                if (isInstalled) {
                    tv.setText("打开");
                } else {
                    boolean isApkFileExit = CommUtils.isApkFileExit(mProgress.filePath);
                    if (isApkFileExit) {
                        tv.setText("安装");
                    } else {
                        OkDownload.getInstance().removeTask(tag);
                        tv.setText("下载");
                    }
                }
                break;
        }
    }

    /**
     * Listener tied to one row's bar and button; the tag goes to DownloadListener and is also cast
     * to a String, so it must be a String.
     */
    private class GameDownloadListener extends DownloadListener {
        String mFlag;
        ProgressBar mProgressBar;
        TextView mBtnTxt;

        public GameDownloadListener(Object tag, ProgressBar progressBar, TextView mDownTxt) {
            super(tag);
            mFlag = (String) tag;
            mProgressBar = progressBar;
            mBtnTxt = mDownTxt;
        }


        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            updateProgress(progress, mProgressBar, mBtnTxt, mFlag);
        }

        /**
         * Errors are printed only; the row's label is not changed here.
         */
        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null)
                throwable.printStackTrace();
        }

        /**
         * After the final state is drawn, the downloaded file is passed to CommUtils.installApk
         * straight away, so a completed download opens installation without a further click.
         */
        @Override
        public void onFinish(File file, Progress progress) {
            updateProgress(progress, mProgressBar, mBtnTxt, mFlag);
            CommUtils.installApk(mContext, new File(progress.filePath));
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

}
