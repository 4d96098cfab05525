/*
 * Lists XiaoHaoBean.Item entries. Each row shows a nickname, a label-plus-username line whose
 * label is tinted red, and default_img when isDefaultSelect() is true. Taps go to one BtnLister: a
 * tap on the whole row reports the item, and a tap on the fram_default area reports the adapter
 * position. Both listeners are rebuilt on every bind from the item and position current at that
 * moment.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class XiaoHaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<XiaoHaoBean.Item> mList;
    /**
     * Target for both tap kinds; set once by the constructor.
     */
    private BtnLister mBtnLister;

    public XiaoHaoAdapter(Context mContext, List<XiaoHaoBean.Item> mList,BtnLister btnLister) {
        this.mContext = mContext;
        this.mBtnLister=btnLister;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<XiaoHaoBean.Item> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_xiaohao"), null);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only MyVm, so the cast holds.
        MyVm mMyVm = (MyVm) holder;
        mMyVm.setData(position);
    }

    @Override
    public int getItemCount() {
        return mList == null?0:mList.size();
    }

    public class MyVm extends RecyclerView.ViewHolder {
        private TextView mNameTxt,mXiaoHaoTxt;
        private RelativeLayout mAllRel;
        private FrameLayout mDefaultFram;
        private ImageView mDefaultImg;
        public MyVm(View itemView) {
            super(itemView);
            mNameTxt= MResourceUtils.getView(itemView,"name");
            mXiaoHaoTxt= MResourceUtils.getView(itemView,"xiaohao");
            mAllRel= MResourceUtils.getView(itemView,"all_rel");
            mDefaultFram= MResourceUtils.getView(itemView,"fram_default");
            mDefaultImg= MResourceUtils.getView(itemView,"default_img");
        }

        public void setData(int position) {
            // Entries may be null; the else branch and both click handlers handle that case.
            XiaoHaoBean.Item item=mList.get(position);
            if (item!=null){
                mNameTxt.setText(item.getNickname()==null?"":item.getNickname());
                // The label is added only with a username, so a null username yields an empty line
                // with no span.
                String xiaoHao=item.getShow_username()!=null?("子账号："+item.getShow_username()):"";
                // The label is four characters, so the span over 0 to 4 covers exactly that
                // prefix. A username of "a1" gives length 6, with characters 4 and 5 left in the
                // default colour.
                SpannableStringBuilder builder=new SpannableStringBuilder(xiaoHao);
                // colour only the label prefix, which is absent when there is no username
                if (item.getShow_username()!=null)
                    builder.setSpan(new ForegroundColorSpan(MResourceUtils.getColor(mContext,"color_red")),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mXiaoHaoTxt.setText(builder);

                // Visibility is set both ways because a recycled row may have shown the icon for
                // an earlier entry.
                if (item.isDefaultSelect())
                    mDefaultImg.setVisibility(View.VISIBLE);
                else
                    mDefaultImg.setVisibility(View.GONE);
            }else {
                mNameTxt.setText("");
                mXiaoHaoTxt.setText("");
                mDefaultImg.setVisibility(View.GONE);
            }


            // Listeners are replaced on each bind and capture item and position from this bind.
            mAllRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null entry shows a toast instead of calling back.
                    if (item==null){
                        CommUtils.showToast(mContext,"获取小号信息失败");
                        return;
                    }
                    mBtnLister.itemClick(item);
                }
            });
            mDefaultFram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item==null){
                        CommUtils.showToast(mContext,"获取小号信息失败");
                        return;
                    }
                    // Passes the position rather than the item, so the receiver must look it up in
                    // its own list.
                    mBtnLister.defaultClick(position);
                }
            });
        }
    }

    /**
     * defaultClick gets the tapped row's position; itemClick gets the tapped row's item.
     */
    public interface BtnLister{
        void defaultClick(int position);
        void itemClick(XiaoHaoBean.Item item);
    }
}
