/*
 * Offers a digits-only check and two-decimal formatting. Both formatters round half-up on the
 * Double.toString text rather than on the exact binary value.
 */
package com.peltaza.androidapp.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化
 */
public class MathUtils {

    /**
     * 只由数字组成
     */
    public static boolean isNumeric(String str) {
        // An empty string fails because + needs at least one digit; signs and decimal points fail
        // too.
        return str != null && str.matches("[0-9]+");
    }

    /**
     * 保留两位小数（四舍五入），如 3 -> "3.00"
     */
    public static String formatDouble2(double value) {
        // For example, 2.675 gives "2.68" here, while new BigDecimal(2.675) would round to 2.67.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 四舍五入到两位小数并去掉末尾的0，如 10.0 -> "10"，5.50 -> "5.5"
     */
    public static String formatHalfUp(double value) {
        BigDecimal result = new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP);
        return result.signum() == 0 ? "0" : result.stripTrailingZeros().toPlainString();
    }
}
