package com.cmcc.metro.service;

import android.os.Handler;
import android.os.Message;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.threadpool.TaskOperate;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.login.beenservice.LoginhandlerService;
import com.cmcc.metro.view.business.BusinessClassification;
import com.cmcc.metro.view.business.BusinessSearchAlertpay;
import com.cmcc.metro.view.business.beenservice.BusinessHandlerService;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.home.beenservice.HomeHandlerService;
import com.cmcc.metro.view.marketing.beenservice.MarketingHandlerService;
import com.cmcc.metro.view.mymobile.beenservice.MobileHandlerService;
import com.cmcc.metro.view.server.beenservice.ServerhandlerService;

/**
 * 处理任务分配逻辑，通过handler机制发送消息并调用service中的方法
 * 并根据task的id在方法中判断处理什么消息
 * 请求成功后，通过handler机制，刷新Activity
 */
public class ClientTask implements TaskOperate {
	/**
	 * Message code for a failed request. A service method can set msg.what to this so that
	 * handleMessage closes the loading dialog instead of refreshing a screen.
	 */
	public final static int ERROR = 100;

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that creates this ClientTask. Create ClientTask on the UI thread, because handleMessage
	 * touches dialogs and screens.
	 */
	public Handler handler = new Handler() {

		// Routes a finished request to its screen by msg.what. Each case looks up the screen by
		// its registered name and passes msg.obj, the result filled in by the service method in
		// operate. An id with no case here, such as 2092, reaches default and is dropped.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ERROR:
				System.out.println("错误");
				// The dialog is static and may not have been shown yet, so it is only cancelled
				// and toasted when present.
				if (MainView.loadingDialog != null) {
					MainView.loadingDialog.cancel();
					MainView.loadingDialog.showToast();
				}
				break;
			// 102 and 103, the notice and login requests, both refresh the login screen. The
			// screen must tell the two results apart from msg.obj alone.
			case 102:{
				IActivity ha = MobileApplication.getActivityByName("LoginActivity");
				ha.refresh(msg.obj);
			}
				break;
			case 103:{
				IActivity ha = MobileApplication.getActivityByName("LoginActivity");
				ha.refresh(msg.obj);
				}
				break;
			case 104:
			{
				IActivity ha = MobileApplication.getActivityByName("ForgetPasswordActivity");
				ha.refresh(msg.obj);
			}
				break;
			case 105:
			{
				IActivity ha = MobileApplication.getActivityByName("ForgetPasswordActivity");
				ha.refresh(msg.obj);
			}
				break;
				
			case 110:{
				IActivity ha = MobileApplication.getActivityByName("HomeView");
				ha.refresh(msg.obj);
				}
				break;
			case 201:{
				IActivity ha = MobileApplication.getActivityByName("MyTelChargeInfo");
				ha.refresh(msg.obj);
				}
			
				break;
			case 202:{
				IActivity ha = MobileApplication.getActivityByName("MySetmealSurplus");
				ha.refresh(msg.obj);
			}
				break;
			case 203:{
				IActivity ha = MobileApplication.getActivityByName("MyMainSetMeal");
				ha.refresh(msg.obj);
			}
				break;
			case 204:{
				IActivity ha = MobileApplication.getActivityByName("MyTransactedValueAddedService");
				// 204 and 205 pass mode 1, while 2041 and 2051 pass mode 2 for the same screens.
				// All four use the same service calls, so this first argument is the only thing
				// that separates the two kinds of result.
				ha.refresh(1,msg.obj);
			}
				break;
			case 205:{
				IActivity ha = MobileApplication.getActivityByName("MyExperiencedValueAddedService");
				ha.refresh(1,msg.obj);
			}
				break;
			case 2041:{
				IActivity ha = MobileApplication.getActivityByName("MyTransactedValueAddedService");
				ha.refresh(2,msg.obj);
			}
				break;
			case 2051:{
				IActivity ha = MobileApplication.getActivityByName("MyExperiencedValueAddedService");
				ha.refresh(2,msg.obj);
			}
				break;
			case 206:
			{
				System.out.println("---MyCallInfoDetail---我的通话详单列表---");
				IActivity ha = MobileApplication.getActivityByName("MyCallInfoDetail");
				ha.refresh(msg.obj);
			}
				break;
				
			case 207:
			{
				IActivity ha = MobileApplication.getActivityByName("MySMSAndMMSInfoDetail");
				ha.refresh(msg.obj);
			}
				break;
			case  208:{
				IActivity ha = MobileApplication.getActivityByName("MyPoint");
				ha.refresh(msg.obj);
			}
				break;
			case 210:
			{
				IActivity ha = MobileApplication.getActivityByName("MyInfo");
				ha.refresh(msg.obj);
			}
				break;
			case 212:{
				IActivity ha = MobileApplication.getActivityByName("MyServicePassword");
				ha.refresh(msg.obj);
			}
				break;
			case 213:{
				IActivity ha = MobileApplication.getActivityByName("MyServicePassword");
				ha.refresh(msg.obj);
			}
				break;
				
				
			case 303:{
				IActivity ha = MobileApplication.getActivityByName("ValueAddedServiceExperience");
				ha.refresh(msg.obj);
			}
				break;
			case 304:{
				IActivity ha = MobileApplication.getActivityByName("BusinessSearch");
				ha.refresh(msg.obj);
			}
				break;
			case 306:{
				IActivity ha = MobileApplication.getActivityByName("BusinessClassification");
				// 306 and 507 share the BusinessClassification screen. The TEMP_GPRS or TEMP_LONG
				// tag tells it which list the data belongs to.
				ha.refresh(BusinessClassification.TEMP_GPRS, msg.obj);
				
			}
				break;
			case 307:{
				IActivity ha = MobileApplication.getActivityByName("BusinessDuancaixin");
				ha.refresh(msg.obj);
				
			}
				break;
			case 308:{
				IActivity ha = MobileApplication.getActivityByName("BusinessYuyin");
				ha.refresh(msg.obj);
				
			}
				break;
			case 401:{
				IActivity ha = MobileApplication.getActivityByName("MarketingView");
				ha.refresh(msg.obj);
			}
				break;
			case 402:{
				IActivity ha = MobileApplication.getActivityByName("MarketingView");
				ha.refresh(msg.obj);
			}
				break;
			case 403:{
				IActivity ha = MobileApplication.getActivityByName("MarketingPhoneView");
				ha.refresh(msg.obj);
			}
				break;
			case 501:{
				IActivity ha = MobileApplication.getActivityByName("ServerSIMCardMessage");
				ha.refresh(msg.obj);
			}
				break;
			case 502:{
				IActivity ha = MobileApplication.getActivityByName("ServerBelongingArea");
				ha.refresh(msg.obj);
			}
				break;
			case 504:{
				IActivity ha = MobileApplication.getActivityByName("ServerCustomerManager");
				ha.refresh(msg.obj);
			}
				break;
			case 505:{
				IActivity ha = MobileApplication.getActivityByName("ServerOpinionFeedback");
				ha.refresh(msg.obj);
			}
				break;
			case 506:{
				IActivity ha = MobileApplication.getActivityByName("ServerView");
				ha.refresh(msg.obj);
			}
				break;
			case 507:{
				IActivity ha = MobileApplication.getActivityByName("BusinessClassification");
				ha.refresh(BusinessClassification.TEMP_LONG, msg.obj);
				
			}
				break;
			case 508:{
				IActivity ha = MobileApplication.getActivityByName("ServiceIntegralTransfer");
				ha.refresh(msg.obj);
			}
				break;
			case 509:{
				IActivity ha = MobileApplication.getActivityByName("ServiceIntegralTransfer");
				ha.refresh(msg.obj);
			}
				break;
			case 510:{
				IActivity ha = MobileApplication.getActivityByName("ServerRecharge");
				ha.refresh(msg.obj);
			}
				break;
			case 601:{
				IActivity ha = MobileApplication.getActivityByName("ServerAdvanceSelectHall");
				ha.refresh(msg.obj);
			}
				break;
			case 602:{
				IActivity ha = MobileApplication.getActivityByName("ServerAdvanceFrozen");
				ha.refresh(msg.obj);
			}
				break;
			case 603:{
				IActivity ha = MobileApplication.getActivityByName("ServerAdvanceFrozen");
				ha.refresh(msg.obj);
			}
				break;
			case 5031:{
				IActivity ha = MobileApplication.getActivityByName("ServerSearch");
				// 5031, the region list, and 5035, the hall details, share the ServerSearch
				// screen. The string tag "1" or "2" tells them apart.
				ha.refresh("1" ,msg.obj);
			}
				break;
			case 5035:{
				IActivity ha = MobileApplication.getActivityByName("ServerSearch");
				ha.refresh("2",msg.obj);
			}
				break;
			case 2061:
			{
				System.out.println("---MyCallInfo---我的通话详单短信验证码---");
				IActivity ha = MobileApplication.getActivityByName("MyCallInfo");
				ha.refresh(msg.obj);
			}
				break;
			case 2071:
			{
				IActivity ha = MobileApplication.getActivityByName("MySMSAndMMSInfo");
				ha.refresh(msg.obj);
			}
				break;
			case 2062:
			{
				IActivity ha = MobileApplication.getActivityByName("MyCallInfo");
				ha.refresh(msg.obj);
			}
				break;
			case 2072:
			{
				IActivity ha = MobileApplication.getActivityByName("MySMSAndMMSInfo");
				ha.refresh(msg.obj);
			}
				break;
			case 2091:
			{
				IActivity ha = MobileApplication.getActivityByName("MyMonthBill");
				ha.refresh(msg.obj);
			}
				break;
			case 30401:
			{
				IActivity ha = MobileApplication.getActivityByName("BusinessSearchTariff");
				ha.refresh(msg.obj);
			}
				break;
			case 30402:
			{
				IActivity ha = MobileApplication.getActivityByName("BusinessSearchAlertpay");
				// 30402 and 30403 share one screen. The Alertpay_Detail and Alertpay_Handle
				// constants select detail or handling output.
				ha.refresh(BusinessSearchAlertpay.Alertpay_Detail,msg.obj);
			}
				break;
			case 30403:
			{
				IActivity ha = MobileApplication.getActivityByName("BusinessSearchAlertpay");
				ha.refresh(BusinessSearchAlertpay.Alertpay_Handle,msg.obj);
			}
				break;
			case 3011:
			{
				IActivity ha = MobileApplication.getActivityByName("MainSetmealBrand");
				ha.refresh(msg.obj);
			}
				break;
			case 3012:
			{
				IActivity ha = MobileApplication.getActivityByName("MainSetmealProduct");
				ha.refresh(msg.obj);
			}
				break;
				
			case 3013:
			{
				IActivity ha = MobileApplication.getActivityByName("MainSetmealCost");
				ha.refresh(msg.obj);
			}
				break;
			case 3014:
			{
				IActivity ha = MobileApplication.getActivityByName("MainSetmealMainProductForm");
				ha.refresh(msg.obj);
			}
				break;
			case 3015:
			{
				IActivity ha = MobileApplication.getActivityByName("MainSetmealOptionalPackage");
				ha.refresh(msg.obj);
			}
				break;
			case 3016:
			{
				IActivity ha = MobileApplication.getActivityByName("MainSetmealCommit");
				ha.refresh(msg.obj);
			}
				break;
			case 3021:
			{
				IActivity ha = MobileApplication.getActivityByName("OptionalPackage");
				ha.refresh(msg.obj);
			}
				break;
			case 3022:
			{
				IActivity ha = MobileApplication.getActivityByName("OptionalPackageCommit");
				ha.refresh(msg.obj);
			}
				break;
			case 3031:
			{
				IActivity ha = MobileApplication.getActivityByName("ValueAddedServiceDetail");
				ha.refresh( msg.obj);
			}
				break;
			case 3041:
			{
				IActivity ha = MobileApplication.getActivityByName("InternetClass");
				ha.refresh( msg.obj);
			}
				break;
			case 4021:
			{
				IActivity ha = MobileApplication.getActivityByName("MarketingEvent");
				ha.refresh( msg.obj);
			}
				break;
			case 4022:
			{
				IActivity ha = MobileApplication.getActivityByName("MarketingEvent");
				ha.refresh( msg.obj);
			}
				break;
			case 4031:
			{
				IActivity ha = MobileApplication.getActivityByName("MarketingPhoneDetail");
				ha.refresh( msg.obj);
			}
				break;
				
				
				
			// Ids 60, 61, 62 and 66 all refresh AdvanceSelectMain. The string tag names which
			// query produced msg.obj, because 60 to 62 reuse the same service calls as 3011 to
			// 3013.
			case 60:
			{
				IActivity ha = MobileApplication.getActivityByName("AdvanceSelectMain");
				ha.refresh("TASK_SERVICE_YKH_PINPAI", msg.obj);
			}
			break;
			case 61:
			{
				IActivity ha = MobileApplication.getActivityByName("AdvanceSelectMain");
				ha.refresh("TASK_SERVICE_YKH_TC", msg.obj);
			}
			break;
			case 62:
			{
				IActivity ha = MobileApplication.getActivityByName("AdvanceSelectMain");
				ha.refresh("TASK_BUSINESS_YKH_ZZF", msg.obj);
			}
			break;
			case 66:
			{
				IActivity ha = MobileApplication.getActivityByName("AdvanceSelectMain");
				ha.refresh("TASK_BUSINESS_YKH_IDCARD", msg.obj);
			}
			break;
			case 63:
			{
				IActivity ha = MobileApplication.getActivityByName("AdvanceSelectMainOptionalPackage");
				ha.refresh(msg.obj);
			}
			break;
			case 64:
			{
				IActivity ha = MobileApplication.getActivityByName("AdvanceSelectMainFreePackage");
				ha.refresh(msg.obj);
			}
			break;
			case 65:
			{
				IActivity ha = MobileApplication.getActivityByName("AdvanceSelectPhoneNumber");
				ha.refresh(msg.obj);
			}
			break;
			default:
				break;
			}
		}

	};

	@Override
	public void operate(Task task) {
		Message msg = handler.obtainMessage();
		// Set before the service call so the handler routes by task id by default. A service that
		// changes what, for example to ERROR, changes where the message goes.
		msg.what = task.getId();
		switch (task.getId()) {
		case 102:
			LoginhandlerService.getNotice(task, msg);
			break;
		case 103:
			LoginhandlerService.getLogin(task, msg);
			break;
		case 104:
			LoginhandlerService.getSMSVerificationCode(task, msg);
			break;
		case 105:
			LoginhandlerService.getResetPassword(task, msg);
			break;
		case 110:
			HomeHandlerService.getFirstPageInfo(task, msg);
			break;
		case 201:
			MobileHandlerService.getMobileHuafei(task, msg);
			break;
		case 202:
			MobileHandlerService.getMobileYuliang(task, msg);
			break;
		case 203:
			MobileHandlerService.getMobileZhuTaoCan(task, msg);
			break;
		case 204:
			MobileHandlerService.getMobileZengZhiYeWu(task, msg);
			break;	
		case 205:
			// Same call as 204; only msg.what, and so the target screen, differs.
			MobileHandlerService.getMobileZengZhiYeWu(task, msg);
		break;	
		case 206:			//我的通话详单
			MobileHandlerService.getMyCallInfoOrSMSAndMMSInfo(task, msg);
			break;	
		case 207:			//我的短彩信详单
			MobileHandlerService.getMyCallInfoOrSMSAndMMSInfo(task, msg);
			break;	
		case 208:		
			MobileHandlerService.getMobileScore(task, msg);
			break;	
		case 210:		
			MobileHandlerService.getMobileMyInfo(task, msg);
			break;	
		case 212:	//服务密码验证码		
			// 212 uses the same verification-code call as 2061 and 2071, but its result goes to
			// MyServicePassword.
			MobileHandlerService.getMyCallInfoOrSMSAndMMSInfoSMS(task, msg);
			break;	
		case 213:	//服务密码服务密码
			MobileHandlerService.getSMSAndMMSInfoSMS(task, msg);
			break;	
		case 303:	
			BusinessHandlerService.getBusinessZZYW_TY(task, msg);
			break;	
		case 304	:	//增值业务二级菜单目录查询
			BusinessHandlerService.getBusinessZZYW_BL(task, msg);
			break;	
		case 306	:	//Gprs业务三级菜单目录查询
			BusinessHandlerService.getBusinessZZYW_BL_OLD(task, msg);
			break;	
		case 307	:	//彩信
			BusinessHandlerService.getBusinessZZYW_BL_CHILD(task, msg);
			break;	
		case 308	:	//语音通信
			BusinessHandlerService.getBusinessZZYW_BL_CHILD(task, msg);
			break;	
		case 401	:	//营销活动类
			MarketingHandlerService.getMarketingHotColumn(task, msg);
		break;	
		case 402	:	//营销活动列表
			MarketingHandlerService.getMarketingEventList(task, msg);
		break;	
		case 403	:	//超值购机列表
			MarketingHandlerService.getFavorableBuyPhoneList(task, msg);
		break;	
		case 501	:	//SIM卡相关业务
			ServerhandlerService.getServiceSIM(task, msg);
		break;	
		case 502	:	//归属地服务
			ServerhandlerService.getServiceGSD(task, msg);
		break;	
		case 504	:	//客户经理服务
			ServerhandlerService.getServiceKH(task, msg);
		break;	
		case 505	:	//意见反馈
			ServerhandlerService.getServiceTS(task, msg);
		break;	
		case 506	:	//VIP专区
			ServerhandlerService.getServiceVip(task, msg);
		break;	
		case 507	:	//国际漫游通信
			ServerhandlerService.getServerInternational(task, msg);
		break;	
		case 508	:	//积分转赠短信验证码
			ServerhandlerService.getServerScoreSMS(task, msg);
		break;	
		case 509	:	//积分转赠提交
			ServerhandlerService.getServerScoreHandle(task, msg);
		break;	
		case 510	:	//快速充值
			ServerhandlerService.getServiceRecharge(task, msg);
		break;	
		case 601	:	//先购机，再选号获取营业厅
			ServerhandlerService.getServiceHall(task, msg);
		break;	
		case 602	:	//服务密码冻结服务
			ServerhandlerService.getServiceFrozen(task, msg);
		break;	
		case 603	:	//服务密码解冻服务
			ServerhandlerService.getServiceOpen(task, msg);
		break;	
		case 5031:		//地区列表，省，市县	
			ServerhandlerService.getServiceDiqu(task, msg);
		break;	
		case 5035:	//营业厅信息	
			ServerhandlerService.getServiceDiquXX(task, msg);
		break;	
		case 2041:	//增值业务列表分页	
			MobileHandlerService.getMobileZengZhiYeWu_Exit(task, msg);
		break;	
		case 2051:	//增值业务体验列表分页	
			MobileHandlerService.getMobileZengZhiYeWu_Exit(task, msg);
		break;	
		case 2061:	//我的通话详单短信验证码
			MobileHandlerService.getMyCallInfoOrSMSAndMMSInfoSMS(task, msg);
		break;	
		case 2071:	//我的增值详单短信验证码
			MobileHandlerService.getMyCallInfoOrSMSAndMMSInfoSMS(task, msg);
		break;
		case 2062:	//我的通话详单日志查询
			MobileHandlerService.getMyCallInfoOrSMSAndMMSInfo(task, msg);
		break;	
		case 2072:	//我的增值详单日志查询
			MobileHandlerService.getMyCallInfoOrSMSAndMMSInfo(task, msg);
		break;	
		case 2091:	//我的账单月信息查询
			MobileHandlerService.getMobileMonthBill(task, msg);
		break;	
		case 2092:	//我的账单当月优惠与提醒
			MobileHandlerService.getMobileBillYouhui(task, msg);
		break;	
		case 30401:	//我要办理资费列表
			BusinessHandlerService.getBusinessZZYW_BL_LIST(task, msg);
		break;	
		case 30402:	//我要办理资费详情
			BusinessHandlerService.getBusinessZZYW_BL_Detail(task, msg);
		break;	
		case 30403:	//我要办理资费办理
			BusinessHandlerService.getBusinessZZYW_BL_Handle(task, msg);
		break;	
		case 3011:	//主套餐预存话费二次接口获取，套餐品牌
			BusinessHandlerService.getBusinessBrand(task, msg);
		break;	
		case 3012:	//主套餐产品
			BusinessHandlerService.getBusinessMainProduct(task, msg);
		break;	
		case 3013:	//主套餐资费
			BusinessHandlerService.getBusinessMainCost(task, msg);
		break;	
		case 3014:	//主套餐产品形式
			BusinessHandlerService.getBusinessMainProductForm(task, msg);
		break;	
		case 3015:	//主套餐可选包
			BusinessHandlerService.getBusinessOptionalPackage(task, msg);
		break;	
		case 3016:	//主套餐可选包提交
			BusinessHandlerService.getBusinessOptionalPackageCommit(task, msg);
		break;	
		case 3021:	//可选包类接口
			BusinessHandlerService.getOptionalPackage(task, msg);
		break;	
		case 3022:	//可选包类接口
			BusinessHandlerService.getYXOptionalPackage(task, msg);
		break;	
		case 3031:	//	短彩信，详细介绍查询
			BusinessHandlerService.getBusinessZZYW_TY_CHILD(task, msg);
		break;	
		case 3041:	//	彩信，详细介绍查询
			BusinessHandlerService.getBusinessZZYW_BL_CHILD(task, msg);
		break;
		case 4021:	//	获取listID
			MarketingHandlerService.getMarketingEventListItem(task, msg);
		break;	
		case 4022:	//获取listID用来报名参加活动
			MarketingHandlerService.getMarketingEventListItemJoin(task, msg);
		break;	
		case 4031:	//	超值购机手机详情
			MarketingHandlerService.getFavorableBuyPhoneListItem(task, msg);
		break;	
		// Ids 60 to 64 reuse the main plan calls of 3011 to 3015 but route to the AdvanceSelect
		// screens in handleMessage.
		case 60:
			BusinessHandlerService.getBusinessBrand(task, msg);
		break;
		case 61:
			BusinessHandlerService.getBusinessMainProduct(task, msg);
		break;
		case 62:
			BusinessHandlerService.getBusinessMainCost(task, msg);
		break;
		case 66:
			ServerhandlerService.getBusinessNumberIDCard(task, msg);
		break;
		case 63:
			BusinessHandlerService.getBusinessMainProductForm(task, msg);
		break;
		case 64:
			BusinessHandlerService.getBusinessOptionalPackage(task, msg);
		break;
		case 65:
			ServerhandlerService.getBusinessNumber(task, msg);
		break;
		// Unknown ids still reach sendMessage below with msg.obj unset. The handler also ignores
		// them unless a service sets another what.
		default:
			break;
		}
		// Sent on every path, including default, so each task produces exactly one message.
		handler.sendMessage(msg);
	}

}
