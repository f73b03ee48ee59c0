package com.android.chengyu.rewards.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of the idiom dialog: the four characters, the meaning and the source.
 */
public class MaruTextView extends AppCompatTextView {

    public MaruTextView(Context context) {
        this(context, null);
    }

    public MaruTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MaruTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
