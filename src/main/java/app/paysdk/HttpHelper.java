/*
 * Sends GET and form-encoded POST requests through one lazily built, shared HttpClient and returns
 * the response body as a string. getWithParams and postForm turn a map into a query string or
 * name-value pairs, then hand off to doGet or doPost, which execute via getClient(). Errors are
 * printed and swallowed, so callers get "" or null instead of an exception. Outside release mode
 * every body is also printed.
 */
package app.paysdk;

import android.net.Uri;
import android.text.TextUtils;

import dxtx.dj.pay.enums.SdkMode;
import dxtx.dj.pay.iter.ServerConfig;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

	/**
	 * Created on first use by getClient and reused for every request; reads and writes happen only
	 * inside that synchronized method.
	 */
	private static HttpClient client;
 
	// get 请求，url 包含参数
	public static String getWithParams(String url, Map<String, String> params) {
		// A null map and an empty map both send the bare url.
		String result = null;
		// 1.判断 参数是否为空
		if (params != null){
			//参数不为空 ，且.isEmpty()
			if (params.isEmpty())
				result = doGet(url);
			else {
				StringBuffer sb = new StringBuffer();
				for (Entry<String, String> item : params.entrySet()) {
					// Keys and values are percent-encoded and each pair gets a trailing "&"; for
					// example a=1 and b="x y" build "a=1&b=x%20y&" before trimming.
					sb.append(Uri.encode(item.getKey())).append("=").append(Uri.encode(item.getValue())).append("&");
				}
				// The map is non-empty here, so there is always a trailing "&" to remove.
				sb.delete(sb.length() - 1, sb.length());//删除末尾的 &
 				// The url is expected to carry no query yet, since "?" is always appended.
 				String pUrl = String.format("%s?%s", url, sb.toString());
				result = doGet(pUrl);
			}
		} else
			result = doGet(url);

		return result;
	}

	// get 请求
	private static String doGet(final String url) {
		// Stays "" for an empty url, a non-200 status or any exception.
		String result = "";
		// 1.判断 url长度
		if (!TextUtils.isEmpty(url)) {
			try {
				// 2.新创 get 请求
				HttpGet request = new HttpGet(url);
				HttpResponse response = null;
				// 3.用 client 执行请求
 				response = getClient().execute(request);
				// 4.判断 返回状态 是否正确
 				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// 5.将 返回值 转成字符串
					result = EntityUtils.toString(response.getEntity());
				} else {
					// Consuming the entity on a non-200 status releases the pooled connection for
					// reuse.
					EntityUtils.consume(response.getEntity());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Logging is limited to non-release builds.
			if (SdkMode.RELEASE != ServerConfig.sdkMode)
				System.out.println("HttpHelper : " + result);
		}
		return result;
	}

	// post 表单请求
	public static String postForm(final String url, Map<String, String> formParams) {
		// A null map skips the request and returns null, unlike doPost, which returns "" on
		// failure.
		String result = null;
		// 表单请求的参数
			if (formParams != null) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
			for(Entry<String, String> item:formParams.entrySet())
				params.add(new BasicNameValuePair(item.getKey(), item.getValue()));
				result = doPost(url, params);
		}
		return result;
	}

	private static String doPost(final String url, List<NameValuePair> params) {
		String result = "";
		//判断 url 长度
		if (!TextUtils.isEmpty(url)) {
 			try {
				if (params == null) {
					// With no pairs the request still posts an empty form body.
					params = new ArrayList<NameValuePair>();
				}
 				HttpPost request = new HttpPost(url);
				//绑定参数到请求
				request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));//设置字符集
 				HttpResponse response = getClient().execute(request);
 				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = EntityUtils.toString(response.getEntity());
				} else {
					EntityUtils.consume(response.getEntity());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (SdkMode.RELEASE != ServerConfig.sdkMode)
				System.out.println("HttpHelper : " + result);
		}
		return result;
 	}

	/**
	 * Synchronized so concurrent first calls build a single client.
	 */
	private static synchronized HttpClient getClient() {
		if (client == null) {
			try {
				HttpParams param = new BasicHttpParams();
				// All three timeouts are 6000 ms: waiting for a pooled connection, connecting, and
				// reading.
				ConnManagerParams.setTimeout(param, 6000);// 设置从连接池获取连接的等待超时时间
				HttpConnectionParams.setConnectionTimeout(param, 6000);// 设置连接超时
				HttpConnectionParams.setSoTimeout(param, 6000);// 设置socket超时
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// load(null, null) initialises an empty keystore, which KeyStore requires before
				// the instance is used.
				trustStore.load(null, null);
				SSLSocketFactory sf = new TlsSocketFactory(trustStore);
				// Host names on https connections are checked with the browser-compatible rule.
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				registry.register(new Scheme("https", sf, 443));
				// The thread-safe manager lets the one shared client serve concurrent requests.
				ClientConnectionManager ccm = new ThreadSafeClientConnManager(param, registry);
				client = new DefaultHttpClient(ccm, param);
			} catch (Exception e) {}
		}
		// If setup throws, the exception is dropped and client stays null, so the next call
		// attempts setup again.
		return client;//只有一个客户端
	}

	/**
	 * Socket creation is redirected to a TLS SSLContext initialised with the platform's default
	 * key and trust managers.
	 */
	static class TlsSocketFactory extends SSLSocketFactory {
		private SSLContext sslContext = SSLContext.getInstance("TLS");

		public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
			super(truststore);
			// 使用系统默认的证书校验
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			// Layers TLS over an already connected socket, as HttpClient does for layered
			// connections.
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			// Returns an unconnected socket; HttpClient connects it afterwards.
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
