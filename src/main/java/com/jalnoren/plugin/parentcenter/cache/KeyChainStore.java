/*
 * Keeps a small string-to-string map in memory and mirrors it to one XML file under a fixed cache
 * directory, with one element per key inside a keychain root. The constructor binds the store to a
 * file name and loads it at once. An existing file is parsed into the map; a missing one is
 * created empty and PluginManager is told through dispatchKeyChainInit. Reads come from the map
 * only, and each write updates the map and then rewrites the whole file. When App.useKeyChain is
 * off or ApkUtil.isDebugging() is true, nothing is loaded, the map stays null, reads return their
 * default and writes are ignored.
 */
package com.jalnoren.plugin.parentcenter.cache;

import android.text.TextUtils;
import android.util.Xml;

import com.jalnoren.app.App;
import com.jalnoren.manager.PluginManager;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.FileUtils;
import com.jalnoren.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 针对 xml 的存储、适用于少量数据、快捷存储
 */
public class KeyChainStore {

    /**
     * File names for separate stores under cacheDir; each name passed to the constructor gets its
     * own XML file and map.
     */
    public static final String ctFileKey = "ct.b";
    public static final String logFileKey = "log.b";
    public static final String gtFileKey = "gt.b";
    public static final String disFileKey = "dis.b";
    public static final String cfFileKey = "cf.b";
    public static final String osFileKey = "os.b";

    /**
     * When used as keys, the string value, not the constant's name, is what is stored, and it also
     * becomes an XML element name, so changing a value orphans data already saved under the old
     * one.
     */
    public static final String VARIABLE_WELFARE_CLICK_TRIGGER = "VARIABLE_WELFARE_CLICK_TRIGGER";// 福利入口-点击触发
    public static final String VARIABLE_FIRST_OPEN_COURSE_CENTER = "VARIABLE_FIRST_OPEN_COURSE_CENTER";// 首次进入：课程中心
    public static final String VARIABLE_SHOW_WELFARE_BUBBLES_TIME = "VARIABLE_SHOW_WELFARE_BUBBLES_TIME";
    public static final String VARIABLE_SHOW_ENTRANCE_LOGIN_TIME = "VARIABLE_SHOW_ENTRANCE_LOGIN_TIME";
    public static final String VARIABLE_SUBSCRIBE_CURRICULUM = "VARIABLE_SUBSCRIBE_CURRICULUM";
    public static final String VARIABLE_UPDATE_CURRICULUM = "VARIABLE_UPDATE_CURRICULUM";
    public static final String VARIABLE_WEEKLY_REPORT_TIP = "VARIABLE_WEEKLY_REPORT_TIP";

    /**
     * Several stored strings drop underscores that the names have, e.g. DATA_ACTIVITY_BANNER is
     * stored as DATA_ACTIVITYBANNER.
     */
    static final String DATA_ACTIVITY_BANNER = "DATA_ACTIVITYBANNER";
    static final String DATA_COLLECTION_COURSE = "DATA_COLLECTIONCOURSE";
    static final String DATA_MILESTONE_V1 = "DATA_MILESTONE_V1";
    static final String DATA_WEEKLY_REPORT_V1 = "DATA_WEEKLYREPORT_V1";
    static final String DATA_OTHER_SCORE = "DATA_OTHERSCORE";
    static final String DATA_QUANTITATIVE_TABLE = "DATA_QUANTITATIVETABLE";
    static final String DATA_DISCIPLINE = "DATA_DISCIPLINE";
    static final String DATA_RECOMMENDED_MAP = "DATA_RECOMMENDEDMAP";
    static final String DATA_GAME_TIMES = "DATA_GAMETIMES";
    static final String DATA_PERSONALIZED_SCHEDULE = "DATA_PERSONALIZEDSCHEDULE";
    static final String DATA_LEARNING_LOG = "DATA_LEARNINGLOG";

    private static String rootElement = "keychain";
    /**
     * The cfFileKey default never survives, because the only constructor overwrites it.
     */
    private String cacheFileName = cfFileKey;
    /**
     * Built once when the class loads, so every instance shares the same directory.
     */
    private static String cacheDir = FileUtils.getStoragePath() + "com.ralbetec.jalnoren/cache_file";

    /**
     * Null until a load succeeds or a new file is created; while it is null the store reads as
     * empty and drops writes.
     */
    private HashMap<String, String> keyValues;

