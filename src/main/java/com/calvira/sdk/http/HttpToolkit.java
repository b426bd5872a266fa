/*
 * Wraps one Gson instance and a plain HttpURLConnection. doPost form-encodes name/value pairs,
 * sends them, and returns the body as UTF-8 text. dataSwitch parses that text into a response
 * object and rejects one that has no code.
 */
package com.calvira.sdk.http;

import com.calvira.sdk.http.data.base.BaseResponse;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * JSON and HTTP helpers used by RequestApi.
 */
public class HttpToolkit {

    /**
     * Gson instances are thread-safe, so one shared instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    /** 请求对象转JSON */
    public static String objToString(Object o) {
        return GSON.toJson(o);
    }

    /**
     * 以 application/x-www-form-urlencoded 提交参数，返回响应体。
     * I/O 错误或非 2xx 状态码时抛出异常。
     */
    public static String doPost(String url, ArrayList<NameValuePair> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            // '&' goes only between pairs, so two pairs give a=1&b=2, and an empty list sends an
            // empty body.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            form.append('=');
            // URLEncoder.encode throws NullPointerException on null, so every pair needs a
            // non-null name and value.
            form.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        byte[] body = form.toString().getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The length is the count of encoded bytes, not characters, so the Content-Length
            // stays right for non-ASCII text.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = conn.getResponseCode();
            // Any status outside 200 to 299, for example 404 or 500, throws before the body is
            // read.
            if (status < 200 || status > 299) {
                throw new Exception("HTTP " + status + " from " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 把响应 JSON 解析成 clazz（为 null 时按 BaseResponse）。
     * 空文本、无法解析或缺少 code 时抛出异常，由 control 报告失败。
     */
    public static Object dataSwitch(String result, Class<?> clazz) throws Exception {
        if (clazz == null) {
            clazz = BaseResponse.class;
        }
        if (result == null || result.trim().length() == 0) {
            throw new Exception("empty response");
        }
        Object response = GSON.fromJson(result, clazz);
        // Also throws when Gson returns null, as it does for the JSON text null, or when clazz
        // does not extend BaseResponse.
        if (!(response instanceof BaseResponse) || ((BaseResponse) response).getCode() == null) {
            throw new Exception("response without code: " + result);
        }
        return response;
    }
}
