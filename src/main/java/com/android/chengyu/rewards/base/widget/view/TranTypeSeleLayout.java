package com.android.chengyu.rewards.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.chengyu.rewards.R;

/**
 * Payment-type tile of the cash-out page. Its label is a child given in the layout; check shows
 * the tile as chosen or not through the selected state, which the children share.
 */
public class TranTypeSeleLayout extends RelativeLayout {

    public TranTypeSeleLayout(Context context) {
        this(context, null);
    }

    public TranTypeSeleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranTypeSeleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.bg_tile);
    }

    public void check(boolean checked) {
        setSelected(checked);
    }
}
