package com.huawei.hmf.tasks;

/**
 * Stand-in for Huawei's HMS push SDK (vendor repository, not served): completion listener of a Task.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
