/*
 * Static request handlers for the business screens. Each takes a Task and a Message and fetches
 * JSON, either by GET on the URL in task.getParams() or by POST of form pairs built from
 * task.getMap(). It parses the JSON into a ResponseModel and puts one piece of it in message.obj.
 * Every handler catches all exceptions and then sets message.what to ClientTask.ERROR, leaving
 * message.obj as it was. Several GET handlers pass a null body straight through as message.obj
 * without flagging an error. The caller owns the Message and reads it after the call returns.
 */
package com.cmcc.metro.view.business.beenservice;

import android.os.Message;

import com.android.net.NetUtils;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.ResponseModel;
import com.bwzy.wap.proxy.model.content.CategoryItemModel;
import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.bwzy.wap.proxy.model.flow.OpinionListModel;
import com.bwzy.wap.proxy.model.flow.OpinionTask;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.business.ChildEntity;
import com.cmcc.metro.domain.business.GroupEntity;
import com.cmcc.metro.domain.business.ValueAddedServiceTransactListViewItem;
import com.cmcc.metro.service.ClientTask;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BusinessHandlerService {
	/**
	 * One Gson shared by most handlers; some handlers below build their own instead.
	 */
	static Gson gson = new Gson();

	// ------------------------业务办理-------------------------

	/**
	 * 品牌列表
	 */
	public static void getBusinessBrand(Task task, Message message) {
		// 加载URL
		String params = task.getParams();
		// A null body or missing items makes a NullPointerException that lands in the catch, so
		// failures of any kind show only as ClientTask.ERROR.
		try {
			String jsonStr = NetUtils.doGetString(params, "UTF-8");
			ResponseModel model = gson.fromJson(jsonStr, ResponseModel.class);
			// Passes the raw CategoryItemModel list, unfiltered, unlike the two handlers below.
			message.obj = model.getItems().getItems();
		} catch (Exception e) {
			e.printStackTrace();
			message.what = ClientTask.ERROR;
		}
	}

	/**
	 * 主营业务列表
	 */
	public static void getBusinessMainProduct(Task task, Message message) {
		// 加载URL
		String params = task.getParams();
		try {
			String jsonStr = NetUtils.doGetString(params, "UTF-8");
			ResponseModel model = gson.fromJson(jsonStr, ResponseModel.class);
			List<CategoryItemModel> items = model.getItems().getItems();
			List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < items.size(); i++) {
				// Entries whose categoryid is "TT" are dropped: items [TT, A, B] give two maps.
				if ("TT".equals(items.get(i).getCategoryid())) {
					continue;
				}
				Map<String, String> map = new HashMap<String, String>();
				// Each map carries only the keys "categoryid" and "date", so readers must use
				// those exact keys.
				map.put("categoryid", items.get(i).getCategoryid());
				map.put("date", items.get(i).getDate());
				mapList.add(map);
			}
			message.obj = mapList;
		} catch (Exception e) {
			e.printStackTrace();
			message.what = ClientTask.ERROR;
		}
		return;
	}

	/**
	 * 主营套餐列表
	 */
	public static void getBusinessMainCost(Task task, Message message) {
		// 加载URL
		String params = task.getParams();
		try {
			String jsonStr = NetUtils.doGetString(params, "UTF-8");
			ResponseModel model = gson.fromJson(jsonStr, ResponseModel.class);
			List<CategoryItemModel> items = model.getItems().getItems();
			List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < items.size(); i++) {
				// The skip still tests categoryid even though the maps below store entryid.
				if ("TT".equals(items.get(i).getCategoryid())) {
					continue;
				}
				Map<String, String> map = new HashMap<String, String>();
				// Keys here are "entryid", "date" and "text".
				map.put("entryid", items.get(i).getEntryid());
				map.put("date", items.get(i).getDate());
				map.put("text", items.get(i).getText());
				mapList.add(map);
			}
			message.obj = mapList;
		} catch (Exception e) {
			e.printStackTrace();
			message.what = ClientTask.ERROR;
		}
		return;
	}

	/**
	 * 主营资费单的列表
	 */
	public static void getBusinessMainProductForm(Task task, Message message) {
		// 加载URL
		String params = task.getParams();
		try {
			String jsonStr = NetUtils.doGetString(params, "UTF-8");
			ResponseModel model = gson.fromJson(jsonStr, ResponseModel.class);
			// Passes the whole OpinionListModel, not just its content.
			message.obj = model.getOpinionList();
		} catch (Exception e) {
			e.printStackTrace();
			message.what = ClientTask.ERROR;
		}
		return;
	}

	/**
	 * 主营套餐自选包
	 */
	public static void getBusinessOptionalPackage(Task task, Message message) {
		// 加载URL
		Map<String, String> params = task.getMap();
		try {
			// The "checkbox" value holds pipe-separated names; the pipe is escaped because split
			// takes a regex. "a|b" becomes [a, b]. A missing key throws a NullPointerException,
			// which is reported as ERROR.
			String[] checkbox = params.get("checkbox").split("\\|");

			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// The fixed fields come first; userid is the number held in RequestURL.phonenum when
			// the call runs.
			pairs.add(new BasicNameValuePair("sysid", RequestURL.Business_sysid));
			pairs.add(new BasicNameValuePair("type", "opinionlist"));
			pairs.add(new BasicNameValuePair("categoryid", "9999/1/1"));
			pairs.add(new BasicNameValuePair("entryid", "9999/1,bg"));
			pairs.add(new BasicNameValuePair("userid", RequestURL.phonenum));
			pairs.add(new BasicNameValuePair("tokenid", "android"));
			pairs.add(new BasicNameValuePair("zyb_price", params
					.get("zyb_price")));
			pairs.add(new BasicNameValuePair("zifeiid", params.get("zifeiid")));
			pairs.add(new BasicNameValuePair("zifei_id", params.get("zifei_id")));
			pairs.add(new BasicNameValuePair("next_state", "have_zyb"));
			pairs.add(new BasicNameValuePair("zby_ids", params.get("zby_ids")));
			pairs.add(new BasicNameValuePair("sel_prc", params.get("sel_prc")));
			// Each checkbox name is sent as both field name and value, so "a|b" adds a=a and b=b.
			for (int i = 0; i < checkbox.length; i++) {
				pairs.add(new BasicNameValuePair(checkbox[i], checkbox[i]));
			}

			// POSTs the form, unlike the GET handlers, to the optional-package address from
			// RequestURL.
			String jsonStr = NetUtils.doPostHttpEntityString(
					RequestURL.getBusinessMainSetmealOptionalPackage(), pairs);
			ResponseModel model = gson.fromJson(jsonStr, ResponseModel.class);
			message.obj = model.getOpinionList();
		} catch (Exception e) {
			e.printStackTrace();
			message.what = ClientTask.ERROR;
		}
		return;
	}

	/**
	 * 主营自选包提交
	 */
	public static void getBusinessOptionalPackageCommit(Task task,
			Message message) {
		// 加载URL
		Map<String, String> params = task.getMap();
		try {
			// Same split as the request above; the form differs in taking next_state from the
			// caller and sending zcp_ids, with no zyb_price or zifeiid.
			String[] checkbox = params.get("checkbox").split("\\|");

			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("sysid", RequestURL.Business_sysid));
			pairs.add(new BasicNameValuePair("type", "opinionlist"));
			pairs.add(new BasicNameValuePair("categoryid", "9999/1/1"));
			pairs.add(new BasicNameValuePair("entryid", "9999/1,bg"));
			pairs.add(new BasicNameValuePair("userid", RequestURL.phonenum));
			pairs.add(new BasicNameValuePair("tokenid", "android"));
			pairs.add(new BasicNameValuePair("zifei_id", params.get("zifei_id")));
			pairs.add(new BasicNameValuePair("next_state", params
					.get("next_state")));
			pairs.add(new BasicNameValuePair("zcp_ids", params.get("zcp_ids")));
			pairs.add(new BasicNameValuePair("sel_prc", params.get("sel_prc")));
			for (int i = 0; i < checkbox.length; i++) {
				pairs.add(new BasicNameValuePair(checkbox[i], checkbox[i]));
			}

			String jsonStr = NetUtils.doPostHttpEntityString(
					RequestURL.getBusinessMainSetmealOptionalPackage(), pairs);
			ResponseModel model = gson.fromJson(jsonStr, ResponseModel.class);

			// Only the content of the opinion list is returned, not the list model itself.
			message.obj = model.getOpinionList().getContent();
		} catch (Exception e) {
			e.printStackTrace();
			message.what = ClientTask.ERROR;
		}
		return;
	}

	/**
	 * 自选包
	 */
	public static void getOptionalPackage(Task task, Message message) {
		// 加载URL
		String params = task.getParams();
		try {
			String jsonStr = NetUtils.doGetString(params, "UTF-8");
			ResponseModel model = gson.fromJson(jsonStr, ResponseModel.class);
			// Gson returns null for an empty body; the check leaves message.obj unset and
			// message.what unchanged, so no error is signalled.
			if (model != null) {
				message.obj = model.getOpinionList();
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = ClientTask.ERROR;
		}
		return;
	}

	/**
	 * 移信自选包提交
	 */
	public static void getYXOptionalPackage(Task task, Message message) {
		// Posts to its own address, with a "writeopinion" type and the zybsubmit marker, rather
		// than the optional-package address.
		String bg_url = RequestURL.getBusinessYXOP();
		Map<String, String> params = task.getMap();
		try {
			String[] checkbox = params.get("checkbox").split("\\|");

			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("sysid", RequestURL.Business_sysid));
			pairs.add(new BasicNameValuePair("sysname", "%E4%B8%9A%E5%8A%A1%E5%8A%9E%E7%90%86_%E5%BD%A9%E7%89%88"));
			pairs.add(new BasicNameValuePair("type", "writeopinion"));
			pairs.add(new BasicNameValuePair("categoryid", "9999/2,menu2"));
			pairs.add(new BasicNameValuePair("entryid", "9999/2,1"));
			pairs.add(new BasicNameValuePair("userid", RequestURL.phonenum));
			pairs.add(new BasicNameValuePair("tokenid", "android"));
			pairs.add(new BasicNameValuePair("zybsubmit", "zybsubmit"));
			pairs.add(new BasicNameValuePair("sel_prc", params.get("sel_prc")));
			pairs.add(new BasicNameValuePair("zifei_id", params.get("zifei_id")));
			for (int i = 0; i < checkbox.length; i++) {
				pairs.add(new BasicNameValuePair(checkbox[i], checkbox[i]));
			}
			
			String jsonStr = NetUtils.doPostHttpEntityString(bg_url, pairs);
			ResponseModel model = gson.fromJson(jsonStr, ResponseModel.class);
			// The result is the server's resultnotion text from actionresult.
			message.obj = model.getActionresult().getResultnotion();
		} catch (Exception e) {
			e.printStackTrace();
			message.what = ClientTask.ERROR;
		}
		return;
	}

	/**
	 * 增值业务退订
	 */
	public static void getBusinessZZYW_TY(Task task, Message message) {
		// Flattens the response: every opinion of every task becomes one row. Two tasks with 3 and
		// 1 opinions give 4 rows, with id from date, title1 from user and title2 from notice.
		List<ValueAddedServiceTransactListViewItem> list = new ArrayList<ValueAddedServiceTransactListViewItem>();
		// 加载URL
		String params = task.getParams();
		try {
			String jsonStr = NetUtils.doGetString(params, "UTF-8");
			if (jsonStr != null) {
				ResponseModel model = gson.fromJson(jsonStr,
						ResponseModel.class);
				OpinionListModel opinionlist = model.getOpinionList();
				List<OpinionTask> tasks = opinionlist.getTasks();
				for (OpinionTask opinionTask : tasks) {
					List<ContentItemModel> items = opinionTask.getOpinions();
					for (ContentItemModel item : items) {
						ValueAddedServiceTransactListViewItem entity = new ValueAddedServiceTransactListViewItem();
						entity.setId(item.getDate());
						entity.setTitle1(item.getUser());
						entity.setTitle2(item.getNotice());
						list.add(entity);
					}
				}
				message.obj = list;
			} else {
				// jsonStr is null here, so the caller gets a null obj with no error code.
				message.obj = jsonStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = ClientTask.ERROR;
		}
		return;
	}

	/**
	 * 增值业务退订 groupID
	 */
	public static void getBusinessZZYW_TY_CHILD(Task task, Message message) {
		// 加载URL
		String params = task.getParams();
		try {
			String json_data = NetUtils.doGetString(params, "UTF-8");
			if (json_data != null) {
				ResponseModel model = new Gson().fromJson(json_data,
						ResponseModel.class);
				message.obj = model.getActionresult().getResultnotion();
			} else {
				message.obj = json_data;
			}
		} catch (Exception e) {
			// Unlike the handlers above, the exception is not printed before the error code is
			// set.
			message.what = ClientTask.ERROR;
		}
		return;
	}
	
	/**
	 * 接入业务办理 商品购买、营销活动、便利需求、增值业务退订 groupID
	 */
	public static void getBusinessZZYW_BL(Task task, Message message) {
		// 加载URL
		String oldObj = "";
		// Holds the groups built from consecutive items that share a notice; oldObj tracks the
		// notice of the current group.
		List<GroupEntity> groupEntities = null;
		String params = task.getParams();
		try {
			String jsonStr = NetUtils.doGetString(params, "UTF-8");
			if (jsonStr != null) {
				System.out.println(jsonStr);
				ResponseModel model = gson.fromJson(jsonStr, ResponseModel.class);
				ContentModel contentModel = model.getContent();
				List<ContentItemModel> contentItemModels = contentModel.getContentItems();
				groupEntities = new ArrayList<GroupEntity>();
				for (int i = 0; i < contentItemModels.size(); i++) {
					ContentItemModel contentItemModel = contentItemModels.get(i);
					// A change of notice starts a new group. Notices A, A, B, A give groups A(2),
					// B(1), A(1): a repeat that is not adjacent opens a fresh group. A null notice
					// throws and is reported as ERROR.
					if (!contentItemModel.getNotice().equals(oldObj)) { // 集合
						oldObj = contentItemModel.getNotice();
						// The group takes its notice and title, its data from the item's date, and
						// a child list seeded with this item's date and user.
						GroupEntity groupEntity = new GroupEntity(contentItemModel
								.getNotice(),contentItemModel.getTitle());
						groupEntity.setData(contentItemModel.getDate());
						List<ChildEntity> childEntities = new ArrayList<ChildEntity>();
						ChildEntity childEntity = new ChildEntity(contentItemModel
								.getDate(), contentItemModel.getUser());
						childEntities.add(childEntity);
						groupEntity.setChild(childEntities);
						groupEntities.add(groupEntity);
					} else {
						// An empty notice before any group exists matches the initial "", so that
						// item has no group to join and is skipped.
						if(groupEntities.size()==0){
							continue;
						}
						// A matching item joins the most recent group as one more child.
						GroupEntity groupEntity = groupEntities
								.get(groupEntities.size() - 1);
						List<ChildEntity> childEntities = groupEntity.getChild();
						ChildEntity childEntity = new ChildEntity(contentItemModel
								.getDate(), contentItemModel.getUser());
						childEntities.add(childEntity);
					}
				}
				message.obj=groupEntities;
			} else {
				message.obj = jsonStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = ClientTask.ERROR;
		}
		return;
	}
	
	/**
	 * 增值业务退订 groupID
	 */
	public static void getBusinessZZYW_BL_LIST(Task task, Message message) {
		String url=task.getParams();
		// URL and response body are printed to standard output.
		System.out.println(url);
		try {
			String json_data = NetUtils.doGetString(url, "UTF-8");
			System.out.println(json_data);
			if (json_data != null) {
				ResponseModel model = new Gson().fromJson(json_data,
						ResponseModel.class);
				// Passes the whole ContentModel; the caller unpacks it.
				message.obj=model.getContent();
			} else {
				message.obj = json_data;
			}
		} catch (Exception e) {
			message.what = ClientTask.ERROR;
		}
		return;
	}

	/**
	 * 接入业务办理 详情
	 */
	public static void getBusinessZZYW_BL_Detail(Task task, Message message) {
		// 加载URL
		String params = task.getParams();
		try {
			String json_data = NetUtils.doGetString(params, "UTF-8");
			if (json_data != null) {
				ResponseModel model = new Gson().fromJson(json_data,
						ResponseModel.class);
				message.obj = model.getContent();
			} else {
				message.obj = json_data;
			}
		} catch (Exception e) {
			message.what = ClientTask.ERROR;
		}
		return;
	}
	
	/**
	 * 接入业务办理 处理
	 */
	public static void getBusinessZZYW_BL_Handle(Task task, Message message) {
		// 加载URL
		String params = task.getParams();
		try {
			String json_data = NetUtils.doGetString(params, "UTF-8");
			if (json_data != null) {
				ResponseModel model = new Gson().fromJson(json_data,
						ResponseModel.class);
				message.obj = model.getContent();
			} else {
				message.obj = json_data;
			}
		} catch (Exception e) {
			message.what = ClientTask.ERROR;
		}
		return;
	}



	/**
	 * 接入业务办理 退单工单状态 groupID
	 */
	public static void getBusinessZZYW_BL_CHILD(Task task, Message message) {
		// 加载URL
		String params = task.getParams();
		try {
			String json_data = NetUtils.doGetString(params, "UTF-8");
			if (json_data != null) {
				ResponseModel model = new Gson().fromJson(json_data,
						ResponseModel.class);
				message.obj = model.getActionresult().getResultnotion();
			} else {
				message.obj = json_data;
			}
		} catch (Exception e) {
			message.what = ClientTask.ERROR;
		}
		return;
	}

	/**
	 * 增值业务退订
	 */
	public static void getBusinessZZYW_BL_OLD(Task task, Message message) {
		// 加载URL
		String params = task.getParams();
		try {
			String json_data = NetUtils.doGetString(params, "UTF-8");
			if (json_data != null) {
				ResponseModel model = new Gson().fromJson(json_data,
						ResponseModel.class);
				// Maps each category item to a row with id from entryid and categoryid copied
				// over; both titles are filled from the same date value.
				List<CategoryItemModel> items = model.getItems().getItems();
				List<ValueAddedServiceTransactListViewItem> list = new ArrayList<ValueAddedServiceTransactListViewItem>();
				for (CategoryItemModel item : items) {
					ValueAddedServiceTransactListViewItem entity = new ValueAddedServiceTransactListViewItem();
					entity.setId(item.getEntryid());
					entity.setCategoryid(item.getCategoryid());
					entity.setTitle1(item.getDate());
					entity.setTitle2(item.getDate());
					list.add(entity);
				}
				message.obj = list;
			} else {
				message.obj = json_data;
			}
		} catch (Exception e) {
			message.what = ClientTask.ERROR;
		}
		return;
	}
}
