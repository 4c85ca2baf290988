/*
 * Routes background tasks to service calls and then sends each result back to a registered screen.
 * The thread pool passes a Task to operate. operate takes a Message from handler, stamps it with
 * the task id, and passes the task and that message to a static service method. It then sends the
 * message. handleMessage runs later on the handler's thread. It uses msg.what to look up a screen
 * by its registered name in MobileApplication and calls that screen's refresh with msg.obj,
 * sometimes with a tag first. An id that operate handles reaches a screen only if handleMessage
 * also has a case for it.
 */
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
import com.cmcc.metro.view.mymobile.MyExperiencedValueAddedService;
import com.cmcc.metro.view.mymobile.MyTransactedValueAddedService;
import com.cmcc.metro.view.mymobile.beenservice.MobileHandlerService;
import com.cmcc.metro.view.server.beenservice.ServerhandlerService;
import com.cmcc.metro.view.server.map.ServerSearch;

/**
 * 处理任务分配逻辑，通过handler机制发送消息并调用service中的方法
 * 并根据task的id在方法中判断处理什么消息
 * 请求成功后，通过handler机制，刷新Activity
 */
public class ClientTask implements TaskOperate {
	/**
	 * Message code for the failure branch of handleMessage. It shares the what space with the
	 * TaskID constants, so it must differ from every one of them, or the switch no longer compiles
	 * (duplicate case labels). operate sends a task whose id equals this value through its default
	 * branch, and that message arrives here.
	 */
	public final static int ERROR = 100;

	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
	 * this ClientTask. That thread must have a Looper. Every refresh below runs on that thread,
	 * whichever thread calls operate.
	 */
	public Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Branches on msg.what, which operate set to the task id. Each case looks up one
			// screen by the name it registered under and hands it msg.obj.
			switch (msg.what) {
			case ERROR:
				System.out.println("错误");
				// The loading dialog is shared through a static field of MainView and can be null,
				// so both calls are guarded. cancel runs first, then showToast is called on the
				// same instance.
				if (MainView.loadingDialog != null) {
					MainView.loadingDialog.cancel();
					MainView.loadingDialog.showToast();
				}
				break;
			// Notice and login results both go to LoginActivity through the tagless refresh. The
			// screen receives nothing but msg.obj to tell a notice from a login result.
			case TaskID.TASK_NOTICE:{
				// The looked-up screen is dereferenced at once, so a lookup that yields null ends
				// in a NullPointerException here. The same holds for every case below.
				IActivity ha = MobileApplication.getActivityByName("LoginActivity");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_LOGIN:{
				IActivity ha = MobileApplication.getActivityByName("LoginActivity");
				ha.refresh(msg.obj);
				}
				break;
			// The SMS code request and the password reset share ForgetPasswordActivity and the
			// tagless refresh.
			case TaskID.TASK_SMS_CODE:
			{
				IActivity ha = MobileApplication.getActivityByName("ForgetPasswordActivity");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_RESET_PASSWORD:
			{
				IActivity ha = MobileApplication.getActivityByName("ForgetPasswordActivity");
				ha.refresh(msg.obj);
			}
				break;
				
			// Home page data goes to HomeView. The charge, plan-balance and main-plan queries that
			// follow each have a screen of their own.
			case TaskID.TASK_HOME_INFO:{
				IActivity ha = MobileApplication.getActivityByName("HomeView");
				ha.refresh(msg.obj);
				}
				break;
			case TaskID.TASK_MOBILE_HF_SELECT:{
				IActivity ha = MobileApplication.getActivityByName("MyTelChargeInfo");
				ha.refresh(msg.obj);
				}
			
				break;
			case TaskID.TASK_MOBILE_TC_SELECT:{
				IActivity ha = MobileApplication.getActivityByName("MySetmealSurplus");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_MOBILE_ZTC_SELECT:{
				IActivity ha = MobileApplication.getActivityByName("MyMainSetMeal");
				ha.refresh(msg.obj);
			}
				break;
			// Tagged refresh. MyTransactedValueAddedService gets both query results and exit
			// results. The tag is TAG_SELECT here and TAG_EXIT under TASK_MOBILE_ZZYW_EXIT, and it
			// marks which kind msg.obj holds.
			case TaskID.TASK_MOBILE_ZZYW_SELECT:{
				IActivity ha = MobileApplication.getActivityByName("MyTransactedValueAddedService");
				ha.refresh(MyTransactedValueAddedService.TAG_SELECT,msg.obj);
			}
				break;
			// operate fills this id and TASK_MOBILE_ZZYW_SELECT with the same service call.
			// Because msg.what still holds the id, the result lands on a different screen: this id
			// goes to MyExperiencedValueAddedService with TAG_SELECT, not to
			// MyTransactedValueAddedService.
			case TaskID.TASK_MOBILE_TY_ZZYW:{
				IActivity ha = MobileApplication.getActivityByName("MyExperiencedValueAddedService");
				ha.refresh(MyExperiencedValueAddedService.TAG_SELECT,msg.obj);
			}
				break;
			case TaskID.TASK_MOBILE_ZZYW_EXIT:{
				IActivity ha = MobileApplication.getActivityByName("MyTransactedValueAddedService");
				ha.refresh(MyTransactedValueAddedService.TAG_EXIT,msg.obj);
			}
				break;
			// Mirrors the case above with TAG_EXIT. operate uses one exit call for both exit ids,
			// so only the id separates the two screens.
			case TaskID.TASK_MOBILE_TY_ZZYW_EXIT:{
				IActivity ha = MobileApplication.getActivityByName("MyExperiencedValueAddedService");
				ha.refresh(MyExperiencedValueAddedService.TAG_EXIT,msg.obj);
			}
				break;
			case TaskID.TASK_MOBILE_CALLINFO:
			{
				// Console trace only; it does not affect the refresh.
				System.out.println("---MyCallInfoDetail---我的通话详单列表---");
				IActivity ha = MobileApplication.getActivityByName("MyCallInfoDetail");
				ha.refresh(msg.obj);
			}
				break;
				
			case TaskID.TASK_MOBILE_SMS_AND_MMSINFO:
			{
				IActivity ha = MobileApplication.getActivityByName("MySMSAndMMSInfoDetail");
				ha.refresh(msg.obj);
			}
				break;
			case  TaskID.TASK_MOBILE_SELECT_SCORE:{
				IActivity ha = MobileApplication.getActivityByName("MyPoint");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_MOBILE_SELECT_MYINOF:
			{
				IActivity ha = MobileApplication.getActivityByName("MyInfo");
				ha.refresh(msg.obj);
			}
				break;
			// Both service-password SMS ids refresh MyServicePassword without a tag, so that
			// screen gets either result through the same method.
			case TaskID.TASK_MYMOBILE_PASSWORD_SMS:{
				IActivity ha = MobileApplication.getActivityByName("MyServicePassword");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_MYMOBILE_VERIFICATION_SMS:{
				IActivity ha = MobileApplication.getActivityByName("MyServicePassword");
				ha.refresh(msg.obj);
			}
				break;
				
				
			case TaskID.TASK_BUSINESS_ZZYW_TY:{
				IActivity ha = MobileApplication.getActivityByName("ValueAddedServiceExperience");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_BUSINESS_ZZYW_BL:{
				IActivity ha = MobileApplication.getActivityByName("BusinessSearch");
				ha.refresh(msg.obj);
			}
				break;
			// BusinessClassification is fed by two task ids and told them apart by tag: TEMP_GPRS
			// here and TEMP_LONG under TASK_SERVICE_INTERNATIONAL.
			case TaskID.TASK_BUSINESS_ZZYW_BL_OLD:{
				IActivity ha = MobileApplication.getActivityByName("BusinessClassification");
				ha.refresh(BusinessClassification.TEMP_GPRS, msg.obj);
				
			}
				break;
			// In operate, this id, TASK_BUSINESS_ZZYW_BL_YUYIN and TASK_BUSINESS_ZZYW_BL_CHILD all
			// use getBusinessZZYW_BL_CHILD. Only the id picks the target: BusinessDuancaixin,
			// BusinessYuyin or InternetClass.
			case TaskID.TASK_BUSINESS_ZZYW_BL_CHILD_OLD:{
				IActivity ha = MobileApplication.getActivityByName("BusinessDuancaixin");
				ha.refresh(msg.obj);
				
			}
				break;
			case TaskID.TASK_BUSINESS_ZZYW_BL_YUYIN:{
				IActivity ha = MobileApplication.getActivityByName("BusinessYuyin");
				ha.refresh(msg.obj);
				
			}
				break;
			// The hot column and the event list both refresh MarketingView without a tag.
			case TaskID.TASK_MARKETING_HOTCOLUMN:{
				IActivity ha = MobileApplication.getActivityByName("MarketingView");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_MARKETING_MARKETINGEVENT:{
				IActivity ha = MobileApplication.getActivityByName("MarketingView");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_MARKETING_FAVORABLEBUYPHONE:{
				IActivity ha = MobileApplication.getActivityByName("MarketingPhoneView");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_SERVICE_SIM:{
				IActivity ha = MobileApplication.getActivityByName("ServerSIMCardMessage");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_SERVICE_GSD:{
				IActivity ha = MobileApplication.getActivityByName("ServerBelongingArea");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_SERVICE_KH:{
				IActivity ha = MobileApplication.getActivityByName("ServerCustomerManager");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_SERVICE_TS:{
				IActivity ha = MobileApplication.getActivityByName("ServerOpinionFeedback");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_SERVICE_VIP:{
				IActivity ha = MobileApplication.getActivityByName("ServerView");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_SERVICE_INTERNATIONAL:{
				IActivity ha = MobileApplication.getActivityByName("BusinessClassification");
				ha.refresh(BusinessClassification.TEMP_LONG, msg.obj);
				
			}
				break;
			case TaskID.TASK_SERVICE_Score_SMS:{
				IActivity ha = MobileApplication.getActivityByName("ServiceIntegralTransfer");
				ha.refresh(msg.obj);
			}
				break;
			// The score-transfer SMS code and the transfer submit both refresh
			// ServiceIntegralTransfer.
			case TaskID.TASK_SERVICE_Score_HANDLE:{
				IActivity ha = MobileApplication.getActivityByName("ServiceIntegralTransfer");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_SERVICE_RECHARGE:{
				IActivity ha = MobileApplication.getActivityByName("ServerRecharge");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_SERVICE_HALL:{
				IActivity ha = MobileApplication.getActivityByName("ServerAdvanceSelectHall");
				ha.refresh(msg.obj);
			}
				break;
			// Freeze and unfreeze both refresh ServerAdvanceFrozen without a tag.
			case TaskID.TASK_SERVICE_FROZEN:{
				IActivity ha = MobileApplication.getActivityByName("ServerAdvanceFrozen");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_SERVICE_OPEN:{
				IActivity ha = MobileApplication.getActivityByName("ServerAdvanceFrozen");
				ha.refresh(msg.obj);
			}
				break;
			// ServerSearch receives region lists and hall details through the tagged refresh,
			// marked TAG_DIQU or TAG_DIQU_XX.
			case TaskID.TASK_USER_SERVICE_DIQU:{
				IActivity ha = MobileApplication.getActivityByName("ServerSearch");
				ha.refresh(ServerSearch.TAG_DIQU ,msg.obj);
			}
				break;
			case TaskID.TASK_USER_SERVICE_DIQU_XX:{
				IActivity ha = MobileApplication.getActivityByName("ServerSearch");
				ha.refresh(ServerSearch.TAG_DIQU_XX,msg.obj);
			}
				break;
			case TaskID.TASK_MOBILE_CALLINFO_SMS:
			{
				System.out.println("---MyCallInfo---我的通话详单短信验证码---");
				IActivity ha = MobileApplication.getActivityByName("MyCallInfo");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_MOBILE_SMS_AND_MMSINFO_SMS:
			{
				IActivity ha = MobileApplication.getActivityByName("MySMSAndMMSInfo");
				ha.refresh(msg.obj);
			}
				break;
			// The first-query ids for call records and SMS records refresh the same screens as
			// their SMS-code ids above, MyCallInfo and MySMSAndMMSInfo.
			case TaskID.TASK_MOBILE_CALLINFO_FIRST:
			{
				IActivity ha = MobileApplication.getActivityByName("MyCallInfo");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_MOBILE_SMS_AND_MMSINFO_FIRST:
			{
				IActivity ha = MobileApplication.getActivityByName("MySMSAndMMSInfo");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_MOBILE_SELECT_MONTHBILL:
			{
				IActivity ha = MobileApplication.getActivityByName("MyMonthBill");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_BUSINESS_ZZYW_BL_LIST:
			{
				IActivity ha = MobileApplication.getActivityByName("BusinessSearchTariff");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_BUSINESS_ZZYW_BL_LIST_DETAIL:
			{
				// BusinessSearchAlertpay receives both the detail result and the handle result,
				// marked Alertpay_Detail or Alertpay_Handle.
				IActivity ha = MobileApplication.getActivityByName("BusinessSearchAlertpay");
				ha.refresh(BusinessSearchAlertpay.Alertpay_Detail,msg.obj);
			}
				break;
			case TaskID.TASK_BUSINESS_ZZYW_BL_LIST_HANDLE:
			{
				IActivity ha = MobileApplication.getActivityByName("BusinessSearchAlertpay");
				ha.refresh(BusinessSearchAlertpay.Alertpay_Handle,msg.obj);
			}
				break;
			case TaskID.TASK_BUSINESS_MAINSETMEAL_BRAND:
			{
				IActivity ha = MobileApplication.getActivityByName("MainSetmealBrand");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_BUSINESS_MAINSETMEAL_MAINPRODUCT:
			{
				IActivity ha = MobileApplication.getActivityByName("MainSetmealProduct");
				ha.refresh(msg.obj);
			}
				break;
				
			case TaskID.TASK_BUSINESS_MAINSETMEAL_MAINCOST:
			{
				IActivity ha = MobileApplication.getActivityByName("MainSetmealCost");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_BUSINESS_MAINSETMEAL_MAINPRODUCTFORM:
			{
				IActivity ha = MobileApplication.getActivityByName("MainSetmealMainProductForm");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_BUSINESS_MAINSETMEAL_OPTIONALPACKAGE:
			{
				IActivity ha = MobileApplication.getActivityByName("MainSetmealOptionalPackage");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_BUSINESS_MAINSETMEAL_OPTIONALPACKAGE_COMMIUT:
			{
				IActivity ha = MobileApplication.getActivityByName("MainSetmealCommit");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_BUSINESS_OPTIONALPACKGE:
			{
				IActivity ha = MobileApplication.getActivityByName("OptionalPackage");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_BUSINESS_YXOPTIONALPACKGE:
			{
				IActivity ha = MobileApplication.getActivityByName("OptionalPackageCommit");
				ha.refresh(msg.obj);
			}
				break;
			case TaskID.TASK_BUSINESS_ZZYW_TY_CHILD:
			{
				IActivity ha = MobileApplication.getActivityByName("ValueAddedServiceDetail");
				ha.refresh( msg.obj);
			}
				break;
			case TaskID.TASK_BUSINESS_ZZYW_BL_CHILD:
			{
				IActivity ha = MobileApplication.getActivityByName("InternetClass");
				ha.refresh( msg.obj);
			}
				break;
			case TaskID.TASK_MARKETING_MARKETINGEVENT_DETAIL:
			{
				IActivity ha = MobileApplication.getActivityByName("MarketingEvent");
				ha.refresh( msg.obj);
			}
				break;
			case TaskID.TASK_MARKETING_MARKETINGEVENT_JOIN:
			{
				IActivity ha = MobileApplication.getActivityByName("MarketingEvent");
				ha.refresh( msg.obj);
			}
				break;
			case TaskID.TASK_MARKETING_FAVORABLEBUYPHONE_DETAIL:
			{
				IActivity ha = MobileApplication.getActivityByName("MarketingPhoneDetail");
				ha.refresh( msg.obj);
			}
				break;
				
				
				
			case TaskID.TASK_SERVICE_YKH_PINPAI:
			{
				// The AdvanceSelectMain cases pass literal strings as tags, so the screen must
				// compare against these exact texts.
				IActivity ha = MobileApplication.getActivityByName("AdvanceSelectMain");
				ha.refresh("TASK_SERVICE_YKH_PINPAI", msg.obj);
			}
			break;
			case TaskID.TASK_SERVICE_YKH_TC:
			{
				IActivity ha = MobileApplication.getActivityByName("AdvanceSelectMain");
				ha.refresh("TASK_SERVICE_YKH_TC", msg.obj);
			}
			break;
			case TaskID.TASK_SERVICE_YKH_ZZF:
			{
				IActivity ha = MobileApplication.getActivityByName("AdvanceSelectMain");
				// The tag sent here is TASK_BUSINESS_YKH_ZZF, not the name of this case's id. The
				// IDCARD case below likewise sends TASK_BUSINESS_YKH_IDCARD.
				ha.refresh("TASK_BUSINESS_YKH_ZZF", msg.obj);
			}
			break;
			case TaskID.TASK_SERVICE_YKH_IDCARD:
			{
				IActivity ha = MobileApplication.getActivityByName("AdvanceSelectMain");
				ha.refresh("TASK_BUSINESS_YKH_IDCARD", msg.obj);
			}
			break;
			case TaskID.TASK_SERVICE_YKH_ZCPGC:
			{
				IActivity ha = MobileApplication.getActivityByName("AdvanceSelectMainOptionalPackage");
				ha.refresh(msg.obj);
			}
			break;
			case TaskID.TASK_SERVICE_YKH_KXB:
			{
				IActivity ha = MobileApplication.getActivityByName("AdvanceSelectMainFreePackage");
				ha.refresh(msg.obj);
			}
			break;
			case TaskID.TASK_SERVICE_YKH_NUMBER:
			{
				IActivity ha = MobileApplication.getActivityByName("AdvanceSelectPhoneNumber");
				ha.refresh(msg.obj);
			}
			break;
			// Any id without a case here, ERROR aside, refreshes no screen, and the message is
			// dropped.
			default:
				break;
			}
		}

	};

	/**
	 * Runs one task. obtainMessage takes a Message from the global pool with its target already
	 * set to handler, so the sendMessage call at the end delivers it to handleMessage on the
	 * handler's thread.
	 */
	@Override
	public void operate(Task task) {
		Message msg = handler.obtainMessage();
		// what carries the task id through to handleMessage. It is set before the service call, so
		// the service receives a message that already holds the id.
		msg.what = task.getId();
		// Each id picks a static service method and passes it the task and this same message.
		// Whatever the call leaves in msg.obj is what handleMessage later passes to refresh.
		switch (task.getId()) {
		case TaskID.TASK_NOTICE:
			LoginhandlerService.getNotice(task, msg);
			break;
		case TaskID.TASK_LOGIN:
			LoginhandlerService.getLogin(task, msg);
			break;
		case TaskID.TASK_SMS_CODE:
			LoginhandlerService.getSMSVerificationCode(task, msg);
			break;
		case TaskID.TASK_RESET_PASSWORD:
			LoginhandlerService.getResetPassword(task, msg);
			break;
		case TaskID.TASK_HOME_INFO:
			HomeHandlerService.getFirstPageInfo(task, msg);
			break;
		case TaskID.TASK_MOBILE_HF_SELECT:
			MobileHandlerService.getMobileHuafei(task, msg);
			break;
		case TaskID.TASK_MOBILE_TC_SELECT:
			MobileHandlerService.getMobileYuliang(task, msg);
			break;
		case TaskID.TASK_MOBILE_ZTC_SELECT:
			MobileHandlerService.getMobileZhuTaoCan(task, msg);
			break;
		case TaskID.TASK_MOBILE_ZZYW_SELECT:
			MobileHandlerService.getMobileZengZhiYeWu(task, msg);
			break;	
		// Shares getMobileZengZhiYeWu with the case above. handleMessage still tells the two apart
		// by msg.what.
		case TaskID.TASK_MOBILE_TY_ZZYW:
			MobileHandlerService.getMobileZengZhiYeWu(task, msg);
		break;	
		case TaskID.TASK_MOBILE_CALLINFO:			//我的通话详单
			MobileHandlerService.getMyCallInfoOrSMSAndMMSInfo(task, msg);
			break;	
		case TaskID.TASK_MOBILE_SMS_AND_MMSINFO:			//我的短彩信详单
			MobileHandlerService.getMyCallInfoOrSMSAndMMSInfo(task, msg);
			break;	
		case TaskID.TASK_MOBILE_SELECT_SCORE:		
			MobileHandlerService.getMobileScore(task, msg);
			break;	
		case TaskID.TASK_MOBILE_SELECT_MYINOF:		
			MobileHandlerService.getMobileMyInfo(task, msg);
			break;	
		// This SMS request uses getMyCallInfoOrSMSAndMMSInfoSMS, the same call as the call-record
		// and SMS-record verification codes below. TASK_MYMOBILE_VERIFICATION_SMS uses
		// getSMSAndMMSInfoSMS instead.
		case TaskID.TASK_MYMOBILE_PASSWORD_SMS:	//服务密码验证码		
			MobileHandlerService.getMyCallInfoOrSMSAndMMSInfoSMS(task, msg);
			break;	
		case TaskID.TASK_MYMOBILE_VERIFICATION_SMS:	//服务密码服务密码
			MobileHandlerService.getSMSAndMMSInfoSMS(task, msg);
			break;	
		case TaskID.TASK_BUSINESS_ZZYW_TY:	
			BusinessHandlerService.getBusinessZZYW_TY(task, msg);
			break;	
		case TaskID.TASK_BUSINESS_ZZYW_BL	:	//增值业务二级菜单目录查询
			BusinessHandlerService.getBusinessZZYW_BL(task, msg);
			break;	
		case TaskID.TASK_BUSINESS_ZZYW_BL_OLD	:	//Gprs业务三级菜单目录查询
			BusinessHandlerService.getBusinessZZYW_BL_OLD(task, msg);
			break;	
		case TaskID.TASK_BUSINESS_ZZYW_BL_CHILD_OLD	:	//彩信
			BusinessHandlerService.getBusinessZZYW_BL_CHILD(task, msg);
			break;	
		case TaskID.TASK_BUSINESS_ZZYW_BL_YUYIN	:	//语音通信
			BusinessHandlerService.getBusinessZZYW_BL_CHILD(task, msg);
			break;	
		case TaskID.TASK_MARKETING_HOTCOLUMN	:	//营销活动类
			MarketingHandlerService.getMarketingHotColumn(task, msg);
		break;	
		case TaskID.TASK_MARKETING_MARKETINGEVENT	:	//营销活动列表
			MarketingHandlerService.getMarketingEventList(task, msg);
		break;	
		case TaskID.TASK_MARKETING_FAVORABLEBUYPHONE	:	//超值购机列表
			MarketingHandlerService.getFavorableBuyPhoneList(task, msg);
		break;	
		case TaskID.TASK_SERVICE_SIM	:	//SIM卡相关业务
			ServerhandlerService.getServiceSIM(task, msg);
		break;	
		case TaskID.TASK_SERVICE_GSD	:	//归属地服务
			ServerhandlerService.getServiceGSD(task, msg);
		break;	
		case TaskID.TASK_SERVICE_KH	:	//客户经理服务
			ServerhandlerService.getServiceKH(task, msg);
		break;	
		case TaskID.TASK_SERVICE_TS	:	//意见反馈
			ServerhandlerService.getServiceTS(task, msg);
		break;	
		case TaskID.TASK_SERVICE_VIP	:	//VIP专区
			ServerhandlerService.getServiceVip(task, msg);
		break;	
		case TaskID.TASK_SERVICE_INTERNATIONAL	:	//国际漫游通信
			ServerhandlerService.getServerInternational(task, msg);
		break;	
		case TaskID.TASK_SERVICE_Score_SMS	:	//积分转赠短信验证码
			ServerhandlerService.getServerScoreSMS(task, msg);
		break;	
		case TaskID.TASK_SERVICE_Score_HANDLE	:	//积分转赠提交
			ServerhandlerService.getServerScoreHandle(task, msg);
		break;	
		case TaskID.TASK_SERVICE_RECHARGE	:	//快速充值
			ServerhandlerService.getServiceRecharge(task, msg);
		break;	
		case TaskID.TASK_SERVICE_HALL	:	//先购机，再选号获取营业厅
			ServerhandlerService.getServiceHall(task, msg);
		break;	
		case TaskID.TASK_SERVICE_FROZEN	:	//服务密码冻结服务
			ServerhandlerService.getServiceFrozen(task, msg);
		break;	
		case TaskID.TASK_SERVICE_OPEN	:	//服务密码解冻服务
			ServerhandlerService.getServiceOpen(task, msg);
		break;	
		case TaskID.TASK_USER_SERVICE_DIQU:		//地区列表，省，市县	
			ServerhandlerService.getServiceDiqu(task, msg);
		break;	
		case TaskID.TASK_USER_SERVICE_DIQU_XX:	//营业厅信息	
			ServerhandlerService.getServiceDiquXX(task, msg);
		break;	
		case TaskID.TASK_MOBILE_ZZYW_EXIT:	//增值业务列表分页	
			MobileHandlerService.getMobileZengZhiYeWu_Exit(task, msg);
		break;	
		case TaskID.TASK_MOBILE_TY_ZZYW_EXIT:	//增值业务体验列表分页	
			MobileHandlerService.getMobileZengZhiYeWu_Exit(task, msg);
		break;	
		case TaskID.TASK_MOBILE_CALLINFO_SMS:	//我的通话详单短信验证码
			MobileHandlerService.getMyCallInfoOrSMSAndMMSInfoSMS(task, msg);
		break;	
		case TaskID.TASK_MOBILE_SMS_AND_MMSINFO_SMS:	//我的增值详单短信验证码
			MobileHandlerService.getMyCallInfoOrSMSAndMMSInfoSMS(task, msg);
		break;
		case TaskID.TASK_MOBILE_CALLINFO_FIRST:	//我的通话详单日志查询
			MobileHandlerService.getMyCallInfoOrSMSAndMMSInfo(task, msg);
		break;	
		case TaskID.TASK_MOBILE_SMS_AND_MMSINFO_FIRST:	//我的增值详单日志查询
			MobileHandlerService.getMyCallInfoOrSMSAndMMSInfo(task, msg);
		break;	
		case TaskID.TASK_MOBILE_SELECT_MONTHBILL:	//我的账单月信息查询
			MobileHandlerService.getMobileMonthBill(task, msg);
		break;	
		// This id has a service call here but no case in handleMessage, so its message reaches the
		// default branch there and refreshes no screen.
		case TaskID.TASK_MOBILE_SELECT_MONTHBILL_YOUHUI:	//我的账单当月优惠与提醒
			MobileHandlerService.getMobileBillYouhui(task, msg);
		break;	
		case TaskID.TASK_BUSINESS_ZZYW_BL_LIST:	//我要办理资费列表
			BusinessHandlerService.getBusinessZZYW_BL_LIST(task, msg);
		break;	
		case TaskID.TASK_BUSINESS_ZZYW_BL_LIST_DETAIL:	//我要办理资费详情
			BusinessHandlerService.getBusinessZZYW_BL_Detail(task, msg);
		break;	
		case TaskID.TASK_BUSINESS_ZZYW_BL_LIST_HANDLE:	//我要办理资费办理
			BusinessHandlerService.getBusinessZZYW_BL_Handle(task, msg);
		break;	
		case TaskID.TASK_BUSINESS_MAINSETMEAL_BRAND:	//主套餐预存话费二次接口获取，套餐品牌
			BusinessHandlerService.getBusinessBrand(task, msg);
		break;	
		case TaskID.TASK_BUSINESS_MAINSETMEAL_MAINPRODUCT:	//主套餐产品
			BusinessHandlerService.getBusinessMainProduct(task, msg);
		break;	
		case TaskID.TASK_BUSINESS_MAINSETMEAL_MAINCOST:	//主套餐资费
			BusinessHandlerService.getBusinessMainCost(task, msg);
		break;	
		case TaskID.TASK_BUSINESS_MAINSETMEAL_MAINPRODUCTFORM:	//主套餐产品形式
			BusinessHandlerService.getBusinessMainProductForm(task, msg);
		break;	
		case TaskID.TASK_BUSINESS_MAINSETMEAL_OPTIONALPACKAGE:	//主套餐可选包
			BusinessHandlerService.getBusinessOptionalPackage(task, msg);
		break;	
		case TaskID.TASK_BUSINESS_MAINSETMEAL_OPTIONALPACKAGE_COMMIUT:	//主套餐可选包提交
			BusinessHandlerService.getBusinessOptionalPackageCommit(task, msg);
		break;	
		case TaskID.TASK_BUSINESS_OPTIONALPACKGE:	//可选包类接口
			BusinessHandlerService.getOptionalPackage(task, msg);
		break;	
		case TaskID.TASK_BUSINESS_YXOPTIONALPACKGE:	//可选包类接口
			BusinessHandlerService.getYXOptionalPackage(task, msg);
		break;	
		case TaskID.TASK_BUSINESS_ZZYW_TY_CHILD:	//	短彩信，详细介绍查询
			BusinessHandlerService.getBusinessZZYW_TY_CHILD(task, msg);
		break;	
		case TaskID.TASK_BUSINESS_ZZYW_BL_CHILD:	//	彩信，详细介绍查询
			BusinessHandlerService.getBusinessZZYW_BL_CHILD(task, msg);
		break;
		case TaskID.TASK_MARKETING_MARKETINGEVENT_DETAIL:	//	获取listID
			MarketingHandlerService.getMarketingEventListItem(task, msg);
		break;	
		case TaskID.TASK_MARKETING_MARKETINGEVENT_JOIN:	//获取listID用来报名参加活动
			MarketingHandlerService.getMarketingEventListItemJoin(task, msg);
		break;	
		case TaskID.TASK_MARKETING_FAVORABLEBUYPHONE_DETAIL:	//	超值购机手机详情
			MarketingHandlerService.getFavorableBuyPhoneListItem(task, msg);
		break;	
		// The YKH ids reuse the brand, product, cost, product-form and optional-package calls that
		// serve the MainSetmeal ids above. The same service method can then feed either the
		// MainSetmeal screens or the AdvanceSelect screens, as chosen by id in handleMessage.
		case TaskID.TASK_SERVICE_YKH_PINPAI:
			BusinessHandlerService.getBusinessBrand(task, msg);
		break;
		case TaskID.TASK_SERVICE_YKH_TC:
			BusinessHandlerService.getBusinessMainProduct(task, msg);
		break;
		case TaskID.TASK_SERVICE_YKH_ZZF:
			BusinessHandlerService.getBusinessMainCost(task, msg);
		break;
		case TaskID.TASK_SERVICE_YKH_IDCARD:
			ServerhandlerService.getBusinessNumberIDCard(task, msg);
		break;
		case TaskID.TASK_SERVICE_YKH_ZCPGC:
			BusinessHandlerService.getBusinessMainProductForm(task, msg);
		break;
		case TaskID.TASK_SERVICE_YKH_KXB:
			BusinessHandlerService.getBusinessOptionalPackage(task, msg);
		break;
		case TaskID.TASK_SERVICE_YKH_NUMBER:
			ServerhandlerService.getBusinessNumber(task, msg);
		break;
		// Ids without a case here skip any service call, but the message is still sent below
		// carrying only what. A task whose id equals ERROR takes this path and triggers the error
		// branch of handleMessage.
		default:
			break;
		}
		// Sent after the switch whether or not a service call ran, so each operate call that
		// returns normally queues one message for handleMessage.
		handler.sendMessage(msg);
	}

}
