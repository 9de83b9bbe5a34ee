// Stand-in for NoHttp 1.1 (not served): a file sent as one part of a multipart form.
package com.yanzhenjie.nohttp;

import java.io.File;

public class FileBinary {
    final File file;

    public FileBinary(File file) {
        this.file = file;
    }
}
