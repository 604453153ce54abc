/*
 * Holds one process-wide executor: getInstance lazily creates the single holder, and getService
 * builds the pool on its first call and returns that same pool afterwards. getService is
 * synchronized, so concurrent first calls still build only one pool.
 */
package com.garleno.distributedpush.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyThreadPool {

    private static MyThreadPool instance;

    private ExecutorService service;

    //已创建线程计数，用于线程命名
    private int num = 0;

    /**
     * 单例方式创建线程池
     */
    public static MyThreadPool getInstance(){
        if (instance == null){
            synchronized (MyThreadPool.class){
                if (instance == null){
                    instance = new MyThreadPool();
                }
            }
        }
        return instance;
    }

    public synchronized ExecutorService getService(){
        if (service == null){
            // Zero core threads, no upper bound and a SynchronousQueue mean each task goes
            // straight to an idle thread or a newly started one. Threads idle for 60 seconds exit.
            service = new ThreadPoolExecutor(
                    0,
                    Integer.MAX_VALUE,
                    60L ,
                    TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            // The counter feeds thread names, so threads are named puThr-1,
                            // puThr-2 and so on in creation order.
                            num++;
                            Thread t = new Thread(r);
                            t.setName("puThr-" + num);
                            return t;
                        }
                    });
        }
        return service;
    }


}
