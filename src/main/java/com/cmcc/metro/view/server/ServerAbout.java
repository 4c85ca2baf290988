/*
 * Builds the about screen. initCenterView inflates a layout with three clickable controls and
 * wires all of them to one shared listener, which branches on the clicked view's id. The update
 * button starts a CheckUpdate run against two URLs from RequestURL. The share text opens a system
 * chooser for a plain-text send intent. The suggestion text opens the feedback screen inside the
 * SERVER group. The inflated layout is then handed to the general view as the screen's centre
 * content.
 */
package com.cmcc.metro.view.server;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.login.LoginActivity;
import com.cmcc.metro.utils.update.CheckUpdate;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

public class ServerAbout extends MainView
{
	/**
	 * One listener serves all three controls, so a new control wired to it needs its own case
	 * here; ids without a case do nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.service_about_checkupdate_Button:
					// The toast only signals that a check has
					// started, the result arrives through CheckUpdate.
					Toast.makeText(context, "正在检查更新...", Toast.LENGTH_SHORT).show();
					// CheckUpdate is given this screen and LoginActivity.class, and null as its
					// third argument.
					CheckUpdate cu = new CheckUpdate(ServerAbout.this, LoginActivity.class, null);
					cu.checkUpdate(RequestURL.getCheckUpdate(getApplicationContext()), RequestURL.getUpdateFileDownload(), false);
					break;
				
				case R.id.service_about_share_TextView://分享
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.server_about_shareinfo));
					// The share text comes from a string resource, and the chooser uses this
					// screen's title as its heading.
					context.startActivity(Intent.createChooser(share, getTitle()));
					break;
					
				case R.id.service_about_suggest_TextView:
					// The feedback screen opens inside the SERVER group, not as a separate task.
					toIntent(GroupManager.SERVER, ServerOpinionFeedback.class);
					break;
			}
		}
	};
	
	@Override
	protected void initTitle(TextView title_top_iv, TextView title_top_tv)
	{
		super.initTitle(title_top_iv, title_top_tv);
		title_top_tv.setText("关于");
	}
	
	@Override
	protected void initCenterView(LayoutInflater inflater, final GeneralView generalView)
	{
		View view = inflater.inflate(R.layout.server_about, null);
		Button service_about_checkupdate_Button = (Button) view.findViewById(R.id.service_about_checkupdate_Button);
		TextView service_about_share_TextView = (TextView) view.findViewById(R.id.service_about_share_TextView);
		TextView service_about_suggest_TextView = (TextView) view.findViewById(R.id.service_about_suggest_TextView);
		service_about_checkupdate_Button.setOnClickListener(clickListener);
		service_about_share_TextView.setOnClickListener(clickListener);
		service_about_suggest_TextView.setOnClickListener(clickListener);

		// Runs last, so the layout goes to the general view with all three listeners already
		// attached.
		generalView.RefreshView(true, view);
	}
}
