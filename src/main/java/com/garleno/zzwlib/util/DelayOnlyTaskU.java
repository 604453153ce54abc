/*
 * Runs one-shot delayed tasks keyed by a string tag, with at most one pending task per tag. A
 * background thread advances a seconds counter once a second and fires each task whose delay has
 * passed, either through a Handler or on the cached thread pool, then removes it from the list.
 * addOnly registers a task and stamps it with the current counter, and isOnlyExp lets callers test
 * a tag, dropping an entry whose delay has passed. The task list is the shared state, and every
 * access to it is synchronized on the list itself.
 */
package com.garleno.zzwlib.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 执行一个延迟 唯一任务
 */

public class DelayOnlyTaskU {

    //执行主线程任务的Handler
    private Handler mHandler = null;

    private static DelayOnlyTaskU instance;

    /**
     * The first caller's thread must have a Looper, because the Handler built in the constructor
     * binds to it; main tasks run on whichever thread that was.
     */
    public static DelayOnlyTaskU getInstance() {
        if (instance == null) instance = new DelayOnlyTaskU();
        return instance;
    }


    //计时器线程运行中
    private boolean loop;
    //计时器Sec(秒)
    private long sec;
    /**
     * Timer thread; createLoop replaces it only when it is missing or no longer alive.
     */
    private Thread mThread;
    public long getSec() {
        return sec;
    }

    // 目前执行中在的唯一任务
    private final List<Only> onlyList;

    private DelayOnlyTaskU() {
        onlyList = new ArrayList<>();
        createHandler();
        createLoop();
    }
    //创建计时器线程
    private void createLoop() {
        loop = true;
        if(mThread == null || !mThread.isAlive()){
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (loop) {
                        try {
                            // The counter is incremented before sleeping, so each scan sees the
                            // value of the tick that just completed.
                            sec++;
                            Thread.sleep(1000);

                            synchronized (onlyList) {
                                List<Only> onlys = new ArrayList<>();
                                for (Only only : onlyList) {

                                    //已到期的任务
                                    if (getSec() > only.getStart() && only.getStart() + only.getClSec() <= getSec()) {
                                        ZLogger.d("DelayOnlyTaskU " + only.getItag() + " 到期执行逻辑会被移除");
                                        if (only.isMainTask()) {
                                            mHandler.sendMessage(Message.obtain(mHandler, 77887, only));
                                        } else {
                                            MyCacheThreadPoolUtils.getCachedThreadPool().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        if(only.getToDo() != null) {
                                                            only.getToDo().doi(only);
                                                        }
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                        // Due tasks are collected here and removed after the loop,
                                        // since removing them inside the for-each would throw
                                        // ConcurrentModificationException.
                                        onlys.add(only);
                                    }
                                }

                                if(onlys.size() > 0) {
                                    onlyList.removeAll(onlys);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //计时器线程挂了
                    loop = false;
                    delayRestartLoop();
                }
            });
            mThread.setName("dotut");
            mThread.start();
        }

    }

    //延迟重启计时器线程
    private void delayRestartLoop() {
        // After a 10-second pause on a pool thread, createLoop starts a new timer thread if none
        // is alive.
        MyCacheThreadPoolUtils.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try { Thread.sleep(10000); } catch (InterruptedException e) { e.printStackTrace(); }
                createLoop();
            }
        });

    }
    //添加唯一的任务
    public void addOnly(Only only) {
        // A task whose tag is already pending is ignored, and the existing task keeps its start
        // and delay; otherwise the new task's start is set to the current counter.
        synchronized (onlyList) {

            boolean added = isAddOnly(only);

            ZLogger.d("DelayOnlyTaskU 是否添加过:" + added + " tag:" + only.getItag());

            if (added) {
                ZLogger.d("DelayOnlyTaskU 添加过了:" + only.getItag());
                return;
            }
            only.setStart(getSec());

            onlyList.add(only);

            ZLogger.d("DelayOnlyTaskU 添加到其中:" + only.getItag());
        }

    }
    //是否到了执行时间执行逻辑 会移除；不在列表中的任务视为已到期
    public boolean isOnlyExp(String tag) {
        synchronized (onlyList) {
            boolean expired = true;
            Only found = null;
            for (Only t : onlyList) {
                if (t.getItag().equals(tag)) {

                    ZLogger.d("DelayOnlyTaskU "
                            + "start:" + t.getStart()
                            + " clSec:" + t.getClSec()
                            + " sec:" + getSec());
                    if (t.getStart() + t.getClSec() > getSec()
                            || getSec() <= t.getStart()) {
                        expired = false;
                    }
                    found = t;
                    break;
                }
            }
            if(expired){
                if(found != null) {
                    ZLogger.d("DelayOnlyTaskU 移除了过期的:" + found.getItag());
                    onlyList.remove(found);
                }}
            return expired;
        }
    }

    /**
     * Called only from inside addOnly's synchronized block; tags are compared with equals.
     */
    private boolean isAddOnly(Only only) {
        ZLogger.d("DelayOnlyTaskU " + only.getItag());
        for (Only tItag : onlyList) {
            ZLogger.d("DelayOnlyTaskU tItag：" + tItag.getItag());
            if (only.getItag().equals(tItag.getItag())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Describes one task; addOnly overwrites start, so a value set before adding has no effect.
     */
    public static class Only implements Serializable {
        private String itag;
        private boolean mainTask;
        //延迟秒数
        private long clSec;
        //开始时间(秒)
        private long start;
        public void setStart(long start) {
            this.start = start;
        }
        public String getItag() {
            return itag;
        }
        private Bundle bundle;
        private ToDo toDo;
        public Only(String itag, boolean mainTask,long clSec) {
            this.itag = itag;
            this.mainTask = mainTask;
            this.clSec = clSec;
        }
        public Only(String itag, boolean mainTask, Bundle bundle,long clSec) {
            this.itag = itag;
            this.mainTask = mainTask;
            this.bundle = bundle;
            this.clSec = clSec;
        }

        public boolean isMainTask() {
            return mainTask;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public long getClSec() {
            return clSec;
        }

        public long getStart() {
            return start;
        }

        public ToDo getToDo() {
            return toDo;
        }

        public Only setToDo(ToDo toDo) {
            this.toDo = toDo;
            return this;
        }

        public interface ToDo{
            void doi(Only only);
        }
    }

    //创建主线程执行任务的Handler
    private void createHandler() {
        if (mHandler == null) {
            // Handler(Callback) binds to the Looper of the constructing thread, and returning true
            // marks every message as handled.
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    try {
                        if (msg != null && msg.obj != null) {
                            if (msg.obj instanceof Only) {
                                Only only = (Only) msg.obj;
                                if(only.getToDo() != null) {
                                    only.getToDo().doi(only);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }
    }

}
