package app.cashout.callback;

import a.k.o;

import com.android.chengyu.rewards.base.util.TaskManager;

import h.i;

public class CashOutSubmitCallback extends i<Boolean> {
    public final o callback;

    public CashOutSubmitCallback(CashOutService service, o callback) {
        this.callback = callback;
    }

    @Override
    public void a(Boolean result) {
        TaskManager.execTaskOnUIThread(new CashOutSubmitUiTask(this, result));
    }

    @Override
    public void a(Throwable e) {
        a(false);
    }

    @Override
    public void c() {}
}
