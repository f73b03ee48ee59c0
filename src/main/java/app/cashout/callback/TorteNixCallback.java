package app.cashout.callback;

import a.k.o;

import app.tortenix.bean.CashRecord;

import com.android.chengyu.rewards.base.util.TaskManager;

import h.i;

import java.util.List;

public class TorteNixCallback extends i<List<CashRecord>> {
    public final o callback;

    public TorteNixCallback(CashOutService service, o callback) {
        this.callback = callback;
    }

    @Override
    public void a(List<CashRecord> result) {
        TaskManager.execTaskOnUIThread(new TorteNixUiTask(this, result));
    }

    @Override
    public void a(Throwable e) {
        a((List<CashRecord>)null);
    }

    @Override
    public void c() {}
}
