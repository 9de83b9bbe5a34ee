// Stand-in for NoHttp 1.1 (not served): downloads on worker threads into fileFolder/fileName via a ".nohttp" part file.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.BasicQueue;
import com.yanzhenjie.nohttp.BasicRequest;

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
            Exception error = null;
            try {
                // An old file that is kept counts as the finished download.
                if (!target.exists() || request.isDeleteOld) {
                    download(request, target);
                }
            } catch (Exception e) {
                error = BasicRequest.error(e);
            } finally {
                request.disconnect();
            }
            final Exception failure = error;
            post(request, true, () -> {
                // A cancelled download ends with no callback here, whereas NoHttp reports it to
                // the listener's onCancel.
                if (request.isCanceled()) {
                    return;
                }
                if (failure == null) {
                    listener.onFinish(what, target.getAbsolutePath());
                } else {
                    listener.onDownloadError(what, failure);
                }
            });
        });
    }

    private static void download(DownloadRequest request, File target) throws Exception {
        File part = new File(request.fileFolder, request.fileName + ".nohttp");
        long partSize = request.isRange && part.exists() ? part.length() : 0;
        if (partSize > 0) {
            request.addHeader("Range", "bytes=" + partSize + "-");
        }
        HttpURLConnection c = request.connect();
        int code = c.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new Exception("HTTP " + code);
        }
        part.getParentFile().mkdirs();
        // 206: the server sends the rest, appended to the part file.
        try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part, code == 206)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1 && !request.isCanceled(); ) {
                out.write(buffer, 0, n);
            }
        }
        if (request.isCanceled()) {
            throw new IOException("canceled");
        }
        target.delete();
        if (!part.renameTo(target)) {
            throw new IOException("cannot move " + part + " to " + target);
        }
    }
}
