package com.cmcc.metro.domain;

import com.cmcc.metro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Static data of the My Mobile menu.
 */
public class MyMobileData {
	/** Backgrounds (colour resource ids), repeated by position; also used by the allowance grid. */
	public static int[] bg_colors = {
		R.color.basiccolor1,
		R.color.basiccolor2,
		R.color.basiccolor3,
		R.color.basiccolor4,
		R.color.basiccolor5,
		R.color.basiccolor6
		};

	/**
	 * Eleven entries, like titles and contents. The builder indexes all three by row, so a shorter
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	private static int[] icons = {
		R.drawable.home_icon_bill_balance,
		R.drawable.home_icon_gprs_allowancel,
		R.drawable.home_icon_setmeal_change,
		R.drawable.home_icon_select_unsubscribe,
		R.drawable.home_icon_business_experience,
		R.drawable.home_icon_history_bill,
		R.drawable.home_icon_history_bill,
		R.drawable.home_icon_integral_exchange,
		R.drawable.home_icon_history_bill,
		R.drawable.home_icon_personal_message_manage,
		R.drawable.home_icon_personal_message_manage
		};

	// The order is the one MyMobileView's click handler expects (MyTelChargeInfo first,
	// MyServicePassword last).
	private static String[] titles = {
		"我的话费信息",
		"我的套餐余量",
		"我的主套餐",
		"我办理的增值业务",
		"我体验的增值业务",
		"通话详单",
		"短彩信详单",
		"我的积分",
		"月账单",
		"我的信息",
		"业务密码修改"
		};

	// Rows 0-4 and 7 are overwritten with the user's summary once the home page has it.
	private static String[] contents = {
		"查询话费余额",
		"查询套餐内剩余通话、短信、流量",
		"查询当前主套餐及可选包",
		"查询、退订已办理的增值业务",
		"查询、退订体验中的增值业务",
		"查询近6个月通话详单",
		"查询近6个月短彩信详单",
		"查询可用积分",
		"查询近6个月月账单",
		"查询个人信息",
		"修改业务密码"
		};

	/**
	 * Builds a fresh list of eleven rows on every call, ids 0 to 10 in list order.
	 */
	public static List<HomeDataModel> getMyMobileData() {
		List<HomeDataModel> data = new ArrayList<HomeDataModel>();
		// titles sets the row count, so icons and contents must be at least as long.
		for (int i = 0; i < titles.length; i++) {
			HomeDataModel homeGridData = new HomeDataModel();
			homeGridData.setId(i);
			// Backgrounds cycle through the six colours: row 6 gets bg_colors[0] and row 10 gets
			// bg_colors[4].
			homeGridData.setBg_color(bg_colors[i % bg_colors.length]);
			homeGridData.setContent(contents[i]);
			homeGridData.setIcon(icons[i]);
			homeGridData.setTitle(titles[i]);
			data.add(homeGridData);
		}
		return data;
	}
}
