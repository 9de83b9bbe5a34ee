// Stand-in for NoHttp 1.1 (not served): any other connection failure.
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }
}
