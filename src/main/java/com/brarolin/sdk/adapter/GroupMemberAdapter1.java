/*
 * Lists group members in swipeable rows whose hidden action views tv_stop_say, tv_guanli and
 * tv_tiren depend on both the viewer's role mRole and each member's role. Every bind first hides
 * all three, then a role check shows some of them again. The owner may act on any row except an
 * owner's row, an admin gets tv_stop_say and tv_tiren on plain members only, and any other viewer
 * gets none. Each tap passes the position, member fields and mIsSearch to MemberClick and then
 * closes the swipe, while the two action labels are recomputed whenever the row slides.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.GroupMemBerBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.weight.NewCircleView;
import com.brarolin.sdk.weight.SwipeRevealLayout;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

public class GroupMemberAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GroupMemBerBean.MemberInfo> mMemberList;
    private LayoutInflater mInflater;
    private MemberClick mMemberClick;
    /**
     * Only the V2TIM owner and admin constants are checked; any other value hides every action.
     */
    private int mRole;//400 群主，300 管理员
    private String mGroupId;
    /**
     * Handed back unchanged in every MemberClick callback.
     */
    private boolean mIsSearch;//是否是搜索进来的

    public boolean isSearch() {
        return mIsSearch;
    }

    public GroupMemberAdapter1(Context context, String groupId, List<GroupMemBerBean.MemberInfo> memberList, int role, MemberClick memberClick,
                               boolean isSearch) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mMemberList = memberList;
        this.mMemberClick = memberClick;
        this.mRole = role;
        this.mGroupId = groupId;
        this.mIsSearch = isSearch;
    }

    /**
     * Replaces only the list and rebinds all rows; the role and search flag set at construction
     * stay the same.
     */
    public void setData(List<GroupMemBerBean.MemberInfo> memberList) {
        mMemberList = memberList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext,"item_member"), parent, false);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyVm vm = (MyVm) holder;
        vm.setData(position);
    }

    @Override
    public int getItemCount() {
        return null == mMemberList ? 0 : mMemberList.size();
    }

    public class MyVm extends RecyclerView.ViewHolder {
        TextView title, nickname, time, flag, tv_stop_say, tv_guanli, tv_tiren;
        SwipeRevealLayout swipe;
        NewCircleView head_img;
        LinearLayout left_lin, all_lin;

        public MyVm(View itemView) {
            super(itemView);
            title = MResourceUtils.getView(itemView,"title");
            head_img = MResourceUtils.getView(itemView,"head_img");
            flag = MResourceUtils.getView(itemView,"flag");
            nickname = MResourceUtils.getView(itemView,"nickname");
            time = MResourceUtils.getView(itemView,"time");
            tv_stop_say = MResourceUtils.getView(itemView,"tv_stop_say");
            tv_guanli = MResourceUtils.getView(itemView,"tv_guanli");
            tv_tiren = MResourceUtils.getView(itemView,"tv_tiren");
            swipe = MResourceUtils.getView(itemView,"swipe");
            left_lin = MResourceUtils.getView(itemView,"left_lin");
            all_lin = MResourceUtils.getView(itemView,"all_lin");
        }

        public void setData(final int position) {
            // The cast requires swipe's parent to be a LinearLayout. The width is the landscape
            // screen width times 2/5 minus dip2px(20) in integer math: a 2000-pixel width and a
            // dip2px result of 60 give 4000 / 5 - 60 = 740.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) swipe.getLayoutParams();
            params.width = CommUtils.getScreenWith(ScreenOrientation.LANDSCAPE) * 2 / 5 - CommUtils.dip2px(mContext,20);
            final GroupMemBerBean.MemberInfo memberInfo = mMemberList.get(position);
            if (null != memberInfo) {
                swipe.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                    @Override
                    public void onOpened(SwipeRevealLayout view) {

                    }

                    @Override
                    public void onClosed(SwipeRevealLayout view) {

                    }

                    @Override
                    public void onSlide(SwipeRevealLayout view, float slideOffset) {
                        long muteTime = memberInfo.getMuteTime();//秒
                        if (System.currentTimeMillis() / 1000 > muteTime) {
                            tv_stop_say.setText("禁言");
                        } else {
                            tv_stop_say.setText("取消禁言");
                        }
                        // The tv_guanli label is read from memberInfo, so it only changes after
                        // the caller updates that entry and rebinds.
                        if (memberInfo.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                            tv_guanli.setText("取消管理员");
                        } else {
                            tv_guanli.setText("设为管理员");
                        }
                    }
                });
                // The title view is shown only when getMemberTypeName is non-empty.
                if (!TextUtils.isEmpty(memberInfo.getMemberTypeName())) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(memberInfo.getMemberTypeName());
                } else {
                    title.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(memberInfo.getFaceUrl())) {
                    CommUtils.loadImgDefault(mContext, memberInfo.getFaceUrl(), head_img, MResourceUtils.getDrawableId(mContext,"default_head"));
                } else {
                    head_img.setImageResource(MResourceUtils.getDrawableId(mContext,"default_head"));
                }
                left_lin.setOnClickListener(view -> {

                });
                // An empty or null nickname falls back to the user ID, and concatenation turns a
                // null ID into the text null.
                if (!TextUtils.isEmpty(memberInfo.getNickName())) {
                    nickname.setText(memberInfo.getNickName());
                } else {
                    nickname.setText("" + memberInfo.getUserID());
                }
                // An empty formatted join time shows the fallback text instead of a bare prefix.
                if (!TextUtils.isEmpty(CommUtils.getDateToStringTimeForm(memberInfo.getJoinTime(),false))) {
                    time.setText("加群时间：" + CommUtils.getDateToStringTimeForm(memberInfo.getJoinTime() ,false));
                } else {
                    time.setText("未查到入群时间");
                }

                // Holders are reused, so all three actions are hidden before the role checks and
                // each branch below shows only what the viewer may use.
                tv_stop_say.setVisibility(View.GONE);
                tv_guanli.setVisibility(View.GONE);
                tv_tiren.setVisibility(View.GONE);

                // For an owner viewer, every non-owner row shows all three actions while the
                // owner's own row keeps them hidden; listeners are attached either way, but hidden
                // views cannot be tapped.
                if (mRole == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {//当前群主
                    if (memberInfo.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {//当前群主，展示群主
                        tv_stop_say.setVisibility(View.GONE);
                        tv_guanli.setVisibility(View.GONE);
                        tv_tiren.setVisibility(View.GONE);
                    } else {
                        tv_stop_say.setVisibility(View.VISIBLE);
                        tv_guanli.setVisibility(View.VISIBLE);
                        tv_tiren.setVisibility(View.VISIBLE);
                    }
                    // Each action passes the member's fields and mIsSearch to MemberClick and then
                    // closes this row's swipe.
                    tv_stop_say.setOnClickListener(view -> {
                        mMemberClick.stopSay(position, memberInfo.getUserID(), memberInfo.getMuteTime(), memberInfo.getNickName(),
                                mIsSearch);
                        swipe.close(true);
                    });
                    tv_tiren.setOnClickListener(view -> {
                        mMemberClick.tiRen(position, memberInfo.getUserID(), memberInfo.getNickName(), mIsSearch);
                        swipe.close(true);
                    });
                    tv_guanli.setOnClickListener(view -> {
                        mMemberClick.guanLi(position, memberInfo.getUserID(), memberInfo.getRole(), memberInfo.getNickName(),
                                memberInfo, mIsSearch);
                        swipe.close(true);
                    });
                } else if (mRole == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {//当前群管理员
                    // For an admin viewer, owner and admin rows get no actions, and plain member
                    // rows show tv_stop_say and tv_tiren but never tv_guanli.
                    if (memberInfo.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER || memberInfo.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {//当前群管理员，不可以 禁言、踢人、设置管理员
                        tv_stop_say.setVisibility(View.GONE);
                        tv_guanli.setVisibility(View.GONE);
                        tv_tiren.setVisibility(View.GONE);
                    } else {
                        tv_stop_say.setVisibility(View.VISIBLE);
                        tv_guanli.setVisibility(View.GONE);
                        tv_tiren.setVisibility(View.VISIBLE);
                    }
                    tv_stop_say.setOnClickListener(view -> {
                        mMemberClick.stopSay(position, memberInfo.getUserID(), memberInfo.getMuteTime(), memberInfo.getNickName(),
                                mIsSearch);
                        swipe.close(true);
                    });
                    tv_tiren.setOnClickListener(view -> {
                        mMemberClick.tiRen(position, memberInfo.getUserID(), memberInfo.getNickName(), mIsSearch);
                        swipe.close(true);
                    });
                } else {
                    tv_stop_say.setVisibility(View.GONE);
                    tv_guanli.setVisibility(View.GONE);
                    tv_tiren.setVisibility(View.GONE);
                }
                // The flag badge depends only on the listed member's role, whatever the viewer's
                // role is.
                if (memberInfo.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                    flag.setText("群主");
                    flag.setVisibility(View.VISIBLE);
                } else if (memberInfo.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                    flag.setText("管理员");
                    flag.setVisibility(View.VISIBLE);
                } else {
                    flag.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Each method receives the bind-time position, the member's user ID and nickname, and the
     * search flag; stopSay also gets the mute time, and guanLi gets the role and the whole entry.
     */
    public interface MemberClick {
        void stopSay(int position, String id, long muteTime, String nickName,boolean isSearch);

        void tiRen(int position, String id, String nickName,boolean isSearch);

        void guanLi(int position, String id, int role, String nickName, GroupMemBerBean.MemberInfo member,boolean isSearch);

    }

}
