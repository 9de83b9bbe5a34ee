// Stand-in for NoHttp 1.1 (not served): the connection or a read timed out.
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {
    public TimeoutError(String message) {
        super(message);
    }
}
