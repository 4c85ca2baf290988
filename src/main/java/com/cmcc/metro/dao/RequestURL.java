/*
 * Builds request URLs as plain strings for a mobile-service client, and sends no request itself.
 * All but one builder join the base address in http, a servlet or action path, fixed query
 * parameters and the caller's values; getServiceRechargeMobilePay targets a separate payment page
 * instead. Most builders also insert the shared login state, with sessionid as a ;jsessionid= path
 * parameter and phonenum as userid. That state must be assigned after login and before those
 * builders run, because each reads it at call time and Java concatenation turns a null field into
 * the text null.
 */
package com.cmcc.metro.dao;

import android.content.Context;

import com.android.net.update.Config;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Holds only static members. http is mutable, so reassigning it redirects every builder except
 * getServiceRechargeMobilePay. The login fields are shared by all callers, but only sessionid and
 * phonenum are read by the code here. Caller values are appended as given, without URL encoding,
 * except the month in getMobileMonthBill, so a value containing & or = changes the query.
 */
public class RequestURL {
	// 01.我的移动
	// 02.业务办理
	// 03.业务营销
	// 04.在线客服
	public static final String MyMobile_sysid = "2001", Business_sysid = "2002", Marketing_sysid = "2003", Service_sysid = "2004";

	/*******************************************************************************************************************/
	/**         3G无线门户                                         **/
	/*******************************************************************************************************************/
	public static String http = "http://203.0.113.10";



	/**新版本检查**/
	public static String getCheckUpdate(Context context) {
		// The query carries the value returned by Config.getVerCode for the fixed package name,
		// plus a fixed style=metro.
		String url = http + "/UpdateServlet" + "?vercode="+ Config.getVerCode(context, "com.cmcc.metro") +"&style=metro";
		return url;
	}

	/**
	 * Returns a prefix ending in apkname= with no value, so the caller must append the file name;
	 * appending x.apk gives http + /FileServlet?apkname=x.apk.
	 */
	public static String getUpdateFileDownload() {
		return http + "/FileServlet" + "?apkname=";
	}
	/**公告**/
	public static String getNotice() {
		// Needs no login: neither sessionid nor phonenum is used, only the base address and
		// client=android.
		String url = http + "/wap/welcome.jwap" + "?client=android";
		return url;
	}
	
	// 登录成功后sessionid || 手机号
	public static String sessionid = null, phonenum = null, username=null, brand=null, telephone_charge=null;
    /**获取首页信息**/
	public static String getFirstPageInfo() {
		// Home-page data under the My Mobile sysid, category 9999/1, entry sci,mainscinfo. As in
		// most builders, the session id goes into the path after ;jsessionid= and the phone number
		// goes into the query as userid.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=sci,mainscinfo&detail=true&flow=false&tokenid=android";
		return url;
	}

	/** 营销获取热门栏目列表 **/
	public static String getMarketingHotColumn() {
		// Uses the Marketing sysid with category 9999/2 and no entryid, against common.action
		// rather than the common_android.action used by the other marketing list builders.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&categoryid=9999/2&sysid="
				+ Marketing_sysid
				+ "&userid="
				+ phonenum
				+ "&client=android&tokenid=android";
		return url;
	}

	/**获取营销活动列表**/
	public static String getMarketingEventList() {
		// Marketing list entry 1 of category 9999/2 (entryid=1,9999/2/1); getFavorableBuyPhoneList
		// builds the same URL with entry 2.
		String url = http
				+ "/wap/common_android.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ Marketing_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/2&entryid=1,9999/2/1&tokenid=android";
		return url;
	}

	/**获取营销活动新列表**/
	public static String getMarketingEventListNew() {
		// Although it is a marketing call, it is sent under the My Mobile sysid with entry
		// 1,saleactivity and saleflag=list; getMarketingEventDetailNew and
		// getMarketingEventDetailJoin reuse this base with saleflag=detail and saleflag=handle.
		String url = http
				+ "/wap/common_android.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=1,saleactivity&detail=true&flow=false&tokenid=android&saleflag=list";
		return url;
	}

