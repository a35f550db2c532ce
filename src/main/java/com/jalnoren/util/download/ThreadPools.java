/*
 * Holds three ThreadPool instances, each built on first request under a lock on ThreadPools.class
 * with 3 core threads, 3 maximum threads and a 3000 ms keep-alive.
 */
package com.jalnoren.util.download;

/**
 * 描述：线程池存放的集合，获取的时候可以根据优先级调用
 */
public class ThreadPools {

    /**
     * 三个线程池实例，按需懒加载
     */
    private static ThreadPool primaryPool;
    private static ThreadPool secondaryPool;
    private static ThreadPool tertiaryPool;

    /** 获取这个类中的第一优先级线程池 */
    public static ThreadPool getPrimaryPool() {
        if (primaryPool == null) {
            synchronized (ThreadPools.class) {
                if (primaryPool==null){
                    // All three pools share this configuration, so priority comes only from which
                    // pool a caller picks, not from any setting here.
                    primaryPool = new ThreadPool(3,3,3*1000);
                }
            }
        }
        return primaryPool;
    }

    /** 获取这个类中的第二优先级线程池 */
    public static ThreadPool getSecondaryPool() {
        if (secondaryPool == null) {
            synchronized (ThreadPools.class) {
                if (secondaryPool==null) {
                    secondaryPool = new ThreadPool(3,3,3*1000);
                }
            }
        }
        return secondaryPool;
    }

    /** 获取这个类中的第三优先级线程池 */
    public static ThreadPool getTertiaryPool() {
        if (tertiaryPool == null) {
            synchronized (ThreadPools.class) {
                if (tertiaryPool==null) {
                    tertiaryPool = new ThreadPool(3,3,3*1000);
                }
            }
        }
        return tertiaryPool;
    }

}
