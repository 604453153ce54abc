/*
 * Hands out shared executors: a common pool, a long-idle "forever" pool and a lazily made
 * single-thread executor, all held in static fields. Both pools are built when the class loads.
 * The two pool getters call their create method again first, so a missing pool is made before
 * being returned. The common pool is also rebuilt once its thread factory has named 100000
 * threads; this shuts the old pool down while its running tasks finish. Thread names carry a
 * rolling counter per pool, so names can repeat after the counter wraps.
 */
package com.garleno.zzwlib.common;

import com.garleno.zzwlib.util.ZLogger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolTool {

    static {
        // Eager creation on class load means the first getter call normally finds both pools
        // ready.
        createCommThreadPool();
        createForeverThreadPool();
    }

    /**永久性线程池*/
    private static ThreadPoolExecutor foreverThreadPool;
    private static int foreverThreadCount;
    private static void createForeverThreadPool(){
        if(foreverThreadPool!=null && !foreverThreadPool.isShutdown()){
            return;
        }
        // Zero core threads, an unbounded maximum and a SynchronousQueue mean each task goes to an
        // idle thread or gets a new one, and idle threads end only after 20 hours.
        foreverThreadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                20, TimeUnit.HOURS,
                new SynchronousQueue<Runnable>(), r -> {
                    Thread thread = new Thread(r);
                    foreverThreadCount ++;
                    // Names wrap after 1000: when the counter is at 1000, the next thread pushes
                    // it to 1001, it resets to 0, and that thread is named ft0.
                    if(foreverThreadCount>1000) foreverThreadCount = 0;
                    thread.setName("ft"+foreverThreadCount);
                    return thread;
                });
    }

    /**常用线程池*/
    private static ThreadPoolExecutor commonThreadPool;
    private static int commonThreadCount;
    private static void createCommThreadPool(){
        // Returns early while a pool exists and fewer than 100000 threads have been created;
        // reaching that count makes the next call replace the pool and restart the count at 0.
        if(commonThreadPool != null && commonThreadCount < 100000) return;
        List<Runnable> runnableList = null;
        if(commonThreadPool != null){
            commonThreadCount = 0;
            //关闭旧线程池，已提交的任务会继续执行完毕
            commonThreadPool.shutdown();
        }
        // Same hand-off design as the forever pool, but idle threads end after 120 seconds.
        commonThreadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                120,TimeUnit.SECONDS,new SynchronousQueue<>(),
                runnable -> {
                    Thread thread = new Thread(runnable);
                    commonThreadCount++;
                    if(commonThreadCount>1_000_000){
                        commonThreadCount = 0;
                    }
                    ZLogger.d("comm index: "+commonThreadCount);
                    thread.setName("ct"+commonThreadCount);
                    return thread;
                });
        //把旧线程池中的任务列表添加到新的线程池中去执行
        if(runnableList!=null && runnableList.size() > 0){
            if(runnableList.size()>50){
                throw new IllegalThreadStateException("未运行的线程数过大，直接抛异常["+runnableList.size()+"]");
            }
            for (Runnable runnable : runnableList) {
                commonThreadPool.execute(runnable);
            }
        }
    }

    /**
     * 获取一个线程池
     * @return ThreadPoolExecutor
     */
    public static ThreadPoolExecutor getCommonThreadPool() {
        // Makes sure the pool exists, or rolls it over, before it is checked.
        createCommThreadPool();
        int index = 0;
        // Re-checks up to six times without pausing, then calls createCommThreadPool once more and
        // stops waiting.
        while (commonThreadPool == null || commonThreadPool.isShutdown()){
            index++;
            if(index>5){
                createCommThreadPool();
                break;
            }
        }
        // Throws if the pool is still null or shut down after that retry.
        if(commonThreadPool == null || commonThreadPool.isShutdown()){
            throw new IllegalStateException("线程池创建异常");
        }

        return commonThreadPool;
    }

    /**
     * 获取永久性的线程池
     */
    public static ThreadPoolExecutor getForeverThreadTask(){
        createForeverThreadPool();
        int index = 0;
        // Waits about 5 ms per round; after six rounds it calls createForeverThreadPool once more
        // and stops waiting.
        while(foreverThreadPool == null || foreverThreadPool.isShutdown()){
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that catching InterruptedException cleared, so
                // callers can still see it.
                Thread.currentThread().interrupt();
            }
            index++;
            if(index>5){
                createForeverThreadPool();
                break;
            }
        }
        if(foreverThreadPool == null || foreverThreadPool.isShutdown()){
            throw new IllegalStateException("永久线程池未创建");
        }
        return foreverThreadPool;
    }

    private static int singleTaskCount;
    private static ExecutorService singleTask ;
    /**
     * Synchronized so concurrent first calls build only one executor; the same instance is
     * returned afterwards and is never recreated here.
     */
    public static synchronized ExecutorService getSingleTask(){
        if(singleTask == null){
            singleTask = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    singleTaskCount++;
                    if(singleTaskCount>1_000_000){
                        singleTaskCount = 0;
                    }
                    thread.setName("st"+singleTaskCount);
                    return thread;
                }
            });
        }
        return singleTask;
    }

    /**
     * Only static access is used; no instances are made.
     */
    private ThreadPoolTool(){}
}
