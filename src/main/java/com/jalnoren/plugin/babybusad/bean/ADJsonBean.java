/*
 * Holds four separately settable lists of ADDetailBean entries, with plain getters and setters and
 * no other logic.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

public class ADJsonBean {
    /**
     * Each list stays null until its setter runs; nothing here replaces null with an empty list.
     */
    private List<ADDetailBean> ad;
    private List<ADDetailBean> common;
    private List<ADDetailBean> inde;
    private List<ADDetailBean> specage;

    public List<ADDetailBean> getAd() {
        // Returns the stored reference itself, so changes made through the returned list change
        // this object's list too.
        return ad;
    }

    public void setAd(List<ADDetailBean> ad) {
        this.ad = ad;
    }

    public List<ADDetailBean> getInde() {
        return inde;
    }

    public void setInde(List<ADDetailBean> inde) {
        this.inde = inde;
    }

    public List<ADDetailBean> getCommon() {
        return common;
    }

    public void setCommon(List<ADDetailBean> common) {
        this.common = common;
    }

    public List<ADDetailBean> getSpecage() {
        return specage;
    }

    public void setSpecage(List<ADDetailBean> specage) {
        this.specage = specage;
    }
}
