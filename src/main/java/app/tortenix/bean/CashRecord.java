/*
 * One cash-out history entry that Gson fills from bonus, cash_out_type and create_time;
 * TorteNixViewHolder shows its icon, amount and time.
 */
package app.tortenix.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CashRecord {

    @SerializedName("bonus")
    public float bonus;

    @SerializedName("cash_out_type")
    public int cashOutType;

    @SerializedName("create_time")
    public Date createTime;

    public float getBonus() {
        return bonus;
    }

    public int getCashOutType() {
        return cashOutType;
    }

    public Date getCreateTime() {
        return createTime;
    }
}
