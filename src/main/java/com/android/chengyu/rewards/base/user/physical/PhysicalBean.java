/*
 * Holds one reward entry: the level it applies to, how many physical points it grants, and whether
 * it is marked gold or silver. The three-argument constructor passes to the four-argument one with
 * silver set to false. All fields are public and are also reachable through plain getters and
 * setters.
 */
package com.android.chengyu.rewards.base.user.physical;

public class PhysicalBean {

    public int level;
    public int physicalValue;
    public boolean isGold = false;
    public boolean isSilver = false;

    public PhysicalBean(int level, int physicalValue, boolean isGold) {
        this(level, physicalValue, isGold ,false);
    }

    public PhysicalBean(int level, int physicalValue, boolean isGold, boolean isSilver) {
        this.level = level;
        this.physicalValue = physicalValue;
        this.isGold = isGold;
        this.isSilver = isSilver;
    }

    public int getLevel() {
        return level;
    }

    public int getPhysicalValue() {
        return physicalValue;
    }

    public boolean isGold() {
        return isGold;
    }

    public boolean isSilver() {
        return isSilver;
    }

    public void setGold(boolean gold) {
        isGold = gold;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPhysicalValue(int physicalValue) {
        this.physicalValue = physicalValue;
    }

    public void setSilver(boolean silver) {
        this.isSilver = silver;
    }
}
