package com.jalnoren.bean;

/**
 * 公钥接口返回
 */
public class PubKeyBean extends BaseNetBean<PubKeyBean.DataBean> {
    public static class DataBean {
        private String pubkey;

        public String getPubkey() {
            return pubkey;
        }
    }
}
