package com.cmcc.metro.domain;

import com.cmcc.metro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static data of the home page grid, plus the summary the home page fetched from the server.
 */
public class HomeData {
	/**
	 * Summary of the signed-in user (keys balance, main_prc_name, vas_ordered, exp_vas_ordered,
	 * current_point, call_remian), set by HomeView when the first-page reply arrives and read by
	 * the My Mobile page.
	 */
	public static Map<String, String> map;

	/**
	 * Parallel with icons, titles and contents: index i of each array builds cell i, so all four
	 * must keep the same order.
	 */
	private static int[] bg_colors = {
		R.color.basiccolor1,
		R.color.basiccolor2,
		R.color.basiccolor3,
		R.color.basiccolor4,
		R.color.basiccolor5,
		R.color.basiccolor6,
		R.color.basiccolor1,
		R.color.basiccolor2,
		R.color.basiccolor3,
		R.color.basiccolor4
		};

	private static int[] icons = {
		R.drawable.home_icon_gift,
		R.drawable.home_icon_business_transaction,
		R.drawable.home_icon_pay,
		R.drawable.home_icon_bill_balance,
		R.drawable.home_icon_setmeal_change,
		R.drawable.home_icon_setmeal_balance,
		R.drawable.home_icon_business_experience,
		R.drawable.home_icon_select_unsubscribe,
		R.drawable.home_icon_ewm,
		R.drawable.home_icon_integral_exchange
		};

	// The order is the one HomeView's click handler expects: marketing page, business search,
	// recharge centre, charge info, plan change, plan allowance, service trial, subscribed
	// services, QR scanner, points.
	private static String[] titles = {
		"营销活动",
		"业务办理",
		"充值缴费",
		"话费余额",
		"套餐变更",
		"套餐余量",
		"业务体验",
		"查询退订",
		"二维码",
		"我的积分"
		};

	// Cells 3, 4, 7 and 9 are overwritten with the user's balance, plan name, number of
	// subscribed services and points once the server answers.
	private static String[] contents = {
		"最新优惠活动",
		"搜索并办理各类业务",
		"话费充值、充值卡充值",
		"查询话费余额",
		"变更您的主套餐",
		"查询套餐剩余量",
		"免费体验增值业务",
		"查询、退订已办理业务",
		"扫描二维码",
		"查询可用积分"
		};

	/**
	 * Builds a fresh list of ten cells on every call, ids 0 to 9 in grid order.
	 */
	public static List<HomeDataModel> getGridData() {
		List<HomeDataModel> data = new ArrayList<HomeDataModel>();
		// The loop runs over the length of titles. Shorter bg_colors, icons or contents arrays
		// throw ArrayIndexOutOfBoundsException.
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
