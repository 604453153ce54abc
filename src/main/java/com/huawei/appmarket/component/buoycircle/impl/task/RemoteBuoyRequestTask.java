/*
 * Wraps one remote request as a queue step: it sends the stored RequestInfo through
 * RemoteRequestClient and reports to the task callback once the result arrives.
 */
package com.huawei.appmarket.component.buoycircle.impl.task;

import com.huawei.appmarket.component.buoycircle.impl.log.AppLog;
import com.huawei.gamebox.plugin.gameservice.service.RequestInfo;

/**
 * Task that sends a remote request and continues on result code 0, otherwise stops.
 *
 */
public class RemoteBuoyRequestTask extends BuoyTask {

    protected RequestInfo requestInfo;

    public RemoteBuoyRequestTask(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    @Override
    public void run(final TaskCallback callback) {
        AppLog.d("RemoteBuoyRequestTask", "start to run RemoteApiRequestTask");
        RemoteRequestClient.getInstance().request(requestInfo, new NoOpResultCallback() {
            @Override
            public void onResult(int resultCode, String response) {
                // Only code 0 lets the queue move on to its next task; any other code stops the
                // queue with that code and response.
                if (resultCode == 0) {
                    callback.onContinue(resultCode, response);
                } else {
                    callback.onStop(resultCode, response);
                }
            }
        });
    }
}
