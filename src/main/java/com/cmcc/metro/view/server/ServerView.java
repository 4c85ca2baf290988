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
import com.cmcc.metro.adapter.GeneralListViewAdapter;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.server.ServerData;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.server.advance.AdvanceSelectPhoneNumber;
import com.cmcc.metro.view.server.map.ServerMap;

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

	// The screen opened by each row of ServerData.getServerData(), in the same order.
	private static Class<?>[] targets = {
		ServerRechargeCenter.class,
		AdvanceSelectPhoneNumber.class,
		ServerBelongingArea.class,
		ServerSIMCardMessage.class,
		ServerCustomerManager.class,
		ServerMap.class,
		ServiceIntegralTransfer.class,
		ServerVipView.class,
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
				toIntent(GroupManager.SERVER, targets[position]);
			}
		}
	};

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView) {
		// Registered before the view is built, as the other service screens do.
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, generalView);
		CenterLayout.setBackgroundDrawable(null);
		View view = generalView.getGeneralListView(new GeneralListViewAdapter(this, ServerData.getServerData()), onItemClickListener);

		// Asked each time the view is built; the answer arrives in refresh and fills the statics.
		Task task = new Task(TaskID.TASK_SERVICE_VIP, RequestURL.getServiceVip(RequestURL.phonenum), "-获取VIP信息-");
		MobileApplication.poolManager.addTask(task);

		generalView.RefreshView(false, view);
	}

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... params) {
		// No reply leaves the VIP data as it was. A reply without a card or a manager clears it,
		// so the VIP screens do not show the data of an account used before.
		if (params[0] != null) {
			ContentModel content = (ContentModel) params[0];
			List<AttachmentModel> cards = content.getAttachmentList();
			List<ContentItemModel> managers = content.getContentItems();
			// Only the first card and the first manager are kept; any further entries are ignored.
			attachmentModel = cards != null && cards.size() > 0 ? cards.get(0) : null;
			contentItemModel = managers != null && managers.size() > 0 ? managers.get(0) : null;
		}
	}
}
