/*
 * Carries out one Alipay payment for a PayDetailModel and reports the outcome to a PayBack. pay()
 * first checks that the Alipay app is installed, then routes by the pay string. An http or https
 * URL is loaded in a WebView, and its AlipayWebClient turns special navigations into results. Any
 * other string goes to the Alipay SDK's PayTask on a background AsyncTask, and the reply is parsed
 * into an AlipayResult. The context is cast to Activity throughout, so it must be one; on setup
 * failures a toast is shown and that Activity is finished.
 */
package app.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import dxtx.dj.pay.enums.PayType;
import dxtx.dj.pay.iter.PayBack;
import dxtx.dj.pay.iter.PayProcessor;
import dxtx.dj.pay.model.PayDetailModel;

import x.m.r.order.AlipayPayTask;
import app.support.util.AppEnvUtils;
import app.support.util.TaskExecutor;
import app.support.util.ToastHelper;

public class AlipayPay implements PayProcessor {

	/**
	 * Supplies the pay string (a URL or order text) and, for the web flow, the query text that
	 * AlipayWebClient checks.
	 */
	private PayDetailModel model;
	/**
	 * Must be an Activity: pay, showWebPay, doAlipayPay and AlipayTask all cast it.
	 */
	private Context context;

	public AlipayPay(Context context, PayDetailModel model) {
		this.context = context;
		this.model = model;
	}

	@Override
	public void pay(PayType type, PayBack back) {
		try {
			// Without the Alipay app no payment is attempted and the callback is not called; the
			// user sees a toast and the screen closes.
			if (!isAlipayInstalled(context)) {
				ToastHelper.getInstance(context).show("手机没有安装支付宝，请先安装支付宝");
				((Activity) context).finish();
			} else {
				// An empty pay string is turned into an exception so it takes the same catch path
				// as other bad data: a toast, then finish.
				if (AppEnvUtils.isEmpty(model.getPay()))
					throw new NullPointerException();
				// a URL is paid in a WebView, anything else is handed to the Alipay app
				if (model.getPay().startsWith("http://")
						|| model.getPay().startsWith("https://")) {
					showWebPay(back);
				} else {
					// The SDK call runs inside AlipayTask off the main thread and reports back in
					// onPostExecute.
					TaskExecutor.execute(new AlipayTask(back));
				}
			}
		} catch (Exception e) {
			ToastHelper.getInstance(context).show("支付信息异常");
			((Activity) context).finish();
		}
	}

	/**
	 * Returns the raw result string from the Alipay SDK; it is only called from
	 * AlipayTask.doInBackground.
	 */
	private final String doAlipayPay(Context context, PayDetailModel d) {
		return new PayTask((Activity) context).pay(d.getPay(), true);
	}

