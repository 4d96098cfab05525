/*
 * Wires the pay screen as model, view and presenter. The Model returns raw JsonPrimitive
 * observables for placing an order, checking its status, reading platform coin and vouchers, and
 * getting a default voucher. The Presenter starts each step from the screen's inputs, and the View
 * receives parsed beans. The two layers take different arguments for the same step:
 * checkOrderStatus takes order number, trade number and pay type on the Presenter, but uid and
 * order id on the Model. xiaDanSuccess hands payWay and isMoni back along with the order.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.PtbDjqBean;
import com.brarolin.sdk.bean.XiaDanBean;
import com.brarolin.sdk.bean.YhqBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface PayContract {


    interface Model extends BaseModel {
        Observable<JsonPrimitive> xiaDan(String uid, String payType, String roleId, String serverId, String altAccount, String productName, String productDesc, String amount, String discount, String originalPrice, String attach, String remissionId, String simulator);

        Observable<JsonPrimitive> checkOrderStatus(String uid, String orderId);

        Observable<JsonPrimitive> checkPtbAndDjq();

        Observable<JsonPrimitive> getDefaultDjq(String coin);
    }


    interface View extends IBaseView {

        void xiaDanSuccess(XiaDanBean xiaDanBean, String payWay, String isMoni);

        void checkOrderStatusSuccess(int status, String payWay);

        void checkPtbAndDjqSuccess(PtbDjqBean ptbDjqBean);

        void getDefaultDjqSuccess(YhqBean yhqBean);
    }

    abstract class Presenter extends BasePresenter<PayContract.View, PayContract.Model> {

        public abstract void xiaDan(String gameId, String payType, String money, String productName, String productDesc, String roleId, String serverId, String extra, String ext1, String ext2, String ext3, String ext4, String simulator);

        public abstract void checkOrderStatus(String orderNo, String tradeNo, String payType);

        public abstract void checkPtbAndDjq();

        public abstract void getDefaultDjq(String gameId);
    }

}
