package app.tortenix.item;

import app.tortenix.bean.CashRecord;

public abstract class TorteNixItem {
    public CashRecord record;

    /**
     * TorteNixAdapter uses this value as the RecyclerView view type.
     */
    public abstract int getType();

    public CashRecord getRecord() {
        return record;
    }

    public void setRecord(CashRecord record) {
        this.record = record;
    }
}
