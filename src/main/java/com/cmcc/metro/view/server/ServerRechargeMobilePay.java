/*
 * Shows the mobile payment page in a WebView that fills the centre area. The view has JavaScript
 * enabled and a WebViewClient that loads every followed link in the same view. The back key steps
 * back through the page history before falling back to the default handling. webView is set only
 * in initCenterView, and webViewCanGoBack and onKeyDown both read it.
 */
package com.cmcc.metro.view.server;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.view.groups.MainView;

/**
 * 手机代缴费
 */
public class ServerRechargeMobilePay extends MainView {

	/**
	 * This screen's own page view, read by webViewCanGoBack and onKeyDown.
	 */
	public WebView webView;

	@Override
	protected void initTitle(TextView title_top_iv, TextView title_top_tv) {
		super.initTitle(title_top_iv, title_top_tv);
		title_top_tv.setText(R.string.server_recharge_mobilepay_title);
	}

	
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void initCenterView(LayoutInflater inflater,
			GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		webView = (WebView)inflater.inflate(R.layout.server_recharge_mobile_pay, null);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {           
  	        @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
  	            view.loadUrl(url);  
  	            return true;  
  	        }  
  	    }); 
		// The page is loaded only after the client is set, so links followed from the first page
		// already stay in the view.
		webHtml(RequestURL.getServiceRechargeMobilePay("MERCHANT_ID_PLACEHOLDER", "", ""));
		generalView.RefreshView(true, webView);
	}
	
	/**
	 * 加载网页
	 * @param url
	 */
	private void webHtml(String url) {
		// An exception from loadUrl is printed and not rethrown, so initCenterView still goes on
		// to show the view.
		try {
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean webViewCanGoBack(){
		return webView.canGoBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// With one link followed, the first back press returns to the start page and is consumed
		// here; the next press goes to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { 
			//设置WebView后退一页
			webView.goBack();
			b = true;
		}else{
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
