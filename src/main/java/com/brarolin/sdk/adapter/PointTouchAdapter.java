/*
 * Lists editable touch points, each row showing its 1-based number and three numeric fields (touch
 * count, touch delay, delay) that write back into the PointBean at that position and then call
 * needRefresh. A delete mode set by setStatus swaps the row icon and makes a tap report the
 * position to delete. changeItem swaps rows during a drag in both the adapter list and the list
 * held by LinePointUtils, keeping them in the same order, and itemClearViewAction rebinds every
 * row once the drag ends.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.PointBean;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PointTouchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<PointBean> mList;
    private BtnClickLister mLister;
    private boolean mIsDelete = false;

    public void setLister(BtnClickLister lister) {
        mLister = lister;
    }

    /**
     * Snapshot taken in the constructor; it does not follow later setData calls and is returned by
     * getData only while mList is null.
     */
    private List<PointBean> mListCopy = new ArrayList<>();

    public PointTouchAdapter(Context context, List<PointBean> pointList) {
        mContext = context;
        mList = pointList;
        if (mList != null && mList.size() > 0) {
            mListCopy.addAll(mList);
        }
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<PointBean> pointList) {
        mList = pointList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_point_touch"), null);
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

    /**
     * Changes the icon and tap behavior of every row through a full rebind.
     */
    public void setStatus(boolean isDelete) {
        mIsDelete = isDelete;
        notifyDataSetChanged();
    }

    public interface BtnClickLister {
        void delete(int p);

        void needRefresh();
    }

    public class MyVm extends RecyclerView.ViewHolder {
        private TextView title_num;
        private EditText edit_1;
        private EditText edit_2;
        private EditText edit_3;
        private ImageView status_img;
        private FrameLayout fram_move;
        /**
         * Kept so the same watchers can be removed at the next bind; otherwise a recycled row
         * would stack watchers that write into positions it no longer shows.
         */
        private TextWatcher watcher_1, watcher_2, watcher_3;

        public MyVm(View itemView) {
            super(itemView);
            title_num = MResourceUtils.getView(itemView, "title_num");
            edit_1 = MResourceUtils.getView(itemView, "edit_1");
            edit_2 = MResourceUtils.getView(itemView, "edit_2");
            edit_3 = MResourceUtils.getView(itemView, "edit_3");
            fram_move = MResourceUtils.getView(itemView, "fram_move");
            status_img = MResourceUtils.getView(itemView, "status_img");

        }

        public void setData(int p) {
            title_num.setText((p + 1) + "");
            final PointBean pointBean = mList.get(p);
            // Detached before the setText calls below, or filling the fields would fire the
            // watchers and call needRefresh on every bind.
            edit_1.removeTextChangedListener(watcher_1);
            edit_2.removeTextChangedListener(watcher_2);
            edit_3.removeTextChangedListener(watcher_3);

            if (mIsDelete) {
                status_img.setImageResource(MResourceUtils.getDrawableId(mContext, "line_touch_delete"));
                status_img.setImageTintList(null);
            } else {
                status_img.setImageResource(MResourceUtils.getDrawableId(mContext, "line_touch_move"));
                status_img.setImageTintList(ColorStateList.valueOf(Color.parseColor("#aaaaaa")));
            }

            if (pointBean != null) {

                // Negative values show as empty fields.
                if (pointBean.getTouch_num() < 0) {
                    edit_1.setText("");
                } else {
                    edit_1.setText(pointBean.getTouch_num() + "");
                }

                if (pointBean.getTouchDelay() < 0) {
                    edit_2.setText("");
                } else {
                    edit_2.setText(pointBean.getTouchDelay() + "");
                }
                if (pointBean.getDelay() < 0) {
                    edit_3.setText("");
                } else {
                    edit_3.setText(pointBean.getDelay() + "");
                }

                // A tap reports p only in delete mode and only when a listener is set; otherwise
                // it does nothing.
                status_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mLister != null) {
                            if (mIsDelete) {
                                mLister.delete(p);
                            }
                        }
                    }
                });

                edit_1.addTextChangedListener(watcher_1 = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // An emptied field keeps the stored value, and text that is not an int or
                        // exceeds int range makes Integer.parseInt throw NumberFormatException.
                        // Example: editing "12" to "1" stores 1, then clearing it leaves 1.
                        int tempData = mList.get(p).getTouch_num();
                        String findData = editable.toString();

                        if (!TextUtils.isEmpty(findData)) {
                            tempData = Integer.parseInt(findData);
                        }

                        mList.get(p).setTouch_num(tempData);
                        mLister.needRefresh();
                    }
                });

                edit_2.addTextChangedListener(watcher_2 = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Same rule as the first field, parsed as a long with Long.parseLong.
                        long tempData = mList.get(p).getTouchDelay();
                        String findData = editable.toString();

                        if (!TextUtils.isEmpty(findData)) {
                            tempData = Long.parseLong(findData);
                        }

                        mList.get(p).setTouchDelay(tempData);
                        mLister.needRefresh();
                    }
                });

                edit_3.addTextChangedListener(watcher_3 = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Same rule again for the delay, parsed as a long.
                        long tempData = mList.get(p).getDelay();
                        String findData = editable.toString();

                        if (!TextUtils.isEmpty(findData)) {
                            tempData = Long.parseLong(findData);
                        }

                        mList.get(p).setDelay(tempData);
                        mLister.needRefresh();
                    }
                });
            } else {
                // A null bean only clears the fields; the watchers removed above are not attached
                // again, so this row writes nothing back.
                edit_1.setText("");
                edit_2.setText("");
                edit_3.setText("");
            }
        }
    }

    /**
     * Returns the live list when set, else the constructor snapshot.
     */
    public List<PointBean> getData() {
        return mList == null ? mListCopy : mList;
    }


    /**
     * The same two indexes are swapped in both lists, so they must have equal length and order.
     * notifyItemMoved moves the row without rebinding, so number labels and positions captured by
     * listeners keep their old values until itemClearViewAction. Example: moving 0 to 1 swaps
     * elements 0 and 1 in each list.
     */
    public void changeItem(int srcPosition, int targetPosition) {
        Collections.swap(mList, srcPosition, targetPosition);
        Collections.swap(LinePointUtils.getInstance().getPointFloatIms(), srcPosition, targetPosition);
        notifyItemMoved(srcPosition, targetPosition);
    }

    /**
     * Full rebind after a drag so each row's number and the position its listeners capture match
     * the reordered list.
     */
    public void itemClearViewAction() {
        notifyDataSetChanged();
    }
}
