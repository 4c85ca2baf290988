// Stands in for the mobile-wallet payment SDK (com.hisun.b2c.MobilePay); no payment service is reachable here, so every payment is reported as not made.
package com.hisun.b2c;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Started with the extra "money" (the amount to pay, in yuan). Answers unpaid: the result is
 * RESULT_CANCELED and the screen says the payment was not made; back returns to the caller.
 */
public class MobilePay extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		TextView textView = new TextView(this);
		textView.setPadding(20, 20, 20, 20);
		textView.setText("钱包支付未完成：" + getIntent().getStringExtra("money") + " 元未支付，此处没有可用的支付服务。");
		setContentView(textView);
	}
}
