// Stand-in for NoHttp 1.1 (not served): the outcome of one download, on the main looper; a cancelled download gets no callback.
package com.yanzhenjie.nohttp.download;

public interface DownloadListener {
    void onDownloadError(int what, Exception exception);

    void onFinish(int what, String filePath);
}
