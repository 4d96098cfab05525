/*
 * Shows the user's saved point schemes in a pull-to-refresh list, with an intro video above it,
 * and starts, renames or deletes a scheme. After the base view calls initView and then initData,
 * initData asks the presenter for settings and starts the first refresh. The presenter answers
 * through getSettingSuccess, getLineListSuccess and deleteSuccess, which update mListUse, the list
 * the adapter renders. mPageCode ties refresh and load-more to the pages already received. onClick
 * routes the header and bottom buttons, and it pauses or releases the video player before moving
 * to another page.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.adapter.LineListAdapter;
import com.brarolin.sdk.bean.LinePointBean;
import com.brarolin.sdk.bean.LinePointOutBean;
import com.brarolin.sdk.bean.RequestLineBean;
import com.brarolin.sdk.bean.SettingOutBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.dialog.RenameDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.LinePointContract;
import com.brarolin.sdk.mvp.presenter.LinePointPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.LogUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PointSettingUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;
import com.brarolin.sdk.utils.videoplay.IjkVideoView;
import com.brarolin.sdk.utils.videoplay.StandardVideoController;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

public class LinePointView extends BaseView implements LinePointContract.View, View.OnClickListener {
    private LinePointPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout mRefreshLayout;
    private RelativeLayout mEmptyRel;
    private LinearLayout mCreateLin;  //创建方案
    private LinearLayout mRecordLin;  //录制脚本
    private ImageView mDeleteImg;     //删除
    private ImageView mSettingImg;    //设置
    private ImageView mReturnImg;     //返回
    private LinearLayout mBottomLin;
    /**
     * Next page to request: reset to 1 on refresh and advanced only after a non-empty page
     * arrives, so load-more never asks for a page that has not been reached.
     */
    private int mPageCode = 1;
    /**
     * Backing list shared with the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged to show on screen.
     */
    private ArrayList<RequestLineBean.Item> mListUse = new ArrayList<>();
    private LineListAdapter mAdapter;
    private NormalDialog mNormalDialog;
    private RenameDialog mRenameDialog;
    private TextView mTitle;
    private ImageView mImg;         //视频封面
    private ImageView mPlayImg;     //点击播放
    private FrameLayout mTopShow;   //视频显示父容器
    private IjkVideoView mVideoView;//视频控件
    private ProgressBar mProgressBar;

    public LinePointView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (LinePointPresenter) presenter;
    }

    @Override
    public void initView() {
        mRecyclerView = MResourceUtils.getView(mView, "recycle");
        mRefreshLayout = MResourceUtils.getView(mView, "refreshLayout");
        mTitle = MResourceUtils.getView(mView, "view_title");
        mEmptyRel = MResourceUtils.getView(mView, "empty_rel");
        mCreateLin = MResourceUtils.getView(mView, "create_point");
        mRecordLin = MResourceUtils.getView(mView, "record_lin");
        mDeleteImg = MResourceUtils.getView(mView, "delete_img");
        mSettingImg = MResourceUtils.getView(mView, "setting_img");
        mReturnImg = MResourceUtils.getView(mView, "top_return");
        mBottomLin = MResourceUtils.getView(mView, "bottom_part");
        //视频
        mImg = MResourceUtils.getView(mView, "img");
        mPlayImg = MResourceUtils.getView(mView, "play_img");
        mTopShow = MResourceUtils.getView(mView, "top_show");
        mProgressBar = MResourceUtils.getView(mView, "progress");
        mVideoView = MResourceUtils.getView(mView, "player");
        // Playback starts only on tap: the cover, play button and progress bar are hidden and the
        // player is shown in their place.
        mPlayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放视频
                initVideoView();
                mTopShow.setVisibility(View.GONE);
                mPlayImg.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 设置视频
     */
    private void initVideoView() {
        // The URL comes from PointSettingUtils, which getSettingSuccess fills, so nothing plays
        // until the settings reply has arrived.
        String mVideoUrl = PointSettingUtils.getInstance().getVideoUrl();
        if (TextUtils.isEmpty(mVideoUrl)) {
            return;
        }
        //进行播放视频相关设置
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .enableCache()//启用边播边缓存功能
                .enableMediaCodec()//启动硬解码
                .usingSurfaceView()//启用SurfaceView显示视频
                .savingProgress()//保存播放进度
                .disableAudioFocus()//关闭AudioFocus监听
                .build();
        mVideoView.setPlayerConfig(playerConfig);
        StandardVideoController controller = new StandardVideoController(mContext);
        mVideoView.setVideoController(controller); //设置控制器
        mVideoView.setUrl(mVideoUrl); //设置视频地址
        mVideoView.setTitle("");
        mVideoView.start(); //开始播放
    }

    @Override
    public void initData() {
        mPresenter.getSetting(); //获取设置返回的数据
        mCreateLin.setOnClickListener(this);
        mRecordLin.setOnClickListener(this);
        mDeleteImg.setOnClickListener(this);
        mSettingImg.setOnClickListener(this);
        mReturnImg.setOnClickListener(this);
        mRefreshLayout.setHeaderView(new SinaRefreshView(mContext));
        mRefreshLayout.setBottomView(new LoadingView(mContext));
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mPageCode = 1;
                mPresenter.getLineList(mPageCode, mRefreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // A value of 1 means no non-empty page has loaded yet, so there is nothing to
                // continue; the layout is handed to CommUtils.refreshOperate instead of sending a
                // request.
                if (mPageCode <= 1) {
                    CommUtils.refreshOperate(mRefreshLayout, 2);
                } else {
                    // Example: page 1 returns 10 items, so mPageCode becomes 2 and this requests
                    // page 2; if page 2 comes back empty, mPageCode stays 2 and the next load-more
                    // asks for page 2 again.
                    mPresenter.getLineList(mPageCode, mRefreshLayout);
                }
            }
        });
        mAdapter = new LineListAdapter(mContext, mListUse, new LineListAdapter.BtnClick() {
            @Override
            public void editClick(int position) {
                showEditName(position);
            }

            @Override
            public void useClick(int position) {
                //使用当前点位方案,进入对应方案界面
                RequestLineBean.Item item = mListUse.get(position);
                if (item == null || TextUtils.isEmpty(item.getContent())) {
                    showToast("数据获取失败，请稍后重试");
                    return;
                }
                String oldContent = item.getContent();
                // Every backslash is stripped from the stored content before parsing, so escaped
                // quotes become plain JSON quotes.
                String removeStr  = oldContent.replace("\\", "");
                //转换成LinePointBean
                Gson gson = new Gson();
                // Gson returns null for empty input. Malformed JSON makes Gson throw, and that is
                // handled the same as null.
                LinePointBean bean;
                try {
                    bean = gson.fromJson(removeStr, LinePointBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                if (bean == null) {
                    //解析方案数据失败
                    CommUtils.showToast(mContext, "获取数据失败，请稍后重试");
                    return;
                }
                // Type 1 starts the point scheme directly. Type 2 is a recorded script, replayed
                // through LineRecordUtils. Any other type is treated as a parse failure.
                if (bean.getType() == 1) {
                    //直接进行操作
                    LinePointUtils.getInstance().startSample(bean);
                } else if (bean.getType() == 2) {
                    //录制
                    RequestLineBean.Item mItem = mListUse.get(position);
                    // Name and id default to empty strings when the list item lacks them, so the
                    // recorder never receives null.
                    String mName = "", mId="";
                    if (mItem != null) {
                        if (!TextUtils.isEmpty(mItem.getName())) {
                            mName = mItem.getName();
                        }
                        if (!TextUtils.isEmpty(mItem.getId())) {
                            mId = mItem.getId();
                        }
                    }
                    bean.setName(mName);
                    LineRecordUtils.getInstance().startSample(mId, bean);
                } else{
                    CommUtils.showToast(mContext, "获取数据失败，请稍后重试");
                }
            }

            @Override
            public void delete(int position) {
                deleteDialogShow(position);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, 1, false));
        mRecyclerView.setAdapter(mAdapter);
        //页面第一次加载时间
        mRefreshLayout.startRefresh(); //开始刷新数据
    }

    /**
     * 编辑方案名称
     */
    private void showEditName(int position) {
        String name = mListUse.get(position).getName();
        // One dialog instance is reused. Its listener is replaced on every call so that it
        // captures the position of the row being edited now.
        if (mRenameDialog == null) {
            mRenameDialog = new RenameDialog();
        }
        mRenameDialog.setLister(new RenameDialog.BtnLister() {
            @Override
            public void sure(final String name) {
                //重新名称方案名称
                RequestLineBean.Item item = mListUse.get(position);
                LinePointOutBean bean = new LinePointOutBean();
                bean.setGameId(Constants.mGameId);
                bean.setUserId(CommUtils.getUserId());
                bean.setType(item.getType());
                bean.setName(name);
                bean.setSchemeId(item.getId());
                bean.setContent(item.getContent());
                // The new name is saved to the server together with the scheme's existing type, id
                // and content. Only on success is the local row renamed and the dialog closed,
                // without reloading the list.
                CommUtils.saveLinePoint(bean, new CommUtils.RequestLister() {
                    @Override
                    public void success() {
                        mListUse.get(position).setName(name);
                        mAdapter.notifyDataSetChanged();
                        mRenameDialog.dismiss();
                    }
                });
            }
        });
        mRenameDialog.setArguments(RenameDialog.getBundle(name));
        // Adding is skipped when the dialog is already attached, so a second tap only refreshes
        // its arguments and listener.
        if (!mRenameDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction().add(mRenameDialog, "RenameDialog").commitAllowingStateLoss();
        }
    }

    //弹出dialog删除
    private void deleteDialogShow(final int position) {
        if (mNormalDialog == null) {
            mNormalDialog = new NormalDialog();
        }
        mNormalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                mNormalDialog.dismiss();
                // The dialog closes first. The id and the row position both go to the presenter,
                // which passes the position back to deleteSuccess to remove that row.
                mPresenter.delete(mListUse.get(position).getId(), position);
            }

            @Override
            public void cancle() {
                mNormalDialog.dismiss();
            }
        });
        mNormalDialog.setArguments(NormalDialog.getBundleCenter("温馨提示", "确认要删除当前方案吗", "取消", "删除", false, false));
        if (!mNormalDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction().add(mNormalDialog, "NormalDialog").commitAllowingStateLoss();
        }
    }

    @Override
    public void getLineListSuccess(ArrayList<RequestLineBean.Item> list, int pageCode) {
        // Page 1 replaces the list, and later pages append. The empty view is chosen from the
        // total list size, not from this page.
        if (pageCode == 1) {
            mListUse.clear();
        }
        if (list != null && list.size() > 0) {
            mListUse.addAll(list);
            mPageCode = pageCode + 1;
        }
        if (mListUse.size() > 0) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mEmptyRel.setVisibility(View.GONE);
        } else{
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyRel.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     *  删除点位方案成功
     */
    @Override
    public void deleteSuccess(int position) {
        // Removal is by index, so it relies on the list not having changed order since the delete
        // dialog was opened.
        mListUse.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取设置数据成功
     */
    @Override
    public void getSettingSuccess(SettingOutBean bean) {
        if (bean == null) {
            return;
        }
        //保存显示数据 0 不显示，1、2 显示并设置显示类型
        if (bean.getTouch() == 0) {
            PointSettingUtils.getInstance().setIsShowPoint(false);
        } else if (bean.getTouch() == 1){
            PointSettingUtils.getInstance().setIsShowPoint(true);
            PointSettingUtils.getInstance().setShowType(0);
        } else if (bean.getTouch() == 2){
            PointSettingUtils.getInstance().setIsShowPoint(true);
            PointSettingUtils.getInstance().setShowType(1);
        }
        PointSettingUtils.getInstance().setSizePosition(bean.getTouchSize());
        //视频设置
        if (bean.getVideo() == null) {
            return;
        }
        // Null cover or URL values are stored as empty strings. An empty video URL makes
        // initVideoView return without playing.
        String mImgUrl = bean.getVideo().getCover() == null ? "" : bean.getVideo().getCover();
        String mVideo = bean.getVideo().getUrl()  == null ? "" : bean.getVideo().getUrl();
        PointSettingUtils.getInstance().setVideoPic(mImgUrl);
        PointSettingUtils.getInstance().setVideoUrl(mVideo);
        //加载图片
        CommUtils.loadImgDefault(mContext, mImgUrl, mImg, MResourceUtils.getDrawableId(mContext, "default_img_heng"));
    }

    //删除点击事件
    private void deleteClick(boolean isDelete) {
        // Delete mode hides the delete and settings icons and the bottom bar, and tells the
        // adapter to switch its rows into delete mode. False restores all of them.
        if (isDelete) {
            mDeleteImg.setVisibility(View.GONE);
            mSettingImg.setVisibility(View.GONE);
            mBottomLin.setVisibility(View.GONE);
            mAdapter.setIsDelete(true);
        } else {
            mDeleteImg.setVisibility(View.VISIBLE);
            mSettingImg.setVisibility(View.VISIBLE);
            mBottomLin.setVisibility(View.VISIBLE);
            mAdapter.setIsDelete(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mCreateLin.getId()) {
            //创建点位方案
            onDestroy();
            LinePointUtils.getInstance().createPoint();
        } else if(v.getId() == mRecordLin.getId()) {
            //录制脚本
            onDestroy();
            LineRecordUtils.getInstance().createRecord();
        } else if(v.getId() == mDeleteImg.getId()) {
            //删除
            if (mListUse.size() == 0) {
                showToast("没有可删除的选项");
                return;
            }
            // Delete mode and the settings page keep this view alive, so the video is only paused
            // here.
            onPause();
            deleteClick(true);
        } else if(v.getId() == mSettingImg.getId()) {
            //设置
            onPause();
            PageOperaIm.getInstance().showView(FloatType.LINE_POINT_SETTING, false, null ,null, 4);
        } else if(v.getId() == mReturnImg.getId()) {
            //返回
            if (mAdapter.ismDelete()) {
                deleteClick(false);
            } else{
                onDestroy();
                PageOperaIm.getInstance().backOperate(FloatType.FIRST_PAGE);
            }
        }
    }

    public void onPause() {
        mVideoView.pause();
        LogUtils.eOther("VideoView->onPause");
    }

    public void onResume() {
        mVideoView.resume();
        LogUtils.eOther("VideoView->onResume");
    }

    public void onDestroy() {
        mVideoView.release();
        LogUtils.eOther("VideoView->onDestroy");
    }
}
