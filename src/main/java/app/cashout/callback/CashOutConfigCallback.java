package app.cashout.callback;

import a.k.o;

import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.user.bean.CashOutConfigBean;
import com.android.chengyu.rewards.base.util.LogUtil;
import com.android.chengyu.rewards.base.util.TaskManager;

import h.i;

public class CashOutConfigCallback extends i<CashOutConfigBean> {
    public final o callback;

    public CashOutConfigCallback(CashOutService service, o callback) {
        this.callback = callback;
    }

    @Override
    public void a(CashOutConfigBean result) {
        TaskManager.execTaskOnUIThread(new CashOutConfigUiTask(this, result));
    }

    @Override
    public void a(Throwable e) {
        StatisticsManager.setStatWithInfo("cash_out_page_net_fail");
        LogUtil.d("loadCashOutConfigBean", "onError " + e);
        a((CashOutConfigBean) null);
    }

    @Override
    public void c() {}
}
