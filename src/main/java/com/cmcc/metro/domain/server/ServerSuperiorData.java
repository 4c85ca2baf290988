package com.cmcc.metro.domain.server;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.HomeDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Static data of the "我也要进步" screen. The getter keeps the name the screen calls.
 */
public class ServerSuperiorData {
	/**
	 * Colours, icons, titles and contents have two entries each. The builder indexes them
	 * directly, so their lengths must match.
	 */
	private static int[] bg_colors = {
		R.color.basiccolor1,
		R.color.basiccolor2
		};

	private static int[] icons = {
		R.drawable.server_superior,
		R.drawable.server_suggest
		};

	private static String[] titles = {
		"我也要进步",
		"意见建议"
		};

	private static String[] contents = {
		"您的每一条意见都是我们进步的动力，我们将不断完善手机营业厅",
		"如您对手机营业厅有任何意见或建议，可通过“意见反馈”告诉我们，或拨打10086"
		};

	/**
	 * Builds a fresh list of the rows on every call.
	 */
	public static List<HomeDataModel> getServerSMSRemindData() {
		List<HomeDataModel> data = new ArrayList<HomeDataModel>();
		// ids are 0 and 1, in title order.
		for (int i = 0; i < titles.length; i++) {
			HomeDataModel homeGridData = new HomeDataModel();
			homeGridData.setId(i);
			homeGridData.setBg_color(bg_colors[i]);
			homeGridData.setContent(contents[i]);
			homeGridData.setIcon(icons[i]);
			homeGridData.setTitle(titles[i]);
			data.add(homeGridData);
		}
		return data;
	}
}
