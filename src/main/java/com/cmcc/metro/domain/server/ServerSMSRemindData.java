package com.cmcc.metro.domain.server;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.HomeDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Static data of the SMS reminder screen: one row per kind of usage reminder, coloured like the
 * matching entry of the screen's header (server_sms_remind_navigation1..4).
 */
public class ServerSMSRemindData {
	/**
	 * Four colours for four rows, indexed without wrap-around. A fifth title would also need a
	 * fifth colour and a fifth icon.
	 */
	private static int[] bg_colors = {
		R.color.server_sms_remind_navigation1,
		R.color.server_sms_remind_navigation2,
		R.color.server_sms_remind_navigation3,
		R.color.server_sms_remind_navigation4
		};

	private static int[] icons = {
		R.drawable.server_sms_remind_call,
		R.drawable.server_sms_remind_sms,
		R.drawable.server_sms_remind_mms,
		R.drawable.server_sms_remind_gprs
		};

	private static String[] titles = {
		"通话提醒",
		"短信提醒",
		"彩信提醒",
		"流量提醒"
		};

	private static String[] contents = {
		"套餐内通话时长即将用完时，10086将以短信方式提醒您",
		"套餐内短信条数即将用完时，10086将以短信方式提醒您",
		"套餐内彩信条数即将用完时，10086将以短信方式提醒您",
		"套餐内GPRS流量即将用完时，10086将以短信方式提醒您"
		};

	/**
	 * Builds a fresh list of the four reminder rows on every call.
	 */
	public static List<HomeDataModel> getServerSMSRemindData() {
		List<HomeDataModel> data = new ArrayList<HomeDataModel>();
		for (int i = 0; i < titles.length; i++) {
			HomeDataModel homeGridData = new HomeDataModel();
			// ids run 0 to 3 in the order call, SMS, MMS, data, matching the header colours.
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
