package com.torrovia.smarthouse.zzw.commonlib.task;

/**
 * 接口定义了Task要做的事情
 */
public interface Task {
    /**
     * 执行该方法
     */
    public void runTask();
}
