/*
 * Shows an exit prompt with two buttons. The confirm handler asks MobileApplication.exitApp to
 * shut the app down, while the cancel handler only finishes this screen.
 */
package com.cmcc.metro.view.groups;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.view.SelecterUtil;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;

public class ExitApp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);
	
		Button select = (Button)findViewById(R.id.exit_select_btn);
		Button cannel = (Button)findViewById(R.id.exit_cancel_btn);
		
		// Each button gets a background that changes between a normal color and a pressed color;
		// the last two arguments are passed as -1.
		select.setBackgroundDrawable(SelecterUtil.setSelector(this
				, R.color.confirm_button_normal
				, R.color.confirm_button_selected
				, -1
				, -1));
		
		cannel.setBackgroundDrawable(SelecterUtil.setSelector(this
				, R.color.cancal_button_selected
				, R.color.confirm_button_selected
				, -1
				, -1));
	}

	public void exit(View v){
		MobileApplication.exitApp(this);
	}
	
	public void cancel(View v){
		finish();
	}
	
}
