/*
 * Concrete presenter for the point-touch contract that adds no behavior of its own.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.PointTouchContract;

public class PointTouchPresenter extends PointTouchContract.Presenter {
}
