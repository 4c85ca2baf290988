// Stands in for the camera QR code scanner (com.barcodescanner.CaptureActivity); there is no camera here, so it only says so.
package com.barcodescanner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		textView.setPadding(20, 20, 20, 20);
		textView.setText("此处没有可用的摄像头，无法扫描二维码。");
		setContentView(textView);
	}
}
