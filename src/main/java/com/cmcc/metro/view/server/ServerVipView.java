/*
 * Menu screen of the VIP area: it lists the entries from ServerVipData through
 * ServerVIPListViewAdapter and, on a click, opens the class at the same index of targets inside
 * the server group. Nothing is loaded here; the screens it opens read the statics that ServerView
 * fills. The order of targets must match the order of the data list, or a row opens the wrong
 * screen.
 */
package com.cmcc.metro.view.server;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.server.ServerVipData;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.server.adapter.ServerVIPListViewAdapter;
import com.cmcc.metro.view.server.vip.Alliance;
import com.cmcc.metro.view.server.vip.Club;
import com.cmcc.metro.view.server.vip.Magazinea;
import com.cmcc.metro.view.server.vip.OptionManager;
import com.cmcc.metro.view.server.vip.PriorityServer;
import com.cmcc.metro.view.server.vip.User;
import com.cmcc.metro.view.server.vip.ValueAddedService;
import com.cmcc.metro.view.server.vip.VipCard;

/**
 * VIP专区: the eight VIP screens, in the order of ServerVipData.getServerVipData(). They show the
 * VIP data ServerView loaded (task 506).
 */
public class ServerVipView extends MainView {

	private static Class<?>[] targets = {
		VipCard.class,
		PriorityServer.class,
		Magazinea.class,
		ValueAddedService.class,
		Club.class,
		User.class,
		Alliance.class,
		OptionManager.class
		};

	/**
	 * Positions at or past targets.length are ignored, e.g. a footer at position 8.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The list footer has no screen.
			if (position < targets.length) {
				toIntent(GroupManager.SERVER, targets[position]);
			}
		}
	};

	@Override
	protected void initTitle(TextView title_top_iv, TextView title_top_tv) {
		super.initTitle(title_top_iv, title_top_tv);
		title_top_tv.setText(R.string.server_vip);
	}

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView) {
		// The base class builds the frame first; the list is then placed into it by RefreshView.
		super.initCenterView(inflater, generalView);
		ServerVIPListViewAdapter adapter = new ServerVIPListViewAdapter(this, ServerVipData.getServerVipData());
		View view_general = generalView.getGeneralListView(adapter, onItemClickListener);
		generalView.RefreshView(true, view_general);
	}
}
