/*
 * Wraps a LotteryView and a looping light animation in one layout, which is inflated into this
 * ConstraintLayout when the view is built. The host drives the light with onAnniPause and
 * onAnniResume. Listener, countdown and start calls go straight to the inner LotteryView, and each
 * call is skipped when that view was not found.
 */
package com.android.chengyu.rewards.base.widget.view.lottery;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.chengyu.rewards.R;

public class CustomLotteryView extends ConstraintLayout {
    public AnimationDrawable mAnimationDrawable;
    public LotteryView mLotteryView;
    public Context mContext;

    public CustomLotteryView(Context context) {
        this(context, null);
    }

    public CustomLotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below can reach them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_lottery, this);
        ImageView lightView = view.findViewById(R.id.light);
        // The light image's background must be an AnimationDrawable in the layout, or this cast
        // throws ClassCastException.
        mAnimationDrawable = (AnimationDrawable) lightView.getBackground();
        mLotteryView = findViewById(R.id.lotteryview);

    }

    public void onAnniPause() {

        if (mAnimationDrawable != null) {

            mAnimationDrawable.stop();

        }
    }

    public void onAnniResume() {
        if (null != mAnimationDrawable) {
            mAnimationDrawable.start();
        }
    }

    /**
     * Clears the inner view's listener so it stops calling back into the host once the host is
     * torn down.
     */
    public void onDestory() {
        if (mLotteryView != null) {
            mLotteryView.setActionListener(null);
        }
    }

    public void refreshLotteryTime(int countDown) {
        if (mLotteryView != null) {
            mLotteryView.refreshLotteryTime(countDown);
        }
    }

    public void setActionListener(LotteryView.ActionListener listener) {
        if (mLotteryView != null) {
            mLotteryView.setActionListener(listener);
        }
    }

    public void startLotteryAnni() {
        if (mLotteryView != null) {
            mLotteryView.startLotteryAnni();
        }
    }
}
