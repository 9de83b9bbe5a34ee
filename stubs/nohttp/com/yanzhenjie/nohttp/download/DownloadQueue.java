// Stand-in for NoHttp 1.1 (not served): downloads on worker threads into fileFolder/fileName via a ".nohttp" part file.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.BasicQueue;
import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownloadQueue extends BasicQueue {

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        execute(request, () -> {
            final File target = new File(request.fileFolder, request.fileName);
            try {
                if (request.isCanceled()) {
                    throw new IOException("canceled");
                }
                // An old file that is kept counts as the finished download.
                if (target.exists() && !request.isDeleteOld) {
                    post(request, true, () -> listener.onFinish(what, target.getAbsolutePath()));
                    return;
                }
                File part = new File(request.fileFolder, request.fileName + ".nohttp");
                long partSize = request.isRange && part.exists() ? part.length() : 0;
                if (partSize > 0) {
                    request.addHeader("Range", "bytes=" + partSize + "-");
                }
                HttpURLConnection c = request.connect();
                final int code = c.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new Exception("HTTP " + code);
                }
                final boolean resume = code == 206;
                final long begin = resume ? partSize : 0;
                long length = c.getContentLengthLong();
                final long total = length < 0 ? 0 : begin + length;
                post(request, false, () -> listener.onStart(what, resume, begin, new Headers(code), total));
                part.getParentFile().mkdirs();
                long done = begin;
                long startTime = System.currentTimeMillis();
                int last = -1;
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part, resume)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1 && !request.isCanceled(); ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != last) {
                            last = progress;
                            final long speed = (done - begin) * 1000 / Math.max(1, System.currentTimeMillis() - startTime);
                            post(request, false, () -> listener.onProgress(what, progress, total, speed));
                        }
                    }
                }
                if (request.isCanceled()) {
                    throw new IOException("canceled");
                }
                target.delete();
                if (!part.renameTo(target)) {
                    throw new IOException("cannot move " + part + " to " + target);
                }
                post(request, true, () -> listener.onFinish(what, target.getAbsolutePath()));
            } catch (Exception e) {
                final Exception error = BasicRequest.error(e);
                post(request, true, () -> {
                    if (request.isCanceled()) {
                        listener.onCancel(what);
                    } else {
                        listener.onDownloadError(what, error);
                    }
                });
            } finally {
                request.disconnect();
            }
        });
    }
}
