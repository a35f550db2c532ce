/*
 * Wraps a ThreadPoolExecutor that is created on the first execute() with the constructor's sizes,
 * an unbounded LinkedBlockingQueue and AbortPolicy. cancel() and clearQueue() remove only tasks
 * still waiting in the queue, leave running tasks alone and do nothing before the first execute().
 */
package com.jalnoren.util.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 描述：线程池的包装类
 */
public class ThreadPool {
    int corePoolSize;//核心池的大小
    int maxPoolSize;//线程池最大线程数
    long keepAliveMillis;//表示线程没有任务执行时最多保持多久时间会终止
    /**
     * volatile so the double-checked creation publishes a fully built executor to other threads.
     */
    volatile ThreadPoolExecutor executor;//线程池执行器

    /**
     * 构造方法
     * @param corePoolSize 核心池大小
     * @param maxPoolSize 最大线程数
     * @param keepAliveMillis 存活时间
     */
    public ThreadPool(int corePoolSize, int maxPoolSize, long keepAliveMillis) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveMillis = keepAliveMillis;
    }

    /** 创建一个线程执行器 */
    private ThreadPoolExecutor createExecutor() {
        if (executor == null) {
            // Locks on the class, so creation in every ThreadPool instance is serialized through
            // one lock.
            synchronized (ThreadPool.class) {
                if (executor == null) {
                    //构造一个无界任务队列
                    LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
                    //用来构造线程池的工厂，用它来创建新线程
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    //表示当超过了corePoolSize和最大值都没有空闲线程，该策略用来处理当前这个任务
                    //线程池默认的策略为AbortPolicy，即丢掉任务并抛出RejectedExecutionException异常。
                    ThreadPoolExecutor.AbortPolicy handler = new ThreadPoolExecutor.AbortPolicy();

                    // Because the queue is unbounded, the pool does not grow past corePoolSize,
                    // and maxPoolSize would matter only if the queue refused a task. Core threads
                    // do not time out by default, so keepAliveMillis applies only to threads above
                    // the core size.
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveMillis, TimeUnit.MILLISECONDS, workQueue, threadFactory, handler);
                }
            }
        }
        return executor;
    }

    /**
     * 执行一个任务，注意任务最好是可以取消的Runnable
     *
     * @param runnable 可以取消的任务
     */
    public void execute(Runnable runnable) {
        // Ensures the executor exists before it is dereferenced.
        createExecutor();
        executor.execute(runnable);
    }

    /**
     * 从任务队列中移除一个任务
     *
     * @param runnable 无用任务
     */
    public void cancel(Runnable runnable) {
        if (executor != null) executor.remove(runnable);
    }

    /** 清空任务队列 */
    public void clearQueue() {
        if (executor != null) {
            BlockingQueue<Runnable> queue = executor.getQueue();
            // The queue's iterator is weakly consistent, so removing during iteration does not
            // throw ConcurrentModificationException.
            for (Runnable runnable : queue) {
                executor.remove(runnable);
            }
        }
    }

}
