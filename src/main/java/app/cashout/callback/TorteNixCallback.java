/*
 * Delivers the record list from getTorteNix to the UI thread through TorteNixUiTask.
 */
package app.cashout.callback;

import androidx.lifecycle.MutableLiveData;

import app.tortenix.bean.CashRecord;

import com.android.chengyu.rewards.base.util.TaskManager;

import rx.Subscriber;

import java.util.List;

public class TorteNixCallback extends Subscriber<List<CashRecord>> {
    public final MutableLiveData callback;

    public TorteNixCallback(CashOutService service, MutableLiveData callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(List<CashRecord> result) {
        TaskManager.execTaskOnUIThread(new TorteNixUiTask(this, result));
    }

    @Override
    public void onError(Throwable e) {
        // An error is delivered as null, so observers must check for null before using the list.
        onNext(null);
    }

    @Override
    public void onCompleted() {}
}
