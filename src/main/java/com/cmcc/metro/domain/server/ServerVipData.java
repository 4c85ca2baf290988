/*
 * Supplies the fixed text, colour and drawable data that the VIP service screens display, and
 * builds it fresh on every call rather than caching it. One method turns three parallel arrays
 * into a grid of HomeDataModel items. The others each return a list of HashMap rows keyed by
 * strings such as "image", "title", "context" and "msg". Three of those methods read the static
 * ServerView.attachmentModel, so their output depends on that field being set before they run, and
 * they return an empty list while it is null. No method keeps state of its own between calls.
 */
package com.cmcc.metro.domain.server;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.HomeDataModel;
import com.cmcc.metro.view.server.ServerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerVipData {
	/**
	 * Colour resource for each grid cell, in the same order as titles and contents. Its length
	 * sets how many cells getServerVipData builds, which is eight.
	 */
	private static int[] bg_colors = {
		R.color.basiccolor1,
		R.color.basiccolor2,
		R.color.basiccolor3,
		R.color.basiccolor4,
		R.color.basiccolor5,
		R.color.basiccolor1,
		R.color.basiccolor2,
		R.color.basiccolor3
		};
	
	/**
	 * Tile captions, read with the same index as bg_colors.
	 */
	private static String[] titles = {
		"VIP电子卡获取",
		"优先服务",
		"杂志尊享",
		"尊崇服务",
		"专属俱乐部",
		"VIP用户资料",
		"联盟商家",
		"客户经理服务"
		};
	/**
	 * Subtitle for each tile, indexed alongside bg_colors and titles.
	 */
	public static String[] contents = {
		"持二维码即可参加活动",
		"10086优先接入、营业厅优先办理",
		"免费办理该业务",
		"机场、火车站贵宾厅服务等",
		"VIP专属俱乐部",
		"VIP用户基本资料",
		"联盟商家信息",
		"客户经理接入"
	};
	
	public static String[] contentsNew = {
		"1用户登陆成功后,首次可从网络侧获取VIP二维码,保存在手机本地。用户持二维码信息即可参加移动VIP俱乐部的各类活动，可在现场通过二维码进行活动资格验证、换取门票等。",
		"2用户登陆成功后,首次可从网络侧获取VIP二维码,保存在手机本地。用户持二维码信息即可参加移动VIP俱乐部的各类活动，可在现场通过二维码进行活动资格验证、换取门票等。",
		"3用户登陆成功后,首次可从网络侧获取VIP二维码,保存在手机本地。用户持二维码信息即可参加移动VIP俱乐部的各类活动，可在现场通过二维码进行活动资格验证、换取门票等。",
		"4用户登陆成功后,首次可从网络侧获取VIP二维码,保存在手机本地。用户持二维码信息即可参加移动VIP俱乐部的各类活动，可在现场通过二维码进行活动资格验证、换取门票等。",
		"5用户登陆成功后,首次可从网络侧获取VIP二维码,保存在手机本地。用户持二维码信息即可参加移动VIP俱乐部的各类活动，可在现场通过二维码进行活动资格验证、换取门票等。"
	};
	
	
	/**
	 * Builds one HomeDataModel per entry of bg_colors and uses the loop index as the id, so ids
	 * run from 0 to 7. For example, the cell at index 2 gets basiccolor3, the title "杂志尊享" and the
	 * content "免费办理该业务". Every cell shares the same server_vip_icon drawable.
	 */
	public static List<HomeDataModel> getServerVipData(){
		List<HomeDataModel> data = new ArrayList<HomeDataModel>();
		// The loop bound comes from bg_colors only. titles and contents must be at least as long,
		// or the lookups throw ArrayIndexOutOfBoundsException.
		for(int i=0;i<ServerVipData.bg_colors.length;i++){
			HomeDataModel homeGridData = new HomeDataModel();
			homeGridData.setId(i);
			homeGridData.setBg_color(ServerVipData.bg_colors[i]);
			homeGridData.setContent(ServerVipData.contents[i]);
			homeGridData.setIcon(R.drawable.server_vip_icon);
			homeGridData.setTitle(ServerVipData.titles[i]);
			data.add(homeGridData);
		}
		return data;
	}
	/**
	 * Returns at most one row describing the current VIP user. Its title comes from getBakstr_c
	 * and its context from getBakstr_b, plus an "image_1" card badge chosen by the member's level.
	 */
	public static List<Map<String,Object>> initData(){  
		 List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();  
		 // While attachmentModel is null the result is an empty list, so the caller gets no row
		 // instead of a failure.
		 if(ServerView.attachmentModel != null){
			 Map<String,Object> map = new HashMap<String,Object>();  
             map.put("image", R.drawable.vip_phone);  
             map.put("title", ServerView.attachmentModel.getBakstr_c());  
             map.put("context", ServerView.attachmentModel.getBakstr_b());
            // The null check keeps equals from throwing. Only the three exact level strings
            // (diamond, gold and silver card) set "image_1"; for example "金卡" maps to
            // user_vip_jincard. Any other text leaves the key absent, so get on it returns null.
            if(ServerView.attachmentModel.getDescribe()!=null){
            	if(ServerView.attachmentModel.getDescribe().equals("钻石卡")){
            		map.put("image_1", R.drawable.user_vip_zuanshicard);  
            	}
            	if(ServerView.attachmentModel.getDescribe().equals("金卡")){
            		map.put("image_1", R.drawable.user_vip_jincard);  
            	}
            	if(ServerView.attachmentModel.getDescribe().equals("银卡")){
            		map.put("image_1", R.drawable.user_vip_yincard);  
            	}
            }
             list.add(map);
		 }
              
         return list;  
	 }  

	 /**
	  * Two fixed rows, for priority hotline access and priority counter service. Each row gets a
	  * new HashMap, because reusing one map would make both list entries the same object showing
	  * the last values written.
	  */
	 public static List<Map<String,Object>> initServerData(){  
		 List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();  
		 Map<String,Object> map =null;
         map = new HashMap<String,Object>();  
         map.put("image", R.drawable.list_vipkefu);  
         map.put("title", "10086优先接入服务");  
         map.put("context", "人工专席，唯您先享。我们特为尊贵的您提供VIP人工专席服务，由专业客服人员7*24小时竭诚为您排忧解难。您只需轻松拨打10086，直接接入VIP人工坐席，节约您的宝贵时间，彰显尊贵身份。（点击即可直接拨打10086）");  
         list.add(map); 
         
         map = new HashMap<String,Object>();  
         map.put("image", R.drawable.list_vipkehu_2);  
         map.put("title", "营业厅优先服务");  
         map.put("context", "专属领地，尊荣独具。在全省主要的移动营业厅，我们优先为您提供个性化的专属服务。钻、金、银客户专享。");  
         list.add(map);
         return list;  
	 }  
	 /**
	  * One fixed row for the magazine service.
	  */
	 public static List<Map<String,Object>> initMagazinesData(){  
		 List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();  
		 Map<String,Object> map =null;
         map = new HashMap<String,Object>();  
         map.put("image", R.drawable.list_magazines_1);  
         map.put("title", "杂志尊享服务");  
         map.put("context", "博览世界，精彩人生。专为本省积分认证的全球通VIP俱乐部会员提供多种专享刊物引领卓越时尚潮流，打造文化生活理念。");  
         list.add(map); 
         // This is put after add but still reaches the row, because the list holds a reference to
         // this same map, not a copy.
         map.put("msg", "[温馨提示]：可通过登陆中国移动通信集团山西有限公司门户网站www.sx.10086.cn或者拨打10086选择订阅、查询。");  
	     return list;  
	 }  
	 
	 /**
	  * Six fixed rows, each with a title and context plus an optional note. "msg" is the note's
	  * heading and "msg_1" to "msg_4" are its lines, present only as far as a row needs them. The
	  * airport row stops at msg_3 and the international roaming row carries only "msg", so a
	  * reader of these maps gets null for any key a row lacks.
	  */
	 public static List<Map<String,Object>> initValueAddedServiceData(){  
		 List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();  
		 Map<String,Object> map =null;
         map = new HashMap<String,Object>();  
         map.put("image", R.drawable.list_homage_1);  
         map.put("title", "机场贵宾服务");  
         map.put("context", "尊尚礼遇，唯您独享。您可以在全国各大机场的全球通VIP贵宾厅休息候机、享受茶点、免费高速上网，还可以办理部分移动业务。");  
         map.put("msg", "[温馨提示]：");
         map.put("msg_1", "会员认证周期内");
         map.put("msg_2", "钻石卡-免费使用12次");
         map.put("msg_3", "金卡-免费使用6次");
         list.add(map); 
         
         // A new map for each row, so the airport entry already in the list keeps its own values.
         map = new HashMap<String,Object>();  
         map.put("image", R.drawable.list_homage_2);  
         map.put("title", "火车站贵宾服务");  
         map.put("context", "贵宾通道，轻松出行。您可以在全国各大火车站的全球通VIP火车站贵宾厅轻松候车、享受茶点、免费高速无线上网，还可以办理部分移动业务。");  
         map.put("msg", "[温馨提示]：");
         map.put("msg_1", "会员认证周期内");
         map.put("msg_2", "钻石卡-免费使用24次");
         map.put("msg_3", "金卡-免费使用12次");
         map.put("msg_4", "银卡-免费使用6次");
         list.add(map); 
         
         map = new HashMap<String,Object>();  
         map.put("image", R.drawable.list_homage_3);  
         map.put("title", "国际漫游租机服务");  
         map.put("context", "方便快捷，轻松体验。全球通VIP俱乐部会员提供日韩国际漫游租机服务，满足客户在不同网络制式国家间漫游时通话需求。");  
         map.put("msg", "[温馨提示]：");
         map.put("msg_1", "会员认证周期内");
         map.put("msg_2", "钻、金卡-免租金使用20天");
         map.put("msg_3", "银卡-免租金使用15天");
         list.add(map); 
         
         map = new HashMap<String,Object>();  
         map.put("image", R.drawable.list_honage_4);  
         map.put("title", "国际漫游服务");  
         map.put("context", "尊享服务，畅游无忧。全球通VIP俱乐部会员需要国际长途/漫游服务时，可免预存话费开通国际长途/漫游业务，满足客户国际及台港澳通话需求。");  
         map.put("msg", "（注：开通国际漫游业务时需同时开通国际长途业务）");
         list.add(map);
         
         map = new HashMap<String,Object>();  
         map.put("image", R.drawable.list_homeng_simcarrd);  
         map.put("title", "SIM卡服务");  
         map.put("context", "备卡在手沟通无忧。为全球通VIP俱乐部会员提供一定次数本号SIM卡免费补换升级服务。");  
         map.put("msg", "[温馨提示]：");
         map.put("msg_1", "会员认证周期内");
         map.put("msg_2", "钻石卡-免费更换5次");
         map.put("msg_3", "金卡-免费更换4次");
         map.put("msg_4", "银卡-免费更换3次");
         list.add(map);
         
         map = new HashMap<String,Object>();  
         map.put("image", R.drawable.list_homage_stop);  
         map.put("title", "紧急不停机服务");  
         map.put("context", "公务繁忙，为您着想。尊贵的全球通VIP俱乐部会员，当您因为工作繁忙或出差在外未能及时缴费时，我们特为您提供紧急不停机服务，即享受一定额度的紧急不停机服务。");  
         map.put("msg", "[温馨提示]：");
         map.put("msg_1", "会员认证周期内");
         map.put("msg_2", "钻石-300元内紧急不停机");
         map.put("msg_3", "金卡-200元内紧急不停机");
         map.put("msg_4", "银卡-100元内紧急不停机");
         list.add(map);
         
  
	     return list;  
	 }  
	 
	 
	 /**
	  * Seven fixed club rows, each with the keys image, title and context. The phone and skiing
	  * titles end with a space that stays in the stored text.
	  */
	 public static List<Map<String,Object>> initClubData(){  
		 List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();  
		 Map<String,Object> map =null;
         map = new HashMap<String,Object>();  
         map.put("image", R.drawable.list_club_1);  
         map.put("title", "全球通VIP理财俱乐部");  
         map.put("context", "轻松理财，坐享其成。为全球通VIP俱乐部会员提供财经讲座、专属理财产品等特色服务。");
         list.add(map); 
         
         map = new HashMap<String,Object>();  
         map.put("image", R.drawable.list_club_2);  
         map.put("title", "全球通VIP手机俱乐部 ");  
         map.put("context", "便捷优惠，及时周到。为全球通VIP俱乐部会员提供优惠便捷的手机清洗、软件升级、资料备份等增值服务。");  
         list.add(map); 
         
         
         map = new HashMap<String,Object>();  
         map.put("image", R.drawable.list_club_3);  
         map.put("title", "全球通VIP高尔夫俱乐部");  
         map.put("context", "雅致运动，品位人生。身为全球通VIP俱乐部尊贵会员，享受运动自然胜人一筹。全球通VIP高尔夫俱乐部为您倾情提供优先订场、免费体验、折扣优惠及多元化的高球培训服务。");  
         list.add(map); 
         
         map = new HashMap<String,Object>();  
         map.put("image", R.drawable.list_club_4);  
         map.put("title", "全球通VIP车友俱乐部");  
         map.put("context", "汽车生活，人我驰骋。全球通vip车友俱乐部为有车一族的您提供一系列内容丰富的增值服务。您可以通过折扣优惠、积分兑换的方式享受洗车、汽车美容、装潢等服务内容。");  
         list.add(map); 
         
        map = new HashMap<String,Object>();  
        map.put("image", R.drawable.list_club_5);  
        map.put("title", "全球通VIP乒羽俱乐部");  
        map.put("context", "激情挥洒，健康有您。全球通VIP乒羽俱乐部为您提供一个运动休闲的平台。您可通过免费体验、折扣优惠、积分兑换等方式享受各项服务。"); 
        list.add(map);
        
        map = new HashMap<String,Object>();  
        map.put("image", R.drawable.list_club_6);  
        map.put("title", "全球通VIP游泳俱乐部");  
        map.put("context", "畅游人生，享乐其中。让游泳不再是一项普通的运动，让您感受在运动的同时体验生活的乐趣。您可通过免费体验、优惠折扣、积分兑换等方式享受各项服务。"); 
        list.add(map);
        
        map = new HashMap<String,Object>();  
        map.put("image", R.drawable.list_club_7);  
        map.put("title", "全球通VIP滑雪俱乐部 ");  
        map.put("context", "冰雪世界，尽情享受。全球通VIP滑雪俱乐部充分利用北方冰雪特有资源，让您在这里尽享冰雪世界的乐趣。在这里，您可通过免费体验、优惠折扣、积分兑换等方式享受各项服务。"); 
        list.add(map);
	     return list;  
	 }  
	 
	 //联盟商家初始化数据
	 public static List<Map<String,Object>> initAllianceData(){  
		 // A single fixed row with the same three keys as the club rows.
		 List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();  
		 Map<String,Object> map =null;
         map = new HashMap<String,Object>();  
         map.put("image", R.drawable.list_lianmeng_1);  
         map.put("title", "全球通VIP手机俱乐部");  
         map.put("context", "便捷优惠，及时周到，为全球通VIP俱乐部会员提供优惠便捷的手机清洗,软件升级，资料备份等增值业务");  
         list.add(map); 
	    return list;  
	 }  
	 

	 /**
	  * Follows the same steps as initData: an empty list while attachmentModel is null, otherwise
	  * one row with title, context and a level badge.
	  */
	 public static List<Map<String,Object>> initUserData(){  
		 
		 List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();  
		 if(ServerView.attachmentModel != null){
			 Map<String,Object> map = new HashMap<String,Object>();  
             map.put("image", R.drawable.vip_phone);  
             map.put("title", ServerView.attachmentModel.getBakstr_c());  
             map.put("context", ServerView.attachmentModel.getBakstr_b()); 
            // As in initData, a null level or one that matches none of the three strings leaves
            // "image_1" out of the map.
            if(ServerView.attachmentModel.getDescribe()!=null){
            	if(ServerView.attachmentModel.getDescribe().equals("钻石卡")){
            		map.put("image_1", R.drawable.user_vip_zuanshicard);  
            	}
            	if(ServerView.attachmentModel.getDescribe().equals("金卡")){
            		map.put("image_1", R.drawable.user_vip_jincard);  
            	}
            	if(ServerView.attachmentModel.getDescribe().equals("银卡")){
            		map.put("image_1", R.drawable.user_vip_yincard);  
            	}
            }
             list.add(map);
		 }
	     return list;  
	 }  
	 
	 /**
	  * Builds four label and value rows for the user detail list, in a fixed order: level,
	  * birthday, consumption and card number. Only level and card number come from
	  * attachmentModel; birthday and consumption always carry an empty string.
	  */
	 public static List<Map<String,Object>> initUserMsgData(){  
		 
		 List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();  
		 Map<String, Object> map = null;
		 // A null attachmentModel gives an empty list, not four blank rows.
		 if(ServerView.attachmentModel != null){
			 map = new HashMap<String,Object>();  
             map.put("title", "VIP级别信息：");  
             // The level text is placed as returned, with no mapping to a badge, unlike
             // initUserData.
             map.put("context", ServerView.attachmentModel.getDescribe()); 
             list.add(map);
             
             // A fresh map per row, so each list entry keeps its own title and context.
             map = new HashMap<String,Object>();  
             map.put("title", "VIP用户生日：");  
             map.put("context", ""); 
             list.add(map);
             
             map = new HashMap<String,Object>();  
             map.put("title", "消费信息：");  
             map.put("context", ""); 
             list.add(map);
             
             map = new HashMap<String,Object>();  
             map.put("title", "VIP卡号：");  
             // The card-number row takes its value from getUser.
             map.put("context", ServerView.attachmentModel.getUser()); 
             list.add(map);
             
		 }
	     return list;  
	 }  
}