	/**获取营销活动详细信息**/
	public static String getMarketingEventDetail(String Id) {
		// Id is inserted unchanged; the result differs from getFavorableBuyPhoneDetail only in
		// bz=1 versus bz=2.
		String url = http
				+ "/wap/common_android.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&Id="
				+ Id
				+ "&bz=1&sysid="
				+ Marketing_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/3&entryid=1,9999/3/1&tokenid=android";
		return url;
	}

	/**获取营销活动详细信息新**/
	public static String getMarketingEventDetailNew(String saleid,
			String actId, String custGroupId) {
		// The three identifiers are appended last, in the order saleid, actId, custGroupId; a null
		// argument becomes the literal text null in the query.
		String url = http
				+ "/wap/common_android.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=1,saleactivity&detail=true&flow=false&tokenid=android&saleflag=detail&saleid="
				+ saleid + "&actId=" + actId + "&custGroupId=" + custGroupId;
		return url;
	}

	/**获取新营销活动参加确认**/
	public static String getMarketingEventDetailJoin(
			Map<String, String> requestParameter) {
		// Reads exactly six keys: actId, meansId, prodPrcIds, scoreMoney, index and actFlag. Other
		// keys are ignored, and a key with no mapping gives null from Map.get, which appears as
		// the text null. A null map throws NullPointerException.
		String url = http
				+ "/wap/common_android.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&userid="
				+ phonenum
				+ "&client=android&categoryid=9999/1&entryid=1,saleactivity&detail=true&flow=false&tokenid=android&saleflag=handle&actId="
				+ requestParameter.get("actId")
				+ "&meansId="
				+ requestParameter.get("meansId")
				+ "&prodPrcIds="
				+ requestParameter.get("prodPrcIds")
				+ "&scoreMoney="
				+ requestParameter.get("scoreMoney")
				+ "&index="
				+ requestParameter.get("index")
				+ "&actFlag="
				+ requestParameter.get("actFlag");
		return url;
	}

	/**
	 * 优惠购机列表
	 * 
	 * @return
	 */
	public static String getFavorableBuyPhoneList() {
		// Same shape as getMarketingEventList but with entry 2 (entryid=2,9999/2/2).
		String url = http
				+ "/wap/common_android.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ Marketing_sysid
				+ "&userid="
				+ phonenum
				+ "&client=android&categoryid=9999/2&entryid=2,9999/2/2&tokenid=android";
		return url;
	}

	/**
	 * 优惠购机详细信息
	 * 
	 * @param Id
	 * @return
	 */
	public static String getFavorableBuyPhoneDetail(String Id) {
		// Identical to getMarketingEventDetail except for bz=2.
		String url = http
				+ "/wap/common_android.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&Id="
				+ Id
				+ "&bz=2&sysid="
				+ Marketing_sysid
		        + "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/3&entryid=1,9999/3/1&tokenid=android";
		return url;
	}

	/**
	 * 第一部分 orange在线客服在线客服<br>
	 * 第二部分 floor则提供在线客服详细信息<br>
	 * 第三部分 rainbow网上自助营业厅 <br>
	 * 第五部分 Purple我要投诉// 投诉成功之后的跳转<br>
	 * 第四部分 black客户通告<br>
	 * 第六部分 Green我要查询<br>
	 * 
	 * @return
	 */
	public static String[] getKefuURL() {
		// Six slots, filled in index order by the loop below.
		String[] kefu = new String[6];
		for (int i = 0; i < kefu.length; i++) {
			// Entry numbers are one-based: index i yields entryid=(i+1),9999/1/(i+1), so kefu[0]
			// holds entryid=1,9999/1/1 and kefu[5] holds entryid=6,9999/1/6. The sysname value is
			// already percent-encoded.
			String url = http
					+ "/wap/common.action;jsessionid="
					+ sessionid
					+ "?type=wapdata&sysid="
					+ Service_sysid
					+ "&sysname=%E5%AE%A2%E6%88%B7%E6%9C%8D%E5%8A%A1&userid="
				    + phonenum
					+ "&client=android&categoryid=9999/1&entryid=" + (i + 1)
					+ ",9999/1/" + (i + 1)
					+ "&detail=true&flow=false&tokenid=android";
			kefu[i] = url;
		}
		return kefu;
	}

