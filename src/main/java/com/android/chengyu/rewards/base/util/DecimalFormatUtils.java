/*
 * Formats numbers as grouped decimal strings with a fixed number of fraction digits, and truncates
 * floats to two decimals. The pattern ###,###,##0.00 groups every three integer digits and always
 * shows at least one integer digit. Separators follow the default locale. The plain variants use
 * DecimalFormat's default HALF_EVEN rounding, while the Floor variants round toward negative
 * infinity.
 */
package com.android.chengyu.rewards.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalFormatUtils {
    public static String parseToOneDigitFloor(double value) {
        DecimalFormat ff = new DecimalFormat("###,###,##0.0");
        ff.setRoundingMode(RoundingMode.FLOOR);
        return ff.format(value);
    }

    public static String parseToTwoDigit(double value) {
        DecimalFormat ff = new DecimalFormat("###,###,##0.00");
        return ff.format(value);
    }

    public static String parseToTwoDigit(float value) {
        DecimalFormat ff = new DecimalFormat("###,###,##0.00");
        return ff.format(value);
    }

    public static String parseToTwoDigitFloor(double value) {
        DecimalFormat ff = new DecimalFormat("###,###,##0.00");
        ff.setRoundingMode(RoundingMode.FLOOR);
        return ff.format(value);
    }

    public static String parseToTwoDigitFloor(float value) {
        DecimalFormat ff = new DecimalFormat("###,###,##0.00");
        ff.setRoundingMode(RoundingMode.FLOOR);
        // The float is converted through its shortest decimal string so binary error does not lose
        // a digit. 0.29f formats as 0.29; formatting the raw float would floor 0.28999… to 0.28.
        return ff.format(new BigDecimal(String.valueOf(value)));
    }

    public static String parseToIntegerDigit(double value) {
        DecimalFormat ff = new DecimalFormat("0");
        return ff.format(value);
    }

    public static String parseToNoDigitFloor(int value) {
        DecimalFormat ff = new DecimalFormat("###,###,##0");
        ff.setRoundingMode(RoundingMode.FLOOR);
        return ff.format(value);
    }

    public static float twoPositiveDigitFloor(float value) {
        // Zero and negative values return 0.
        if (value <= 0) {
            return 0;
        }
        // Uses the same string conversion, moves the point two places right and truncates with
        // intValue. For example, 1.239f becomes 123 and then returns 1.23.
        int a = new BigDecimal(String.valueOf(value)).movePointRight(2).intValue();
        try {
            a = (int) Math.floor(a);
        } catch (Throwable ignored) {
        }
        return a / 100f;
    }
}
