// Stand-in for NoHttp 1.1 (not served): runs requests on worker threads; a cancelled request gets no more callbacks.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicQueue;

public class RequestQueue extends BasicQueue {

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        execute(request, () -> {
            post(request, false, () -> {
                if (!request.isCanceled()) {
                    listener.onStart(what);
                }
            });
            final Response<T> response = request.isCanceled() ? null : request.execute();
            post(request, true, () -> {
                if (request.isCanceled()) {
                    return;
                }
                if (response.isSucceed()) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            });
        });
    }
}
