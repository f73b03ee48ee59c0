/*
 * Row item for a cash-out record; the adapter uses 1 as its view type.
 */
package app.tortenix.item;

public class TorteNixRecordItem extends TorteNixItem {
    @Override
    public int getType() {
        return 1;
    }
}
