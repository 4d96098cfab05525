/*
 * Lays out six single-digit EditText boxes in a row, each taking an equal share of the width.
 * Typing a digit moves focus to the next box and runs checkInput. Pressing delete in an empty box
 * clears the previous box and moves focus there. checkInput reports each entered digit and, once
 * every box holds one, reports the joined code.
 */
package com.brarolin.sdk.weight;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 短信验证码输入框：一排 6 个单字输入格，输入后自动跳到下一格，删除时退回上一格；
 * 每次输入回调 onInput()，6 格填满时回调 onComplete(验证码)。
 */
public class VerificationCodeInputView extends LinearLayout {

    private static final int COUNT = 6;

    public interface OnInputListener {
        void onComplete(String code);

        void onInput();
    }

    /**
     * Box i is also child i of the layout; the listeners find their neighbours through the
     * captured index.
     */
    private final EditText[] mBoxes = new EditText[COUNT];
    private OnInputListener mOnInputListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 4 dp margin on each side of every box; at density 3 that is 12 px, so neighbouring boxes
        // are 24 px apart.
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // One character per box, so each box's text is exactly its digit or empty.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box, including the setText("") done by the delete key handling,
                    // neither moves focus nor notifies the listener.
                    if (s.length() == 0) return;
                    // The last box keeps focus after it is filled.
                    if (index < COUNT - 1) {
                        mBoxes[index + 1].requestFocus();
                    }
                    checkInput();
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Applies only on key down, in an empty box that is not the first. A delete in
                    // a box that has a digit returns false, so the EditText removes that digit
                    // itself.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && mBoxes[index].length() == 0 && index > 0) {
                        mBoxes[index - 1].setText("");
                        mBoxes[index - 1].requestFocus();
                        // Consuming the key stops the same delete from also acting in the box that
                        // now has focus.
                        return true;
                    }
                    return false;
                }
            });
            // Zero width with weight 1 gives all six boxes equal widths, whatever their contents.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(margin, 0, margin, 0);
            addView(box, params);
            mBoxes[i] = box;
        }
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        mOnInputListener = onInputListener;
    }

    /**
     * With no listener set, neither callback fires. Otherwise onInput fires on every digit
     * entered, and the loop stops at the first empty box. If boxes 1 to 5 hold digits and box 6 is
     * empty, only onInput fires; filling box 6 also sends the six-digit code to onComplete.
     */
    private void checkInput() {
        if (mOnInputListener == null) return;
        mOnInputListener.onInput();
        StringBuilder code = new StringBuilder();
        for (EditText box : mBoxes) {
            if (box.length() == 0) return;
            code.append(box.getText());
        }
        mOnInputListener.onComplete(code.toString());
    }
}