	/**
	 * 四大区在线客服
	 * 
	 * @param positionType
	 * @param isTown
	 * @return
	 */
	public static String getKefuDiquURL(String positionType, String isTown) {
		String url;
		// isTown must not be null, since equals is called on it. Only the exact string Y takes the
		// first branch; anything else, including y, takes the second.
		if(isTown.equals("Y")){
			// Town branch: the entryid ends in 3///, so positionType G gives
			// ...entryid=3,9999/1/3///&groupid=G&istown=Y.
			url = http
					+ "/wap/common.action;jsessionid="
					+ sessionid
					+ "?type=wapdata&sysid="
					+ Service_sysid
					+ "&sysname=%E5%AE%A2%E6%88%B7%E6%9C%8D%E5%8A%A1_%E7%AE%80%E7%89%88&userid="
				    + phonenum
					+ "&client=android&categoryid=9999/1&entryid=3,9999/1/3///&groupid="
					+ positionType + "&istown=" + isTown + "&tokenid=android";
		}else{
			// Differs from the town branch only in the entryid suffix, 3/ instead of 3///; isTown
			// is still echoed as istown.
			url = http
					+ "/wap/common.action;jsessionid="
					+ sessionid
					+ "?type=wapdata&sysid="
					+ Service_sysid
					+ "&sysname=%E5%AE%A2%E6%88%B7%E6%9C%8D%E5%8A%A1_%E7%AE%80%E7%89%88&userid="
				    + phonenum
					+ "&client=android&categoryid=9999/1&entryid=3,9999/1/3/&groupid="
					+ positionType + "&istown=" + isTown + "&tokenid=android";
		}

		return url;
	}

	/**我要查询**/
	public static String getGSD(String phoneNumber) {
		// Two numbers travel here: phoneNumber, the one being looked up, as s_phone_no, and the
		// logged-in phonenum as userid.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ Service_sysid
				+ "&sysname=%E5%AE%A2%E6%88%B7%E6%9C%8D%E5%8A%A1_%E7%AE%80%E7%89%88&userid="
				+ phonenum
				+ "&client=android&categoryid=9999/1&entryid=2,9999/1/2&detail=true&flow=false&viewname=pmfull2&s_phone_no="
				+ phoneNumber + "&tokenid=android";
		return url;
	}

	/**
	 * 我的移动页面的
	 * 
	 * @return
	 */
	public static String[] getMobileHomeURL() {
		// Nine slots, each given the one-based entry number j = i + 1.
		String[] mobileURL = new String[9];
		for (int i = 0; i < mobileURL.length; i++) {
			int j = i + 1;
			// Index 5 (entry 6) is the only special case: it uses type=writeopinion with stat=a
			// and modify=year_month, and it has no viewname.
			if (i == 5) {
				mobileURL[i] = http
						+ "/wap/common.action;jsessionid="
						+ sessionid
						+ "?type=writeopinion&stat=a&modify=year_month&sysid="
						+ MyMobile_sysid
						+ "&sysname=%E6%88%91%E7%9A%84%E7%A7%BB%E5%8A%A8_%E7%AE%80%E7%89%88&userid="
				      + phonenum
						+ "&client=android&categoryid=9999/1&entryid=6,9999/1/6&detail=true&flow=false&tokenid=android";
			} else {
				// Every other index follows one pattern: i = 0 gives entryid=1,9999/1/1 with
				// viewname=pmfull1, and i = 8 gives entryid=9,9999/1/9 with viewname=pmfull9.
				mobileURL[i] = http
						+ "/wap/common.action;jsessionid=" + sessionid
						+ "?type=wapdata&sysid=" + MyMobile_sysid
						+ "&sysname=%E6%88%91%E7%9A%84%E7%A7%BB%E5%8A%A8_%E7%AE%80%E7%89%88&userid="
				        + phonenum
						+ "&client=android&categoryid=9999/1&entryid=" + j
						+ ",9999/1/" + j + "&detail=true&flow=false&viewname=pmfull" + j
						+ "&tokenid=android";
			}
		}
		return mobileURL;
	}

	/**投诉**/
	public static String getMobileExit_ZZYW(String clickPopupLayerName) {
		// clickPopupLayerName becomes a third comma-separated part of entryid, so X gives
		// entryid=4,9999/1/4,X.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=writeopinion&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=4,9999/1/4,"
				+ clickPopupLayerName + "&detail=true&flow=false&tokenid=android";
		return url;
	}

