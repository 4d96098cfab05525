/*
 * An empty Model, View and Presenter triple. It only fixes the BasePresenter generic types and
 * adds no methods of its own.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;

public interface PointTouchContract {

    interface Model extends BaseModel {

    }

    interface View extends IBaseView {

    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
