/*
 * Tests whether a string is null or blank after trimming, and whether it is exactly "1" followed
 * by ten digits.
 */
package com.garnevel.house.common.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return (s == null || "".equals(s.trim()));
    }

    public static boolean isPhoneNumber(String s) {
        return s.matches("[1]\\d{10}");
    }
}
