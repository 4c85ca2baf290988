/*
 * Static handlers that each treat the task's params as a URL, fetch it as UTF-8 text, parse the
 * JSON into a ResponseModel and put one part of that model in msg.obj. Any exception, including a
 * null part along the getter chain, is printed and sets msg.what to ClientTask.ERROR, leaving
 * msg.obj unchanged.
 */
package com.cmcc.metro.view.marketing.beenservice;

import android.os.Message;

import com.android.net.NetUtils;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.ResponseModel;
import com.cmcc.metro.service.ClientTask;
import com.google.gson.Gson;

public class MarketingHandlerService {
	/**
	 * One Gson instance is shared by all the handlers.
	 */
	private static Gson gson = new Gson();
	
	//获取营销热点分类
	public static void getMarketingHotColumn(Task task, Message msg){		
		String url = task.getParams();
		try {
			
			String jsonStr = NetUtils.doGetString(url, "UTF-8");
			ResponseModel obj = gson.fromJson(jsonStr, ResponseModel.class);
			// A missing items, filter or query part throws NullPointerException, which the catch
			// turns into an error message.
			msg.obj = obj.getItems().getFilter().getQuery();
		} catch (Exception e) {
			e.printStackTrace();
			
			// msg.what is only written on failure; on success it keeps the value the caller gave
			// it.
			msg.what = ClientTask.ERROR;
		}
	}
	
	//获取营销活动列表
	public static void getMarketingEventList(Task task, Message msg){		
		String url = task.getParams();
		try {
			
			String jsonStr = NetUtils.doGetString(url, "UTF-8");
			ResponseModel obj = gson.fromJson(jsonStr, ResponseModel.class);
			msg.obj = obj.getContent().getAttachmentList();
		} catch (Exception e) {
			e.printStackTrace();
			
			msg.what = ClientTask.ERROR;
		}
	}
	
	//获取营销活动列表内容
	public static void getMarketingEventListItem(Task task, Message msg){		
		String url = task.getParams();
		// Logs the URL and, below, the raw response text to standard output.
		System.out.println("-----getMarketingEventListItem---url---"+url);
		try {
			
			String jsonStr = NetUtils.doGetString(url, "UTF-8");
			System.out.println("-----getMarketingEventListItem-----"+jsonStr);
			ResponseModel obj = gson.fromJson(jsonStr, ResponseModel.class);
			msg.obj = obj.getContent();
		} catch (Exception e) {
			e.printStackTrace();
			
			msg.what = ClientTask.ERROR;
		}
	}
	
	/**
	 * Like the two handlers beside it, hands back the whole content object rather than a list from
	 * it.
	 */
	public static void getMarketingEventListItemJoin(Task task, Message msg){		
		String url = task.getParams();
		try {
			
			String jsonStr = NetUtils.doGetString(url, "UTF-8");
			ResponseModel obj = gson.fromJson(jsonStr, ResponseModel.class);
			msg.obj = obj.getContent();
		} catch (Exception e) {
			e.printStackTrace();
			
			msg.what = ClientTask.ERROR;
		}
	}
	
	//获取优惠购机列表
	public static void getFavorableBuyPhoneList(Task task, Message msg){		
		String url = task.getParams();
		try {
			
			String jsonStr = NetUtils.doGetString(url, "UTF-8");
			ResponseModel obj = gson.fromJson(jsonStr, ResponseModel.class);
			// A null content throws here and is reported as an error; a null item list passes
			// through as msg.obj.
			msg.obj = obj.getContent().getContentItems();
		} catch (Exception e) {
			e.printStackTrace();
			
			msg.what = ClientTask.ERROR;
		}
	}
	
	//获取优惠购机详情
	public static void getFavorableBuyPhoneListItem(Task task, Message msg){		
		String url = task.getParams();
		try {
			
			String jsonStr = NetUtils.doGetString(url, "UTF-8");
			ResponseModel obj = gson.fromJson(jsonStr, ResponseModel.class);
			msg.obj = obj.getContent();
		} catch (Exception e) {
			e.printStackTrace();
			
			msg.what = ClientTask.ERROR;
		}
	}
}
