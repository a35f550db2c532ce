/*
 * Wraps the LocalBoxView under "Box". Each query gets a fixed fallback when the lookup yields
 * null: an empty string, false, or a new empty list. Void methods just return in that case.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.LocalBoxView;

import java.util.ArrayList;
import java.util.List;

public class BoxBridge extends ServiceBridge {

    public static void openLocalBox() {
        LocalBoxView localBox = getService("Box");
        if (localBox == null) {
            return;
        }
        localBox.openLocalBox();
    }

    /**
     * The empty-string fallback means callers cannot tell "no service" from an empty result.
     */
    public static String getUninstallApkData() {
        LocalBoxView localBox = getService("Box");
        if (localBox == null) {
            return "";
        }
        return localBox.getUninstallApkData();
    }

    public static boolean isOpenLocalBox() {
        LocalBoxView localBox = getService("Box");
        if (localBox == null) {
            return false;
        }
        return localBox.isOpenLocalBox();
    }

    public static void requestIconLib() {
        LocalBoxView localBox = getService("Box");
        if (localBox == null) {
            return;
        }
        localBox.requestIconLib();
    }

    /**
     * Each fallback call builds its own new ArrayList, so callers on that path never share a list.
     */
    public static List<String> getEnjoyDatas() {
        LocalBoxView localBox = getService("Box");
        if (localBox == null) {
            return new ArrayList<String>();
        }
        return localBox.getEnjoyDatas();
    }
}
