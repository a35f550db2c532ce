package com.jalnoren.plugin.parentcenter.bean;

import java.util.List;

/**
 * 定制课程：每个应用的累计训练时长(秒)与是否已生效
 */
public class PersonalizedCourseBean {
    private List<AppCourse> list;

    public List<AppCourse> getList() {
        return list;
    }

    public static class AppCourse {
        private String appKey;
        private Long time = 0L;
        private String takeEffect;

        public String getAppKey() {
            return appKey;
        }

        public Long getTime() {
            return time;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        public void setTakeEffect(String takeEffect) {
            this.takeEffect = takeEffect;
        }
    }
}
