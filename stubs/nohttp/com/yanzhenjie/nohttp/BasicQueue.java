// Stand-in for NoHttp 1.1 (not served): worker threads, delivery on the main looper and cancel by sign for both queues.
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BasicQueue {
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "NoHttp");
        t.setDaemon(true);
        return t;
    });
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BasicRequest> requests = new CopyOnWriteArrayList<>();

    protected void execute(BasicRequest request, Runnable work) {
        requests.add(request);
        executor.execute(work);
    }

    /** Runs callback on the main looper; the last one of a request takes it off the list cancelBySign looks at. */
    protected void post(final BasicRequest request, final boolean last, final Runnable callback) {
        handler.post(() -> {
            if (last) {
                requests.remove(request);
            }
            callback.run();
        });
    }

    public void cancelBySign(Object sign) {
        for (BasicRequest request : requests) {
            if (sign.equals(request.getCancelSign())) {
                request.cancel();
            }
        }
    }
}
