/*
 * Holds a reward's level, type, cash value and daily and total counts as public fields;
 * RewardManager uses getLevel to build the per-level keys it clears each day.
 */
package app.reward;

public class RewardBean {

    public int level;
    public int type;
    public float cashValue;
    public int dayTimes;
    public int allTimes;

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "LKRewardBean{" +
                "type=" + getType() +
                ", level=" + level +
                ", cashValue=" + cashValue +
                ", dayTimes=" + dayTimes +
                ", allTimes=" + allTimes +
                '}';
    }
}
