// Stand-in for the unpublished com.jasonchen.base library: StringUtils, the string and date
// helpers the app calls.
package com.jasonchen.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /** True for null, "" or only whitespace. */
    public static boolean StringIsEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True for null, "" or only whitespace. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The string, or "" for null. */
    public static String getString(String s) {
        return s == null ? "" : s;
    }

    /** Today as "yyyy-MM-dd" (the CheckTime and meal-record date key format). */
    public static String date2String() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Today for display, e.g. "2024年05月01日". */
    public static String date2String1() {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }

    /** The year part (first 4 characters) of a "yyyy-MM-dd..." date; "" for null. */
    public static String subStr(String date) {
        if (date == null) {
            return "";
        }
        return date.length() > 4 ? date.substring(0, 4) : date;
    }

    /** "1" -> 男, "0" or "2" -> 女; any other value (e.g. already "男") is returned as is, null as "". */
    public static String intSex2Str(String sex) {
        if (sex == null) {
            return "";
        }
        String s = sex.trim();
        if ("1".equals(s)) {
            return "男";
        }
        if ("0".equals(s) || "2".equals(s)) {
            return "女";
        }
        return sex;
    }
}