	/**
	 * 忠告与建议==投诉
	 * 
	 * @return
	 */
	public static String getMobileExit_TY_ZZYW(String clickPopupLayerName) {
		// Same layout as getMobileExit_ZZYW but with entry 5 and a sysname, giving
		// entryid=5,9999/1/5,<name>.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=writeopinion&sysid="
				+ MyMobile_sysid
				+ "&sysname=%E6%88%91%E7%9A%84%E7%A7%BB%E5%8A%A8_%E7%AE%80%E7%89%88&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=5,9999/1/5,"
				+ clickPopupLayerName + "&detail=true&flow=false&tokenid=android";
		return url;
	}

	/** 获取短信验证码**/
	public static String getCallInfoOrSMSAndMMSInfoSMSVerificationCode() {
		// Uses entry 1,9999/9/8; getCallInfoOrSMSAndMMSInfo uses the neighbouring entry
		// 1,9999/9/9.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&client=android&userid="
			    + phonenum
				+ "&categoryid=9999/1&entryid=1,9999/9/8&tokenid=android";
		return url;
	}

	/**通话和短信信息**/
	public static String getCallInfoOrSMSAndMMSInfo(String code,
			String userid, String startDate, String servClass,
			String queryType, String currentPage) {
		// Unlike most builders, userid comes from the userid argument rather than phonenum, and
		// pertCount is fixed at 200.
		String url = http + "/wap/common.action;jsessionid=" + sessionid
				+ "?type=wapdata&code=" + code + "&sysid="
				+ MyMobile_sysid + "&endDate=" + startDate + "&servClass="
				+ servClass + "&startDate=" + startDate + "&queryType="
				+ queryType + "&currentPage=" + currentPage + "&pertCount=200"
				+ "&client=android&userid=" + userid
				+ "&categoryid=9999/1&entryid=1,9999/9/9&tokenid=android";
		return url;
	}

	/**我的积分**/
	public static String getMobileScore(String date) {
		// sessionid appears twice, in the path and as a sessionid query parameter; date is sent as
		// yuefen, alongside stat=month and modify=ab.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=writeopinion&sysid="
				+ MyMobile_sysid
				+ "&sysname=%E6%88%91%E7%9A%84%E7%A7%BB%E5%8A%A8_%E7%AE%80%E7%89%88&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&viewname=pmfull6&entryid=6,9999/1/6&sessionid="
				+ sessionid + "&stat=month&modify=ab&yuefen=" + date + "&tokenid=android";
		return url;
	}

	/**
	 * Builds both variants on every call and then picks one: ishistory "1" returns the ml=A URL,
	 * "2" returns the ml=B URL, and any other value, including null, returns null, so callers must
	 * check the result.
	 */
	public static String getMobileMonthBill(String date, String ishistory) {
		String url = null;
		// date goes through the one-argument URLEncoder.encode, the only argument in this class
		// that is encoded, so a space in it becomes +.
		String urlA = http	+ "/wap/common.action;jsessionid=" + sessionid
				+ "?type=wapdata&sysid=" + MyMobile_sysid
				+ "&userid=" + phonenum
				+ "&client=android&categoryid=9999/1/1&entryid=7,9999/1/7"
				+ "&detail=true&flow=false" + "&tokenid=android"
				+ "&ml=A&month=" + URLEncoder.encode(date);
		String urlB = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1/1&entryid=7,9999/1/7&detail=true&flow=false"
				+ "&tokenid=android" + "&ml=B&month=" + URLEncoder.encode(date);
		// The string literals are the receivers of equals, so a null ishistory falls through to
		// null instead of throwing.
		if ("1".equals(ishistory)) {
			url = urlA;
		} else if ("2".equals(ishistory)) {
			url = urlB;
		}
		return url;
	}

	/**验证码**/
	public static String SMSVerificationCode(String verificationCode) {
		// phonenum is sent twice, as userid and as phone_no, and sessionid twice, in the path and
		// in the query; the code is appended last.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=1,validateCode&sessionid="
				+ sessionid
				+ "&detail=true&flow=false&tokenid=android&phone_no="
				+ phonenum + "&code=" + verificationCode;
		return url;
	}

