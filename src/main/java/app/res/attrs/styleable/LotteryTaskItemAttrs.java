package app.res.attrs.styleable;

import com.android.chengyu.rewards.R;

/**
 * Attributes of the lottery task rows (declare-styleable LotteryTaskItem in res/values/attrs.xml).
 * The rows read them by index: 0 is the content, 1 the title.
 */
public class LotteryTaskItemAttrs {
    public static final int[] LotteryTaskItem = R.styleable.LotteryTaskItem;
}
