// Stand-in for NoHttp 1.1 (not served): accepted by NoHttp.Config; connections still go through HttpURLConnection.
package com.yanzhenjie.nohttp;

public class OkHttpNetworkExecutor {
}
