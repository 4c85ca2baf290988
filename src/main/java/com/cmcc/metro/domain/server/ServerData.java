package com.cmcc.metro.domain.server;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.HomeDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Static data of the recharge centre menu.
 */
public class ServerData {
	private static int[] recharge_bg_colors = {
		R.color.basiccolor1,
		R.color.basiccolor2
		};

	// Row 0 opens the web payment page, row 1 the card recharge; the screens switch on this order.
	private static String[] recharge_titles = {
		"手机代缴费",
		"充值卡充值"
		};

	private static String[] recharge_contents = {
		"通过网上支付为手机缴纳话费",
		"使用充值卡为本机或他人充值"
		};

	/**
	 * Builds a fresh list of the two recharge rows on every call.
	 */
	public static List<HomeDataModel> getServerRechargeData() {
		List<HomeDataModel> data = new ArrayList<HomeDataModel>();
		for (int i = 0; i < recharge_titles.length; i++) {
			HomeDataModel homeGridData = new HomeDataModel();
			homeGridData.setId(i);
			homeGridData.setBg_color(recharge_bg_colors[i]);
			homeGridData.setContent(recharge_contents[i]);
			homeGridData.setIcon(R.drawable.home_icon_pay);
			homeGridData.setTitle(recharge_titles[i]);
			data.add(homeGridData);
		}
		return data;
	}
}
