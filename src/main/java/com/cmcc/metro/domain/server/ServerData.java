package com.cmcc.metro.domain.server;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.HomeDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Static data of the service page (ServerView) and of the recharge centre menu.
 */
public class ServerData {
	/**
	 * Six colours cycle over the twelve service rows, so row 6 reuses basiccolor1 and row 11 gets
	 * basiccolor6.
	 */
	private static int[] bg_colors = {
		R.color.basiccolor1,
		R.color.basiccolor2,
		R.color.basiccolor3,
		R.color.basiccolor4,
		R.color.basiccolor5,
		R.color.basiccolor6
		};

	// Rows of the service page; ServerView opens the screen at the same position.
	private static String[] titles = {
		"充值中心",
		"选号入网",
		"号码归属地",
		"SIM卡信息",
		"客户经理",
		"营业厅查询",
		"积分转赠",
		"VIP专区",
		"消息提醒",
		"我也要进步",
		"意见反馈",
		"关于"
		};

	/**
	 * contents and icons line up with titles by position, twelve entries each. The builder indexes
	 * all three directly.
	 */
	private static String[] contents = {
		"手机代缴费、充值卡充值",
		"挑选心仪号码，在线预约开户",
		"查询手机号码的归属地",
		"查看SIM卡号、IMSI、PIN码和PUK码",
		"查看您的品牌和客户经理",
		"查找离您最近的移动营业厅",
		"将积分转赠给其他移动用户",
		"VIP电子卡、优先服务、客户经理",
		"套餐余量不足时的短信提醒",
		"您的意见是我们进步的动力",
		"提交您的意见、建议或投诉",
		"检查更新、分享客户端"
		};

	private static int[] icons = {
		R.drawable.home_icon_pay,
		R.drawable.phone_kehu,
		R.drawable.icon_search,
		R.drawable.list_homeng_simcarrd,
		R.drawable.list_kehujingli,
		R.drawable.home_icon_business_outlets,
		R.drawable.home_icon_integral_exchange,
		R.drawable.server_vip_icon,
		R.drawable.server_sms_remind_sms,
		R.drawable.server_superior,
		R.drawable.server_suggest,
		R.drawable.logo_small
		};

	/**
	 * One colour per recharge row, indexed without wrap-around, so this must be as long as
	 * recharge_titles.
	 */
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
	 * Builds a fresh list of the service page rows on every call.
	 */
	public static List<HomeDataModel> getServerData() {
		List<HomeDataModel> data = new ArrayList<HomeDataModel>();
		for (int i = 0; i < titles.length; i++) {
			HomeDataModel homeGridData = new HomeDataModel();
			// id equals the list position.
			homeGridData.setId(i);
			homeGridData.setBg_color(bg_colors[i % bg_colors.length]);
			homeGridData.setContent(contents[i]);
			homeGridData.setIcon(icons[i]);
			homeGridData.setTitle(titles[i]);
			data.add(homeGridData);
		}
		return data;
	}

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
			// Both recharge rows share the payment icon.
			homeGridData.setIcon(R.drawable.home_icon_pay);
			homeGridData.setTitle(recharge_titles[i]);
			data.add(homeGridData);
		}
		return data;
	}
}
