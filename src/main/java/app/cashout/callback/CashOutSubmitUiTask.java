/*
 * Runnable that sets one submit result on the callback's LiveData; it is posted to the UI thread
 * because setValue requires the main thread.
 */
package app.cashout.callback;

public class CashOutSubmitUiTask implements Runnable {
    public final CashOutSubmitCallback parent;
    public final Boolean result;

    public CashOutSubmitUiTask(CashOutSubmitCallback parent, Boolean result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.callback.setValue(result);
    }
}
