package com.android.chengyu.rewards.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reward.base.common.module.ui.listener.OnSeleClickListener;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.user.bean.CashOutConfigItemBean;
import com.android.chengyu.rewards.base.util.DecimalFormatUtils;

/**
 * Cash-out amount tile. The four-argument check fills it with an item, or hides it when there is
 * none (index -1). A tap on a filled tile checks it and reports its index and item; unchecking the
 * other tiles is left to the listener. The checked look is the selected state of the background.
 */
public class TranSeleLayout extends RelativeLayout {
    public TextView amountTv;
    public int mIndex = -1;
    public CashOutConfigItemBean mItem;
    public OnSeleClickListener mListener;

    public TranSeleLayout(Context context) {
        this(context, null);
    }

    public TranSeleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranSeleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.tran_sele_layout, this);
        amountTv = (TextView) findViewById(R.id.tran_amount);
        setBackgroundResource(R.drawable.bg_tile);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty tile has nothing to report.
                if (mItem == null) {
                    return;
                }
                check(true);
                if (mListener != null) {
                    mListener.onSeleClick(mIndex, mItem);
                }
            }
        });
    }

    public void check(int index, boolean checked, CashOutConfigItemBean item, OnSeleClickListener listener) {
        this.mIndex = index;
        this.mItem = item;
        this.mListener = listener;
        if (item == null) {
            // INVISIBLE keeps the row's other tiles in their places.
            setVisibility(INVISIBLE);
            check(false);
            return;
        }
        setVisibility(VISIBLE);
        amountTv.setText(String.format(getContext().getString(R.string.bonus_text),
                DecimalFormatUtils.parseToTwoDigit(item.getWinBonus())));
        check(checked);
    }

    public void check(boolean checked) {
        setSelected(checked);
    }

    public int getIndex() {
        return mIndex;
    }
}
