package com.jalnoren.plugin.parentcenter.bean;

import java.io.Serializable;

/**
 * 打开家长中心的参数：入口来源
 */
public class ParentCenterBean implements Serializable {
    private String fromKind;

    public String getFromKind() {
        return fromKind;
    }

    public void setFromKind(String fromKind) {
        this.fromKind = fromKind;
    }
}
