/*
 * Renders a red-packet chat card and, on tap, asks the backend for the packet's current state to
 * decide which page to open. layoutVariableViews takes the status for this message id from a local
 * cache in RedStatusUtils: 2 or 1 dims the card and shows a label, and any other value shows it at
 * full opacity. It then parses the payload into TxMsgBean to fill the blessing text and packet
 * type. A tap, throttled by CommUtils.isFastClick, calls requestRedStatus, which sends an
 * encrypted query and, on code 200, passes the returned flags to redStatusSuccess.
 * redStatusSuccess opens either RedRecordFragment or LinRedFragment inside the current
 * NewChatFragment and stores status 2 or 1, so later binds of the same message show the dimmed
 * state.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.LingRedBean;
import com.brarolin.sdk.bean.RedStatusBean;
import com.brarolin.sdk.bean.TxMsgBean;
import com.brarolin.sdk.fragment.LinRedFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.fragment.RedRecordFragment;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.RedStatusUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.HongBaoMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class HongBaoMessageHolder extends MessageContentHolder {


    View view;
    TextView content;
    TextView status_txt;
    TextView hb_type;
    LinearLayout all_lin;
    public HongBaoMessageHolder(View itemView) {
        super(itemView);
        view = itemView;
        // Ids are resolved by name against the application context, so these names must exist in
        // the layout_hongbao_show layout.
        content = (TextView) view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"content"));
        status_txt = (TextView) view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"status_txt"));
        hb_type = (TextView) view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"hb_type"));
        all_lin = (LinearLayout) view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(),"all_lin"));

    }


    @Override
    public void layoutVariableViews(final TUIMessageBean message, int position) {
        final HongBaoMessageBean data = (HongBaoMessageBean)message;
        final String msgId = message.getV2TIMMessage().getMsgID();
        // The status comes from the local cache at bind time, not from the server. Only
        // redStatusSuccess writes it.
        int status = RedStatusUtils.getRedStatus(msgId);
        String data1 = data.getData();
        try {
            // Unlike the group-share card, the whole payload string is parsed directly into
            // TxMsgBean. If it or its data is null, nothing is bound and no listener is set, so a
            // recycled holder keeps its earlier content and click handler.
            final TxMsgBean data2 = new Gson().fromJson(data1,TxMsgBean.class);
            if (data2 != null){
                if (data2.getData() != null){
                    final TxMsgBean.Item msgBean = data2.getData();
                    // 2 and 1 both dim the card to 0.60 alpha with a different label. Any other
                    // value, such as 0 for a message never opened, restores full opacity and hides
                    // the label, which a recycled holder needs.
                    if (status == 2){
                        all_lin.setAlpha(0.60f);
                        status_txt.setText("福包已领完");
                        status_txt.setVisibility(View.VISIBLE);
                    } else if (status == 1){
                        all_lin.setAlpha(0.60f);
                        status_txt.setText("已领取");
                        status_txt.setVisibility(View.VISIBLE);
                    } else {
                        all_lin.setAlpha(1.0f);
                        status_txt.setVisibility(View.GONE);
                    }
                    // An empty blessing shows a fixed default text. The click below still passes
                    // the raw, possibly empty, value.
                    if (!TextUtils.isEmpty(msgBean.getBless_text())){
                        content.setText(msgBean.getBless_text());
                    } else {
                        content.setText("恭喜发财，大吉大利");
                    }

                    // Method "0" selects one type label and any other non-empty value selects the
                    // other. A null or empty method leaves hb_type as the previous bind left it.
                    if (!TextUtils.isEmpty(msgBean.getMethod())){
                        if (msgBean.getMethod().equals("0")){
                            hb_type.setText("拼手气福包");
                        } else {
                            hb_type.setText("普通福包");
                        }
                    }

                    all_lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommUtils.isFastClick()){
                                // The group id and the sender nickname come from the underlying
                                // V2TIMMessage. msgId is passed along so the result can be cached
                                // against this message.
                                requestRedStatus(data2.getData().getPacket_id(),data.getV2TIMMessage().getGroupID(),data.getV2TIMMessage().getNickName(),msgId,msgBean.getBless_text());
                            }
                        }
                    });
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    @Override
    public int getVariableLayout() {
        return MResourceUtils.getLayoutId(SdkManager.getApplicationContext(), "layout_hongbao_show");
    }

    /**
     * Static, so it holds no reference to the holder; everything the follow-up page needs is
     * passed in as parameters.
     */
    private static void requestRedStatus(final String packets_id, final String GroupId, final String nickName, final String msgId,final String blessStr){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",CommUtils.getUserId());
            jsonObject.put("packetsId",packets_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body carries the user and packet ids and is encrypted before sending. Results arrive
        // on the main thread, so the fragment transactions in redStatusSuccess run on the UI
        // thread.
        RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .checkRedStatus(AesCbcUtils.getInstance().encrypt(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<RedStatusBean> statusJsonBean = new ParserUtils<RedStatusBean>() {
                            }.parse(jsonPrimitive);
                            // Each failure branch calls redStatusFail. A null result or null data
                            // shows the generic error string, and a non-200 code shows the server
                            // message only when it is non-empty.
                            if (statusJsonBean != null){
                                if (statusJsonBean.getCode() == 200){
                                    if (statusJsonBean.getData() != null){
                                        redStatusSuccess(statusJsonBean.getData().getIsLog(),statusJsonBean.getData().getIsAllReceive(),statusJsonBean.getData().getIsReceive(),packets_id,GroupId,nickName,msgId,blessStr);
                                    }else {
                                        redStatusFail();
                                        CommUtils.showToast(SdkManager.getApplicationContext(),MResourceUtils.getString(SdkManager.getApplicationContext(),"get_info_erro"));
                                    }
                                } else {
                                    redStatusFail();
                                    if (!TextUtils.isEmpty(statusJsonBean.getMsg())){
                                        CommUtils.showToast(SdkManager.getApplicationContext(),statusJsonBean.getMsg());
                                    }
                                }
                            }else{
                                redStatusFail();
                                CommUtils.showToast(SdkManager.getApplicationContext(),MResourceUtils.getString(SdkManager.getApplicationContext(),"get_info_erro"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A network error only calls redStatusFail, with no toast.
                    @Override
                    public void onError(Throwable e) {
                        redStatusFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void redStatusFail(){

    }

    /**
     * isAllReceive takes precedence over isReceive. For example, isAllReceive=1 with isReceive=0
     * opens the record page and saves 2; isAllReceive=0 with isReceive=0 opens the claim page and
     * saves nothing; isAllReceive=0 with isReceive=1 opens the record page and saves 1.
     */
    public static void redStatusSuccess(int isLog,int isAllReceive,int isReceive,String packetsId,String groupId,String nickName,String msgId,String blessStr){
        LingRedBean lingRedBean = new LingRedBean();
        lingRedBean.setBlessStr(blessStr);
        lingRedBean.setGroupId(groupId);
        lingRedBean.setIs_log(isLog);
        lingRedBean.setMsgId(msgId);
        lingRedBean.setNickName(nickName);
        lingRedBean.setPackets_id(packetsId);
        FloatBean mFloatBean = new FloatBean();
        mFloatBean.setLingRedBean(lingRedBean);

        // When no chat fragment is current, no page is opened, but the status is still saved
        // below.
        NewChatFragment fragment = NewChatFragment.getNowFragment();

        FragmentManager fragmentManager = null;
        FragmentTransaction transaction = null;
        if (fragment != null){
            fragmentManager = fragment.getChildFragmentManager();
            transaction = fragmentManager.beginTransaction();
        }
        if (isAllReceive == 1){//领完
            if (fragment != null && fragmentManager != null && transaction != null) {
                RedRecordFragment recordFragment = RedRecordFragment.getInstance(mFloatBean);
                // An instance that is already added is only shown again. Otherwise it is added
                // into the container found by the name "red_container" in the fragment's activity.
                if (recordFragment.isAdded()){
                    transaction.show(recordFragment).commit();
                } else {
                    transaction.add(MResourceUtils.getViewId(fragment.getActivity(),"red_container"),recordFragment).commit();
                }
                // Called after showing the record page; the claim-page branch does not make this
                // call.
                fragment.chatShowStatus(false);
            }
            // The status is saved before refreshData, so a refresh that rebinds the list reads the
            // new value.
            RedStatusUtils.saveRedStatus(msgId,2);
            if (fragment != null){
                fragment.refreshData();
            }
        } else {
            // The claim page is opened without saving a status or refreshing, so the card stays
            // undimmed until a later query saves one.
            if (isReceive == 0){//打开领取福包页面
                if (fragment != null && fragmentManager != null && transaction != null) {
                    LinRedFragment linRedFragment = LinRedFragment.getInstance(mFloatBean);
                    if (linRedFragment.isAdded()){
                        transaction.show(linRedFragment).commit();
                    }  else {
                        transaction.add(MResourceUtils.getViewId(fragment.getActivity(),"red_container"),linRedFragment).commit();
                    }
                }
            } else {//已领取 显示福包领取记录
                if (fragment != null && fragmentManager != null && transaction != null) {
                    RedRecordFragment recordFragment = RedRecordFragment.getInstance(mFloatBean);
                    if (recordFragment.isAdded()){
                        transaction.show(recordFragment).commit();
                    } else {
                        transaction.add(MResourceUtils.getViewId(fragment.getActivity(),"red_container"),recordFragment).commit();
                    }
                    fragment.chatShowStatus(false);
                }
                RedStatusUtils.saveRedStatus(msgId,1);
                if (fragment != null){
                    fragment.refreshData();
                }
            }
        }
    }

}
