// Stand-in for NoHttp 1.1 (not served): the host name did not resolve.
package com.yanzhenjie.nohttp.error;

public class UnKnownHostError extends Exception {
    public UnKnownHostError(String message) {
        super(message);
    }
}
