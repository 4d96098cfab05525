/*
 * Presenter for the record contract that adds nothing to its inherited base.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.RecordContract;

public class RecordPresenter extends RecordContract.Presenter {


}
