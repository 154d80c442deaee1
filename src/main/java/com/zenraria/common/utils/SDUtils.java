/*
 * Deletes a file, or a directory tree depth first, because a directory must be empty before it can
 * be removed.
 */
package com.zenraria.common.utils;

import java.io.File;

/**
 * Describe: 文件删除（目录连同内容）
 */
public class SDUtils {

    public static boolean delete(String path) {
        if (path == null)
            return false;
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists())
            return false;
        // listFiles is null for plain files, so only directories recurse. Child failures are
        // ignored and surface as false from the final delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children)
                delete(child);
        }
        return file.delete();
    }
}
