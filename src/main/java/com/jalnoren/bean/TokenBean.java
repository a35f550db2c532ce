package com.jalnoren.bean;

/**
 * Token接口返回
 */
public class TokenBean extends BaseNetBean<TokenBean.DataBean> {
    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
