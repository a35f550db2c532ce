package com.jalnoren.plugin.webview;

import com.jalnoren.plugin.webview.bean.ActivityCardBean;

/**
 * 活动页要显示的卡片
 */
public class ActivityCardStore {
    public static final ActivityCardStore INSTANCE = new ActivityCardStore();
    private ActivityCardBean currentCard;

    public ActivityCardBean getCurrentCard() {
        return currentCard;
    }

    public void setCurrentCard(ActivityCardBean currentCard) {
        this.currentCard = currentCard;
    }
}
