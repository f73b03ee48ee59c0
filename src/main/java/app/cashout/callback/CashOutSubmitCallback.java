/*
 * Forwards the submit result to the UI thread through CashOutSubmitUiTask, and reports any error
 * as false, the same value as a rejected submission.
 */
package app.cashout.callback;

import androidx.lifecycle.MutableLiveData;

import com.android.chengyu.rewards.base.util.TaskManager;

import rx.Subscriber;

public class CashOutSubmitCallback extends Subscriber<Boolean> {
    public final MutableLiveData callback;

    public CashOutSubmitCallback(CashOutService service, MutableLiveData callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(Boolean result) {
        TaskManager.execTaskOnUIThread(new CashOutSubmitUiTask(this, result));
    }

    @Override
    public void onError(Throwable e) {
        onNext(false);
    }

    @Override
    public void onCompleted() {}
}
