/*
 * Formats profile text for display.
 */
package cn.com.tx.aus.util;

import cn.com.tx.aus.dao.domain.UserDo;

public class AusUtil {

    public static String getAgeHeightMarryEdu(UserDo user) {
        // Each part is added only when it is present, with a trailing space, and trim removes the
        // last space. Example: age 28, edu 本科, height and marry null gives "28岁 本科".
        return ((user.getAge() == null ? "" : user.getAge() + "岁 ")
                + (user.getHeight() == null ? "" : user.getHeight() + "cm ")
                + (user.getMarry() == null ? "" : user.getMarry() + " ")
                + (user.getEdu() == null ? "" : user.getEdu())).trim();
    }

    /**
     * A null coin value is shown as 0.
     */
    public static String getWealthTip(Integer coin) {
        return "金币：" + (coin == null ? 0 : coin);
    }
}
