package com.jalnoren.plugin.payview.bean;

import java.util.List;

/**
 * 付费后需要升级的应用：低于 normal 版本号的都要升级，special 单独指定版本，no_update 不升级
 */
public class PayApkUpdateInfoBean {
    private String normal;
    private List<SpecialBean> special;
    private List<NoUpdateBean> no_update;

    public String getNormal() {
        return normal;
    }

    public List<SpecialBean> getSpecial() {
        return special;
    }

    public List<NoUpdateBean> getNoUpdate() {
        return no_update;
    }

    public static class SpecialBean {
        private String app_key;
        private String version;

        public String getAppKey() {
            return app_key;
        }

        public String getVersion() {
            return version;
        }
    }

    public static class NoUpdateBean {
        private String app_key;

        public String getAppKey() {
            return app_key;
        }
    }
}
