/*
 * Runnable that writes one lottery-apply result into the callback's LiveData on the UI thread.
 */
package app.cashout.callback;

public class LotteryApplyUiTask implements Runnable {
    public final LotteryApplyCallback parent;
    public final Boolean result;

    public LotteryApplyUiTask(LotteryApplyCallback parent, Boolean result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.callback.setValue(result);
    }
}
