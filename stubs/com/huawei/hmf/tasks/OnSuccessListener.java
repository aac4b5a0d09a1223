// Stand-in for Huawei HMS (not served by Maven Central): a task's success listener.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
