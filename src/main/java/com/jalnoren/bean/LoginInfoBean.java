package com.jalnoren.bean;

import java.util.List;

/**
 * 登录/检测用户的返回：用户、在线设备与用户中心
 */
public class LoginInfoBean {
    public List<UserInfoBean> userinfo;
    public List<DeviceInfoBean> devicelist;
    public List<UcenterBean> ucenter;
}
