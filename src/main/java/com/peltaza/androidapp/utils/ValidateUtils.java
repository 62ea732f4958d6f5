/*
 * Masks an ID number by keeping its first and last four characters and starring the rest; for
 * example, an 18-character number gets ten asterisks.
 */
package com.peltaza.androidapp.utils;

/**
 * 校验与脱敏
 */
public class ValidateUtils {

    /**
     * 身份证号只显示前4位和后4位，中间为*；8位及以下原样返回，null 返回 ""
     */
    public static String cardIdHide(String cardId) {
        if (cardId == null) {
            return "";
        }
        if (cardId.length() <= 8) {
            return cardId;
        }
        StringBuilder builder = new StringBuilder(cardId.substring(0, 4));
        for (int i = 4; i < cardId.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(cardId.substring(cardId.length() - 4)).toString();
    }
}
