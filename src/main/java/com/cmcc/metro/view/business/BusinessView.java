/*
 * Builds the business home screen as a set of coloured tiles. Every tile gets the same
 * pressed-state selector and the same click listener. The listener picks a target screen by view
 * id and navigates inside the BUSINESS group. Three category tiles share one classification screen
 * and pass a title to tell them apart. The tiles not yet offered only show a "not open" toast.
 */
package com.cmcc.metro.view.business;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.view.SelecterUtil;
import com.cmcc.metro.R;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.HashMap;
import java.util.Map;

public class BusinessView extends MainView {
	@Override
	protected void initCenterView(LayoutInflater inflater,
			GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		// Drops the center layout's background, leaving the colour of each tile.
		CenterLayout.setBackgroundDrawable(null);
		View view = inflater.inflate(R.layout.business, null);
		View mainsetmeal = view
				.findViewById(R.id.business_mainsetmeal_LinearLayout);
		// Each selector pairs a tile's normal colour with the shared confirm_button_selected
		// colour for the pressed state.
		mainsetmeal.setBackgroundDrawable(SelecterUtil
				.setSelector(this, R.color.basiccolor1,
						R.color.confirm_button_selected, -1, -1));
		// Every tile registers the same listener, which branches on the view id.
		mainsetmeal.setOnClickListener(clickListener);
		LinearLayout businesssearch = (LinearLayout) view
				.findViewById(R.id.business_businesssearch_LinearLayout);
		businesssearch.setBackgroundDrawable(SelecterUtil.setSelector(this,
				R.color.basiccolor3, R.color.confirm_button_selected, -1, -1));
		businesssearch.setOnClickListener(clickListener);
		View optionalpackage = view
				.findViewById(R.id.business_optionalpackage_LinearLayout);
		optionalpackage.setBackgroundDrawable(SelecterUtil.setSelector(this,
				R.color.basiccolor2, R.color.confirm_button_selected, -1, -1));
		optionalpackage.setOnClickListener(clickListener);
		LinearLayout freeexperience = (LinearLayout) view
				.findViewById(R.id.business_freeexperience_LinearLayout);
		freeexperience.setBackgroundDrawable(SelecterUtil.setSelector(this,
				R.color.basiccolor3, R.color.confirm_button_selected, -1, -1));
		freeexperience.setOnClickListener(clickListener);
		// The category tiles below follow the same pattern, cycling through basiccolor1 to
		// basiccolor6.
		LinearLayout yuyinlei = (LinearLayout) view
				.findViewById(R.id.business_first_page_yuyinlei_LinearLayout);
		yuyinlei.setBackgroundDrawable(SelecterUtil.setSelector(this,
				R.color.basiccolor4, R.color.confirm_button_selected, -1, -1));
		yuyinlei.setOnClickListener(clickListener);
		LinearLayout hulianwanglei = (LinearLayout) view
				.findViewById(R.id.business_first_page_hulianwanglei_LinearLayout);
		hulianwanglei.setBackgroundDrawable(SelecterUtil.setSelector(this,
				R.color.basiccolor3, R.color.confirm_button_selected, -1, -1));
		hulianwanglei.setOnClickListener(clickListener);
		LinearLayout duancaixinlei = (LinearLayout) view
				.findViewById(R.id.business_first_page_duancaixinlei_LinearLayout);
		duancaixinlei.setBackgroundDrawable(SelecterUtil.setSelector(this,
				R.color.basiccolor1, R.color.confirm_button_selected, -1, -1));
		duancaixinlei.setOnClickListener(clickListener);
		LinearLayout shangwulei = (LinearLayout) view
				.findViewById(R.id.business_first_page_shangwulei_LinearLayout);
		shangwulei.setBackgroundDrawable(SelecterUtil.setSelector(this,
				R.color.basiccolor4, R.color.confirm_button_selected, -1, -1));
		shangwulei.setOnClickListener(clickListener);
		LinearLayout zixunlei = (LinearLayout) view
				.findViewById(R.id.business_first_page_zixunlei_LinearLayout);
		zixunlei.setBackgroundDrawable(SelecterUtil.setSelector(this,
				R.color.basiccolor2, R.color.confirm_button_selected, -1, -1));
		zixunlei.setOnClickListener(clickListener);
		LinearLayout goutonglei = (LinearLayout) view
				.findViewById(R.id.business_first_page_goutonglei_LinearLayout);
		goutonglei.setBackgroundDrawable(SelecterUtil.setSelector(this,
				R.color.basiccolor3, R.color.confirm_button_selected, -1, -1));
		goutonglei.setOnClickListener(clickListener);
		
		LinearLayout yulelei = (LinearLayout) view
				.findViewById(R.id.business_first_page_yulelei_LinearLayout);
		yulelei.setBackgroundDrawable(SelecterUtil.setSelector(this,
				R.color.basiccolor1, R.color.confirm_button_selected, -1, -1));
		yulelei.setOnClickListener(clickListener);
		
		LinearLayout shenghuolei = (LinearLayout) view
				.findViewById(R.id.business_first_page_shenghuolei_LinearLayout);
		shenghuolei.setBackgroundDrawable(SelecterUtil.setSelector(this,
				R.color.basiccolor6, R.color.confirm_button_selected, -1, -1));
		shenghuolei.setOnClickListener(clickListener);
		// Hands the finished layout to the general view once all tiles are wired.
		generalView.RefreshView(false, view);

	}

	/**
	 * 统一的点击事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		// Chooses a target class and optional parameters from the tapped view's id.
		public void onClick(View v) {
			// Stays empty unless a category branch adds a title.
			Map<String, String> intentParam = new HashMap<String, String>();
			Class<?> classTarget = null;
			switch (v.getId()) {
			case R.id.business_mainsetmeal_LinearLayout:
				classTarget = MainSetmealBrand.class;
				break;
			case R.id.business_businesssearch_LinearLayout:
				classTarget = BusinessSearch.class;
				break;
			case R.id.business_optionalpackage_LinearLayout:
				classTarget = OptionalPackage.class;
				break;
			case R.id.business_freeexperience_LinearLayout:
				classTarget = ValueAddedServiceExperience.class;
				break;
			// Voice, internet and SMS/MMS all open BusinessClassification; only the "title" entry
			// differs.
			case R.id.business_first_page_yuyinlei_LinearLayout:
				classTarget = BusinessClassification.class;
				intentParam.put("title", "语音类");
				break;
			case R.id.business_first_page_hulianwanglei_LinearLayout:
				classTarget = BusinessClassification.class;
				intentParam.put("title", "互联网类");
				break;
			case R.id.business_first_page_duancaixinlei_LinearLayout:
				classTarget = BusinessClassification.class;
				intentParam.put("title", "短彩类");
				break;
			// 以下的业务暂时不开放
			case R.id.business_first_page_shangwulei_LinearLayout:
			case R.id.business_first_page_zixunlei_LinearLayout:
			case R.id.business_first_page_goutonglei_LinearLayout:
			case R.id.business_first_page_shenghuolei_LinearLayout:
			case R.id.business_first_page_yulelei_LinearLayout:
			// The five unopened categories and any unknown id only show the toast and leave
			// classTarget null.
			default:
				Toast.makeText(BusinessView.context, R.string.temporary_not_open,Toast.LENGTH_SHORT).show();
				break;
			}
			// Runs after the switch for every id, always in the BUSINESS group with the built map.
			toIntent(GroupManager.BUSINESS, classTarget, intentParam);
		}
	};
}
