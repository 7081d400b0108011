/*
 * A reusable prompt whose texts and button mode are kept in fields by chainable setters and copied
 * into the views each time show runs. onCreate inflates the layout and wires both buttons to the
 * optional listener; show calls super.show first, which runs onCreate on the first display, and
 * then fills the views. Values set after show appear only at the next show.
 */
package com.fenriro.mypoetry.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenriro.mypoetry.R;

/**
 * A prompt with a title, a message and one or two buttons, set through the fluent setters and
 * filled in when shown.
 */
public class CommonDialog extends Dialog {
    private String title;
    private String message;
    private String positive;
    private String negtive;
    /**
     * When true, show hides the negative button so only the positive one remains.
     */
    private boolean isSingle;
    /**
     * May stay null; button clicks then do nothing.
     */
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.dialog_no_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        // Neither button dismisses the dialog itself, so the listener must call dismiss to close
        // it.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.positive).setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        findViewById(R.id.negtive).setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    @Override
    public void show() {
        // super.show must come first: on the first show it runs onCreate, and until then
        // findViewById finds none of the content views.
        super.show();
        TextView titleView = findViewById(R.id.dialog_title);
        titleView.setText(title);
        // A null or empty title hides the title view instead of showing a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        ((Button) findViewById(R.id.positive)).setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        // Empty button labels fall back to 确定 for the positive button and 取消 for the negative one.
        Button negtiveButton = findViewById(R.id.negtive);
        negtiveButton.setText(TextUtils.isEmpty(negtive) ? "取消" : negtive);
        // Single mode only hides the negative button; its label is still set.
        negtiveButton.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        this.isSingle = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
