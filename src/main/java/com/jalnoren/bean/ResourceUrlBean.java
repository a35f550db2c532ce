package com.jalnoren.bean;

/**
 * 资源域名接口返回
 */
public class ResourceUrlBean extends BaseNetBean<ResourceUrlBean.DataBean> {
    public static class DataBean {
        private String domain;
        private String domainZip;

        public String getDomain() {
            return domain;
        }

        public String getDomainZip() {
            return domainZip;
        }
    }
}
