/*
 * Hands out one process-wide ThreadPoolProxy that runs Runnables on a ThreadPoolExecutor with 2
 * core threads, a maximum of 4 and a 20 ms keep-alive. The executor is built on the first exeute
 * call and built again if it has been shut down.
 */
package com.obnetec.umind.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {

    private static ThreadPoolProxy threadPoolProxy;

    /**
     * Synchronized so that two first callers cannot create two proxies.
     */
    public static synchronized ThreadPoolProxy getThreadPoolProxy() {

        if (threadPoolProxy == null) {
            // 创建一个线程池
            threadPoolProxy = new ThreadPoolProxy(2, 4, 20L);
        }
        return threadPoolProxy;
    }

    public static class ThreadPoolProxy {
        private ExecutorService fixedThreadPool = null;
        private ThreadPoolExecutor threadPoolExecutor;
        private int corePoolSize;
        private int maximumPoolSize;
        private long keepAliveTime;

        /**
         * @param corePoolSize    核心的线程数
         * @param maximumPoolSize 最大的线程数
         * @param time            线程的闲置时间 毫秒值
         */
        public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long time) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            keepAliveTime = time;
        }

        public synchronized void exeute(Runnable runnable) {
            // The queue is an unbounded LinkedBlockingDeque, so it never fills; the pool therefore
            // does not grow past corePoolSize, and no task is rejected for lack of room.
            if (threadPoolExecutor == null || threadPoolExecutor.isShutdown()) {
                /**
                 * 1,核心的线程数
                 * 2,最大线程数 : 如果缓冲队列满了，加上核心线程数不够，加上临时线程数来凑
                 * 如果依然不够，那么丢弃 比如：5 + 3
                 * 3,当前线程的闲置时长
                 * 4,时间单位
                 * 5,缓冲队列
                 * 6，线程工厂
                 */
                threadPoolExecutor = new ThreadPoolExecutor(corePoolSize,
                        maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                        new LinkedBlockingDeque<Runnable>(),
                        Executors.defaultThreadFactory());
            }
            threadPoolExecutor.execute(runnable);
        }

        /**
         * Returns null until the first exeute call.
         */
        public ThreadPoolExecutor getThreadPoolExecutor() {
            return threadPoolExecutor;
        }

    }

}