	/**修改密码**/
	public static String getMobileChangePassword(String[] str) {
		// 字符串oldPassWord,newPassWord,reNewPassWord,verificationCode四个参数
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=1,validateCodeAndPassWord&detail=true&flow=false&tokenid=android&oldpassword="
				+ str[0] + "&newpassword=" + str[1] + "&repassword=" + str[2]
				+ "&code=" + str[3] + "&phone_no=" + phonenum;
		// str must have at least four elements, read by index 0 to 3. A shorter array throws
		// ArrayIndexOutOfBoundsException while the URL is built, and extra elements are ignored.
		return url;
	}

	/**登录**/
	public static String getLoginURL(String userName, String userPassword) {

		// No session exists yet, so sessionid is not used; userName fills both wapUsername and
		// userid, and the password is placed in the query as given.
		String url = http
				+ "/wap/wapLogin.jwap?wapUsername="
				+ userName
				+ "&userpassword="
				+ userPassword
				+ "&client=android&tokenid=android_password&type=writeopinion&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + userName
				+ "&categoryid=9999/pass&entryid=9999/pass,9999/pass&row=350&columns=800";
		return url;
	}

	/**获取短信验证码**/
	public static String getSMSVerificationCode(String phoneNumber) {
		// Part of the password-reset action under /wapextra/pwreset.action, which uses no session:
		// type=getsmsvc here, while getPasswordReset sends type=pwreset with the new password and
		// the code.
		String url = http
			+ "/wapextra/pwreset.action?pn="
				+ phoneNumber + "&type=getsmsvc&client=android";
		return url;
	}

	/**设置登录密码**/
	public static String getPasswordReset(String phoneNumber,
			String newPassword, String SMSVerificationCode) {
		// Same action as getSMSVerificationCode but with type=pwreset; the arguments map to pn, pw
		// and smsvc.
		String url = http
				+ "/wapextra/pwreset.action?pn="
				+ phoneNumber + "&type=pwreset&pw=" + newPassword + "&smsvc="
				+ SMSVerificationCode + "&client=android";
		return url;
	}

	/**我要投诉**/
	public static String getTS(String contactInfo, String contactPerson,
			String custAddres, String acptContact, int disposeType,
			int contactWay) {
		// Sent under the Service sysid. The two int arguments are written as decimal text, so
		// disposeType 2 gives DisposeType=2, and submit=submit is always appended.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ Service_sysid
				+ "&sysname=%E5%AE%A2%E6%88%B7%E6%9C%8D%E5%8A%A1_%E5%BD%A9%E7%89%88&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=5,9999/1/5&detail=true&flow=false&tokenid=android&ContactInfo="
				+ contactInfo + "&ContactPerson=" + contactPerson
				+ "&CustAddres=" + custAddres + "&AcptContact=" + acptContact
				+ "&DisposeType=" + disposeType + "&ContactWay=" + contactWay
				+ "&submit=submit";
		return url;
	}

	/**我要咨询**/
	public static String getKH() {
		// Entry 4 of the Service section, with no caller-supplied value.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ Service_sysid
				+ "&sysname=%E5%AE%A2%E6%88%B7%E6%9C%8D%E5%8A%A1_%E5%BD%A9%E7%89%88&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=4,9999/1/4&detail=true&flow=false&tokenid=android";
		return url;
	}

	/**业务办理试用**/
	public static String getBusinessZZYW_TY(String clickClassify) {
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=opinionlist&sysid="
				+ Business_sysid
				+ "&sysname=%E4%B8%9A%E5%8A%A1%E5%8A%9E%E7%90%86_%E5%BD%A9%E7%89%88&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/4,menu4&entryid=9999/4,menu4&tokenid=android";
		// An empty clickClassify leaves the URL without tiyan_sel. A null argument is not equal to
		// the empty string, so it adds &tiyan_sel=null.
		if(!"".equals(clickClassify)){
			url += "&tiyan_sel" + "=" +clickClassify;
		}
		return url;
	}

	/**业务办理体验Child**/
	public static String getBusinessZZYW_TY_CHILD(String entryId) {
		// entryId goes into prcid, not entryid; entryid itself is fixed at 9999/4, with
		// viewname=blstate.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=writeopinion&sysid="
				+ Business_sysid
				+ "&sysname=%E4%B8%9A%E5%8A%A1%E5%8A%9E%E7%90%86_%E5%BD%A9%E7%89%88&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1/1&entryid=9999/4&viewname=blstate&tokenid=android&prcid="
				+ entryId;
		return url;
	}

