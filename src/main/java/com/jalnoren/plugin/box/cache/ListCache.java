/*
 * Keeps two string-to-string maps, "elist" and "ilist", as files in AppConfig.Paths.dirPath, read
 * and written through KeyChain. The elist map is never held in memory: each get or put reads the
 * whole file again, and each put writes it back. The ilist map is read once by loadIlist into the
 * static ilistCache, and later reads and writes go through that map. loadAll or loadIlist must
 * therefore run before getIlistValue or putIlistValue. When a load throws, the file is deleted so
 * that the next load finds it absent and writes a fresh empty map.
 */
package com.jalnoren.plugin.box.cache;

import android.text.TextUtils;

import com.jalnoren.app.AppConfig;
import com.jalnoren.util.FileUtils;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.Logger;

import java.util.HashMap;

/**
 * Describe: 缓存管理
 */
public class ListCache {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference
     * before construction has finished.
     */
    private static volatile ListCache instance = null;

    /**
     * Static, so it is shared by every caller and stays null until loadIlist succeeds; a failed
     * load leaves the earlier value in place because the assignment is never reached.
     */
    private static HashMap<String, String> ilistCache = null;
    /**
     * The file names "elist" and "ilist" here must match the listField names passed to
     * createFileIfAbsent and loadMap, which check for the file by directory and name.
     */
    private String elistPath = AppConfig.Paths.dirPath + "elist";
    private String ilistPath = AppConfig.Paths.dirPath + "ilist";

    private ListCache() {
    }

    /**
     * 创建或获取本类的对象
     *
     * @return 本类对象
     */
    public static ListCache getInstance() {
        // The outer check avoids taking the lock once the instance exists; the inner check stops
        // two threads that both saw null from creating two objects.
        if (instance == null) {
            synchronized (ListCache.class) {
                if (instance == null) {
                    instance = new ListCache();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化所有缓存文件
     */
    public void loadAll() {
        loadElist();
        loadIlist();
    }

    /**
     * 初始化ELIST
     */
    public void loadElist() {
        try {
            // Only makes sure the file exists; nothing is cached, because the elist methods read
            // the file on each call.
            createFileIfAbsent("elist", elistPath);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("elist文件异常");
            // Deleting the broken file makes the next loadElist write an empty map instead of
            // failing again.
            logFailure(elistPath);
        }
    }

    /**
     * 初始化ILIST
     */
    public void loadIlist() {
        try {
            ilistCache = loadMap("ilist", ilistPath);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("ilist文件异常");
            logFailure(ilistPath);
        }
    }

    /**
     * 加载本地map配置
     *
     * @param listField listField
     * @param listPath  listPath
     * @return HashMap<String:key,String:value>
     */
    private HashMap<String, String> loadMap(String listField, String listPath) throws Exception {
        HashMap<String, String> keyListMap;
        // On first run the empty map is written to disk and also returned, so the caller gets a
        // non-null map either way.
        if (!FileUtils.fileExists(AppConfig.Paths.dirPath, listField)) {
            keyListMap = new HashMap<>();
            KeyChain.getInstance().writeMapToFile(listPath, keyListMap);
        } else {
            keyListMap = KeyChain.getInstance().readMapFromFile(listPath);
        }
        return keyListMap;
    }

    /**
     * 加载本地文件，不存在就创建
     *
     * @param listField listField
     * @param listPath  listPath
     */
    private void createFileIfAbsent(String listField, String listPath) throws Exception {
        if (!FileUtils.fileExists(AppConfig.Paths.dirPath, listField)) {
            HashMap<String, String> keyListMap = new HashMap<>();
            KeyChain.getInstance().writeMapToFile(listPath, keyListMap);
        }
    }

    /*========================ELIST部分=====================================*/

    /**
     * 向ELIST添加值
     *
     * @param entry_id    entry_id
     * @param entry_field entry_field
     */
    public void putElistValue(String entry_id, String entry_field) {
        try {
            // Read-modify-write of the whole file: an existing entry_id is overwritten, and a
            // failure at any step is only logged, leaving the file as it was before the write.
            HashMap<String, String> map = KeyChain.getInstance().readMapFromFile(elistPath);
            map.put(entry_id, entry_field);
            KeyChain.getInstance().writeMapToFile(elistPath, map);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 从ELIST取值
     *
     * @param entry_id entry_id
     * @return 对应的值，没有时返回""
     */
    public String getElistValue(String entry_id) {
        try {
            HashMap<String, String> map = KeyChain.getInstance().readMapFromFile(elistPath);
            // Returns "" for an empty or null id, a null map, a missing key or any exception, so
            // callers never receive null.
            if (!TextUtils.isEmpty(entry_id) && map != null) {
                String temp = map.get(entry_id);
                if (temp != null) {
                    return temp;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 文件加载失败处理
     *
     * @param listPath listPath
     */
    private void logFailure(String listPath) {
        FileUtils.deleteFile(listPath);
    }

    /*=======================ILIST部分=========================================*/

    /**
     * 获取ILIST值
     *
     * @param pkg pkg
     * @return String(可空）
     */
    public String getIlistValue(String pkg) {
        // Reads only the in-memory ilistCache, not the file, so it reflects the last load plus any
        // puts made since.
        return KeyChain.getInstance().getFromMap(pkg, ilistCache);
    }

    /**
     * 保存ILIST配置
     *
     * @param pkg          pkg
     * @param typeIntroKey typeIntroKey
     */
    public void putIlistValue(String pkg, String typeIntroKey) {
        // Passes both the file path and the cached map, so KeyChain can update the memory copy and
        // the file together.
        KeyChain.getInstance().putInFile(pkg, typeIntroKey, ilistPath, ilistCache);
    }

}
