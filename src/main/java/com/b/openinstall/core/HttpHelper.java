/*
 * Sends the SDK's HTTPS requests to the openinstall service and wraps each outcome of a data
 * request in an ApkZipReader. In that result, code 0 means success and the message holds the
 * response body or an error text. The two post overloads carry the encoded parameters in the query
 * string and return the body. sendCallback writes the parameters as the request body and only logs
 * the status. Every request opens its own connection with a fresh socket factory from
 * createSslSocketFactory, encodes through encodeParams, reads text through readStream, and
 * disconnects in a finally block.
 */
package com.b.openinstall.core;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import com.sdk.openinstall.log.OpenInstallLog;
import com.sdk.openinstall.model.OpenInstallError;

/**
 * 网络请求辅助类，主要包含来自于OpenInstall后台的通信
 * <p>
 * 主要提供如下功能：
 * <ul>
 * <li>安装时获取设备保存的参数</li>
 * </ul>
 * <ul>
 * <li>唤醒时获取设备保存的参数</li>
 * </ul>
 * <ul>
 * <li>回调事件的通知</li>
 * </ul>
 *
 */

public final class HttpHelper {

    /** openinstall 服务地址，可由系统属性 openinstall.host 指定 */
    static String host() {
        // The default ends in a slash because callers append paths such as unbind/ or
        // stats/install directly, so an override needs a trailing slash too.
        return System.getProperty("openinstall.host", "https://openlink.cc/");
    }


    /**
     * Overload resolution picks this version when the argument's static type is HashMap, as in the
     * wake-up link decode; it differs from the Map version only in its log labels.
     */
    public static ApkZipReader post(String url, HashMap params) {
        HttpsURLConnection conn = null;
        ApkZipReader result = new ApkZipReader();

        try {
            String paramsStr = encodeParams(params);
            // Parameters travel only in the query string and no body is written even though the
            // method is POST; an empty map leaves a bare trailing question mark, and a non-HTTPS
            // URL makes this cast throw into the catch below.
            conn = (HttpsURLConnection) (new URL(url + "?" + paramsStr)).openConnection();
            conn.setSSLSocketFactory(createSslSocketFactory());
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.connect();
            if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                //正常返回
                String respMsg = readStream(conn.getInputStream());
                OpenInstallLog.info("OpenInstall > OpenInstallHttp","remote-link jsonStr : " + respMsg);
                // Code 0 is the success marker the tasks test before parsing the message as JSON.
                result = new ApkZipReader(0, respMsg);
            }else {
                // 请求失败
                int code = conn.getResponseCode();
                // getErrorStream returns null when the server sent no error body; readStream then
                // throws and the catch reports ERROR_EXCEPTION instead of ERROR_HTTP.
                String errMsg = readStream(conn.getErrorStream());
                OpenInstallLog.error("OpenInstall > OpenInstallHttp","remote-link error : " + errMsg);
                // A 404 with body "not found" yields the message "404 : not found".
                result = new ApkZipReader(OpenInstallError.ERROR_HTTP, code + " : " + errMsg);
            }
        } catch (Exception e) {
            String msg = e.toString();
            OpenInstallLog.error(msg);
            // Connect timeouts past 10000 ms, IO failures and cast errors all end here as the
            // exception's toString text.
            result = new ApkZipReader(OpenInstallError.ERROR_EXCEPTION, msg);
        }  finally {
            if (conn != null) {
                // Runs on every path, so the connection is released even after an exception.
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Same flow as the HashMap version, chosen when the static type is Map, as for the install
     * data request.
     */
    public static ApkZipReader post(String url, Map params) {
        HttpsURLConnection conn = null;
        ApkZipReader result = new ApkZipReader();
        try {
            String paramsStr = encodeParams(params);
            conn = (HttpsURLConnection) (new URL(url + "?" + paramsStr)).openConnection();
            conn.setSSLSocketFactory(createSslSocketFactory());
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.connect();

            if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                //正常返回
                String respMsg = readStream(conn.getInputStream());
                OpenInstallLog.info("OpenInstall > OpenInstallHttp","remote-install jsonStr : " + respMsg);
                result = new ApkZipReader(0, respMsg);
            } else {
                int code = conn.getResponseCode();
                String errMsg = readStream(conn.getErrorStream());
                OpenInstallLog.error("OpenInstall > OpenInstallHttp","remote-install error : " + errMsg);
                // The leading plus is a unary plus on the int, so the message keeps the same "code
                // : body" form.
                result = new ApkZipReader(OpenInstallError.ERROR_HTTP, + code + " : " +errMsg);
            }
        } catch (Exception e) {
            String msg = e.toString();
            OpenInstallLog.error(msg);
            result = new ApkZipReader(OpenInstallError.ERROR_EXCEPTION, msg);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    private static String readStream(InputStream inputStream) throws IOException {
        // Decodes with the platform default charset, and readLine strips line breaks, so a body
        // "a\nb" comes back as "ab".
        BufferedReader br=new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer strb=new StringBuffer();
        String str=null;
        while((str=br.readLine())!=null){
            strb.append(str);
        }
        br.close();
        return strb.toString();
    }


    private static String encodeParams(Map params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        Iterator it = params.entrySet().iterator();

        while(it.hasNext()) {
            // A null or non-String key or value throws during encoding, and the calling method's
            // catch handles it.
            Map.Entry<String, String> entry = (Map.Entry)it.next();
            builder.append(URLEncoder.encode(entry.getKey(), "utf-8"));
            builder.append("=");
            builder.append(URLEncoder.encode(entry.getValue(), "utf-8"));
            builder.append("&");
        }

        String paramsStr = builder.toString();
        // Drops the trailing ampersand: {a="x y", b="1"} becomes a=x+y&b=1 in the map's iteration
        // order, while an empty map gives an empty string.
        return paramsStr.length() > 0 ? paramsStr.substring(0, paramsStr.length() - 1) : paramsStr;
    }


    private static SSLSocketFactory createSslSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sc = SSLContext.getInstance("TLS");
        // null trust managers: the platform's default certificate validation is used
        sc.init(null, null, null);
        // A new TLS context is built per request, and the null key managers mean no client
        // certificate is presented.
        return sc.getSocketFactory();
    }

    /**
     * Report-only call used by the install and wake-up report runnables: no branch assigns result,
     * so it returns the empty default, and failures are only logged.
     */
    public static ApkZipReader sendCallback(String url, HashMap params){
        HttpsURLConnection conn = null;
        ApkZipReader result = new ApkZipReader();
        try {
            // 参数拼接
            String paramsStr = encodeParams(params);
            // 新建连接
            URL httpUrl = new URL(url);
            conn = (HttpsURLConnection) httpUrl.openConnection();
            conn.setSSLSocketFactory(createSslSocketFactory());
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.connect();
            // 上传参数拼接
            DataOutputStream out =new DataOutputStream(conn.getOutputStream());
            // writeBytes keeps just the low byte of each char, which loses nothing here because
            // URL-encoded text is ASCII.
            out.writeBytes(paramsStr);
            out.flush();
            out.close();
            // 结果解析
            if(conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                OpenInstallLog.info("OpenInstall > OpenInstallHttp","CallBack Success");
            }else{
                OpenInstallLog.info("OpenInstall > OpenInstallHttp","CallBack Error : HTTP_CODE = " + conn.getResponseCode());
            }
        } catch (Exception e) {
            OpenInstallLog.info("OpenInstall > OpenInstallHttp","CallBack Exception : " + e.getLocalizedMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return result;
    }

}