	/**客服请求蓝屏信息**/
	public static String getBusinessZZYW_BL_old(String categoryId) {
		// 未指定时使用默认分类
		String category = "9999/3,menu3";
		// Only the exact empty string keeps the default category. A null argument also fails this
		// test and becomes categoryid=null.
		if (!"".equals(categoryId)) {
			category = categoryId;
		}

		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ Business_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=" + category + "&tokenid=android";
		return url;
	}

	/**获取测试业务指定蓝屏接口**/
	public static String getBusinessZZYW_BL(Map<String, Object> requestParameter) {
		// Extra parameters are collected separately and appended after the fixed My Mobile query.
		StringBuffer stringBuffer = new StringBuffer();
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=biz,vas&detail=true&flow=false&tokenid=android";

		// Each entry becomes &key=value, using String.valueOf of the value, in the map's iteration
		// order; {flag=1} adds &flag=1. An empty map adds nothing, and a null map throws
		// NullPointerException.
		for (Entry<String, Object> entry : requestParameter.entrySet()) {
			stringBuffer.append("&");
			stringBuffer.append(entry.getKey());
			stringBuffer.append("=");
			stringBuffer.append(entry.getValue());
		}
		url += stringBuffer.toString();
		return url;
	}

	/**查询集客用户反馈列表**/
	public static String getBusinessOP() {
		// Uses category 9999/2,menu2 at level=0, with entryid=9999/2,1.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=opinionlist&sysid="
				+ Business_sysid
				+ "&sysname=%E4%B8%9A%E5%8A%A1%E5%8A%9E%E7%90%86_%E5%BD%A9%E7%89%88&userid="
			    + phonenum
				+ "&client=android&entryid=9999/2,1&categoryid=9999/2,menu2&tokenid=android&level=0";
		return url;
	}

	/**查询用户营销反馈列表**/
	public static String getBusinessYXOP() {
		// Sends only the session path and client=android, with no type, sysid or user;
		// getBusinessMainSetmealOptionalPackage returns the same string.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid + "?client=android";
		return url;
	}

	/**
	 * Sent without ;jsessionid= and with tokenid=sdf instead of android; uses marketing entry 1
	 * with viewname pmfull1_android.
	 */
	public static String getYX() {
		String url = http
				+ "/wap/common_android.action?type=wapdata&sysid="
				+ Marketing_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/2&entryid=1,9999/2/1&detail=true&flow=false&viewname=pmfull1_android&tokenid=sdf";
		return url;
	}

	/**
	 * Same as getYX but with entry 2 and viewname pmfull2_android.
	 */
	public static String getYH() {
		String url = http
				+ "/wap/common_android.action?type=wapdata&sysid="
				+ Marketing_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/2&entryid=2,9999/2/2&detail=true&flow=false&viewname=pmfull2_android&tokenid=sdf";
		return url;
	}

	/**客服请求蓝屏信息**/
	public static String getBusinessZZYW_BL_CHILD(String clickChild) {
		// clickChild supplies the whole entryid value, under category 9999/3 with
		// viewname=blstate.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=writeopinion&sysid="
				+ Business_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/3&entryid="
				+ clickChild + "&viewname=blstate&tokenid=android";
		return url;
	}

	/**套餐可选包**/
	public static String getBusinessMainSetmealOptionalPackage() {
		// Returns exactly the same URL as getBusinessYXOP.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid + "?client=android";
		return url;
	}

	/**品牌信息**/
	public static String getBusinessMainSetmealBrand() {
		// Brand list under category 9999/1,menu1, with no entryid.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ Business_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1,menu1&tokenid=android";
		return url;
	}

	/**主产品**/
	public static String getBusinessMainSetmealMainProduct(int clickPosition) {
		// clickPosition is zero-based and converted to one-based: position 0 gives
		// categoryid=9999/1,menu1,1 and position 2 gives 9999/1,menu1,3. entryid is sent with an
		// empty value.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ Business_sysid
				+ "&sysname=%E4%B8%9A%E5%8A%A1%E5%8A%9E%E7%90%86_%E7%AE%80%E7%89%88&userid="
				+ phonenum + "&client=android&categoryid=9999/1,menu1,"
				+ (clickPosition + 1) + "&entryid=&tokenid=android";
		return url;
	}

