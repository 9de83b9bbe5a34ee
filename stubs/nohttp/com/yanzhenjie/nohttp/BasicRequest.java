// Stand-in for NoHttp 1.1 (not served): what JSON and download requests share; one HttpURLConnection per run.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public abstract class BasicRequest {
    private final String url;
    private final RequestMethod method;
    private final List<Object[]> params = new ArrayList<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;
    private HostnameVerifier hostnameVerifier;
    private Object cancelSign;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    protected BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.add(new Object[]{key, value});
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, long value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, boolean value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, double value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, FileBinary binary) {
        params.add(new Object[]{key, binary});
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }

    public void setCancelSign(Object sign) {
        this.cancelSign = sign;
    }

    public Object getCancelSign() {
        return cancelSign;
    }

    public void cancel() {
        canceled = true;
        disconnect();
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Opens the connection and sends headers; a POST sends the params as an urlencoded form, or multipart when a file is added. */
    public HttpURLConnection connect() throws IOException {
        boolean multipart = false;
        StringBuilder form = new StringBuilder();
        for (Object[] p : params) {
            if (p[1] instanceof FileBinary) {
                multipart = true;
            } else {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode((String) p[0], "UTF-8"))
                        .append('=').append(URLEncoder.encode((String) p[1], "UTF-8"));
            }
        }
        Logger.d(method + " " + url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        connection = c;
        if (hostnameVerifier != null && c instanceof HttpsURLConnection) {
            ((HttpsURLConnection) c).setHostnameVerifier(hostnameVerifier);
        }
        c.setConnectTimeout(connectTimeout);
        c.setReadTimeout(readTimeout);
        c.setRequestMethod(method.name());
        for (Map.Entry<String, String> h : headers.entrySet()) {
            c.setRequestProperty(h.getKey(), h.getValue());
        }
        // Params reach the server only on POST here, whereas NoHttp adds them to the URL's query
        // string for a GET.
        if (method == RequestMethod.POST) {
            String boundary = "----NoHttpFormBoundary" + System.nanoTime();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
                    : "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                if (!multipart) {
                    out.write(form.toString().getBytes("UTF-8"));
                } else {
                    for (Object[] p : params) {
                        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
                        if (p[1] instanceof FileBinary) {
                            FileBinary binary = (FileBinary) p[1];
                            out.write((head + "; filename=\"" + binary.file.getName()
                                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                            Files.copy(binary.file.toPath(), out);
                        } else {
                            out.write((head + "\r\n\r\n" + p[1]).getBytes("UTF-8"));
                        }
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                    out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                }
            }
        }
        return c;
    }

    public void disconnect() {
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    /** Maps a connection failure to the library's error types; other exceptions stay as they are. */
    public static Exception error(Exception e) {
        Exception error = e instanceof SocketTimeoutException ? new TimeoutError(e.getMessage())
                : e instanceof UnknownHostException ? new UnKnownHostError(e.getMessage())
                : e instanceof IOException ? new NetworkError(e.getMessage()) : e;
        if (error != e) {
            error.initCause(e);
        }
        return error;
    }
}
