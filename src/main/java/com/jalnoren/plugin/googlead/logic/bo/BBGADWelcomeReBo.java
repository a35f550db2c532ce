/*
 * Manages the lower-left cross-promotion ads, set up with type 4 and the "welcomere/" folder.
 * handleDetail stores the bean's relative and absolute folder paths and downloads its image under
 * the name "icon". It reports analytics when the download starts and on success, and passes the
 * result to handleSuccess or handleFail. getData reads the cached ad list saved under kc_selfAd.
 * It drops each entry whose app is installed or whose files were modified, removing that entry's
 * local resources, and turns what remains into a string through handleDetailList.
 */
package com.jalnoren.plugin.googlead.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.Const;
import com.jalnoren.plugin.googlead.bean.ADDetailBean;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 左下角互推广告管理类
 */
public class BBGADWelcomeReBo extends BBGADBaseBo {

    public BBGADWelcomeReBo() {
        TAG = "左下角互推";
        mFilePath = "welcomere/";
        super.init(4);
    }

    @Override
    protected void handleDetail(ADDetailBean adDetailBean) {
        // This builds the same path scheme as the splash ads, with the "welcomere/" folder. For
        // example, ident "a1" gives "/bbzmt/welcomere/a1" under Const.SELF_PATH.
        String relativePath = "/bbzmt/" + mFilePath + adDetailBean.getIdent();
        adDetailBean.setRelativePath(relativePath);
        String folderPath = Const.SELF_PATH + adDetailBean.getRelativePath();
        adDetailBean.setFolderPath(folderPath);
        downloadImage(adDetailBean, "icon", new DownloadListener() {
            @Override
            public void DownloadAction(ADDetailBean adDetailBean) {
                BBUmengAnalytics.get().sendEvent("71273BC52ED8A521D15A9D8697D7102C");
            }

            @Override
            public void DownloadSuccessAction(ADDetailBean adDetailBean, DownloadInfo info) {
                BBUmengAnalytics.get().sendEvent("B8978887FC993D44CD3FB78CE2F901EF");

                handleSuccess(adDetailBean);
            }

            @Override
            public void DownloadFailAction(ADDetailBean adDetailBean, DownloadInfo info) {
                handleFail(adDetailBean);
            }
        });
    }

    @Override
    public String getADDetail(ADDetailBean detailBean) {
        // This type returns null for a single detail; its ad data is served through getData
        // instead.
        return null;
    }

    @Override
    public String getData() {
        return getLocalDataBySaveKey(kc_selfAd);
    }

    /**
     * Returns an empty string when nothing is stored under the key or when no entry survives the
     * filters.
     */
    private String getLocalDataBySaveKey(String saveKey) {
        String data = "";
        String localData = SpUtil.getString(saveKey, data);
        List<ADDetailBean> remainList = new ArrayList<>();
        if (TextUtils.isEmpty(localData)) {
            return data;
        }
        List<ADDetailBean> list = handleJson(localData);
        for (ADDetailBean adDetailBean : list) {
            //判断这个广告是否安装过
            if (ApkUtil.isAppInstalled(adDetailBean.getAppKey())) {
                removeLocalResources(adDetailBean);
                continue;
            }

            if (isFileModified(adDetailBean)) {
                removeLocalResources(adDetailBean);
                continue;
            }
            remainList.add(adDetailBean);
        }
        // handleDetailList is called only when at least one ad remains.
        if (remainList.size() > 0) {
            data = handleDetailList(remainList);
            LogUtil.e(TAG, "获取详细广告数据：" + data);
        }
        return data;
    }

}
