package com.jalnoren.plugin.payview.bean;

/**
 * 会员套餐：id、名称、现价与原价
 */
public class PayPlansBean {
    private String id;
    private String name;
    private String price;
    private String original_price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return original_price;
    }
}
