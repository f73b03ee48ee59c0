package app.cashout.callback;

import a.k.o;

import com.android.chengyu.rewards.base.util.TaskManager;

import h.i;

public class LotteryApplyCallback extends i<Boolean> {
    public final o callback;

    public LotteryApplyCallback(CashOutService service, o callback) {
        this.callback = callback;
    }

    @Override
    public void a(Boolean result) {
        TaskManager.execTaskOnUIThread(new LotteryApplyUiTask(this, result));
    }

    @Override
    public void a(Throwable e) {
        a(false);
    }

    @Override
    public void c() {}
}
