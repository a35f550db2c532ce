package com.jalnoren.umeng;

import android.os.Environment;

import com.jalnoren.app.App;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SDCardUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UmengKeyChain {
    private UmengKeyChain() {
    }

    private static UmengKeyChain instance;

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
            if (BBFileUtil.checkFileInSdcardDir(txtName)) {
                LogUtil.e("删除" + txtName + "文件");
                String filePath = SDCardUtil.getSDPATH() + txtName;
                BBFileUtil.deleteFile(filePath);
            }
        } catch (Exception e) {
            LogUtil.e("删除" + txtName + "文件 异常");
        }
    }

    /**
     * 向SD卡中写入数据
     *
     * @param strData 写入的数据
     */
    public void writeData(String strData) {
        if (App.writeSDCard) {
            synchronized (UmengKeyChain.class) {
                FileOutputStream os = null;
                try {
                    File file = new File(Environment.getExternalStorageDirectory(), txtName);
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
