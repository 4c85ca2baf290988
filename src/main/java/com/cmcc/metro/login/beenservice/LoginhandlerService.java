/*
 * Static handlers for the login module. Each takes a Task carrying a URL or a parameter map, makes
 * one HTTP request through NetUtils on the calling thread, and stores the parsed result in msg.obj
 * for the screen to read. Notices come back as a JSON array and the login reply as XML read with a
 * pull parser. The two password-reset calls return the trimmed reply text.
 */
package com.cmcc.metro.login.beenservice;

import android.os.Message;
import android.util.Xml;

import com.android.net.NetUtils;
import com.android.threadpool.Task;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.login.xml.LoginEntity;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录模块的处理类
 * 失败时msg.obj为null，msg.what保持任务id，由界面关闭加载框并提示
 */
public class LoginhandlerService {

	/**
	 * 公告：JSON字符串数组，结果为List<String>
	 */
	public static void getNotice(Task task, Message msg) {
		// The task's params string is the whole notice URL, and the body is decoded as UTF-8.
		String url = task.getParams();
		try {
			String data = NetUtils.doGetString(url, "UTF-8");
			// An empty or missing body skips parsing and leaves msg.obj as it was; only an
			// exception forces it to null.
			if (data != null && !"".equals(data)) {
				JSONArray array = new JSONArray(data);
				List<String> notices = new ArrayList<String>();
				// Array elements become notices in the same order, so an array of three strings
				// yields a list of three.
				for (int i = 0; i < array.length(); i++) {
					notices.add(array.getString(i));
				}
				msg.obj = notices;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = null;
		}
	}

	/**
	 * 用户登录，task的map中为phoneNum和password，结果为LoginEntity
	 */
	public static void getLogin(Task task, Message msg) {
		Map map = task.getMap();
		String url = RequestURL.getLoginURL((String) map.get("phoneNum"), (String) map.get("password"));
		try {
			// POST: the password goes in the form body, not in the URL
			String data = NetUtils.getContext(NetUtils.doPostStream(url, "UTF-8"), "UTF-8");
			if (data != null && !"".equals(data)) {
				msg.obj = parseLogin(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = null;
		}
	}

	/**
	 * 解析登录结果：
	 * <login><result>OK</result><customer/><brand/><fee/><sessionid/><username/></login>
	 */
	private static LoginEntity parseLogin(String data) throws Exception {
		LoginEntity entity = new LoginEntity();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(data));
		int eventType = parser.getEventType();
		// Tags are matched by name alone, whatever their nesting. A tag that occurs twice keeps
		// its later value, and an absent tag leaves its field null.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("result".equals(name)) {
					// nextText returns the element's text and stops on its END_TAG, so the next()
					// below moves past that element.
					entity.setResult(parser.nextText().trim());
				} else if ("customer".equals(name)) {
					entity.setCustomer(parser.nextText().trim());
				} else if ("brand".equals(name)) {
					entity.setBrand(parser.nextText().trim());
				} else if ("fee".equals(name)) {
					entity.setFee(parser.nextText().trim());
				} else if ("sessionid".equals(name)) {
					entity.setSessionid(parser.nextText().trim());
				} else if ("username".equals(name)) {
					entity.setUsername(parser.nextText().trim());
				}
			}
			eventType = parser.next();
		}
		return entity;
	}

	/**
	 * 获取找回密码的短信验证码，结果为服务器返回的提示文字
	 */
	public static void getSMSVerificationCode(Task task, Message msg) {
		msg.obj = getText(task.getParams(), false);
	}

	/**
	 * 重置登录密码，结果为服务器返回的提示文字；新密码和验证码以POST表单提交，不在URL中
	 */
	public static void getResetPassword(Task task, Message msg) {
		msg.obj = getText(task.getParams(), true);
	}

	/**
	 * post chooses a POST stream read as UTF-8 over a plain GET. A blank or whitespace-only reply
	 * and any exception both return null.
	 */
	private static String getText(String url, boolean post) {
		try {
			String data = post ? NetUtils.getContext(NetUtils.doPostStream(url, "UTF-8"), "UTF-8") : NetUtils.doGetString(url, "UTF-8");
			if (data != null && !"".equals(data.trim())) {
				return data.trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
