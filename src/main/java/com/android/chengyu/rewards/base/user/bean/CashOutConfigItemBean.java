/*
 * Describes one cash-out item: win bonus, availability, icon, id, stage limit and fast flag. Gson
 * fills it from JSON, and Android components pass it around as a Parcelable. Items order by
 * winBonus, which is the order CashOutConfigBean's getItemList sorts into. writeToParcel and the
 * Parcel constructor must handle the six fields in the same order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.android.chengyu.rewards.base.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CashOutConfigItemBean implements Comparable<CashOutConfigItemBean>, Parcelable {

    public static final Parcelable.Creator<CashOutConfigItemBean> CREATOR = new Parcelable.Creator<CashOutConfigItemBean>() {
        public CashOutConfigItemBean createFromParcel(Parcel parcel) {
            return new CashOutConfigItemBean(parcel);
        }

        public CashOutConfigItemBean[] newArray(int size) {
            return new CashOutConfigItemBean[size];
        }
    };

    @SerializedName("available")
    public Boolean available = false;

    @SerializedName("fast_item")
    public Boolean fastItem = false;

    @SerializedName("icon")
    public String icon;
    @SerializedName("id")
    public long id;
    @SerializedName("limit_stage")
    public Integer limitStage = 0;

    @SerializedName("win_bonus")
    public Float winBonus;

    /**
     * Sets only winBonus, fastItem and limitStage. The id stays 0, icon stays null and available
     * stays false.
     */
    public CashOutConfigItemBean(Float winBonus, Boolean fastItem, Integer limitStage) {
        this.winBonus = winBonus;
        this.fastItem = fastItem;
        this.limitStage = limitStage;
    }

    public int describeContents() {
        return 0;
    }

    public Boolean getAvailable() {
        return this.available;
    }

    public Boolean getFastItem() {
        return this.fastItem;
    }

    public String getIcon() {
        return this.icon;
    }

    public long getId() {
        return this.id;
    }

    public Integer getLimitStage() {
        return this.limitStage;
    }

    public Float getWinBonus() {
        return this.winBonus;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setFastItem(Boolean fastItem) {
        this.fastItem = fastItem;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLimitStage(Integer limitStage) {
        this.limitStage = limitStage;
    }

    public void setWinBonus(Float winBonus) {
        this.winBonus = winBonus;
    }

    /**
     * The write order here is the parcel format: id, winBonus, available, icon, fastItem,
     * limitStage. Boxed fields go through writeValue so a null survives the round trip; writeFloat
     * or writeInt would need an unboxed value.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeValue(this.winBonus);
        parcel.writeValue(this.available);
        parcel.writeString(this.icon);
        parcel.writeValue(this.fastItem);
        parcel.writeValue(this.limitStage);
    }

    public int compareTo(CashOutConfigItemBean cashOutConfigItemBean) {
        // Returns 1 whenever this winBonus is greater than or equal to the other's, otherwise -1,
        // so sorting puts smaller bonuses first and equal bonuses never compare as 0. For 2.0
        // against 0.5, the difference 1.5 is at least 0, giving 1.
        if (this.winBonus.floatValue() - cashOutConfigItemBean.winBonus.floatValue() >= 0.0f) {
            return 1;
        }
        return -1;
    }

    public CashOutConfigItemBean(Parcel parcel) {
        // Reads in exactly the order writeToParcel writes. Changing one side without the other
        // shifts every later field.
        this.id = parcel.readLong();
        this.winBonus = (Float) parcel.readValue(Float.class.getClassLoader());
        this.available = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        this.icon = parcel.readString();
        this.fastItem = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        this.limitStage = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }
}
