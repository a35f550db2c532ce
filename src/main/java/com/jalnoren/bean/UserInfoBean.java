package com.jalnoren.bean;

import java.util.List;

/**
 * 登录用户：手机号、宝宝、家长设置(使用/休息时长、提醒)与会员状态
 */
public class UserInfoBean {
    public String phone;
    public List<BabyInfoBean> user_baby;
    public String setting_type;
    public TimeSetting time_setting;
    public RestReminder rest_reminder;
    public String is_pay;
    public String account_id;
    public String account_sign_type;
    public String account_sign;

    public String avatar;
    public VipTime vip_time;

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public VipTime getVip_time() {
        return vip_time;
    }

    public boolean isPay() {
        return "1".equals(is_pay);
    }

    /** 开通过会员，已到期 */
    public boolean isPayOverdue() {
        return !isPay() && vip_time != null && vip_time.vip_end_time != null;
    }

    public static class VipTime {
        public String vip_end_time;

        public String getVip_end_time() {
            return vip_end_time;
        }
    }

    public static class TimeSetting {
        public UseTime everyday;
        public UseTime workday;
        public UseTime weekend;
    }

    public static class UseTime {
        public String use_time;
        public String rest_time;
    }

    public static class RestReminder {
        public Night night;
        public Alarm alarm;
        public Sitting sitting;
    }

    public static class Night {
        public String status;
        public String getup_time;
        public String sleep_time;
    }

    public static class Alarm {
        public String status;
        public String brush_time;
        public String eat_time;
        public String lunch_time;
    }

    public static class Sitting {
        public String status;
    }
}
