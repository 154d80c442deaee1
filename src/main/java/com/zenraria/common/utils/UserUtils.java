/*
 * Stores the current user id and a relation id in preferences through SPUtils. An id of -1 means
 * no stored user, and isLogin counts any id above 0 as logged in. A null rid is saved as "".
 */
package com.zenraria.common.utils;

import com.zenraria.common.sharepreferences.SPUtils;

/**
 * Describe: 当前用户，id 与淘宝 relation id 存于 SP
 */
public class UserUtils {

    private static final String KEY_ID = "common_user_id";

    private static final String KEY_RID = "common_user_rid";

    public static long getId() {
        return SPUtils.getLong(KEY_ID, -1);
    }

    public static void setId(long id) {
        SPUtils.setLong(KEY_ID, id);
    }

    public static String getRid() {
        return SPUtils.getString(KEY_RID, "");
    }

    public static void setRid(String rid) {
        SPUtils.setString(KEY_RID, rid == null ? "" : rid);
    }

    public static boolean isLogin() {
        return getId() > 0;
    }
}
