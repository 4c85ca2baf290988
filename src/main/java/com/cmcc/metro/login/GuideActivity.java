/*
 * Shows the first-run guide pages inside a GuideScrollLayout, with a row of indicator images in
 * which the current page's image is disabled and the others enabled. Page changes arrive through
 * changeListener, which moves that disabled mark. The guide button, or confirming the dialog
 * raised by Back, opens LoginActivity, finishes this activity and stores isReinstall as false in
 * the same private preferences file that LoginActivity reads.
 */
package com.cmcc.metro.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.view.SelecterUtil;
import com.android.view.guide.GuideScrollLayout;
import com.android.view.guide.OnViewChangeListener;
import com.cmcc.metro.R;

/**
 * 引导页面的Activity		
 * 
 */
public class GuideActivity extends Activity {
	private SharedPreferences preferences;
	private GuideScrollLayout guideScrollLayout;
	private Button guide_Button;
	private LinearLayout guide_indicator_LinearLayout;
	/**
	 * Page count read from the layout; the indicator LinearLayout needs at least this many
	 * ImageView children, since each index is read and cast.
	 */
	private int guideScrollLayoutChildViewCount;
	/**
	 * Index of the page whose indicator is currently disabled.
	 */
	private int currentChildView;
	private ImageView[] indicatorImageViews;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.guide);
		preferences = getSharedPreferences("cmcc", Context.MODE_PRIVATE);
		guideScrollLayout = (GuideScrollLayout) findViewById(R.id.guide_GuideScrollLayout);
		guide_Button = (Button)findViewById(R.id.guide_Button);
		guide_Button.setBackgroundDrawable(SelecterUtil.setSelector(this, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
		guide_indicator_LinearLayout = (LinearLayout)findViewById(R.id.guide_indicator_LinearLayout);

		guideScrollLayoutChildViewCount = guideScrollLayout.getChildCount();
		indicatorImageViews = new ImageView[guideScrollLayoutChildViewCount];
		for (int i = 0; i < guideScrollLayoutChildViewCount; i++) {
			// Indicators are matched to pages by position: image i stands for page i, and its tag
			// holds i.
			indicatorImageViews[i] = (ImageView) guide_indicator_LinearLayout.getChildAt(i);
			indicatorImageViews[i].setEnabled(true);
			indicatorImageViews[i].setTag(i);
		}

		currentChildView = 0;
		indicatorImageViews[currentChildView].setEnabled(false);
		guideScrollLayout.SetOnViewChangeListener(changeListener);
		guide_Button.setOnClickListener(clickListener);

	}

	private OnViewChangeListener changeListener = new OnViewChangeListener() {

		@Override
		public void OnViewChange(int position) {
			// Out-of-range positions and repeats of the current page are ignored: with 4 pages,
			// position 4 or -1 leaves every indicator as it is.
			if (position < 0 || position > guideScrollLayoutChildViewCount - 1 || currentChildView == position) {
				return;
			}

			// Re-enable the old indicator, then disable the new one: moving from page 0 to page 2
			// enables image 0 and disables image 2.
			indicatorImageViews[currentChildView].setEnabled(true);
			indicatorImageViews[position].setEnabled(false);
			currentChildView = position;
		}

	};
	
	private android.view.View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
			GuideActivity.this.startActivity(intent);
			GuideActivity.this.finish();
			// commit() writes the flag synchronously, so it is stored before this handler returns
			// even though finish() was already called.
			preferences.edit().putBoolean("isReinstall", false).commit();
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Only the ACTION_DOWN of Back is consumed; instead of closing the guide it asks for
		// confirmation first.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(GuideActivity.this).setTitle(R.string.exit_app_title).setMessage(R.string.guide_dialog);
			builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel only closes the dialog, leaving the guide on its current page.
					dialog.cancel();
				}
			}).setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Same outcome as the guide button: open login, finish, and store the flag.
					Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
					GuideActivity.this.startActivity(intent);
					dialog.cancel();
					GuideActivity.this.finish();
					preferences.edit().putBoolean("isReinstall", false).commit();
				}
			}).create().show();
			flag = true;
		} else {
			// Every other key keeps the default Activity handling.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
