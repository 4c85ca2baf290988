/*
 * Integer codes that name each kind of request task, grouped roughly by hundreds: 1xx for startup
 * and account tasks, 2xx for bill and package orders, 3xx for the easy-handling business screens,
 * 4xx for marketing, and 5xx and 6xx for services, plus the two-digit codes 60 to 66. A follow-up
 * or sub-request usually takes its parent's code with one or two digits appended, as 206 gives
 * 2061 and 2062, and 304 gives 3041 and 30401 to 30403. Every value here is distinct, so a new
 * code must not reuse any existing one, whatever section it sits in.
 */
package com.cmcc.metro.service;

public class TaskID {

	public static final int TASK_CHECKUPDATE = 101;// 检查更新

	public static final int TASK_NOTICE = 102;// 系统公告

	public static final int TASK_LOGIN = 103;
	
	public static final int TASK_SMS_CODE = 104;

	public static final int TASK_RESET_PASSWORD = 105;

	// ----------------------------------huafei---------------

	public static final int TASK_MOBILE_HF_SELECT = 201; // 话费充值下单

	public static final int TASK_MOBILE_TC_SELECT = 202; // 办理套餐下单，包括流量特惠，流量加油包，语音加油包，飞信加油包等

	public static final int TASK_MOBILE_ZTC_SELECT = 203; // 办理组套餐下单，包括畅聊，超越W版，有料，敢想版，爵v版，超越爵v版

	public static final int TASK_MOBILE_ZZYW_SELECT = 204; // 办理增值业务下单
	
	public static final int TASK_MOBILE_TY_ZZYW = 205; // 退订增值业务下单
	
	public static final int TASK_MOBILE_SMS_AND_MMSINFO = 207;// 历史短信彩信

	public static final int TASK_MOBILE_SELECT_SCORE = 208;//积分查询
	
	/**
	 * No code 209 is declared; 2091 and its sibling 2092 further down share only the 209 prefix.
	 */
	public static final int TASK_MOBILE_SELECT_MONTHBILL = 2091;//查询月帐单
	
	public static final int TASK_MOBILE_SELECT_MYINOF = 210;//我的信息

	public static final int TASK_MYMOBILE_PASSWORD_SMS = 212;
	
	public static final int TASK_MYMOBILE_VERIFICATION_SMS = 213;
	
	/**
	 * Declarations are not kept in numeric order: 206 follows 213, and its sub-codes 2061 and 2062
	 * come right after it.
	 */
	public static final int TASK_MOBILE_CALLINFO = 206;

	public static final int TASK_MOBILE_CALLINFO_SMS = 2061;// 短信信息请求 

	public static final int TASK_MOBILE_CALLINFO_FIRST = 2062;// 首次通话信息

	public static final int TASK_MOBILE_SMS_AND_MMSINFO_FIRST = 2072;//首次请求短信彩信数据

	/**
	 * 2071 is declared after 2072; both extend 207.
	 */
	public static final int TASK_MOBILE_SMS_AND_MMSINFO_SMS  = 2071; //首次请求短信数据
	
	public static final int TASK_MOBILE_TY_ZZYW_EXIT = 2051; //增值业务退订
	
	/**
	 * 2041 and 2051 extend the order codes 204 and 205 declared above.
	 */
	public static final int TASK_MOBILE_ZZYW_EXIT = 2041; //办理增值业务
	
	public static final int TASK_MOBILE_SELECT_MONTHBILL_YOUHUI = 2092; //优惠通道查询
	
	// ----------------------------------轻松办----------------------------
	
	public static final int TASK_BUSINESS_ZZYW_TY = 303; // 退订增值业务下单
	
	/**
	 * Codes 3011 to 3016 share the 301 prefix though no 301 is declared, and 3021 and 3022
	 * likewise share 302.
	 */
	public static final int TASK_BUSINESS_MAINSETMEAL_BRAND = 3011; // 带货列表
	
	public static final int TASK_BUSINESS_MAINSETMEAL_MAINPRODUCT = 3012; // 4、主套餐产品查询
	
	public static final int TASK_BUSINESS_MAINSETMEAL_OPTIONALPACKAGE = 3015; // 5、可选包查询
	
	public static final int TASK_BUSINESS_MAINSETMEAL_OPTIONALPACKAGE_COMMIUT = 3016; // 6、更改可选包
	
	public static final int TASK_BUSINESS_ZZYW_TY_CHILD = 3031; // 增值业务退订列表
	
	public static final int TASK_BUSINESS_MAINSETMEAL_MAINCOST = 3013; // 7、主套餐资费查询
	
	public static final int TASK_BUSINESS_MAINSETMEAL_MAINPRODUCTFORM = 3014; // 8、主套餐产品列表查询
	
	public static final int TASK_BUSINESS_ZZYW_BL = 304; // 办理增值业务下单
	
	public static final int TASK_BUSINESS_ZZYW_BL_DETAIL = 305; // 办理增值业务列表
	
