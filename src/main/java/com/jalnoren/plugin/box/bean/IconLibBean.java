package com.jalnoren.plugin.box.bean;

import com.jalnoren.bean.BaseNetBean;

import java.util.List;

/**
 * icon 库接口返回
 */
public class IconLibBean extends BaseNetBean<List<IconLibBean.DataBean>> {

    public static class DataBean {
        // icon 压缩包(资源域名下的路径)
        private String logozip;
        private List<IconBean> iconBeen;

        public String getLogozip() {
            return logozip;
        }

        public List<IconBean> getIconBeen() {
            return iconBeen;
        }
    }
}