	@SuppressWarnings("deprecation")
	private void showWebPay(final PayBack callback) {
		try {
			// Builds the screen in code: a full-size vertical container holding the WebView,
			// hidden at first, and a centered loading row with a spinner and text.
			LinearLayout layout = new LinearLayout(context);
			layout.setBackgroundColor(0xbb000001);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			final WebView webView = new WebView(context);
			webView.setVisibility(View.GONE);
			layout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			LinearLayout loading = new LinearLayout(context);
			loading.setOrientation(LinearLayout.HORIZONTAL);
			loading.setGravity(Gravity.CENTER);
			loading.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			ProgressBar progressBar = new ProgressBar(context);
			TextView textView = new TextView(context);
			textView.setText("正在处理订单");
			textView.setTextSize(15);
			loading.addView(progressBar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			loading.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layout.addView(loading, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The loading row starts visible; AlipayWebClient receives it and swaps visibility
			// between it and the WebView as navigation proceeds.
			loading.setVisibility(View.VISIBLE);
			webView.setWebViewClient(new AlipayWebClient(context, loading, callback));

			WebSettings mWebSettings = webView.getSettings();
			// Mixed-content mode exists only from Lollipop on, so the call is skipped on older
			// versions; blocking mixed content stops an HTTPS pay page from loading plain-HTTP
			// resources.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			}
			mWebSettings.setSaveFormData(false);
			// JavaScript and DOM storage are on for the pay page's scripts, while saved form data,
			// database storage and zoom are off.
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setBuiltInZoomControls(false);
			mWebSettings.setSupportZoom(false);
			mWebSettings.setAppCacheEnabled(true);
			mWebSettings.setDatabaseEnabled(false);
			mWebSettings.setDomStorageEnabled(true);
			// The URL starts loading before the layout replaces the Activity's content, so the
			// loading row shows until the client changes visibility.
			webView.loadUrl(model.getPay());
			((Activity) context).setContentView(layout);
		} catch (Exception e) {
			ToastHelper.getInstance(context).show("支付信息异常");
			((Activity) context).finish();
		}
	}

	/**
	 * Checks for the Alipay app by its package name through AppEnvUtils.
	 */
	private final boolean isAlipayInstalled(Context context) {
		return AppEnvUtils.isPackageInstalled(context, "com.eg.android.AlipayGphone");
	}

	/**
	 * Runs the SDK payment in doInBackground and turns the outcome into a callback on the main
	 * thread; the background result is either an AlipayResult or null.
	 */
	private final class AlipayTask extends AsyncTask<Object, Void, Object> {
		private PayBack callback;

		public AlipayTask(PayBack callback) {
			this.callback = callback;
		}

		@Override
		protected Object doInBackground(final Object... params) {
			Object obj = null;
			try {
				// Any exception from the SDK call or from parsing yields null, which onPostExecute
				// treats as bad pay data: a toast and finish, with no callback.
				obj = new AlipayResult(doAlipayPay(context, model));
			} catch (Exception e) {
				obj = null;
				e.printStackTrace();
			}
			return obj;
		}

		@Override
		protected void onPostExecute(Object object) {
			super.onPostExecute(object);
			if (object != null) {
				if (object instanceof AlipayResult) {
					// Any other status, including null from an empty result, becomes failure(-1)
					// carrying the memo text, which may itself be null.
					AlipayResult result = (AlipayResult) object;
					// "9000" is the Alipay status for a successful payment
					if (TextUtils.equals(result.getResultStatus(), "9000"))
						callback.success();
					else
						callback.failure(-1, result.getMemo());
				}
			} else {
				ToastHelper.getInstance(context).show("支付信息异常");
				((Activity) AlipayPay.this.context).finish();
			}
		}

	}

	/**
	 * Parses the SDK's semicolon-separated result string into fields; a field stays null when the
	 * string is null or empty or when no segment starts with its key.
	 */
	private class AlipayResult {
		private String resultStatus;
		private String result;
		private String memo;

		public AlipayResult(String rawResult) {
			if (!TextUtils.isEmpty(rawResult)) {
				// Example: "resultStatus={9000};memo={}" splits into two segments, giving
				// resultStatus "9000" and memo "".
				String[] resultParams = rawResult.split(";");
				for (String resultParam : resultParams) {
					if (resultParam.startsWith("resultStatus")) {
						resultStatus = extract(resultParam, "resultStatus");
					}
					if (resultParam.startsWith("result")) {
						result = extract(resultParam, "result");
					}
					if (resultParam.startsWith("memo")) {
						memo = extract(resultParam, "memo");
					}
				}
			}
		}

		@Override
		public String toString() {
			return "Zfb{" +
					"memo='" + memo + '\'' +
					", resultStatus='" + resultStatus + '\'' +
					", result='" + result + '\'' +
					'}';
		}

		// returns the text between "key={" and the last "}"
		private String extract(String resultParams, String key) {
			String value;
			String target = key + "={";
			// Using the last brace keeps nested braces in the value: for "memo={a{b}}" the start
			// is 0 + 6 = 6 and the end is 10, giving "a{b}".
			value = resultParams.substring(
					resultParams.indexOf(target) + target.length(),
					resultParams.lastIndexOf("}")
			);
			return value;
		}

		public String getResultStatus() {
			return resultStatus;
		}

		public String getMemo() {
			return memo;
		}
	}

	/**
	 * Watches each navigation of the pay page and maps special URLs to payment outcomes, swapping
	 * visibility between the WebView and the loading row.
	 */
	public class AlipayWebClient extends WebViewClient {

		private Context context;
		private PayBack callback;
		/**
		 * The loading row from showWebPay, not the outer container.
		 */
		private LinearLayout layout;
		private boolean alipayOpened = false;

		public AlipayWebClient(Context context, LinearLayout layout, PayBack callback) {
			this.context = context;
			this.layout = layout;
			this.callback = callback;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent;
			boolean override = true;
			try {
				if (!alipayOpened && url.startsWith("alipays://")) {
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					context.startActivity(intent);
					alipayOpened = true;
					view.setVisibility(View.VISIBLE);
					layout.setVisibility(View.GONE);
				} else if (!alipayOpened && url.startsWith("intent://")) {
					view.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					if (callback != null)
						callback.failure(-1, "支付失败");
				} else if (url.startsWith("http://www.baidu.com")) {
					view.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(model.getQuery())) {
						if (callback != null)
							callback.success();
					} else {
						AlipayPayTask.execute(context, model.getQuery(), callback);
					}
				} else if (url.contains("h5Continue.htm?h5_route_token")) {
					view.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(model.getQuery())) {
						if (callback != null)
							callback.failure(-1, "支付失败");
					} else {
						AlipayPayTask.execute(context, model.getQuery(), callback);
					}
				} else {
					// Other URLs get the default WebViewClient decision; the catch uses the same
					// fallback when handling a special URL throws, for example when no activity
					// can open the link.
					override = super.shouldOverrideUrlLoading(view, url);
				}
			} catch (Exception e) {
				e.printStackTrace();
				override = super.shouldOverrideUrlLoading(view, url);
			}
			return override;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any TLS certificate error cancels the load instead of proceeding.
			handler.cancel();
		}
	}

}
