/*
 * Manages a debug text file of sent Umeng events through a lazily created singleton. init deletes
 * data.txt under FileUtils.getStoragePath(). writeData appends to data.txt in the external storage
 * root, but only when App.useKeyChain is set.
 */
package com.jalnoren.umeng;

import android.os.Environment;

import com.jalnoren.app.App;
import com.jalnoren.util.FileUtils;
import com.jalnoren.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UmengKeyChain {
    private UmengKeyChain() {
    }

    private static UmengKeyChain instance;

    /**
     * The lock is taken only while instance is still null. The second check stops two threads that
     * both saw null from creating two instances.
     */
    public static UmengKeyChain get() {
        if (instance == null) {
            synchronized (UmengKeyChain.class) {
                if (instance == null) {
                    instance = new UmengKeyChain();
                }
            }
        }
        return instance;
    }


    /** 文本名称 */
    public static final String txtName = "data.txt";

    /**
     * 友盟打Log初始化
     */
    public void init() {
        // 删除Umeng记录文件
        try {
            // Any exception while checking or deleting is logged and swallowed, so init never
            // throws.
            if (FileUtils.fileExists(FileUtils.getStoragePath(), txtName)) {
                Logger.error("删除" + txtName + "文件");
                String filePath = FileUtils.getStoragePath() + txtName;
                FileUtils.deleteFile(filePath);
            }
        } catch (Exception e) {
            Logger.error("删除" + txtName + "文件 异常");
        }
    }

    /**
     * 向SD卡中写入数据
     *
     * @param strData 写入的数据
     */
    public void writeData(String strData) {
        // When App.useKeyChain is false, the write is skipped completely. The class lock
        // serialises appends from threads in this process, so their lines do not interleave.
        if (App.useKeyChain) {
            synchronized (UmengKeyChain.class) {
                FileOutputStream os = null;
                try {
                    File file = new File(Environment.getExternalStorageDirectory(), txtName);
                    // Opening with true appends, so earlier lines are kept until init deletes the
                    // file. getBytes uses the platform default charset.
                    os = new FileOutputStream(file, true);
                    os.write(strData.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
