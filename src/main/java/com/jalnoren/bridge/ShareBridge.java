/*
 * Forwards share actions to a ShareView that is looked up again on each call. The listener-taking
 * methods pass the ShareListener through untouched, so results come from the service, not from
 * this class. When the lookup yields null, those calls return before the service is reached, and
 * nothing here calls the listener. isDataComplete returns false in that case.
 */
package com.jalnoren.bridge;

import android.content.Intent;

import com.jalnoren.listeners.ShareListener;
import com.jalnoren.module.view.ShareView;

public class ShareBridge extends ServiceBridge {

    public static void shareOne(int shareType, String muID, String filePath, String shareContent, String title) {
        ShareView shareView = getService("UmengShare");
        if (shareView == null) {
            return;
        }
        shareView.shareOne(shareType, muID, filePath, shareContent, title);
    }

    /**
     * Argument order differs from shareOne: shareType comes after title here, so check positions
     * when switching between the two.
     */
    public static void directShare(String muID, String filePath, String shareContent, String title, int shareType, ShareListener shareListener) {
        ShareView shareView = getService("UmengShare");
        if (shareView == null) {
            return;
        }
        shareView.directShare(muID, filePath, shareContent, title, shareType, shareListener);
    }

    /**
     * Calls openShareWithImagePath on the service; imageIds and imagePath are forwarded together,
     * and neither is checked here.
     */
    public static void openShareWithImage(int[] imageIds, String subTitle, String muID, String filePath, String imagePath, ShareListener shareListener) {
        ShareView shareView = getService("UmengShare");
        if (shareView == null) {
            return;
        }
        shareView.openShareWithImagePath(imageIds, subTitle, muID, filePath, imagePath, shareListener);
    }

    /**
     * The int goes to dataComplete unchanged; false means either that call returned false or no
     * service was found.
     */
    public static boolean isDataComplete(int value) {
        ShareView shareView = getService("UmengShare");
        if (shareView == null) {
            return false;
        }
        return shareView.dataComplete(value);
    }

    public static void configShareKey() {
        ShareView shareView = getService("UmengShare");
        if (shareView == null) {
            return;
        }
        shareView.configShareKey();
    }

    public static void openShare(String subTitle, String muID) {
        ShareView shareView = getService("UmengShare");
        if (shareView == null) {
            return;
        }
        shareView.openShare(subTitle, muID);
    }

    /**
     * Forwards requestCode, resultCode and the Intent unchanged to
     * onActivityResultWithOutMainAcitvity; with no service found, the result is dropped.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareView shareView = getService("UmengShare");
        if (shareView == null) {
            return;
        }
        shareView.onActivityResultWithOutMainAcitvity(requestCode, resultCode, data);
    }
}
