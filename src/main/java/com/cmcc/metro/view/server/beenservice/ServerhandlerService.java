/*
 * Runs the network side of the service-handling tasks. Each static method takes a Task that
 * carries either a URL (getParams) or a parameter map (getMap), fetches JSON over HTTP, parses it
 * into a ResponseModel and puts the piece its caller needs into msg.obj. Most calls use GET;
 * getServiceRecharge and getServiceOpen use POST. An exception inside the try blocks sets msg.what
 * to ClientTask.ERROR and leaves msg.obj unchanged. getServiceDiqu may queue a second task, under
 * TaskID.TASK_USER_SERVICE_DIQU_XX, that reuses its own URL.
 */
package com.cmcc.metro.view.server.beenservice;

import android.os.Message;

import com.android.net.NetUtils;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.ResponseModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.ClientTask;
import com.cmcc.metro.service.TaskID;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerhandlerService {
	/**
	 * One Gson instance serves most methods. Gson keeps no per-call state, so tasks running on
	 * different threads can share it.
	 */
	private static Gson gson = new Gson();

	// -------------获取增值业务数据----------------------
	public static void getServiceVip(Task task, Message msg) {
		// The task's params string is the complete request URL, used as given.
		String urlStr = task.getParams();
		String json_data;
		try {
			json_data = NetUtils.doGetString(urlStr, "UTF-8");
			if (null != json_data) {
				ResponseModel response = gson.fromJson(json_data, ResponseModel.class);
				// Passes on the whole content object, not just its title, so the receiver chooses
				// the fields it needs.
				msg.obj = response.getContent();
			} else {
				// A null body is passed on as a null msg.obj, with msg.what unchanged, so the
				// receiver must tell "no data" apart from ERROR.
				msg.obj = json_data;
			}
		} catch (Exception e) {
			msg.what = ClientTask.ERROR;
		}
	}

	// -------------充值-----------
		public static void getServiceRecharge(Task task, Message msg) {
			String urlStr = task.getParams();
			String json_data;
			try {
				// 以POST方式提交，充值卡密码不出现在URL中
				json_data = NetUtils.getContext(NetUtils.doPostStream(urlStr, "UTF-8"), "UTF-8");
			
				// Writes the recharge response to stdout.
				System.out.println("-----getServiceRecharge-----"+json_data);
				if (null != json_data) {
					ResponseModel response = gson.fromJson(json_data, ResponseModel.class);
					msg.obj = response.getContent();
				} else {
					msg.obj = json_data;
				}
			} catch (Exception e) {
				msg.what = ClientTask.ERROR;
			}
		}
	
	// -------------获国际漫游服务数据----------------------
	public static void getServerInternational(Task task, Message msg) {
		Map<?, ?> request_params = task.getMap();
		// The map must contain OPERATE_TYPE and PROD_PRCID. A missing key throws
		// NullPointerException here, before the try, so the exception reaches the caller instead
		// of setting ERROR.
		String url = RequestURL.getServiceInternational(request_params.get("OPERATE_TYPE").toString(),
				request_params.get("PROD_PRCID").toString());
		System.out.println("-----获取国际港澳台数据-----"+url);
		String json_data;
		try {
			json_data = NetUtils.doGetString(url, "UTF-8");
			System.out.println("---------"+json_data);
			if (null != json_data) {
				ResponseModel response = gson.fromJson(json_data, ResponseModel.class);
				// 获得国际漫游数据-------------------
				msg.obj = response.getContent().getTitle();
			} else {
				msg.obj = json_data;
			}
		} catch (Exception e) {
			msg.what = ClientTask.ERROR;
			e.printStackTrace();
		}
	}

	// ------------获取积分办理短信下行-------------------
	public static void getServerScoreSMS(Task task, Message msg) {
		String urlStr = task.getParams();
		System.out.println(urlStr);
		String json_data;
		try {
			json_data = NetUtils.doGetString(urlStr, "UTF-8");
			if (null != json_data) {
				ResponseModel response = gson.fromJson(json_data, ResponseModel.class);
				// Only the content title is handed on.
				msg.obj = response.getContent().getTitle();
			} else {
				msg.obj = json_data;
			}
		} catch (Exception e) {
			msg.what = ClientTask.ERROR;
		}
	}

	// ------------获取积分办理处理数据-------------------
	public static void getServerScoreHandle(Task task, Message msg) {
		String urlStr = task.getParams();
		System.out.println(urlStr);
		String json_data;
		try {
			json_data = NetUtils.doGetString(urlStr, "UTF-8");
			if (null != json_data) {
				ResponseModel response = gson.fromJson(json_data, ResponseModel.class);
				msg.obj = response.getContent().getTitle();
			} else {
				msg.obj = json_data;
			}
		} catch (Exception e) {
			msg.what = ClientTask.ERROR;
		}
	}
	// ------------获取上网地区-------------------

	public static void getServiceDiqu(Task task, Message msg) {
		// There are two input modes. If the task carries a URL, title2 stays empty. Otherwise the
		// URL is built from the map's link and istown, and its title becomes title2.
		String http = "";
		String title2 = "";
		if (task.getParams() != null) {
			http = task.getParams();
		} else {
			Map<?, ?> request_params = task.getMap();
			String link = request_params.get("link").toString();
			String istown = request_params.get("istown").toString();
			http = RequestURL.getKefuDiquURL(link, istown);
			title2 = request_params.get("title").toString();
		}
		String json_data;
		try {
			json_data = NetUtils.doGetString(http, "UTF-8");
			if (null != json_data) {
				System.out.println(json_data);
				ResponseModel response = gson.fromJson(json_data, ResponseModel.class);
				List<Map<String, String>> items = new ArrayList<Map<String, String>>();
				// Any size other than one takes this branch, zero included; an empty attachment
				// list gives an empty items list. For example, three attachments give three maps,
				// each holding title2, title (the name), link and istown.
				if (response.getContent().getAttachmentList().size() != 1) {
					for (int i = 0; i < response.getContent().getAttachmentList().size(); i++) {
						Map<String, String> item = new HashMap<String, String>();
						item.put("title2", title2);
						item.put("title", response.getContent().getAttachmentList().get(i).getName());
						item.put("link", response.getContent().getAttachmentList().get(i).getLink());
						// The attachment's date field is stored under the key istown, the same key
						// this method reads from a task map.
						item.put("istown",response.getContent().getAttachmentList().get(i).getDate()); 
						items.add(item);
					}
					msg.obj = items;
				} else {
					// 只有一个地区时直接查询该地区的营业厅信息
					msg.obj = "";
					// With exactly one area, msg.obj is set to an empty string, and a new task
					// with the same URL and the label "-地区-" is queued. Its result arrives later
					// as a separate message.
					MobileApplication.poolManager.addTask(new Task(TaskID.TASK_USER_SERVICE_DIQU_XX, http,"-地区-"));
				}
			} else {
				msg.obj = json_data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = ClientTask.ERROR;
		}
	}

	// ------------获取营业厅信息---------------------
	public static void getServiceDiquXX(Task task, Message msg) {
		// Reads only the first attachment. An empty list throws IndexOutOfBoundsException, which
		// becomes ERROR.
		String http = task.getParams();
		String json_data;
		try {
			json_data = NetUtils.doGetString(http, "UTF-8");
			if (null != json_data) {
				ResponseModel response = gson.fromJson(json_data, ResponseModel.class);
				List<Map<String, String>> items = new ArrayList<Map<String, String>>();
				// Four single-entry rows are built, each under the key title: name, address
				// (describe), phone (type) and nature (user).
				Map<String, String> item0 = new HashMap<String, String>();
				item0.put("title",
						"营业厅名称：" + response.getContent().getAttachmentList().get(0).getName());
				Map<String, String> item1 = new HashMap<String, String>();
				item1.put("title",
						"营业厅地址：" + response.getContent().getAttachmentList().get(0).getDescribe());
				Map<String, String> item2 = new HashMap<String, String>();
				item2.put("title",
						"营业厅电话：" + response.getContent().getAttachmentList().get(0).getType());
				Map<String, String> item3 = new HashMap<String, String>();
				item3.put("title",
						"营业厅性质：" + response.getContent().getAttachmentList().get(0).getUser());
				// The order in which rows are added is the order in which they are shown.
				items.add(item0);
				items.add(item1);
				items.add(item2);
				items.add(item3);
				msg.obj = items;
			} else {
				msg.obj = json_data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = ClientTask.ERROR;
		}
	}

	// ------------获取归属地-------------------

	public static void getServiceGSD(Task task, Message msg) {
		String http = task.getParams();
		String json_data;
		try {
			json_data = NetUtils.doGetString(http, "UTF-8");
			if (null != json_data) {
				ResponseModel response = gson.fromJson(json_data, ResponseModel.class);
				msg.obj = response.getContent().getTitle();
			} else {
				// Sets null explicitly; the effect is the same as the null branches in the other
				// methods.
				msg.obj = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = ClientTask.ERROR;
		}
	}

	// ------------获取套餐内容-------------------

	public static void getServiceTS(Task task, Message msg) {
		String http = task.getParams();
		String json_data;
		try {
			json_data = NetUtils.doGetString(http, "UTF-8");
			if (null != json_data) {
				System.out.println(json_data);
				ResponseModel response = gson.fromJson(json_data, ResponseModel.class);
				// Hands on the draft field of the content, not the title.
				msg.obj = response.getContent().getDraft();
			} else {
				msg.obj = json_data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = ClientTask.ERROR;
		}
	}

	// ------------获取客户等级-------------------

	public static void getServiceKH(Task task, Message msg) {
		String http = task.getParams();
		String json_data;
		try {
			json_data = NetUtils.doGetString(http, "UTF-8");
			if (null != json_data) {
				// Unlike the other methods, this one puts the whole ResponseModel in msg.obj, not
				// just its content.
				msg.obj = gson.fromJson(json_data, ResponseModel.class);
			} else {
				msg.obj = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = ClientTask.ERROR;
		}
	}

	// ------------SIM卡-------------------

			public static void getServiceSIM(Task task, Message msg) {
				String http = task.getParams();
				String json_data;
				try {
					// There is no null check on the body. A null body makes the parsed response
					// null, and the next call throws, which ends in ERROR.
					json_data = NetUtils.doGetString(http, "UTF-8");
					// Labels are matched to the sim array by index, so both arrays must keep six
					// entries in the same order.
					String[] key = new String[] { "SIM卡号", "IMSI号", "PIN1码", "PIN2码", "PUK1", "PUK2" };
					ResponseModel response = gson.fromJson(json_data, ResponseModel.class);
					// With Draft "a|b||c|||d", splitting on ||| gives "a|b||c" and "d". The first
					// part split on || gives "a|b" and "c", and "a|b" split on | gives PIN1 = a
					// and PIN2 = b, with PUK1 = c and PUK2 = d. A missing segment throws
					// ArrayIndexOutOfBoundsException, which becomes ERROR.
					String Dept = response.getContent().getDept();
					String Draft = response.getContent().getDraft();
					// Dept: "SIM|IMSI"，Draft: "PIN1|PIN2||PUK1|||PUK2"
					String[] sim = new String[] { Dept.split("\\|")[0], Dept.split("\\|")[1],
							Draft.split("\\|\\|\\|")[0].split("\\|\\|")[0].split("\\|")[0],
							Draft.split("\\|\\|\\|")[0].split("\\|\\|")[0].split("\\|")[1],
							Draft.split("\\|\\|\\|")[0].split("\\|\\|")[1], Draft.split("\\|\\|\\|")[1] };
					// Each of the six rows is a map holding key (the label) and value (the parsed
					// code).
					List<Map<String, String>> items = new ArrayList<Map<String, String>>();
					for (int i = 0; i < sim.length; i++) {
						Map<String, String> item = new HashMap<String, String>();
						item.put("key", key[i]);
						item.put("value", sim[i]);
						items.add(item);
					}
					msg.obj = items;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ClientTask.ERROR;
				}
			}

	// 根据号段获取业务办理号码
	public static void getBusinessNumber(Task task, Message msg) {
		String Params = task.getParams();

		String json_data;
		try {
			json_data = NetUtils.doGetString(Params, "UTF-8");

			if (null != json_data) {
				// Creates a new Gson for each call instead of using the shared one; the parsed
				// result is the same.
				ResponseModel response = new Gson().fromJson(json_data, ResponseModel.class);

				msg.obj = response.getContent();
			} else
				msg.obj = json_data;
		} catch (Exception e) {
			msg.what = ClientTask.ERROR;
		}

	}
		// 根据身份证号和号段获取业务办理号码
		public static void getBusinessNumberIDCard(Task task, Message msg) {
			// The body matches getBusinessNumber, so any difference in results comes only from the
			// URL carried by the task.
			String Params = task.getParams();

			String json_data;
			try {
				json_data = NetUtils.doGetString(Params, "UTF-8");

				if (null != json_data) {
					ResponseModel response = new Gson().fromJson(json_data, ResponseModel.class);

					msg.obj = response.getContent();
				} else
					msg.obj = json_data;
			} catch (Exception e) {
				msg.what = ClientTask.ERROR;
			}

		}
	
	// 获取营业地址
		public static void getServiceHall(Task task, Message msg) {
			// Gets the request URL from the task and puts the response content in msg.obj.
			String Params = task.getParams();

			String json_data;
			try {
				json_data = NetUtils.doGetString(Params, "UTF-8");
				if (null != json_data) {
					ResponseModel response = gson.fromJson(json_data, ResponseModel.class);
					msg.obj = response.getContent();
				} else
					msg.obj = json_data;
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = ClientTask.ERROR;
			}
		}
		
		// 获取停机保号流程请求查询
		public static void getServiceFrozen(Task task, Message msg) {
					// Uses the same GET, parse and content steps as getServiceHall.
					String Params = task.getParams();

					String json_data;
					try {
						json_data = NetUtils.doGetString(Params, "UTF-8");
						if (null != json_data) {
							ResponseModel response = gson.fromJson(json_data, ResponseModel.class);
							
							msg.obj = response.getContent();
						} else
							msg.obj = json_data;
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = ClientTask.ERROR;
				
				}
		}
		
	// 以POST方式提交开通请求
	public static void getServiceOpen(Task task, Message msg) {
		String Params = task.getParams();

		String json_data;
		try {	
			// doPostStream sends the request as a POST and returns a stream, which getContext
			// reads into a UTF-8 string before it is parsed.
			json_data = NetUtils.getContext(NetUtils.doPostStream(Params, "UTF-8"), "UTF-8");
			if (null != json_data) {
				ResponseModel response = gson.fromJson(json_data, ResponseModel.class);
				msg.obj = response.getContent();
				} else
				msg.obj = json_data;
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = ClientTask.ERROR;
			}
		}

}