	/**
	 * The whole categoryid comes from the caller, while entryid is sent with an empty value.
	 */
	public static String getBusinessMainSetmealMainCost(String categoryId) {
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ Business_sysid
				+ "&sysname=%E4%B8%9A%E5%8A%A1%E5%8A%9E%E7%90%86_%E7%AE%80%E7%89%88&userid="
				+ phonenum + "&client=android&categoryid=" + categoryId
				+ "&entryid=&tokenid=android";
		return url;
	}

	/**主产品订单**/
	public static String getBusinessMainSetmealMainProductForm(String entryid) {
		// Uses type=opinionlist with the caller's entryid under category 9999/1.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=opinionlist&sysid="
				+ Business_sysid
				+ "&sysname=%E4%B8%9A%E5%8A%A1%E5%8A%9E%E7%90%86_%E7%AE%80%E7%89%88&userid="
				+ phonenum + "&client=android&categoryid=9999/1&entryid="
				+ entryid + "&tokenid=android";
		return url;
	}

	/** SIM 卡升级**/

	public static String getSIM() {
		// Entry 1 of the Service section.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ Service_sysid
				+ "&sysname=%E5%AE%A2%E6%88%B7%E6%9C%8D%E5%8A%A1_%E5%BD%A9%E7%89%88&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=1,9999/1/1&detail=true&flow=false&tokenid=android";
		return url;
	}

	/**VIP及会员服务**/
	public static String getServiceVip(String phoneNum) {
		// userid and login_no both take the logged-in phonenum, and sessionid appears in the path
		// and again in the query.
		String url = http + "/wap/common.action;jsessionid=" + sessionid
				+ "?type=wapdata&sysid=" + MyMobile_sysid + "&userid="
				+ phonenum + "&client=android&login_no=" + phonenum
				+ "&entryid=sa,vipuserinfo2" +
				"&sessionid=" + sessionid + "&tokenid=android" +
				"&detail=true&flow=false";
		return url;
	}

	/**国际/港澳台/同行行拨业务**/
	public static String getServiceInternational(String operateType,
			String productCode) {
		// operateType and productCode go to OPERATE_TYPE and PROD_PRCID; SERVICE_NO is always the
		// logged-in phonenum.
		String url = http + "/wap/common.action;jsessionid=" + sessionid
				+ "?type=wapdata&sysid=" + MyMobile_sysid + "&userid="
				+ phonenum + "&client=android&categoryid=9999/1"
				+ "&entryid=1,internationalBusiness" + "&sessionid="
				+ sessionid + "&tokenid=android"
                                + "&detail=true&flow=false" + "&OPERATE_TYPE="
				+ operateType + "&SERVICE_NO=" + phonenum
				+ "&PROD_PRCID=" + productCode;
		return url;
	}

	/**向互联网转积分短信下发**/
	public static String getServiceScoreSendSMS() {
		// Uses the markTurnBefore entry; getServiceScoreHandle uses markTurnAfter and carries the
		// transfer details.
		String url = http + "/wap/common.action;jsessionid=" + sessionid
				+ "?type=wapdata&sysid=" + MyMobile_sysid + "&userid="
				+ phonenum + "&client=android&categoryid=9999/1"
				+ "&entryid=1,markTurnBefore" + "&sessionid=" + sessionid
				+ "&tokenid=android" + "&detail=true&flow=false";
		return url;
	}

	/**向互联网转积分办理**/
	public static String getServiceScoreHandle(String phoneNum,
			String transferScore, String smsCode) {
		// phoneNum becomes TO_PHONE, separate from the logged-in phonenum used as userid;
		// transferScore goes to adiScore and smsCode to USER_PASSWD.
		String url = http + "/wap/common.action;jsessionid=" + sessionid
				+ "?type=wapdata&sysid=" + MyMobile_sysid + "&userid="
				+ phonenum + "&client=android&categoryid=9999/1"
				+ "&entryid=1,markTurnAfter" + "&sessionid=" + sessionid
				+ "&tokenid=android" + "&detail=true&flow=false" + "&TO_PHONE="
				+ phoneNum + "&adiScore=" + transferScore + "&USER_PASSWD="
				+ smsCode;
		return url;
	}

