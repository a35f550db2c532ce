/*
 * Keeps a process-wide key/value store backed by an XML file in a fixed storage directory, with a
 * root element "keychain" and one child element per key. getInstance lazily creates the singleton
 * and loads the in-memory cache from the data file; if loading throws, it deletes the file and
 * loads once more. put, putAndCallback and remove change the cache and then rewrite the whole data
 * file. The settings file and other named files in the same directory bypass the cache and are
 * read and rewritten whole on each call. When the keychain is disabled or debugging is detected,
 * loading is skipped and the cache stays null, so writes do nothing and reads return defaults.
 */
package com.jalnoren.util;

import android.text.TextUtils;
import android.util.Xml;

import com.jalnoren.app.App;
import com.jalnoren.manager.PluginManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class KeyChain {

    public final static String boxFileName = "boxc.b";
    public final static String passFileName = "p.b";

    /**
     * In-memory copy of the data file. It is null until load succeeds and null again after
     * clearCache; while null, the next getInstance call tries to load it again.
     */
    private HashMap<String, String> cache;
    /**
     * Backing file for cache, read by readCache and overwritten by saveCache and writeAll.
     */
    private static final String dataFileName = "b.b";
    /**
     * Backing file for saveSetting and readSetting, which never touch cache.
     */
    private static final String settingsFileName = "b.w";
    /**
     * Root element written to every file; the readers skip it when collecting entries.
     */
    private static String rootTag = "keychain";
    private static KeyChain instance;
    /**
     * Computed once at class load. Every file name is appended directly, so the storage path must
     * end with a separator.
     */
    private static String baseDir = FileUtils.getStoragePath() + "com.ralbetec.jalnoren/";

    private KeyChain() {
    }

    /**
     * 获取KeyChain实例
     *
     * @return KeyChain实例
     */
    public static KeyChain getInstance() {
        //加载文件
        if (instance == null) {
            synchronized (KeyChain.class) {
                if (instance == null) {
                    instance = new KeyChain();
                }
            }
        }
        // Loading is checked apart from creation, so a load that failed or was skipped, or a
        // clearCache, is retried on a later call.
        if (instance.cache == null) {
            synchronized (KeyChain.class) {
                if (instance.cache == null) {
                    try {
                        instance.load();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        // A data file that fails to parse is deleted. With no file, the second
                        // load starts an empty cache and saves it.
                        try {
                            instance.deleteFile();
                            instance.load();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        Logger.warn("===55555");
                    }
                }
            }
        }
        return KeyChain.instance;
    }

    /**
     * After this, put and remove do nothing and reads return defaults until getInstance reloads
     * the data file.
     */
    public void clearCache() {
        if (cache != null) {
            cache.clear();
            cache = null;
        }
    }

    /**
     * 存入数据
     *
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        // Nothing is stored while cache is null. If the write fails, the error is logged but the
        // new value stays in memory.
        try {
            if (this.cache != null) {
                this.cache.put(key, value);
                // "PC_User" is written through writeAll, which produces the same XML as saveCache.
                if (key.equals("PC_User")) {
                    this.writeAll();
                } else {
                    this.saveCache();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            e.printStackTrace();
        }
    }

    /**
     * @param key
     * @param value
     * @param path  要写入的文件
     * @param cache 所要写入文件内容
     */
    public void putInFile(String key, String value, String path, HashMap<String, String> cache) {
        // Writes the given map, not this instance's cache. The map is changed in place before
        // writing, so the caller sees the new entry even if the write fails.
        if (cache == null) {
            return;
        }
        try {
            cache.put(key, value);
            getInstance().writeMapToFile(path, cache);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * @param key
     * @param map 缓存内容
     * @return 返回得到的值
     */
    public String getFromMap(final String key, HashMap<String, String> map) {
        // Returns "" for an empty or null key, a null map, or a key with no value.
        if (!TextUtils.isEmpty(key) && map != null) {
            String value = map.get(key);
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    /**
     * 存入数据
     *
     * @param key
     * @param value
     * @param callback
     */
    public void putAndCallback(String key, String value, final Callback2 callback) {
        // The callback runs only after saveCache succeeds; it is skipped when cache is null or the
        // write throws.
        try {
            if (this.cache != null) {
                this.cache.put(key, value);
                this.saveCache();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 获取一个值，如果不存在就返回空字符串
     *
     * @param key
     */
    public String get(final String key) {
        return this.getOrDefault(key, "");
    }

    /**
     * 获取一个值，如果不存在就返回默认值
     *
     * @param key
     * @param defaultValue
     */
    public String getOrDefault(final String key, String defaultValue) {
        // An empty or null key, or a null cache, returns defaultValue without a lookup.
        if (!TextUtils.isEmpty(key) && this.cache != null) {
            String value = this.cache.get(key);
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }

    /**
     * 删除一个值，成功返回true
     *
     * @param key
     */
    public boolean remove(String key) {
        try {
            // The file is rewritten only when the key was present. The method returns false for a
            // missing key, a null cache or a failed write; after a failed write the key is already
            // gone from memory.
            if (this.cache != null && this.cache.remove(key) != null) {
                this.saveCache();
                return true;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return false;
    }

    /**
     * 删除文件
     */
    public void deleteFile() {
        // Removes only the data file; cache keeps its current contents.
        Logger.info("删除b.b文件");
        FileUtils.deleteFile(baseDir + dataFileName);
    }

    /**
     * 加载文件
     *
     * @throws Exception
     */
    public void load() throws Exception {
        // Returns without creating cache, so it stays null and the store is inactive.
        if (!App.useKeyChain || ApkUtil.isDebugging()) {
            return;
        }

        if (!FileUtils.exists(FileUtils.cacheDir)) {
            FileUtils.createDir(FileUtils.cacheDir);
        }
        // On first run an empty map is saved, so the data file exists before plugins are told that
        // the keychain was initialised.
        if (!FileUtils.fileExists(baseDir, dataFileName)) {
            this.cache = new HashMap<String, String>();
            this.saveCache();
            PluginManager.getInstance().dispatchKeyChainInit();
        } else {
            this.readCache();
        }
    }

    /**
     * 写入所有内容
     *
     * @throws Exception
     */
    private void writeAll() throws Exception {
        // Truncates and rewrites the data file from the whole cache. Each key becomes an element
        // name and each value its text.
        FileOutputStream outputStream = new FileOutputStream(new File(baseDir + dataFileName));
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(outputStream, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, rootTag);
        if (cache != null && cache.size() > 0) {
            for (Map.Entry<String, String> entry : cache.entrySet()) {
                String tag = entry.getKey();
                String text = entry.getValue();
                serializer.startTag(null, tag);
                serializer.text(text);
                serializer.endTag(null, tag);
            }
        }
        serializer.endTag(null, rootTag);
        serializer.endDocument();
        outputStream.flush();
        outputStream.close();
    }

    /**
     * 缓存到文件
     *
     * @throws Exception
     */
    private void saveCache() throws Exception {
        // Same output as writeAll. A null or empty cache writes just an empty root element.
        FileOutputStream outputStream = new FileOutputStream(new File(baseDir + dataFileName));
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(outputStream, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, rootTag);
        if (cache != null && cache.size() > 0) {
            for (Map.Entry<String, String> entry : cache.entrySet()) {
                String tag = entry.getKey();
                String text = entry.getValue();
                serializer.startTag(null, tag);
                serializer.text(text);
                serializer.endTag(null, tag);
            }
        }
        serializer.endTag(null, rootTag);
        serializer.endDocument();
        outputStream.flush();
        outputStream.close();
    }

    /**
     * 从文件读取内容
     *
     * @throws Exception
     */
    private void readCache() throws Exception {
        // map is created at START_DOCUMENT, the first event the pull parser reports, so it exists
        // before any START_TAG is handled.
        HashMap<String, String> map = null;
        FileInputStream inputStream = new FileInputStream(new File(baseDir, dataFileName));
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            String tag = parser.getName();
            switch (event) {
                case XmlPullParser.START_TAG: {
                    // Each non-root element becomes an entry. nextText reads its text and moves to
                    // its end tag, and a repeated key keeps the last value read.
                    if (tag != null && !KeyChain.rootTag.equals(tag)) {
                        String text = parser.nextText();
                        map.put(tag, text);
                    }
                    break;
                }
                case XmlPullParser.START_DOCUMENT: {
                    map = new HashMap<String, String>();
                    break;
                }
            }
            event = parser.next();
        }
        // cache is replaced only after the whole file parses. A parse exception leaves the old
        // value (null on first load) and reaches getInstance.
        this.cache = map;
        inputStream.close();
    }

    public void saveSetting(String key, String value) {
        FileOutputStream outputStream = null;
        try {
            // Reads the current settings (an empty map if the file is absent), then rewrites the
            // whole file. Any old entry for key is dropped and the new one is written last.
            HashMap<String, String> settings = readMapFromFile(baseDir + settingsFileName);
            outputStream = new FileOutputStream(new File(baseDir + settingsFileName));
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, rootTag);
            for (Map.Entry<String, String> entry : settings.entrySet()) {
                if (!entry.getKey().equals(key)) {
                    serializer.startTag(null, entry.getKey());
                    serializer.text(entry.getValue());
                    serializer.endTag(null, entry.getKey());
                }
            }
            if (!TextUtils.isEmpty(key)) {
                serializer.startTag(null, key);
                serializer.text(value);
            }
            serializer.endTag(null, key);
            serializer.endTag(null, rootTag);
            serializer.endDocument();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public String readSetting(String key) {
        FileInputStream inputStream = null;
        String targetText = "";
        // Returns "" when the file is absent, the key is null or missing, or parsing fails.
        if (FileUtils.fileExists(baseDir, settingsFileName)) {
            try {
                inputStream = new FileInputStream(new File(baseDir,
                        settingsFileName));
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    String tag = parser.getName();
                    switch (event) {
                        case XmlPullParser.START_TAG: {
                            // Scanning continues to the end of the document, so if the key appears
                            // more than once the last match wins.
                            if (key != null && key.equals(tag)) {
                                targetText = parser.nextText();
                            }
                            break;
                        }
                    }
                    event = parser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(inputStream);
            }
        }
        return targetText;
    }

    /**
     * 缓存到指定文件
     *
     * @throws Exception
     */
    public void writeMapToFile(String path, HashMap<String, String> cache) throws Exception {
        // Same XML layout as saveCache, but for any path and map; the file is overwritten whole.
        FileOutputStream outputStream = new FileOutputStream(new File(path));
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(outputStream, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, rootTag);
        if (cache != null && cache.size() > 0) {
            for (Map.Entry<String, String> entry : cache.entrySet()) {
                String tag = entry.getKey();
                String text = entry.getValue();
                serializer.startTag(null, tag);
                serializer.text(text);
                serializer.endTag(null, tag);
            }
        }
        serializer.endTag(null, rootTag);
        serializer.endDocument();
        outputStream.flush();
        outputStream.close();
    }

    /**
     * 读取指定文件
     *
     * @throws Exception
     */
    public HashMap<String, String> readMapFromFile(String path) throws Exception {
        File file = new File(path);
        // A missing file yields an empty map rather than null. Otherwise the map is built as in
        // readCache, one entry per non-root element.
        if (!file.exists()) {
            return new HashMap<String, String>();
        }
        HashMap<String, String> map = null;
        FileInputStream inputStream = new FileInputStream(file);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            String tag = parser.getName();
            switch (event) {
                case XmlPullParser.START_TAG: {
                    if (tag != null && !KeyChain.rootTag.equals(tag)) {
                        String text = parser.nextText();
                        map.put(tag, text);
                    }
                    break;
                }
                case XmlPullParser.START_DOCUMENT: {
                    map = new HashMap<String, String>();
                    break;
                }
            }
            event = parser.next();
        }
        StreamUtils.closeQuietly(inputStream);
        return map;
    }


    public void setKeyChain(String fileName, String key, String value) {
        Logger.info("setKeyChainWithFileName " + key + " " + value);
        // Locks on the instance so this read-modify-write of the named file does not interleave
        // with getKeyChain.
        synchronized (this) {
            putKeyChainValue(baseDir + fileName, key, value);
        }
    }

    public String getKeyChain(String fileName, String key) {
        synchronized (this) {
            String json = readKeyChainValue(baseDir + fileName, key);
            Logger.info("getKeyChainWithFileName key " + key + " fileName " + fileName + " json " + json);
            return json;
        }
    }

    public void removeKeyChain(String fileName, String key) {
        removeKeyChainValue(baseDir + fileName, key);
        Logger.info("removeKeyChainWithPathFileName key " + key + " fileName " + fileName + " json ");
    }

    public void putKeyChainValue(String path, String key, String value) {
        try {
            // Calling getInstance here may first load the main data file as a side effect.
            HashMap<String, String> cache = getInstance().readMapFromFile(path);
            if (cache == null) {
                cache = new HashMap<String, String>();
            }
            // The whole file is rewritten with all of its entries. On failure the error is logged
            // and the new value is not stored.
            cache.put(key, value);
            getInstance().writeMapToFile(path, cache);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public String readKeyChainValue(String path, String key) {
        try {
            // Re-reads the file on every call. Returns "" for an empty key, a missing file or key,
            // or a read failure.
            HashMap<String, String> cache = getInstance().readMapFromFile(path);
            if (!TextUtils.isEmpty(key) && cache != null) {
                String value = cache.get(key);
                if (value != null) {
                    return value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void removeKeyChainValue(String path, String key) {
        try {
            HashMap<String, String> cache = getInstance().readMapFromFile(path);
            if (cache == null) {
                cache = new HashMap<String, String>();
            }
            // The file is rewritten even when the key was absent. If the file did not exist, this
            // creates it holding only an empty root element.
            if (!TextUtils.isEmpty(key) && cache != null) {
                cache.remove(key);
                writeMapToFile(path, cache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notified by putAndCallback once the cache has been saved.
     */
    public interface Callback2 {
        public void onComplete();
    }

}
