// Stands in for the carrier server's customer-service (客户服务) services, the VIP data and the points and card-recharge services.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * SIM card, number area, account manager, feedback tickets, business halls by region, VIP card,
 * points transfer by SMS code and recharge cards. State (tickets, used cards) lives in
 * stubserver/service.json, loaded once, kept as the server's data "service" and changed in memory;
 * a transfer moves points between the subscribers in the server's data (this month's used and
 * added), a recharge credits the subscriber's balance there.
 */
class ServiceReplies {

	static final String SERVICE_SYSID = "2004";
	static final String PATH = "/wap/common.action?type=wapdata&categoryid=9999/1&entryid=";

	static void register(final CarrierServer s) {
		final JsonObject data = CarrierServer.load("service");
		s.data.add("service", data);
		// Points-transfer codes sent by SMS: phone → code.
		final Map<String, String> codes = new HashMap<String, String>();

		onService(s, PATH + "1,9999/1/1", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject subscriber = s.loggedIn(q);
				if (subscriber == null) {
					return refused();
				}
				JsonObject sim = data.getAsJsonObject("sim").getAsJsonObject(phone(subscriber));
				JsonObject content = new JsonObject();
				content.addProperty("dept", str(sim, "sim") + "|" + str(sim, "imsi"));
				content.addProperty("draft", str(sim, "pin1") + "|" + str(sim, "pin2") + "||" + str(sim, "puk1") + "|||" + str(sim, "puk2"));
				return CarrierServer.content(content);
			}
		});
		onService(s, PATH + "2,9999/1/2", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				if (s.loggedIn(q) == null) {
					return refused();
				}
				String number = q.get("s_phone_no");
				String title;
				if (number == null || !number.matches("1\\d{10}")) {
					title = "请输入正确的11位手机号码";
				} else {
					JsonElement area = data.getAsJsonObject("areas").get(number.substring(0, 7));
					title = area == null ? "未查询到该号码段的归属地" : area.getAsString();
				}
				return title(title);
			}
		});
		onService(s, PATH + "3,9999/1/3", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				if (s.loggedIn(q) == null) {
					return refused();
				}
				JsonArray list = new JsonArray();
				for (JsonElement e : data.getAsJsonArray("regions")) {
					JsonObject region = e.getAsJsonObject();
					JsonObject a = new JsonObject();
					a.addProperty("name", str(region, "name"));
					a.addProperty("link", str(region, "code"));
					a.addProperty("date", "N");
					list.add(a);
				}
				JsonObject content = new JsonObject();
				content.add("attachmentList", list);
				return CarrierServer.content(content);
			}
		});
		CarrierServer.Handler halls = new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				if (s.loggedIn(q) == null) {
					return refused();
				}
				// The halls of a region, one row per county; a region with a single hall is
				// answered with that hall (its own name).
				JsonArray list = new JsonArray();
				for (JsonElement e : data.getAsJsonArray("regions")) {
					JsonObject region = e.getAsJsonObject();
					if (!str(region, "code").equals(q.get("groupid"))) {
						continue;
					}
					JsonArray all = region.getAsJsonArray("halls");
					for (JsonElement h : all) {
						JsonObject hall = h.getAsJsonObject();
						JsonObject a = new JsonObject();
						a.addProperty("name", all.size() == 1 ? str(hall, "name") : str(hall, "county"));
						a.addProperty("link", str(hall, "code"));
						a.addProperty("date", "Y");
						a.addProperty("describe", str(hall, "address"));
						a.addProperty("type", str(hall, "phone"));
						a.addProperty("user", str(hall, "nature"));
						list.add(a);
					}
				}
				JsonObject content = new JsonObject();
				content.add("attachmentList", list);
				return CarrierServer.content(content);
			}
		};
		s.on(PATH + "3,9999/1/3/", halls);
		s.on(PATH + "3,9999/1/3///", halls);
		onService(s, PATH + "4,9999/1/4", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject subscriber = s.loggedIn(q);
				if (subscriber == null) {
					return refused();
				}
				JsonObject manager = data.getAsJsonObject("managers").getAsJsonObject(phone(subscriber));
				JsonObject content = new JsonObject();
				content.addProperty("title", manager == null ? str(subscriber, "brand") : str(manager, "cardType"));
				content.addProperty("draft", manager == null ? "" : str(manager, "name"));
				content.addProperty("dept", manager == null ? "" : str(manager, "phone"));
				return CarrierServer.content(content);
			}
		});
		onService(s, PATH + "5,9999/1/5", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject subscriber = s.loggedIn(q);
				if (subscriber == null) {
					return refused();
				}
				String text = q.get("AcptContact");
				JsonObject content = new JsonObject();
				if (text == null || text.trim().length() == 0) {
					content.addProperty("draft", "1||投诉内容为空");
					return CarrierServer.content(content);
				}
				int ticket = data.get("nextTicket").getAsInt();
				data.addProperty("nextTicket", ticket + 1);
				JsonObject feedback = new JsonObject();
				feedback.addProperty("ticket", String.valueOf(ticket));
				feedback.addProperty("phone", phone(subscriber));
				feedback.addProperty("contact", q.get("ContactInfo"));
				feedback.addProperty("text", text);
				data.getAsJsonArray("feedback").add(feedback);
				content.addProperty("draft", "0||" + ticket);
				return CarrierServer.content(content);
			}
		});
		s.on("/wap/common.action?type=wapdata&entryid=sa,vipuserinfo2", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject subscriber = s.loggedIn(q);
				if (subscriber == null) {
					return refused();
				}
				JsonObject vip = data.getAsJsonObject("vip").getAsJsonObject(phone(subscriber));
				JsonObject manager = data.getAsJsonObject("managers").getAsJsonObject(phone(subscriber));
				JsonArray cards = new JsonArray();
				JsonArray managers = new JsonArray();
				if (vip != null) {
					JsonObject card = new JsonObject();
					card.addProperty("bakstr_c", str(vip, "title"));
					card.addProperty("bakstr_b", str(vip, "text"));
					card.addProperty("describe", str(vip, "level"));
					card.addProperty("user", str(vip, "card"));
					cards.add(card);
				}
				if (manager != null && str(manager, "name").length() > 0) {
					JsonObject item = new JsonObject();
					item.addProperty("date", str(manager, "name"));
					item.addProperty("notice", str(manager, "phone"));
					managers.add(item);
				}
				JsonObject content = new JsonObject();
				content.add("attachmentList", cards);
				content.add("contentItems", managers);
				return CarrierServer.content(content);
			}
		});
		s.on(PATH + "1,markTurnBefore", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject subscriber = s.loggedIn(q);
				if (subscriber == null) {
					return refused();
				}
				String code = String.valueOf(100000 + new Random().nextInt(900000));
				codes.put(phone(subscriber), code);
				s.sendSms(phone(subscriber), "您正在办理积分转赠，验证码为" + code);
				return title("验证码已发送到" + phone(subscriber) + "，请注意查收");
			}
		});
		s.on(PATH + "1,markTurnAfter", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject subscriber = s.loggedIn(q);
				if (subscriber == null) {
					return refused();
				}
				String from = phone(subscriber), to = q.get("TO_PHONE"), score = q.get("adiScore");
				int have = MymobileReplies.available(subscriber.getAsJsonObject("points"));
				if (codes.get(from) == null || !codes.get(from).equals(q.get("USER_PASSWD"))) {
					return title("验证码错误，请重新获取");
				}
				if (s.subscriber(to) == null) {
					return title("转赠号码" + to + "不是本网用户");
				}
				if (to.equals(from)) {
					return title("不能向本机号码转赠积分");
				}
				if (score == null || !score.matches("[1-9]\\d{0,8}")) {
					return title("转赠积分须为正整数");
				}
				int n = Integer.parseInt(score);
				if (n > have) {
					return title("可用积分不足，您当前可用积分为" + have);
				}
				codes.remove(from);
				JsonObject mine = subscriber.getAsJsonObject("points"), theirs = s.subscriber(to).getAsJsonObject("points");
				mine.addProperty("used", mine.get("used").getAsInt() + n);
				theirs.addProperty("added", theirs.get("added").getAsInt() + n);
				return title("转赠成功！您已向" + to + "转赠" + n + "积分，当前可用积分为" + (have - n));
			}
		});
		s.on(PATH + "1,cardPay", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				if (s.loggedIn(q) == null) {
					return refused();
				}
				String to = q.get("to_phone");
				JsonObject target = s.subscriber(to);
				if (target == null) {
					return title("充值号码" + to + "不是本网用户");
				}
				for (JsonElement e : data.getAsJsonArray("cards")) {
					JsonObject card = e.getAsJsonObject();
					if (!str(card, "password").equals(q.get("card_pwd"))) {
						continue;
					}
					if (card.get("used").getAsBoolean()) {
						return title("该充值卡已被使用");
					}
					card.addProperty("used", true);
					card.addProperty("usedBy", to);
					BigDecimal balance = new BigDecimal(str(target, "balance")).add(card.get("value").getAsBigDecimal()).setScale(2);
					target.addProperty("balance", balance.toPlainString());
					return title("充值成功！已为" + to + "充值" + card.get("value").getAsString() + "元，当前余额" + balance.toPlainString() + "元");
				}
				return title("充值卡密码错误");
			}
		});
	}

	/**
	 * Registers h for 客户服务 (sysid 2004) under a key that 我的移动 (sysid 2001) uses too
	 * ("entryid=N,9999/1/N").
	 */
	static void onService(CarrierServer s, String key, CarrierServer.Handler h) {
		s.on(key + " sysid=" + SERVICE_SYSID, h);
	}

	static String phone(JsonObject subscriber) {
		return subscriber.get("phone").getAsString();
	}

	static String str(JsonObject o, String name) {
		return o.get(name).getAsString();
	}

	static String title(String title) {
		return CarrierServer.content(CarrierServer.title(title));
	}

	/** A request without a valid session. */
	static String refused() {
		return title("登录已失效，请重新登录");
	}
}
