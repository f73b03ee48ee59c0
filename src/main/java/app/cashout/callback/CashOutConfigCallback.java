/*
 * Receives the parsed cash-out config on the background thread and passes it to
 * CashOutConfigUiTask, which writes it into the LiveData on the UI thread.
 */
package app.cashout.callback;

import androidx.lifecycle.MutableLiveData;

import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.user.bean.CashOutConfigBean;
import com.android.chengyu.rewards.base.util.LogUtil;
import com.android.chengyu.rewards.base.util.TaskManager;

import rx.Subscriber;

public class CashOutConfigCallback extends Subscriber<CashOutConfigBean> {
    public final MutableLiveData callback;

    public CashOutConfigCallback(CashOutService service, MutableLiveData callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(CashOutConfigBean result) {
        TaskManager.execTaskOnUIThread(new CashOutConfigUiTask(this, result));
    }

    @Override
    public void onError(Throwable e) {
        StatisticsManager.setStatWithInfo("cash_out_page_net_fail");
        LogUtil.d("loadCashOutConfigBean", "onError " + e);
        onNext(null);
    }

    @Override
    public void onCompleted() {}
}
