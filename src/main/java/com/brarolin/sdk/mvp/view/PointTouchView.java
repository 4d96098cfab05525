/*
 * Shows the point list from LinePointUtils in a vertical RecyclerView through PointTouchAdapter,
 * and wires the adapter's delete and refresh callbacks and an ItemTouchHelper for drag reordering.
 * initView must run before initData, because initData configures mRecyclerView. Each delete,
 * needRefresh callback and drag end goes through refreshParent, so the parent PointSettingFragment
 * can update its buttons. saveSetting writes the list back through LinePointUtils.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;

import com.brarolin.sdk.adapter.PointTouchAdapter;
import com.brarolin.sdk.bean.PointBean;
import com.brarolin.sdk.fragment.PointSettingFragment;
import com.brarolin.sdk.fragment.PointTouchFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.PointTouchContract;
import com.brarolin.sdk.mvp.presenter.PointTouchPresenter;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 触点列表：直接编辑方案里的坐标点（连点次数、按下时长、间隔），拖动排序（触点悬浮窗跟着换位），删除模式下删除。
 */
public class PointTouchView extends BaseView implements PointTouchContract.View {
    private PointTouchFragment mFragment;
    private PointTouchPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private PointTouchAdapter mAdapter;
    private List<PointBean> mList;

    public PointTouchView(Context context, PointTouchFragment fragment) {
        super(context);
        mFragment = fragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (PointTouchPresenter) presenter;
    }

    @Override
    public void initView() {
        // The view is looked up by its id name "recycle"; if the layout lacks it, initData fails
        // on setLayoutManager.
        mRecyclerView = MResourceUtils.getView(mView, "recycle");
    }

    @Override
    public void initData() {
        mList = LinePointUtils.getInstance().getPointArray();
        mAdapter = new PointTouchAdapter(mContext, mList);
        mAdapter.setLister(new PointTouchAdapter.BtnClickLister() {
            // The adapter passes the row position, and deletePoint removes the point at that
            // position. notifyDataSetChanged then redraws every row rather than animating a single
            // removal.
            @Override
            public void delete(int p) {
                // 同时删掉触点悬浮窗和方案里的坐标点（就是本列表）
                LinePointUtils.getInstance().deletePoint(p);
                mAdapter.notifyDataSetChanged();
                refreshParent();
            }

            @Override
            public void needRefresh() {
                refreshParent();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Drag flags UP|DOWN with swipe flags 0 allow only vertical drags and disable swiping,
        // which is why onSwiped is empty.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // onMove fires once per neighbour crossed: dragging row 0 down two rows calls
                // changeItem(0, 1) and then changeItem(1, 2). Returning true tells ItemTouchHelper
                // the move was applied, so it keeps tracking the drag.
                mAdapter.changeItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            // clearView runs once when the drag ends. The floating point windows are re-synced
            // here, so they change order once per drag rather than at every step.
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                mAdapter.itemClearViewAction();
                LinePointUtils.getInstance().refreshPointSwipe();
                refreshParent();
            }
        }).attachToRecyclerView(mRecyclerView);
    }

    /**
     * This assumes mFragment is hosted inside a PointSettingFragment. Any other parent throws
     * ClassCastException, and no parent throws NullPointerException.
     */
    private void refreshParent() {
        ((PointSettingFragment) mFragment.getParentFragment()).refreshBtnStatus();
    }

    /**
     * true puts the adapter into delete mode and false puts it back into edit mode.
     */
    public void statusChange(boolean isDelete) {
        mAdapter.setStatus(isDelete);
    }

    /**
     * 保存时传副本：savePointSetting 会先清空方案里的坐标点再加回
     */
    public void saveSetting() {
        LinePointUtils.getInstance().savePointSetting(new ArrayList<>(mList), true);
    }
}
