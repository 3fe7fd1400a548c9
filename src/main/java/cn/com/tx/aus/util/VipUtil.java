/*
 * Tests the bits of the vip flag field: each check looks at one of bits 1, 2, 4 and 8, and null is
 * false for all. Example: vip 5 passes isVipUser and isCoinUser only.
 */
package cn.com.tx.aus.util;

public class VipUtil {

    public static boolean isVipUser(Integer vip) {
        return has(vip, 1);
    }

    public static boolean isMonthUser(Integer vip) {
        return has(vip, 2);
    }

    public static boolean isCoinUser(Integer vip) {
        return has(vip, 4);
    }

    public static boolean isSvipUser(Integer vip) {
        return has(vip, 8);
    }

    private static boolean has(Integer vip, int flag) {
        return vip != null && (vip & flag) != 0;
    }
}
