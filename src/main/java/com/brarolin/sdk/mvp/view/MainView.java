/*
 * A demo screen that drives the SDK singleton from a handful of buttons. initView binds the
 * widgets and registers this view as click listener for five of them; initData sets the page label
 * and hands SdkManager a permission prompt with three permissions and two descriptions. onClick
 * dispatches by view id to setting a role, logging in or opening the floating first page, paying,
 * logging out, or opening a second test activity. initData and onClick read fields that only
 * initView assigns, so initView has to run first.
 */
package com.brarolin.sdk.mvp.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolin.sdk.activity.TheFirstActivity;
import com.brarolin.sdk.activity.TheTwoTestActivity;
import com.brarolin.sdk.bean.LoginReturnBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.interfaces.LoginCallBack;
import com.brarolin.sdk.interfaces.PayCallLister;
import com.brarolin.sdk.interfaces.PermissionLister;
import com.brarolin.sdk.interfaces.RoleSetLister;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainView extends BaseView implements View.OnClickListener {

    /**
     * All six views are null until initView fills them; mPageTxt only shows text and gets no click
     * listener.
     */
    private TextView mRoleBtn,mLoginBtn,mPayBtn,mLoginOutBtn,mPageTxt,mNextTxt;
    private EditText mMoneyEdit;

    public MainView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Each widget is fetched from mView through MResourceUtils using a string name rather than
        // a generated R id.
        mRoleBtn= MResourceUtils.getView(mView,"up_role");
        mLoginBtn= MResourceUtils.getView(mView,"login_float");
        mMoneyEdit= MResourceUtils.getView(mView,"money_edit");
        mPayBtn= MResourceUtils.getView(mView,"pay_txt");
        mLoginOutBtn= MResourceUtils.getView(mView,"login_out_txt");
        mPageTxt= MResourceUtils.getView(mView,"page_txt");
        mNextTxt= MResourceUtils.getView(mView,"next_page");

        mRoleBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mPayBtn.setOnClickListener(this);
        mLoginOutBtn.setOnClickListener(this);
        mNextTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        /**
         * 首页文字
         */
        mPageTxt.setText("一级界面");

        /**
         * 权限
         */
        List<String> permission=new ArrayList<>();
        permission.add(Manifest.permission.READ_PHONE_STATE);
        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> permissionString=new ArrayList<>();
        permissionString.add("设备信息权限-获取手机标识信息");
        permissionString.add("存储权限-写入和读取缓存数据");
        // Both callbacks are empty, so the outcome of the permission prompt is not acted on by
        // this screen.
        SdkManager.getInstance().firstActivityShowByGame(mContext, permission, permissionString, new PermissionLister() {
            @Override
            public void permissionSuccess() {

            }

            @Override
            public void permissionFail() {

            }
        });
    }

    /**
     * Sends a fixed set of role values to the SDK and toasts the result; any exception thrown
     * while building or sending is printed and swallowed, so a failure leaves the screen
     * unchanged.
     */
    private void setRoleClick(){

        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("time","20170417");
            SdkManager.getInstance().setGameRole(mContext,"caobawang11","草霸王","100","1",
                    "wancms","", new RoleSetLister() {
                        @Override
                        public void setRoleSuccess() {
                            CommUtils.showToast(mContext,"设置角色成功");
                        }

                        @Override
                        public void setRoleFail() {
                            CommUtils.showToast(mContext,"设置角色失败");
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loginClick(){
        // Constants.mHasLogion is a global flag: when set, the floating first page is opened
        // through PageOperaIm with argument 3; otherwise the SDK login view is shown.
        if(Constants.mHasLogion){
            PageOperaIm.getInstance().showView(FloatType.FIRST_PAGE,false,null,null,3);
        }else{
            SdkManager.getInstance().showLoginView(mContext, new LoginCallBack() {
                @Override
                public void onLoginSuccess(LoginReturnBean data) {
                    // Only a successful login gives feedback; the logout callback is empty.
                    showToast("登录成功");
                }

                @Override
                public void onLoginOut(LoginReturnBean data, int type) {

                }
            });
        }
    }

    private void payClick(){
        // The amount is passed on as raw text: only an empty field is rejected, so input such as
        // "12.5" reaches showPay unchanged.
        String money=mMoneyEdit.getText().toString();
        if(TextUtils.isEmpty(money)){
            showToast("请输入充值金额");
            return;
        }
        // Every argument except the amount is a fixed literal.
        SdkManager.getInstance().showPay(mContext, "jkjl", "88", "灵符", "卖灵符", money, "66", new PayCallLister() {
            @Override
            public void payBackResult(PayBackBean data) {
                // A null result or an empty message shows no toast.
                if(data!=null&&!TextUtils.isEmpty(data.getMsg())){
                    showToast(data.getMsg());
                }
            }
        });
    }

    /**
     * This view uses no presenter, so the one passed in is ignored.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {

    }


    @Override
    public void onClick(View view) {
        // The click is handled only when CommUtils.isFastClick() returns true; otherwise it is
        // dropped.
        if(CommUtils.isFastClick()==false){
            return;
        }
        if(view.getId()==mRoleBtn.getId()){
            setRoleClick();
            // The role request is issued first, then TheFirstActivity starts and the current
            // activity finishes, so Back does not return here.
            mContext.startActivity(new Intent(mContext, TheFirstActivity.class));
            mActivity.finish();
        }else if(view.getId()==mLoginBtn.getId()){
            loginClick();
        }else if(view.getId()==mPayBtn.getId()){
            payClick();
        }else if(view.getId()==mLoginOutBtn.getId()){
            SdkManager.getInstance().loginOut();
        }else if(view.getId()==mNextTxt.getId()){
            // Unlike the role button, this keeps the current activity on the stack.
            Intent intent=new Intent(mContext, TheTwoTestActivity.class);
            mContext.startActivity(intent);
        }
    }
}
