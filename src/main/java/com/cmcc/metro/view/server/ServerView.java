package com.cmcc.metro.view.server;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.content.AttachmentModel;
import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.adapter.GeneralListViewAdapter;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.HomeDataModel;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.server.advance.AdvanceSelectPhoneNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户服务 (pager page 5): the menu of service screens, and the VIP data of the subscriber (task
 * 506), kept in the statics the VIP screens read.
 */
public class ServerView extends MainView implements IActivity {
	/** VIP card of the subscriber (bakstr_c title, bakstr_b text, describe level, user card number). */
	public static AttachmentModel attachmentModel;
	/** Account manager of the subscriber (date name, notice phone). */
	public static ContentItemModel contentItemModel;

	private static int[] bg_colors = {
		R.color.basiccolor1,
		R.color.basiccolor2,
		R.color.basiccolor3,
		R.color.basiccolor4,
		R.color.basiccolor5,
		R.color.basiccolor6
		};

	// Rows in this order; the screen opened by a row is the class at the same position.
	private static String[] titles = {
		"充值中心",
		"选号入网",
		"号码归属地",
		"SIM卡信息",
		"客户经理",
		"消息提醒",
		"我也要进步",
		"意见反馈",
		"关于"
		};

	private static String[] contents = {
		"手机代缴费、充值卡充值",
		"挑选心仪号码，在线预约开户",
		"查询手机号码的归属地",
		"查看SIM卡号、IMSI、PIN码和PUK码",
		"查看您的品牌和客户经理",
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
		R.drawable.server_sms_remind_sms,
		R.drawable.server_superior,
		R.drawable.server_suggest,
		R.drawable.logo_small
		};

	private static Class<?>[] targets = {
		ServerRechargeCenter.class,
		AdvanceSelectPhoneNumber.class,
		ServerBelongingArea.class,
		ServerSIMCardMessage.class,
		ServerCustomerManager.class,
		ServerSMSRemindView.class,
		ServerSuperiorView.class,
		ServerOpinionFeedback.class,
		ServerAbout.class
		};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The list footer has no screen.
			if (position < targets.length) {
				toIntent(5, targets[position]);
			}
		}
	};

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, generalView);
		CenterLayout.setBackgroundDrawable(null);
		List<HomeDataModel> list = new ArrayList<HomeDataModel>();
		for (int i = 0; i < titles.length; i++) {
			HomeDataModel data = new HomeDataModel();
			data.setId(i);
			data.setBg_color(bg_colors[i % bg_colors.length]);
			data.setContent(contents[i]);
			data.setIcon(icons[i]);
			data.setTitle(titles[i]);
			list.add(data);
		}
		View view = generalView.getGeneralListView(new GeneralListViewAdapter(this, list), onItemClickListener);

		Task task = new Task(506, RequestURL.getServiceVip(RequestURL.phonenum), "-获取VIP信息-");
		MobileApplication.poolManager.addTask(task);

		generalView.RefreshView(false, view);
	}

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... params) {
		// No reply leaves the VIP data as it was; the VIP screens show their defaults then.
		if (params[0] != null) {
			ContentModel content = (ContentModel) params[0];
			if (content.getAttachmentList() != null && content.getAttachmentList().size() > 0) {
				attachmentModel = content.getAttachmentList().get(0);
			}
			if (content.getContentItems() != null && content.getContentItems().size() > 0) {
				contentItemModel = content.getContentItems().get(0);
			}
		}
	}
}
