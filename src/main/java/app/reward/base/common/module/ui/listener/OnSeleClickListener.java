package app.reward.base.common.module.ui.listener;

import com.android.chengyu.rewards.base.user.bean.CashOutConfigItemBean;

/**
 * Selection of a cash-out amount tile: its index and the item it shows.
 */
public interface OnSeleClickListener {
    void onSeleClick(int index, CashOutConfigItemBean item);
}
