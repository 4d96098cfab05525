/*
 * Lists voice rooms in a paged, pull-to-refresh list that a search box filters, and opens a room
 * once the needed permissions are granted. Pull-to-refresh and load-more both call
 * mPresenter.getVoiceList with mSearchKey and mPageCode. The presenter reports back through
 * getVoiceListSuccess, which rebuilds mListUse and advances mPageCode. A tapped item goes through
 * stepInNeedPermission and, if needed, a permission dialog before inRoom shows the room page. The
 * add icon asks the presenter for permission, and getAddRoomPermissionSuccess picks the page to
 * show from the returned code.
 */
package com.brarolin.sdk.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.VoiceRoomAdapter;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.VoiceRoomsContract;
import com.brarolin.sdk.mvp.presenter.VoiceRoomsPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.permissions.OnPermissionCallback;
import com.brarolin.sdk.utils.permissions.XXPermissions;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.util.SoftKeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomsView extends BaseView implements VoiceRoomsContract.View, View.OnClickListener, VoiceRoomAdapter.ItemClick {
    private VoiceRoomsPresenter mPresenter;
    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTxt;
    private EditText mSearchEdit;
    private ImageView mAddImg;
    private VoiceRoomAdapter mAdapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh, and is moved forward only
     * when a page returns items.
     */
    private int mPageCode = 1;
    /**
     * Backing list shared with mAdapter. It is cleared and refilled in place, so the adapter keeps
     * the same list instance.
     */
    private List<VoiceBean.Item> mListUse = new ArrayList<>();
    /**
     * Current search text, updated on every edit but only sent to the server when a refresh runs.
     */
    private String mSearchKey = "";
    /**
     * Created once and reused. Its listener is replaced on each show, so the buttons act on the
     * latest tapped item.
     */
    private NormalDialog mNormalDialog;

    public VoiceRoomsView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires the presenter passed in to be a VoiceRoomsPresenter.
        this.mPresenter = (VoiceRoomsPresenter) presenter;
    }

    @Override
    public void initView() {
        mRefreshLayout = MResourceUtils.getView(mView, "refreshLayout");
        mRecyclerView = MResourceUtils.getView(mView, "recyclerview");
        mEmptyTxt = MResourceUtils.getView(mView, "empty_txt");
        mSearchEdit = MResourceUtils.getView(mView, "search_edit");
        mAddImg = MResourceUtils.getView(mView, "add_img");
    }

    @Override
    public void initData() {
        mEmptyTxt.setText("暂无语音房间");
        // The adapter receives mListUse and this view as its item-click callback, which leads to
        // click().
        mAdapter = new VoiceRoomAdapter(mContext, mListUse, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setHeaderView(new SinaRefreshView(mContext));
        mRefreshLayout.setBottomView(new LoadingView(mContext));
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, so getVoiceListSuccess clears the list
                // for this response.
                mPageCode = 1;
                mPresenter.getVoiceList(mSearchKey,mPageCode,mRefreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // mPageCode is still 1 when no page has returned items yet. In that case the
                // load-more is only ended through CommUtils.refreshOperate and no request is made.
                if (mPageCode <= 1) {
                    CommUtils.refreshOperate(mRefreshLayout,2);
                } else {
                    mPresenter.getVoiceList(mSearchKey,mPageCode,mRefreshLayout);
                }
            }
        });
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload. It starts the refresh
                // animation, which calls onRefresh with the current mSearchKey.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SoftKeyBoardUtil.hideKeyBoard(mActivity.getWindow());
                    mRefreshLayout.startRefresh();
                    return true;
                }
                return false;
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A cleared box resets the key to "", so the next refresh lists all rooms.
                if(s == null || TextUtils.isEmpty(s.toString())){
                    mSearchKey = "";
                }else{
                    mSearchKey = s.toString();
                }
            }
        });
        // Runs the first load by pulling to refresh programmatically, which goes through
        // onRefresh.
        mRefreshLayout.startRefresh();
        mAddImg.setOnClickListener(this);
    }

    @Override
    public void getVoiceListSuccess(List<VoiceBean.Item> list, int code) {
        // code is the page that was requested. Page 1 (or lower) replaces the list; later pages
        // append. For example, page 1 with 10 items sets mPageCode to 2. If page 2 then comes back
        // empty, mPageCode stays 2, so the next load-more asks for page 2 again.
        if (code <= 1) {
            mListUse.clear();
        }
        if (list != null && list.size() > 0) {
            mListUse.addAll(list);
            mPageCode = code + 1;
        }
        // The empty text is chosen from the accumulated list, not from this response, so an empty
        // later page still leaves earlier rooms visible.
        if (mListUse.size() > 0) {
            showNoData(false);
        } else {
            showNoData(true);
        }
        mAdapter.setData(mListUse);
    }

    private void showNoData(boolean show) {
        if (!show) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyTxt.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void click(VoiceBean.Item item) {
        stepInNeedPermission(item);
    }

    /**
     * A null item only shows a toast. Otherwise the item is wrapped in a FloatSerBean and handed
     * to PageOperaIm to show the VOICE_ROOM page.
     */
    private void inRoom(VoiceBean.Item item){
        if(item == null){
            showToast("获取房间信息失败，请稍后重试！");
            return;
        }
        FloatSerBean serBean = new FloatSerBean();
        serBean.setVoiceRoomBean(item);
        PageOperaIm.getInstance().showView(FloatType.VOICE_ROOM,false,null,serBean,4);
    }

    /**
     * All four permissions must already be granted to enter directly. If any one is missing, the
     * dialog is shown instead.
     */
    public void stepInNeedPermission(VoiceBean.Item item){
        List<String> list = new ArrayList<>();
        list.add("android.permission.WRITE_EXTERNAL_STORAGE");
        list.add("android.permission.CAMERA");
        list.add("android.permission.RECORD_AUDIO");
        list.add("android.permission.READ_EXTERNAL_STORAGE");
        if(!XXPermissions.isGranted(mContext, list)){
            permissionDialogShow(list,item);
        }else{
            inRoom(item);
        }
    }

    private void permissionDialogShow(List<String> list,VoiceBean.Item item){
        if(mNormalDialog == null){
            mNormalDialog = new NormalDialog();
        }
        mNormalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                mNormalDialog.dismiss();
                // The room opens only when onGranted reports that every requested permission was
                // granted. A partial grant does nothing here.
                XXPermissions.with(mContext).permission(list).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                       if(all){
                           inRoom(item);
                       }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The toast appears only when the denied list is non-empty.
                        if(permissions != null && permissions.size() > 0){
                            showToast("进入房间失败，您有权限未开启");
                        }
                    }
                });
            }

            @Override
            public void cancle() {
                mNormalDialog.dismiss();
            }
        });
        mNormalDialog.setArguments(NormalDialog.getBundle("温馨提示",
                "进入语音房间需要开启以下权限：\n" +
                        "1.存储权限\n" +
                        "2.相机权限\n" +
                        "3.录音权限","返回","一键获取",false,false
        ));
        // The isAdded check stops the same fragment from being added twice when the item is tapped
        // again while the dialog is open. The cast requires mContext to be an Activity.
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        if(!mNormalDialog.isAdded()) {
            ((Activity)mContext).getFragmentManager().beginTransaction().add(mNormalDialog, "VoicePermissionDialogShow").commitAllowingStateLoss();
        }
    }

    @Override
    public void getAddRoomPermissionSuccess(int code) {
        // Code 1 opens the add-room page. Any other code is passed as para3 to the VOICE_ROOM_PER
        // page.
        if(code == 1){//成功
            PageOperaIm.getInstance().showView(FloatType.VOICE_ROOM_ADD_PAGE,false,null,null,4);
        }else{
            FloatBean floatBean = new FloatBean();
            floatBean.setPara3(code);
            PageOperaIm.getInstance().showView(FloatType.VOICE_ROOM_PER,false,floatBean,null,4);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == mAddImg.getId()){
            mPresenter.getAddRoomPermission();
        }
    }

    /**
     * The null check covers calls made before initView has bound the layout.
     */
    public void refresh(){
        if(mRefreshLayout != null){
            mRefreshLayout.startRefresh();
        }
    }
}
