/*
 * Singleton cache that stores each key as one file in a "diskcache" folder under the app cache
 * directory, with the file named by MD5.Encry(key). Objects are stored through put(key, Object),
 * which converts them to Gson JSON and hands the UTF-8 bytes to put(key, byte[]); getBean and
 * getList read the text back with getString and parse it. File reads, writes and deletes all hold
 * the instance lock, so on one instance they never interleave.
 */
package com.zenraria.common.diskcache;

import com.google.gson.Gson;
import com.zenraria.common.base.Config;
import com.zenraria.common.utils.IOUtils;
import com.zenraria.common.utils.LogUtils;
import com.zenraria.common.utils.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Describe: 磁盘缓存，对象存为 JSON，一个 key 一个文件
 */
public class DiskCacheLoader {

    private static final DiskCacheLoader INSTANCE = new DiskCacheLoader();

    private final Gson mGson = new Gson();

    private DiskCacheLoader() {
    }

    public static DiskCacheLoader getInstance() {
        return INSTANCE;
    }

    private File file(String key) {
        // Creates the folder on demand, so any key can be read or written without setup.
        File dir = new File(Config.mContext.getCacheDir(), "diskcache");
        if (!dir.exists())
            dir.mkdirs();
        return new File(dir, MD5.Encry(key));
    }

    /**
     * 没有缓存或解析失败时返回一个空对象，不为 null
     */
    public <T> T getBean(String key, Class<T> c) {
        T bean = null;
        String json = getString(key);
        if (json != null) {
            try {
                bean = mGson.fromJson(json, c);
            } catch (Exception e) {
                LogUtils.w("getBean " + key + " : " + e);
            }
        }
        // Parsing "{}" gives an instance with only default field values; for example, a missing
        // key returns an empty bean rather than null.
        return bean != null ? bean : mGson.fromJson("{}", c);
    }

    /**
     * 不为 null，可修改
     */
    public <T> List<T> getList(String key, Class<T[]> c) {
        List<T> list = new ArrayList<>();
        String json = getString(key);
        if (json == null)
            return list;
        try {
            T[] array = mGson.fromJson(json, c);
            // Arrays.asList is fixed size; copying it into the ArrayList is what lets callers add
            // and remove elements.
            if (array != null)
                list.addAll(Arrays.asList(array));
        } catch (Exception e) {
            LogUtils.w("getList " + key + " : " + e);
        }
        return list;
    }

    /**
     * 缓存文本，没有时为 null
     */
    public synchronized String getString(String key) {
        File file = file(key);
        // A missing file means the key was never stored or was deleted; read errors below also
        // return null.
        if (!file.exists())
            return null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        } finally {
            IOUtils.closeStream(in);
        }
    }

    /**
     * 对象转 JSON 存储；null 删除该 key
     */
    public void put(String key, Object bean) {
        if (bean == null) {
            synchronized (this) {
                // Deleting under the same lock keeps a removal from racing a read or a write.
                file(key).delete();
            }
            return;
        }
        try {
            put(key, mGson.toJson(bean).getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 原样存储字节，getString 读回文本
     */
    public synchronized void put(String key, byte[] raw) {
        FileOutputStream out = null;
        try {
            // Opening without append truncates any earlier contents, so each put replaces the
            // whole value.
            out = new FileOutputStream(file(key));
            out.write(raw);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.closeStream(out);
        }
    }
}
