// Stand-in for NoHttp 1.1 (not served): a request whose answer body is parsed to T; a non-2xx code or a bad body fails.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class Request<T> extends BasicRequest {

    public Request(String url, RequestMethod method) {
        super(url, method);
    }

    protected abstract T parse(String body) throws Exception;

    Response<T> execute() {
        int code = -1;
        T result = null;
        Exception exception = null;
        try {
            HttpURLConnection c = connect();
            code = c.getResponseCode();
            Logger.d(code + " " + c.getURL());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                byte[] buffer = new byte[8192];
                for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            try {
                result = parse(body.toString("UTF-8"));
            } catch (Exception e) {
                exception = e;
            }
            if (code < 200 || code >= 300) {
                exception = new Exception("HTTP " + code);
            }
        } catch (Exception e) {
            exception = error(e);
        } finally {
            disconnect();
        }
        return new Response<>(result, new Headers(code), exception);
    }
}
