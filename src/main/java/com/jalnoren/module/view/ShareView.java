package com.jalnoren.module.view;

import android.content.Intent;

import com.jalnoren.listeners.ShareListener;

/**
 * 分享视图接口
 */
public interface ShareView {
    /**
     * 配置分享密钥
     */
    void configShareKey();

    /**
     * 检查指定平台的分享数据是否完整
     *
     * @param platform 平台类型
     * @return 如果配置完整返回 true，否则 false
     */
    boolean dataComplete(int platform);

    /**
     * 分享单个平台
     */
    void shareOne(int type, String url, String title, String text, String uri);

    /**
     * 打开分享界面
     *
     * @param shareText 分享文本内容
     * @param shareUri 分享链接
     */
    void openShare(String shareText, String shareUri);

    /**
     * 打开分享界面并附带图片
     *
     * @param resIds 分享图片资源ID数组
     * @param shareListener 分享监听器
     */
    void openShareWithImagePath(int[] resIds, String adPlatform,
            String adPosition, String adImg, String adSplash, ShareListener shareListener);

    /**
     * 直接分享（不显示平台选择界面）
     *
     * @param platform 平台标识
     * @param shareText 分享文本内容
     * @param shareUri 分享链接
     * @param shareListener 分享监听器
     */
    void directShare(String platform, String shareText, String shareUri,
            String adImg, int adPosition, ShareListener shareListener);

    /**
     * 处理非主 Activity 的分享结果回调
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的数据
     */
    void onActivityResultWithOutMainAcitvity(int requestCode, int resultCode,
            Intent data);
}
