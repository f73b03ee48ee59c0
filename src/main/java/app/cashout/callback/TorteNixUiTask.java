/*
 * Runnable that sets the record list, or null after an error, on the callback's LiveData from the
 * UI thread.
 */
package app.cashout.callback;

import app.tortenix.bean.CashRecord;

import java.util.List;

public class TorteNixUiTask implements Runnable {
    public final TorteNixCallback parent;
    public final List<CashRecord> records;

    public TorteNixUiTask(TorteNixCallback parent, List<CashRecord> records) {
        this.parent = parent;
        this.records = records;
    }

    @Override
    public void run() {
        parent.callback.setValue(records);
    }
}
