/*
 * Stand-in for the Umeng share SDK (not served): see ShareAction for what it does.
 */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public void setTitleText(String text) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setCancelButtonText(String text) {
    }
}
