/*
 * Declares ways to submit a Request for a Response, either as a Future or through a
 * NetworkCallBack, optionally with a Priority and, for callbacks, an Executor.
 */
package com.qq.e.comm.net;

import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface NetworkClient {

    enum Priority {
        /**
         * Levels rise as priority names fall: High is 1, Mid is 2, Low is 3.
         */
        High(1), Mid(2), Low(3);

        private int level;

        Priority(int level) {
            this.level = level;
        }

        public final int value() {
            return level;
        }
    }

    Future<Response> submit(Request request);

    Future<Response> submit(Request request, Priority priority);

    void submit(Request request, NetworkCallBack callBack);

    void submit(Request request, Priority priority, NetworkCallBack callBack);

    void submit(Request request, Priority priority, NetworkCallBack callBack, Executor executor);
}
