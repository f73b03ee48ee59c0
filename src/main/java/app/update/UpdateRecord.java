/*
 * Holds one update record as a raw string, and keeps its table name in a static field.
 */
package app.update;

public class UpdateRecord {
    public static String TABLE_NAME = "update_records";

    public String data;
    public UpdateRecord(String data){
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
