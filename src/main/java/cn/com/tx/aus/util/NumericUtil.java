/*
 * Returns true for both null and zero.
 */
package cn.com.tx.aus.util;

public class NumericUtil {

    public static boolean isNullOr0(Integer value) {
        return value == null || value == 0;
    }
}
