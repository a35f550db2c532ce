package com.jalnoren.plugin.payview.bean;

import java.util.List;

/**
 * 会员页文案：续费按钮下的说明
 */
public class AdTitleBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private TitleBean buy_renew;

        public TitleBean getBuy_renew() {
            return buy_renew;
        }
    }

    public static class TitleBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
