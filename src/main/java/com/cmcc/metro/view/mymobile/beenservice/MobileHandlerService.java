/*
 * Static request handlers, each taking a Task whose params string is the request URL and a Message
 * to fill in. Each fetches the response as UTF-8 text and parses it with one shared Gson into a
 * ResponseModel. Most put one part of the result in message.obj: the content, its items, the
 * action result, a title, or lists built from the content items. A null response becomes a null
 * obj. Any exception, including a parse failure or a missing section, sets message.what to
 * ClientTask.ERROR and leaves obj as it was.
 */
package com.cmcc.metro.view.mymobile.beenservice;

import android.os.Message;

import com.android.net.NetUtils;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.ResponseModel;
import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.bwzy.wap.proxy.model.flow.UserActionModel;
import com.cmcc.metro.service.ClientTask;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileHandlerService{
	/**
	 * Gson instances are thread-safe, so this one instance can serve concurrent calls.
	 */
	static Gson gson=new Gson();
	
	//话费查询
	public static void getMobileHuafei(Task task,Message message) {
		// The task carries only the URL; these handlers read nothing from it but getParams().
		String url=task.getParams();
		System.out.println("-------getMobileHuafei----url----"+url);
		try {
			String jsonStr=NetUtils.doGetString(url, "UTF-8");		
			if (jsonStr!=null) {
				System.out.println("-------getMobileHuafei--------"+jsonStr);
				ResponseModel resove=gson.fromJson(jsonStr, ResponseModel.class);
				// obj becomes the list of content items itself, not the whole content as in
				// getMobileYuliang.
				message.obj=resove.getContent().getContentItems();
			}else{
				message.obj=jsonStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ClientTask.ERROR;
		}
	}
	
	//余量查询
	public static void getMobileYuliang(Task task,Message message) {
		String url=task.getParams();
		try {
			String jsonStr=NetUtils.doGetString(url, "UTF-8");
			if (jsonStr!=null) {
				ResponseModel resove=gson.fromJson(jsonStr, ResponseModel.class);
				message.obj=resove.getContent();
			}else{
				message.obj=jsonStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ClientTask.ERROR;
		}
	}
	
	//主套餐
	public static void getMobileZhuTaoCan(Task task,Message message) {
		String url=task.getParams();
		try {
			String jsonStr=NetUtils.doGetString(url, "UTF-8");
			if (jsonStr!=null) {
				ResponseModel resove=gson.fromJson(jsonStr, ResponseModel.class);
				message.obj=resove.getContent();
			}else{
				message.obj=jsonStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ClientTask.ERROR;
		}
	}
	
	//增值业务
	public static void getMobileZengZhiYeWu(Task task,Message message) {
		String url=task.getParams();
		try {
			String jsonStr=NetUtils.doGetString(url, "UTF-8");
			if (jsonStr!=null) {
				ResponseModel resove=gson.fromJson(jsonStr, ResponseModel.class);
				// Each item becomes a map keyed for the transacted-services list, with date stored
				// as startTime and notice as endTime. No items gives an empty list, while a
				// missing content section throws and is reported as ERROR.
				List<ContentItemModel> list=resove.getContent().getContentItems();
				List<Map<String, String>> services=new ArrayList<Map<String,String>>();
				for (int i = 0; i < list.size(); i++) {
					Map<String, String> m=new HashMap<String, String>();
					m.put("title", list.get(i).getTitle());
					m.put("department", list.get(i).getDepartment());
					m.put("startTime", list.get(i).getDate());
					m.put("endTime", list.get(i).getNotice());
					m.put("user", list.get(i).getUser());
					services.add(m);
				}
				message.obj=services;
			}else{
				message.obj=jsonStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ClientTask.ERROR;
		}
		
	}
	
	//增值业务退订
	public static void getMobileZengZhiYeWu_Exit(Task task,Message message) {
		String url=task.getParams();
		try {
			String jsonStr=NetUtils.doGetString(url, "UTF-8");
			if (jsonStr!=null) {
				ResponseModel resove=gson.fromJson(jsonStr, ResponseModel.class);
				// obj is the result-notion string from the action result, not the content.
				message.obj=resove.getActionresult().getResultnotion();
			}else{
				message.obj=jsonStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ClientTask.ERROR;
		}
		
		
	}
	
	//通信详单-短信或彩信详单
	public static void getMyCallInfoOrSMSAndMMSInfoSMS(Task task, Message message) {
		String url=task.getParams();
		try {
			String jsonStr=NetUtils.doGetString(url, "UTF-8");
			if (jsonStr!=null) {
				ResponseModel resove=gson.fromJson(jsonStr, ResponseModel.class);
				// Only the content title is returned as obj.
				message.obj=resove.getContent().getTitle();
			}else{
				message.obj=jsonStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ClientTask.ERROR;
		}
	}
	
	//通信详单-通话详单
	public static void getMyCallInfoOrSMSAndMMSInfo(Task task,Message message) {
		String url=task.getParams();
		try {
			String jsonStr=NetUtils.doGetString(url, "UTF-8");
			if (jsonStr!=null) {
				ResponseModel resove=gson.fromJson(jsonStr, ResponseModel.class);
				// The whole content is returned here, while the SMS/MMS variant above keeps only
				// its title.
				message.obj=resove.getContent();
			}else{
				message.obj=jsonStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ClientTask.ERROR;
		}
	}
	
	//积分查询-查询月积分
	public static void getMobileScoreMonth(Task task ,Message message) {
		String url=task.getParams();
		
		try {
			String jsonStr=NetUtils.doGetString(url, "UTF-8");
			if (jsonStr!=null) {
				ResponseModel resove=gson.fromJson(jsonStr, ResponseModel.class);
				List<UserActionModel> list=resove.getActionresult().getUserActions();
				
				for (int i = 0; i < list.size(); i++) {
					list.get(i).getName();
				}
				
			}else{
				message.obj=jsonStr;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ClientTask.ERROR;
		}
	}
	
	//积分兑换
	public static void getMobileScore(Task task,Message message) {
		String url=task.getParams();

		try {

			String jsonStr=NetUtils.doGetString(url, "UTF-8");
			if (jsonStr!=null) {
				ResponseModel resove=gson.fromJson(jsonStr, ResponseModel.class);			
				// The whole action result is passed on, not just its text as in the unsubscribe
				// handler.
				message.obj=resove.getActionresult();
			}else{
				message.obj=jsonStr;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ClientTask.ERROR;
		}
	}
	
	//月账单
	public static void getMobileMonthBill(Task task,Message message) {
		String url=task.getParams();
		
		try {
			String jsonStr=NetUtils.doGetString(url, "UTF-8");
			// print the response in chunks of 1000 characters
			int k=0;
			int s;
			// The do-while is this if's only statement, so a null response skips printing. For a
			// 2,500-character response it prints [0,1000), [1000,2000) and [2000,2500), then stops
			// because the end index equals the length. An empty string prints one empty chunk.
			if (jsonStr!=null)
			do {				
				s=k+1000;
				if(s>=jsonStr.length()){
					s=jsonStr.length();
				}
				System.out.println("-------getMobileMonthBill-------"+jsonStr.substring(k, s));
				k=k+1000;
			}while(s!=jsonStr.length());
			
			// Unlike the other handlers, an empty response also gives a null obj instead of being
			// parsed.
			if (jsonStr!=null && !"".equals(jsonStr)) {
				ResponseModel resove=gson.fromJson(jsonStr, ResponseModel.class);
				message.obj=resove.getContent();
			}else{
				message.obj=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ClientTask.ERROR;
		}
	}
	
	//查询优惠
	public static void getMobileBillYouhui(Task task,Message message) {
		String url=task.getParams();
		
		try {
			String jsonStr=NetUtils.doGetString(url, "UTF-8");
			// The list is created before the null check, but a null response still sets obj to
			// null, not to this empty list.
			List<Map<String, String>> list=new ArrayList<Map<String, String>>();
			if (jsonStr!=null) {
				ResponseModel resove=gson.fromJson(jsonStr, ResponseModel.class);
				List<ContentItemModel> listitems=resove.getContent().getContentItems();
				// Each map keeps title, notice and date under their own names. No items gives an
				// empty list.
				for (int i = 0; i < listitems.size(); i++) {
					Map<String, String> map=new HashMap<String, String>();
					map.put("title", listitems.get(i).getTitle());
					map.put("notice", listitems.get(i).getNotice());
					map.put("date", listitems.get(i).getDate());
					list.add(map);
				}
				message.obj=list;
			}else{
				message.obj=jsonStr;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ClientTask.ERROR;
		}
	}
	
	
	//我的获取到的可选的查询列表
	public static void getMobileMyInfo(Task task,Message message) {
		String url=task.getParams();
		
		try {
			String jsonStr=NetUtils.doGetString(url, "UTF-8");

			if (jsonStr!=null) {
				ResponseModel resove=gson.fromJson(jsonStr, ResponseModel.class);
				List<String> list=new ArrayList<String>();
				
				// Only each item's date is kept, in item order, giving a list of strings.
				List<ContentItemModel> items=resove.getContent().getContentItems();
				for (int i = 0; i < items.size(); i++) {
					list.add(items.get(i).getDate());
				}
				
				message.obj=list;
			}else{
				message.obj=jsonStr;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ClientTask.ERROR;
		}
		
	}
	
	public static void getSMSAndMMSInfoSMS(Task task, Message message) {
		String url=task.getParams();
		// 只打印地址，不打印带密码的参数
		System.out.println(url.substring(0, url.indexOf('?')));
		try {
			// 以POST方式提交，密码不出现在URL中
			String jsonStr=NetUtils.getContext(NetUtils.doPostStream(url, "UTF-8"), "UTF-8");
			if (jsonStr!=null) {
				System.out.println("-------getSMSAndMMSInfoSMS-------"+jsonStr);
				ResponseModel resove=gson.fromJson(jsonStr, ResponseModel.class);	
				// As in getMyCallInfoOrSMSAndMMSInfoSMS, only the content title is returned.
				message.obj=resove.getContent().getTitle();
			}else{
				message.obj=jsonStr;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ClientTask.ERROR;
		}
	}
}