	public static final int TASK_BUSINESS_ZZYW_BL_OLD = 306; // 已办理增值业务 
	
	public static final int TASK_BUSINESS_ZZYW_BL_CHILD_OLD = 307; // 已办理增值业务
	
	public static final int TASK_BUSINESS_ZZYW_BL_YUYIN = 308; // 转语音
	
	public static final int TASK_BUSINESS_ZZYW_BL_CHILD = 3041; // 办理增值业务
	
	public static final int TASK_BUSINESS_OPTIONALPACKGE = 3021; // 可选包查询
	
	public static final int TASK_BUSINESS_YXOPTIONALPACKGE = 3022; // 可选包更改
	
	/**
	 * These five-digit codes extend 304 with two more digits, so they sort after every four-digit
	 * 3xxx code.
	 */
	public static final int TASK_BUSINESS_ZZYW_BL_LIST = 30401; // 办理增值业务上部分
	
	public static final int TASK_BUSINESS_ZZYW_BL_LIST_DETAIL = 30402; // 办理增值业务下部分
	
	public static final int TASK_BUSINESS_ZZYW_BL_LIST_HANDLE = 30403; // 办理增值业务上部分、下部分联动
	
	// ------------------------------marketing------------------------
	public static final int TASK_MARKETING_HOTCOLUMN = 401; //精品栏目查询
	
	public static final int TASK_MARKETING_MARKETINGEVENT = 402;//营销活动列表
	
	public static final int TASK_MARKETING_FAVORABLEBUYPHONE = 403;//有利可图
	
	public static final int TASK_MARKETING_MARKETINGEVENT_DETAIL = 4021;//营销活动详情
	
	public static final int TASK_MARKETING_FAVORABLEBUYPHONE_DETAIL = 4031;//有利可图详情
	
	public static final int TASK_MARKETING_MARKETINGEVENT_JOIN = 4022;//营销活动参与/取消
	
	// ------------------------------service--------------------------

	// （（修改号码业务类型：NI 继承号码；LA 当地自交费；S1 务工人员；ZF 预约集中住房；T1 开通
	// ；O1 详单；O2 其它）） ,需要做个转码
	public static final int TASK_SERVICE_SIM = 501;//修改号码

	public static final int TASK_USER_SERVICE = 503; // 6、费用查询

	public static final int TASK_SERVICE_DIQU_ITEMS1 = 5032; // 6、地区查询1（省）

	public static final int TASK_SERVICE_DIQU_ITEMS2 = 5033; // 6、地区查询2（地市）

	public static final int TASK_SERVICE_DIQU_ITEMS3 = 5034; // 6、地区查询3（区县）

	/**
	 * 5031 asks for all regions at once, while 5032 to 5034 above step down one level at a time
	 * from province to city to district.
	 */
	public static final int TASK_USER_SERVICE_DIQU = 5031; // 6、地区查询全部

	public static final int TASK_USER_SERVICE_DIQU_XX = 5035; // 营业厅、自有充值卡地区查询全部
	
	public static final int TASK_SERVICE_GSD = 502;//工商信息

	public static final int TASK_SERVICE_KH = 504;//身份证修改，补卡
	
	public static final int TASK_SERVICE_TS = 505;// 投诉建议
	
	/**
	 * 601 to 603 form a separate 6xx range inside the service section.
	 */
	public static final int TASK_SERVICE_HALL = 601;//  营业厅查询
	
	public static final int TASK_SERVICE_VIP = 506;// VIP专属服务
	
	public static final int TASK_SERVICE_FROZEN = 602;// 账户解冻
	
	public static final int TASK_SERVICE_OPEN = 603;// 开户查询
	
	public static final int TASK_SERVICE_INTERNATIONAL = 507; //国际漫游自助开通
	
	public static final int TASK_SERVICE_Score_SMS = 508;//积分查询

	public static final int TASK_SERVICE_Score_HANDLE = 509;//积分查询结果
	
	/**
	 * 110 sits in the 1xx range although it is declared among the service codes.
	 */
	public static final int TASK_HOME_INFO = 110;
	
	/**
	 * 60 to 66 lie below every other code here, so they cannot clash with the hundreds grouping.
	 */
	public static final int TASK_SERVICE_YKH_PINPAI = 60;


	public static final int TASK_SERVICE_YKH_TC = 61;

	public static final int TASK_SERVICE_YKH_ZZF = 62;
	
	public static final int TASK_SERVICE_YKH_ZCPGC = 63;// 自助配国产机
	
	public static final int TASK_SERVICE_YKH_KXB = 64;// 自助开卡开卡选靓号
	
	public static final int TASK_SERVICE_YKH_NUMBER = 65;//号码激活
	
	public static final int TASK_SERVICE_YKH_IDCARD  = 66;//开卡个人信息

	//	-------------------------充值---------------------------------

	public static final int TASK_SERVICE_RECHARGE = 510;//充值下单

}
