/*
 * Turns a TextView into a countdown button: each tick disables it and shows the remaining whole
 * seconds with the first two characters in red, and the finish restores a clickable retry label.
 */
package com.brarolin.sdk.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 *        TextView button = (TextView) findViewById(R.id.button);
 *       ca = new CountDownTimerUtils(context, button, 60000, 1000);
 *       ca.start();
 *
 */

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mBtn;
    private Context mContext;

    /**
     * @param millisInFuture    总的时间
     * @param countDownInterval 间隔时间
     */
    public CountDownTimerUtils(Context context, TextView mBtn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mContext = context;
        this.mBtn = mBtn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mBtn.setClickable(false); //设置不能点击
        mBtn.setEnabled(false);
        // Integer division truncates: 59400 ms left shows 剩余59秒, and 999 ms shows 剩余0秒.
        mBtn.setText("剩余" + millisUntilFinished / 1000 + "秒");//设置倒计时时间
        SpannableString spannableString = new SpannableString(mBtn.getText().toString());  //获取按钮上的文字
        // The colour id is looked up by name on every tick; the span covers indices 0 and 1, which
        // the fixed two-character prefix always fills.
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(MResourceUtils.getColorId(mContext, "color_red")));
        /**
         * public void setSpan(Object what, int start, int end, int flags) {
         * 主要是start跟end，start是起始位置,无论中英文，都算一个。
         * 从0开始计算起。end是结束位置，所以处理的文字，包含开始位置，但不包含结束位置。
         */
        spannableString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//将前两个字设置为红色
        mBtn.setText(spannableString);
    }

    @Override
    public void onFinish() {//计时完毕时触发

        // Both setEnabled and setClickable are restored so the button responds again.
        mBtn.setText("重新获取");
        mBtn.setEnabled(true);
        mBtn.setClickable(true);
    }
}
