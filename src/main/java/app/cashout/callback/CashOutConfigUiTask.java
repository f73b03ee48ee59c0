/*
 * Runnable posted to the UI thread that delivers one config result, possibly null, through
 * LiveData.setValue, which must run on the main thread.
 */
package app.cashout.callback;

import com.android.chengyu.rewards.base.user.bean.CashOutConfigBean;

public class CashOutConfigUiTask implements Runnable {
    public final CashOutConfigCallback parent;
    public final CashOutConfigBean bean;

    public CashOutConfigUiTask(CashOutConfigCallback parent, CashOutConfigBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void run() {
        parent.callback.setValue(bean);
    }
}
