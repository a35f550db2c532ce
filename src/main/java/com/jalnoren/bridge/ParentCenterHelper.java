/*
 * Static facade over the "ParentCenter" user service. It covers login and login state, linked
 * devices, user and baby info, routine file paths, tip and alarm switches, and activity lifecycle
 * and WeChat subscribe-message hooks. Every method fetches the service again, and when the lookup
 * gives null it returns a fixed fallback instead of calling it: null for lists, beans and paths,
 * false for flags, -1 for the baby age, "" or "0" for two string queries, and nothing for void
 * calls. Callers have to treat these fallbacks as the service being unavailable.
 */
package com.jalnoren.bridge;

import android.app.Activity;

import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.module.view.UserView;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import java.util.List;

public class ParentCenterHelper extends ServiceBridge {

    /**
     * Holds the same text as the literal used by the other methods, but only toLogin reads it, so
     * a rename has to touch both.
     */
    private static final String serviceName = "ParentCenter";

    public static List<DeviceInfoBean> getDeviceList() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            // Returns null rather than an empty list when the service is missing, so callers must
            // null-check before iterating.
            return null;
        }
        return view.getDevicelist();
    }

    public static UserInfoBean getUserInfo() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            // Returns a null bean when the service is missing; fields cannot be read from the
            // result without a check.
            return null;
        }
        return view.getUserInfoBean();
    }

    public static void offDevice(String first, String second, String third, String fourth) {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return;
        }
        // The four strings are passed through in the same order, with no checks here.
        view.offDevice(first, second, third, fourth);
    }

    public static void toLogin(String source) {
        UserView view = getService(serviceName);
        if (view == null) {
            return;
        }
        // The source string goes to the view unchanged; payToLogin below does the same with its
        // own view call.
        view.toLogin(source);
    }

    public static void payToLogin(String source) {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return;
        }
        view.payToLogin(source);
    }

    public static void updateUser() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return;
        }
        view.updateUser();
    }

    public static String getEatPath() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            // Each of the four path getters returns null when the service is missing, never an
            // empty path.
            return null;
        }
        return view.getEatPath();
    }

    public static String getSiestaPath() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return null;
        }
        return view.getSiestaPath();
    }

    public static String getSittingPath() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return null;
        }
        return view.getSittingPath();
    }

    public static String getBrushPath() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return null;
        }
        return view.getBrushPath();
    }

    public static boolean isLogin() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            // Returns false when the service is missing, so an absent service reads the same as
            // logged out.
            return false;
        }
        return view.isLogin();
    }

    public static boolean needDownLoadZip() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            // The three flag queries that follow also answer false without a service, which turns
            // off the download, sitting tip and baby alarm checks.
            return false;
        }
        return view.needDownLoadZip();
    }

    public static boolean openSittingTip() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return false;
        }
        return view.openSittingTip();
    }

    public static boolean openBabyAlarm() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return false;
        }
        return view.openBabyAlarm();
    }

    public static void showParentCenter(String source) {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return;
        }
        view.showParentCenter(source);
    }

    public static int getBabyAge() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            // -1 signals that no service was found; a caller comparing ages must check for it
            // first.
            return -1;
        }
        return view.getBabyAge();
    }

    public static void uploadQuantitativeTable() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return;
        }
        view.uploadQuantitativeTable();
    }

    public static void onActivityResumed(Activity activity) {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return;
        }
        // Activity lifecycle events are forwarded only when the service exists, and nothing is
        // kept for a later call.
        view.onActivityResumed(activity);
    }

    public static void onActivityPaused(Activity activity) {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return;
        }
        view.onActivityPaused(activity);
    }

    public static void onWXResp(SubscribeMessage.Resp resp) {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return;
        }
        // The WeChat subscribe-message response is handed to the view's listener method.
        view.onWXRespEventListener(resp);
    }

    public static String getPersonalizedSchedule() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            // Returns null when the service is missing, like the path getters.
            return null;
        }
        return view.getPersonalizedSchedule();
    }

    public static void updateTakeEffect(String data) {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return;
        }
        view.updateTakeEffect(data);
    }

    public static String isShowTreasureChest() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            // Falls back to an empty string, unlike the null returned by the other string getters.
            return "";
        }
        return view.isShowTreasureChest();
    }

    public static String showUpdateBabyInfoDialog() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            // Falls back to "0" rather than null or an empty string, and callers receive it
            // whenever the service is absent.
            return "0";
        }
        return view.showUpdateBabyInfoDialog();
    }

    public static void exitGameEvents() {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return;
        }
        view.exitGameEvents();
    }

    public static void setApplicationBroughtToBackground(boolean broughtToBackground) {
        UserView view = getService("ParentCenter");
        if (view == null) {
            return;
        }
        // The background flag is forwarded unchanged, so the view holds the state and this class
        // holds none.
        view.setApplicationBroughtToBackground(broughtToBackground);
    }
}
