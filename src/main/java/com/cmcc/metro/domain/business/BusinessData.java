package com.cmcc.metro.domain.business;

import com.cmcc.metro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Static data of the business screens: brand colours and logos of the plan-change wizard, cell
 * backgrounds, and the value-added service categories listed under 语音类, 互联网类 and 短彩类.
 * A category row's categoryid is sent to RequestURL.getBusinessZZYW_BL_old to fetch the
 * services in it.
 */
public class BusinessData {
	/** Cell backgrounds (colour resource ids), repeated by position. */
	public static int[] bg_colors = {
		R.color.basiccolor1,
		R.color.basiccolor2,
		R.color.basiccolor3,
		R.color.basiccolor4,
		R.color.basiccolor5,
		R.color.basiccolor6
		};

	/** Brand colours (colour resource ids) in brand-list order: 全球通, 动感地带, 神州行. */
	public static int[] brandBgcolors = {
		R.color.business_mainsetmeal_brand_gotone,
		R.color.business_mainsetmeal_brand_mzone,
		R.color.business_mainsetmeal_brand_easyown
		};

	/** Brand logos (drawable resource ids), same order as brandBgcolors. */
	public static int[] brandIcons = {
		R.drawable.business_mainsetmeal_brand_gotone,
		R.drawable.business_mainsetmeal_brand_mzone,
		R.drawable.business_mainsetmeal_brand_easyown
		};

	/**
	 * 语音类: each row is a category of voice services.
	 */
	public static List<ValueAddedServiceTransactListViewItem> getyuyinList() {
		// Titles, contents and category ids are paired by index, so keep the three arrays the same
		// length.
		String[] titles = { "彩铃", "来电提醒", "语音信箱" };
		String[] contents = {
			"个性化回铃音，让来电者听到您选择的音乐",
			"关机或无信号时的来电，开机后以短信通知您",
			"无法接听时来电者可为您留言"
			};
		// Each category id is passed to the request unchanged; only the trailing number differs
		// between rows.
		String[] categoryids = { "9999/3,menu3,1", "9999/3,menu3,2", "9999/3,menu3,3" };
		return getList(titles, contents, categoryids);
	}

	/**
	 * 互联网类: row 0 is the mobile internet category; rows 1 and 2 are handled directly by
	 * BusinessClassification (long distance and roaming), so their order is fixed and they carry no
	 * category id.
	 */
	public static List<ValueAddedServiceTransactListViewItem> getBusinessInternetData() {
		String[] titles = { "手机上网", "国际港澳台长途", "国际港澳台漫游" };
		String[] contents = {
			"GPRS流量套餐，随时随地畅享手机上网",
			"开通国际及港澳台长途业务",
			"开通国际及港澳台漫游业务"
			};
		// The null ids mark rows 1 and 2, which need no category request. getList stores the null
		// as it is.
		String[] categoryids = { "9999/3,menu3,7", null, null };
		return getList(titles, contents, categoryids);
	}

	/**
	 * 短彩类: each row is a category of SMS/MMS services.
	 */
	public static List<ValueAddedServiceTransactListViewItem> getDuancaixinList() {
		String[] titles = { "短信套餐", "彩信套餐", "手机报" };
		String[] contents = {
			"包月短信，发送更实惠",
			"包月彩信，图文分享更精彩",
			"新闻资讯每天以彩信送达手机"
			};
		String[] categoryids = { "9999/3,menu3,4", "9999/3,menu3,5", "9999/3,menu3,6" };
		return getList(titles, contents, categoryids);
	}

	/**
	 * Builds a fresh list on every call; entry i of the three arrays describes row i.
	 */
	private static List<ValueAddedServiceTransactListViewItem> getList(String[] titles, String[] contents, String[] categoryids) {
		List<ValueAddedServiceTransactListViewItem> list = new ArrayList<ValueAddedServiceTransactListViewItem>();
		// titles sets the row count. A shorter contents or categoryids array throws
		// ArrayIndexOutOfBoundsException, and extra entries in a longer one are ignored.
		for (int i = 0; i < titles.length; i++) {
			ValueAddedServiceTransactListViewItem item = new ValueAddedServiceTransactListViewItem();
			item.setTitle1(titles[i]);
			item.setTitle2(contents[i]);
			item.setCategoryid(categoryids[i]);
			list.add(item);
		}
		return list;
	}
}
