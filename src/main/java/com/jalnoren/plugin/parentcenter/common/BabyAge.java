package com.jalnoren.plugin.parentcenter.common;

import com.jalnoren.bean.BabyInfoBean;
import com.jalnoren.plugin.account.common.AccountHelper;
import com.jalnoren.util.TimeUtil;

/**
 * 宝宝年龄
 */
public class BabyAge {
    private static final BabyAge INSTANCE = new BabyAge();

    public static BabyAge getInstance() {
        return INSTANCE;
    }

    /** 周岁，没有宝宝生日时为 -1 */
    public int getBabyAge() {
        BabyInfoBean baby = AccountHelper.INSTANCE.getBabyInfo();
        if (baby == null || baby.birthday == null || baby.birthday <= 0) {
            return -1;
        }
        return TimeUtil.getAge(baby.birthday * 1000);
    }
}
