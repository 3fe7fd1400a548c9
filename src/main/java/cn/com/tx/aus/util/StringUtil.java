/*
 * isNotBlank returns false for null, empty or whitespace-only strings.
 */
package cn.com.tx.aus.util;

public class StringUtil {

    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }
}
