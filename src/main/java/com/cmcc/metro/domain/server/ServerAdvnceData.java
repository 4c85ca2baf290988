package com.cmcc.metro.domain.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Static data of the choose-a-number screen: the four selector grids (city, number prefix,
 * pre-deposit tier, special pattern) and the values sent to RequestURL.getNumber for each
 * position.
 */
public class ServerAdvnceData {
	/** City names, in grid order; the business-hall screen knows the same names. */
	public static String[] city = {
		"太原", "大同", "阳泉", "长治", "晋城", "朔州", "忻州", "晋中", "临汾", "运城", "吕梁"
		};

	/** groupId sent for the city at the same position of city. */
	public static String[] citynumber = {
		"11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21"
		};

	/** Number prefixes; position 0 stands for any prefix and is never sent. */
	public static String[] startnumber = {
		"不限", "134", "135", "136", "137", "138", "139", "147", "150", "151", "152", "157", "158", "159",
		"182", "183", "187", "188"
		};

	/**
	 * Labels of the pre-deposit tiers, in the order of the values the screen sends ("", "1", "2",
	 * "3", "5", "6").
	 */
	private static String[] phonemoney = {
		"不限", "预存100元", "预存200元", "预存300元", "预存500元", "预存600元"
		};

	/** Special number patterns; position 0 stands for no pattern and is never sent. */
	public static String[] rolenumber = {
		"不限", "AAAA", "AAA", "AABB", "ABAB", "ABCD"
		};

	/**
	 * Position i of the returned list matches city[i] and citynumber[i], so the screen maps a
	 * selected cell back to its groupId by index.
	 */
	public static List<SetmealNumberData> getCityData() {
		return getData(city);
	}

	public static List<SetmealNumberData> getStartNumberData() {
		return getData(startnumber);
	}

	/**
	 * These labels are private here, while the values sent for them live on the screen. Position 0
	 * (不限) sends "".
	 */
	public static List<SetmealNumberData> getPhonemoneyData() {
		return getData(phonemoney);
	}

	public static List<SetmealNumberData> getRolenumberData() {
		return getData(rolenumber);
	}

	/**
	 * Builds a fresh list of unselected cells, one per label, on every call.
	 */
	private static List<SetmealNumberData> getData(String[] texts) {
		List<SetmealNumberData> list = new ArrayList<SetmealNumberData>();
		// Each call gives new unselected cells, so a grid never inherits the selection of an
		// earlier one.
		for (int i = 0; i < texts.length; i++) {
			SetmealNumberData data = new SetmealNumberData();
			data.setText(texts[i]);
			data.setIsclick(false);
			list.add(data);
		}
		return list;
	}
}
