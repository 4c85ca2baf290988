package com.cmcc.metro.view.server.map;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.view.groups.MainView;

/**
 * 营业厅查询: the search button opens the region picker (ServerSearch), which returns the chosen
 * hall as result code 4 with the extras "city" and "regron". The map renderer is not part of the
 * app here: a plain stand-in view (bmapView) in its place shows the chosen hall and city.
 */
public class ServerMap extends MainView {

	/**
	 * Request code for ServerSearch; only its result is read below.
	 */
	public static final int REQUEST_SEARCH = 1;
	/**
	 * The result ServerSearch sets when a hall is chosen. Any other result, such as leaving with
	 * back, changes nothing.
	 */
	public static final int RESULT_HALL = 4;

	private TextView bmapView;

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		View view = inflater.inflate(R.layout.server_netpoint_map, null);
		// The screen has its own title bar (bmap_title_linear) holding the search button.
		TextView title = (TextView) view.findViewById(R.id.server_netpoint_title_TextView);
		title.setText(R.string.server_map_title);
		bmapView = (TextView) view.findViewById(R.id.bmapView);
		view.findViewById(R.id.menu_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(ServerMap.this, ServerSearch.class), REQUEST_SEARCH);
			}
		});
		generalView.RefreshView(false, view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is read only for that pair, so a cancelled search with null data is not touched.
		if (requestCode == REQUEST_SEARCH && resultCode == RESULT_HALL) {
			bmapView.setText(data.getStringExtra("city") + "\n" + data.getStringExtra("regron"));
		}
	}
}