	/**王卡充值**/
	public static String getServiceRecharge(String toPhone, String cardPassword) {
		// toPhone and cardPassword go to to_phone and card_pwd, after the fixed token.
		String url = http + "/wap/common.action;jsessionid=" + sessionid
				+ "?type=wapdata&sysid=" + MyMobile_sysid + "&userid="
				+ phonenum + "&client=android&categoryid=9999/1"
				+ "&entryid=1,cardPay" + "&sessionid=" + sessionid
				+ "&detail=true&flow=false" + "&tokenid=android" + "&to_phone="
				+ toPhone + "&card_pwd=" + cardPassword;
		return url;
	}

	/**靓号请求**/
	public static String getNumber(String groupId, String queryFlag,
			String phoneHead, String queryValue) {
		// Four query values are appended in the order groupId, queryFlag, phoneHead, queryValue,
		// before the token.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=1,selectNum&detail=true&flow=false"
				+ "&groupId=" + groupId + "&queryFlag=" + queryFlag
				+ "&phoneHead=" + phoneHead + "&queryValue=" + queryValue + "&tokenid=android";
		return url;
	}

	/**
	 * Uses entry 1,checkId with the person's details; name is sent as customerName.
	 */
	public static String getChinkIDCard(String regionId, String codeType,
			String name, String idNo, String linkPhone) {
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=1,checkId&detail=true&flow=false"
				+ "&regionId=" + regionId + "&codeType=" + codeType
				+ "&customerName=" + name + "&idNo=" + idNo + "&linkPhone="
				+ linkPhone + "&tokenid=android";
		return url;
	}

	/**
	 * Same checkId entry, but instead of a name and ID number it sends the logged-in phonenum as
	 * phoneNo.
	 */
	public static String getChinkIDCardMy(String regionId, String codeType) {
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=1,checkId&detail=true&flow=false"
				+ "&regionId=" + regionId + "&phoneNo=" + phonenum
				+ "&codeType=" + codeType + "&tokenid=android";
		return url;
	}

	/**
	 * area is sent as regionId, appended after the token.
	 */
	public static String getServiceHall(String area) {
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=1,getYingYeTing&detail=true&flow=false"
				+ "&tokenid=android" + "&regionId=" + area;
		return url;

	}

	/**账户冻结**/
	public static String getServiceFrozen(String allFee, String phoneNum) {
		// allFee is appended as given, and phoneNo is taken from the logged-in phonenum.
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=1,accounts&detail=true&flow=false"
				+ "&tokenid=android"
				+ "&allFee="
				+ allFee
				+ "&phoneNo=" + phonenum;
		return url;
	}

	/**
	 * Parameters are appended in a different order from the signature: flowId, groupId,
	 * allProducts, phoneNo (from phonenum), bookNum, customerName, idNo, mainId.
	 */
	public static String getServiceOpen(String flowId, String groupId,
			String bookNum, String customerName, String idNo, String mainId, String allProducts) {
		String url = http
				+ "/wap/common.action;jsessionid="
				+ sessionid
				+ "?type=wapdata&sysid="
				+ MyMobile_sysid
				+ "&userid="
			    + phonenum
				+ "&client=android&categoryid=9999/1&entryid=1,openCard&detail=true&flow=false"
				+ "&tokenid=android" + "&flowId=" + flowId + "&groupId=" + groupId
				+ "&allProducts=" + allProducts + "&phoneNo=" + phonenum + "&bookNum="+bookNum
				+ "&customerName=" + customerName + "&idNo=" + idNo + "&mainId="+ mainId;
		return url;
	}

	/**
	 * The only builder that uses neither http nor the session: it targets a fixed HTTPS payment
	 * page, mapping userName to merc, payType to money and phoneNum2 to mobile.
	 */
	public static String getServiceRechargeMobilePay(String userName,
			String payType, String phoneNum2) {
		String url = "https://payment.example/payment/wuxian_center.jsp?merc="
				+ userName + "&money=" + payType + "&mobile=" + phoneNum2
				+ "";
		return url;
	}

}
