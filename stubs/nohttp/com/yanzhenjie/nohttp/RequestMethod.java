// Stand-in for NoHttp 1.1 (not served): the HTTP methods this app uses.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
