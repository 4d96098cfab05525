/*
 * Shows GongGaoBean.GgBean announcements as RecyclerView rows built from the item_gonggao_show
 * layout. Each holder finds its title, content, link strip and container by name and gives the
 * container fixed margins once. Binding then fills the text and shows the link strip only when the
 * item has a URL. Tapping the strip wraps the URL in a FloatBean and asks the PageOperaIm
 * singleton to show it as an H5 page. The adapter takes no callback, so link taps are handled
 * entirely inside the row.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.GongGaoBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class GongGaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<GongGaoBean.GgBean> mList;
    private LayoutInflater mInflater;

    public GongGaoAdapter(Context context, List<GongGaoBean.GgBean> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<GongGaoBean.GgBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_gonggao_show"), null);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyVm) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class MyVm extends RecyclerView.ViewHolder {

        private TextView gg_title, gg_content;
        private LinearLayout step_lin;

        private RelativeLayout all_cons;

        public MyVm(View itemView) {
            super(itemView);
            gg_title = MResourceUtils.getView(itemView, "gg_title");
            gg_content = MResourceUtils.getView(itemView, "gg_content");
            step_lin = MResourceUtils.getView(itemView, "step_lin");
            all_cons = MResourceUtils.getView(itemView, "all_cons");
            // The container gets full width, content height, 10dp margins above and below and 20dp
            // left and right, converted by dip2px; the new params replace whatever all_cons had
            // from the layout XML.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = CommUtils.dip2px(mContext, 10);
            layoutParams.bottomMargin = CommUtils.dip2px(mContext, 10);
            layoutParams.leftMargin = CommUtils.dip2px(mContext, 20);
            layoutParams.rightMargin = CommUtils.dip2px(mContext, 20);
            all_cons.setLayoutParams(layoutParams);
        }

        public void setData(int position) {
            GongGaoBean.GgBean item = mList.get(position);
            if (item != null) {
                // An empty or null title hides the title view entirely instead of leaving a blank
                // line.
                if (!TextUtils.isEmpty(item.getTitle())){
                    gg_title.setText(item.getTitle());
                    gg_title.setVisibility(View.VISIBLE);
                }else {
                    gg_title.setVisibility(View.GONE);
                }
                gg_content.setText(item.getContent() == null ? "" : item.getContent());
                // The listener is attached only when a URL exists; without one the strip is GONE,
                // so a listener left from a recycled row cannot be tapped.
                if (!TextUtils.isEmpty(item.getUrl())){
                    step_lin.setVisibility(View.VISIBLE);
                    step_lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FloatBean bean = new FloatBean();
                            // para1 carries the URL and para2 an empty string; the bean goes to
                            // showView with FloatType.H5_PAGE, false, null and the value 4.
                            bean.setPara1(item.getUrl());
                            bean.setPara2("");
                            PageOperaIm.getInstance().showView(FloatType.H5_PAGE, false, bean, null, 4);
                        }
                    });
                }else {
                    step_lin.setVisibility(View.GONE);
                }
            }else {
                // A null entry hides the title and the link strip.
                gg_title.setVisibility(View.GONE);
                step_lin.setVisibility(View.GONE);
            }
        }
    }
}
