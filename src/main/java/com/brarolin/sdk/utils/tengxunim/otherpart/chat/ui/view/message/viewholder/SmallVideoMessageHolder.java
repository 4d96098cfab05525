/*
 * Shows a chat message that shares a short video as a card. The message's payload string is parsed
 * as JSON, and its "data" field is mapped by Gson onto a VideoShareChatBean. The card's game name
 * and icon, caption, video cover, and publisher name and avatar are then filled from that bean.
 * The constructor finds the card's views once by resource name, layoutVariableViews rebinds them
 * for each message shown, and getVariableLayout names the card layout. Tapping the card opens the
 * game box with the video's game, moment and publisher ids.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.bean.VideoShareChatBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.SmallVideoMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.weight.ShadeImageView;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SmallVideoMessageHolder extends MessageContentHolder {

    View view;


    ShadeImageView game_img;
    TextView game_txt, content_txt, owner_name;
    ImageView video_img;
    ShadeImageView owner_avatar;

    private RelativeLayout all_rel;

    public SmallVideoMessageHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        // Ids are looked up by name at runtime, so the layout must contain views with exactly
        // these names.
        game_img = itemView.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "game_img"));
        game_txt = view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "game_txt"));
        content_txt = view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "content_txt"));
        video_img = view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "video_img"));
        owner_name = view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "owner_name"));
        owner_avatar = view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "owner_avatar"));
        all_rel = view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "all_rel"));
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, final int position) {
        // The cast sits outside the try block, so a message that is not a SmallVideoMessageBean
        // throws instead of being caught below.
        final String text = ((SmallVideoMessageBean) msg).getData();


        try {
            VideoShareChatBean videoShareChatBean;
            // The payload must be a JSON object whose "data" field holds the bean as a JSON
            // string. If it is missing, getString throws, the catch below runs, and none of the
            // views are updated.
            JSONObject jsonObject = new JSONObject(text);
            videoShareChatBean = new Gson().fromJson(jsonObject.getString("data"), VideoShareChatBean.class);
            if (videoShareChatBean != null) {
                // Corner radii are given in dp and converted to pixels for this screen: 4 for the
                // game icon and 30 for the publisher avatar.
                game_img.setRadius(CommUtils.dip2px(view.getContext(), 4));
                owner_avatar.setRadius(CommUtils.dip2px(view.getContext(), 30));

                // Concatenating with "" turns a null game name into the text "null" instead of
                // throwing.
                game_txt.setText("" + videoShareChatBean.getGame_name());
                // A null icon URL is loaded as "", so Glide falls back to the "default_img" error
                // drawable. The same drawable is the placeholder while loading. The raw builder's
                // placeholder result is cast back to RequestBuilder so that into can be called on
                // it.
                RequestBuilder requestBuilder = Glide.with(view.getContext()).load(videoShareChatBean.getGame_icon() == null ? "" : videoShareChatBean.getGame_icon()).error(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "default_img"));
                ((RequestBuilder) requestBuilder.placeholder(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "default_img"))).into(game_img);

                // Null and empty captions both hide the text. The else branch sets VISIBLE
                // explicitly because a reused holder may still be hidden from an earlier message.
                if (TextUtils.isEmpty(videoShareChatBean.getContent())) {
                    content_txt.setVisibility(View.GONE);
                } else {
                    content_txt.setText(videoShareChatBean.getContent());
                    content_txt.setVisibility(View.VISIBLE);
                }
                RequestBuilder videoImg = Glide.with(view.getContext()).load(videoShareChatBean.getVideo_cover() == null ? "" : videoShareChatBean.getVideo_cover()).error(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "default_img"));
                ((RequestBuilder) videoImg.placeholder(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "default_img"))).into(video_img);

                owner_name.setText("" + videoShareChatBean.getPublisher_name());
                RequestBuilder ownerImg = Glide.with(view.getContext()).load(videoShareChatBean.getPublisher_avatar() == null ? "" : videoShareChatBean.getPublisher_avatar()).error(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "default_img"));
                ((RequestBuilder) ownerImg.placeholder(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "default_img"))).into(owner_avatar);

                // A new listener is set on every bind and captures this message's bean. Its
                // parameter shadows the field, which is why the body uses this.view.
                all_rel.setOnClickListener(view -> {
                    // A tap does nothing when the game id is null or empty.
                    if (!TextUtils.isEmpty(videoShareChatBean.getGame_id())) {
                        StepBoxBean stepBoxBean = new StepBoxBean();
                        stepBoxBean.setStepInFlag("SMALL_VIDEO_PAGE");
                        stepBoxBean.setPara1(videoShareChatBean.getGame_id());
                        stepBoxBean.setPara2(videoShareChatBean.getMonment_id());
                        stepBoxBean.setPara3(videoShareChatBean.getPublisher_uid());
                        CommUtils.startGameBox(this.view.getContext(), stepBoxBean);
                    }
                });
            }
        } catch (Exception e) {
            // Any parse or binding failure is only printed, and the card keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public int getVariableLayout() {
        return MResourceUtils.getLayoutId(SdkManager.getApplicationContext(), "layout_share_small_video");
    }
}