    public KeyChainStore(String fileName) {
        this.cacheFileName = fileName;
        initialize();
    }

    /**
     * 初始化文件，没有文件则创建
     */
    public void initialize() {
        try {
            // Returning here leaves keyValues null, which makes the store defaults-only for its
            // whole life.
            if (!App.useKeyChain || ApkUtil.isDebugging()) {
                return;
            }
            if (!FileUtils.fileExists(cacheDir + "/", cacheFileName)) {
                File destDir = new File(cacheDir);
                if (!destDir.exists())
                    destDir.mkdirs();

                {

                    // The map is set before the write, so if writing fails the store still works
                    // in memory, though the dispatch below is then skipped.
                    keyValues = new HashMap<String, String>();

                    writeXml();

                    PluginManager.getInstance().dispatchKeyChainInit();
                }
            } else {
                // readXml assigns keyValues only after the whole parse ends, so a corrupt file
                // leaves it null, and the catch below swallows that exception without logging.
                readXml();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取储存的值
     */
    public String getKeyChain(String key, String defaultValue) {
        Logger.debug("getKeyChain" + key + " " + defaultValue);
        // A null or empty key returns the default without touching the map.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (keyValues != null) {
            String value = keyValues.get(key);
            // An element with no text is read back as an empty string, which is returned instead
            // of the default.
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }

    /**
     * 设置储存的值
     */
    public void setKeyChain(String key, String value) {
        Logger.debug("setKeyChain" + key + " " + value);
        try {
            // Each call rewrites the full file with every entry, and the key becomes an element
            // name, so it must be a legal XML name.
            if (keyValues != null) {
                keyValues.put(key, value);
                writeXml();
            }
        } catch (Exception e) {
            Logger.error(e);
            e.printStackTrace();
        }
    }

    /**
     * 移除保存的数据
     */
    public void removeCacheFile() {
        Logger.debug("删除lr.b文件");
        // Only the file is deleted; keyValues is kept, so the next setKeyChain writes all
        // in-memory entries back into a new file.
        FileUtils.deleteFile(cacheDir + "/" + cacheFileName);
    }

    /**
     * xml文件写操作
     */
    private void writeXml() throws Exception {
        // 生成xml文件
        FileOutputStream fosPrefs = new FileOutputStream(new File(cacheDir + "/" + cacheFileName));

        // The output stream truncates the file, so this document fully replaces the old one;
        // entries come out in HashMap iteration order, which is unspecified.
        XmlSerializer xmlSerializer = Xml.newSerializer();
        xmlSerializer.setOutput(fosPrefs, "UTF-8");
        xmlSerializer.startDocument("UTF-8", true);// 设置文件头
        xmlSerializer.startTag(null, rootElement);

        if (keyValues != null && keyValues.size() > 0) {
            for (Map.Entry<String, String> entry : keyValues.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                xmlSerializer.startTag(null, key);
                xmlSerializer.text(value);
                xmlSerializer.endTag(null, key);
            }
        }

        xmlSerializer.endTag(null, rootElement);
        xmlSerializer.endDocument(); // 结束
        fosPrefs.flush();
        fosPrefs.close();
    }

    /**
     * xml文件读操作
     */
    private void readXml() throws Exception {
        FileInputStream fisPrefs = new FileInputStream(new File(cacheDir + "/", cacheFileName));
        String key = null, value = null;
        HashMap<String, String> values = null;
        XmlPullParser xmlPullParser = Xml.newPullParser();// xml解析
        xmlPullParser.setInput(fisPrefs, "UTF-8");
        // A fresh parser starts at START_DOCUMENT, so values is created before any START_TAG is
        // handled.
        int event = xmlPullParser.getEventType();// 事件类型

        while (event != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    values = new HashMap<String, String>();
                    break;

                case XmlPullParser.START_TAG:
                    key = nodeName;
                    // The keychain root is skipped; for every other element nextText reads its
                    // text and stops on its end tag, and a repeated key keeps the last value.
                    if (key != null && !rootElement.equals(key)) {
                        value = xmlPullParser.nextText();
                        values.put(key, value);
                    }
                    break;

                default:
                    break;
            }
            event = xmlPullParser.next();
        }

        // Replacing the map only here means a parse error never leaves a half-filled map.
        keyValues = values;
        fisPrefs.close();// 关闭文件流
    }

}
