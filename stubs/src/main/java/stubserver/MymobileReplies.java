// Stands in for the carrier server's My Mobile services: charges, allowances, plan, value-added services, detail records, points, bills, personal details and the service password.
package stubserver;

import com.bwzy.wap.proxy.model.ResponseModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Replies computed from the subscriber of the request's session (data.json: balance, allowances,
 * plan with its packages and pending plan as named by the business catalogue, services, trials,
 * this month's points) and stubserver/mymobile.json (per phone number: records, bills with the
 * points of past months, personal details). Records are stored relative to today (daysAgo,
 * monthsAgo), so the last six months always hold data. Unsubscribing removes the service from the
 * subscriber's list; a verification code is kept for ten minutes; the service password is the
 * login password.
 */
class MymobileReplies {

	static final String KEY = "/wap/common.action?type=wapdata&categoryid=9999/1&entryid=";
	static final String EXPIRED = "登录已过期，请重新登录";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static void register(final CarrierServer s) {
		final JsonObject data = CarrierServer.load("mymobile");
		// phone → { code, time sent in ms }
		final Map<String, String[]> codes = Collections.synchronizedMap(new HashMap<String, String[]>());

		// 我的话费信息: balance, this month's charges, their total
		s.on(KEY + "1,9999/1/1", q -> {
			JsonObject sub = s.loggedIn(q);
			if (sub == null) {
				return null;
			}
			JsonArray items = new JsonArray();
			items.add(item("账户余额", sub.get("balance").getAsString() + "元", null, null));
			BigDecimal total = BigDecimal.ZERO;
			JsonObject bill = bill(data, sub, YearMonth.now());
			for (JsonElement e : bill == null ? new JsonArray() : bill.getAsJsonArray("fees")) {
				JsonObject fee = e.getAsJsonObject();
				items.add(item(fee.get("name").getAsString(), fee.get("amount").getAsString() + "元", null, null));
				total = total.add(fee.get("amount").getAsBigDecimal());
			}
			items.add(item("本月消费合计", total + "元", null, null));
			return content(items, null);
		});
		// 我的套餐余量: date = name, department = total, notice = used, user = unit
		s.on(KEY + "2,9999/1/2", q -> {
			JsonObject sub = s.loggedIn(q);
			if (sub == null) {
				return null;
			}
			JsonArray items = new JsonArray();
			for (JsonElement e : sub.getAsJsonArray("allowances")) {
				JsonObject a = e.getAsJsonObject();
				JsonObject item = item(a.get("name").getAsString(), a.get("total").getAsString(), a.get("used").getAsString(), a.get("unit").getAsString());
				item.addProperty("title", a.get("name").getAsString());
				items.add(item);
			}
			return content(items, null);
		});
		// 我的主套餐: current plan with its packages, and the plan that starts next month if any
		s.on(KEY + "3,9999/1/3", q -> {
			JsonObject sub = s.loggedIn(q);
			if (sub == null) {
				return null;
			}
			JsonArray items = new JsonArray();
			for (String[] part : parts(s, sub)) {
				JsonObject item = item(null, part[2], part[0], null);
				item.addProperty("title", part[1]);
				items.add(item);
			}
			JsonObject content = new JsonObject();
			content.addProperty("wapday", tariff(s, sub).get("title").getAsString());
			content.addProperty("title", note(s, sub));
			content.add("contentItems", items);
			JsonArray attachments = new JsonArray();
			JsonObject next = sub.getAsJsonObject("next");
			if (next != null) {
				content.addProperty("draft", tariff(s, next).get("title").getAsString() + "|" + note(s, next));
				content.addProperty("dept", "下月1日生效");
				for (String[] part : parts(s, next)) {
					attachments.add(attachment(part[0], part[1], part[2], "1".equals(part[0]) ? "下月1日" : null, null));
				}
			}
			content.add("attachmentList", attachments);
			return reply(content, null);
		});
		// 我办理的增值业务 / 我体验的增值业务: title, department, date (start / trial end), notice (end), user (code)
		s.on(KEY + "4,9999/1/4", q -> {
			JsonObject sub = s.loggedIn(q);
			if (sub == null) {
				return null;
			}
			JsonArray items = new JsonArray();
			for (JsonElement e : sub.getAsJsonArray("services")) {
				JsonObject v = e.getAsJsonObject();
				JsonObject item = item(v.get("start").getAsString(), v.get("desc").getAsString(), v.get("end").getAsString(), v.get("code").getAsString());
				item.addProperty("title", v.get("name").getAsString());
				items.add(item);
			}
			return content(items, null);
		});
		s.on(KEY + "5,9999/1/5", q -> {
			JsonObject sub = s.loggedIn(q);
			if (sub == null) {
				return null;
			}
			JsonArray items = new JsonArray();
			for (JsonElement e : sub.getAsJsonArray("trials")) {
				JsonObject v = e.getAsJsonObject();
				String end = LocalDate.now().plusDays(v.get("daysLeft").getAsInt()).toString();
				JsonObject item = item(end, v.get("desc").getAsString(), end, v.get("code").getAsString());
				item.addProperty("title", v.get("name").getAsString());
				items.add(item);
			}
			return content(items, null);
		});
		// 退订: entryid "4,9999/1/4,{code}" ends a subscribed service, "5,9999/1/5,{code}" a trial
		s.on("/wap/common.action?type=writeopinion&categoryid=9999/1", q -> {
			JsonObject sub = s.loggedIn(q);
			String entry = q.get("entryid");
			if (sub == null) {
				return notion("FAIL", EXPIRED);
			}
			String list = entry.startsWith("4,9999/1/4,") ? "services" : entry.startsWith("5,9999/1/5,") ? "trials" : null;
			if (list == null) {
				return null;
			}
			String code = entry.substring(entry.lastIndexOf(',') + 1);
			JsonArray services = sub.getAsJsonArray(list);
			for (int i = 0; i < services.size(); i++) {
				if (services.get(i).getAsJsonObject().get("code").getAsString().equals(code)) {
					String name = services.remove(i).getAsJsonObject().get("name").getAsString();
					return notion("OK", "您已成功退订" + name + "业务");
				}
			}
			return notion("FAIL", "您未" + ("services".equals(list) ? "办理" : "体验") + "该业务，退订失败");
		});
		// 发送随机密码 (detail records and the service password)
		s.on(KEY + "1,9999/9/8", q -> {
			JsonObject sub = s.loggedIn(q);
			if (sub == null) {
				return title(EXPIRED);
			}
			String phone = sub.get("phone").getAsString();
			String code = String.valueOf(100000 + new Random().nextInt(900000));
			codes.put(phone, new String[] { code, String.valueOf(System.currentTimeMillis()) });
			s.sendSms(phone, "您的随机密码为" + code + "，10分钟内有效。");
			return title("随机密码已发送至您的手机，请注意查收");
		});
		// 通话详单 (servClass 2) / 短彩信详单 (servClass 4) of one month (yyyyMM) or day (yyyyMMdd), paged
		s.on(KEY + "1,9999/9/9", q -> {
			JsonObject sub = s.loggedIn(q);
			if (sub == null) {
				return title(EXPIRED);
			}
			if (!validCode(codes, sub, q.get("code"))) {
				return title("随机密码错误或已过期，请重新获取");
			}
			boolean calls = "2".equals(q.get("servClass"));
			String period = q.get("startDate");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement e : mine(data, sub).getAsJsonArray(calls ? "calls" : "messages")) {
				JsonObject r = e.getAsJsonObject();
				LocalDateTime first = LocalDate.now().minusDays(r.get("daysAgo").getAsInt()).atTime(LocalTime.parse(r.get("at").getAsString()));
				int repeat = r.has("repeat") ? r.get("repeat").getAsInt() : 1;
				for (int i = 0; i < repeat; i++) {
					LocalDateTime t = first.plusMinutes((long) i * (r.has("everyMinutes") ? r.get("everyMinutes").getAsInt() : 0));
					if (!t.format(DateTimeFormatter.ofPattern("1".equals(q.get("queryType")) ? "yyyyMM" : "yyyyMMdd")).equals(period)) {
						continue;
					}
					int seconds = calls ? r.get("seconds").getAsInt() : 0;
					JsonObject item = item(t.format(TIME), r.get("type").getAsString(), calls ? seconds / 60 + "分" + String.format("%02d", seconds % 60) + "秒" : null, r.get("fee").getAsString());
					item.addProperty("title", r.get("other").getAsString());
					rows.add(item);
				}
			}
			if (rows.isEmpty()) {
				return title("您查询的时段内没有" + (calls ? "通话" : "短彩信") + "记录");
			}
			int per = Integer.parseInt(q.get("pertCount"));
			int pages = (rows.size() + per - 1) / per;
			int page = Integer.parseInt(q.get("currentPage"));
			JsonArray items = new JsonArray();
			for (int i = (page - 1) * per; i < Math.min(rows.size(), page * per); i++) {
				items.add(rows.get(i));
			}
			JsonObject content = new JsonObject();
			content.addProperty("title", "");
			content.addProperty("dept", String.valueOf(pages));
			content.add("contentItems", items);
			return reply(content, null);
		});
		// 我的积分 of a month (yuefen = yyyyMM): this month's from the subscriber, an earlier one's from its bill
		s.on("/wap/common.action?type=writeopinion&categoryid=9999/1&entryid=6,9999/1/6", q -> {
			JsonObject sub = s.loggedIn(q);
			if (sub == null) {
				return notion(EXPIRED, null);
			}
			YearMonth month = YearMonth.parse(q.get("yuefen"), DateTimeFormatter.ofPattern("yyyyMM"));
			JsonObject bill = bill(data, sub, month);
			if (bill == null) {
				return notion("该月暂无积分记录", null);
			}
			JsonObject p = points(sub, bill);
			int previous = p.get("previous").getAsInt(), added = p.get("added").getAsInt(), used = p.get("used").getAsInt();
			JsonArray actions = new JsonArray();
			actions.add(action(month.getYear() + "年" + String.format("%02d", month.getMonthValue()) + "月可用积分", available(p)));
			actions.add(action("上月结余积分", previous));
			actions.add(action("本月新增积分", added));
			actions.add(action("本月已用积分", used));
			JsonObject result = new JsonObject();
			result.addProperty("result", "OK");
			result.add("userActions", actions);
			return reply(null, result);
		});
		// 月账单 of a month ("yyyy年MM月"): ml=A the summary, ml=B the details
		s.on("/wap/common.action?type=wapdata&categoryid=9999/1/1&entryid=7,9999/1/7", q -> {
			JsonObject sub = s.loggedIn(q);
			JsonObject content = new JsonObject();
			if (sub == null) {
				content.addProperty("entryid", EXPIRED);
				return reply(content, null);
			}
			YearMonth month = YearMonth.parse(q.get("month"), DateTimeFormatter.ofPattern("yyyy年MM月"));
			JsonObject bill = bill(data, sub, month);
			if (bill == null) {
				content.addProperty("entryid", "该月账单暂无数据");
				return reply(content, null);
			}
			content.addProperty("entryid", "OK");
			content.add("contentItems", "B".equals(q.get("ml")) ? billDetails(bill, month) : billSummary(bill, sub, month, content));
			return reply(content, null);
		});
		// 我的信息: "label:value" lines
		s.on(KEY + "8,9999/1/8", q -> {
			JsonObject sub = s.loggedIn(q);
			if (sub == null) {
				return null;
			}
			JsonObject mine = mine(data, sub);
			JsonArray items = new JsonArray();
			items.add(item("姓名:" + sub.get("name").getAsString(), null, null, null));
			items.add(item("手机号码:" + sub.get("phone").getAsString(), null, null, null));
			items.add(item("品牌:" + sub.get("brand").getAsString(), null, null, null));
			items.add(item("主套餐:" + tariff(s, sub).get("title").getAsString(), null, null, null));
			for (JsonElement e : mine.getAsJsonArray("info")) {
				items.add(item(e.getAsJsonArray().get(0).getAsString() + ":" + e.getAsJsonArray().get(1).getAsString(), null, null, null));
			}
			return content(items, null);
		});
		// 业务密码修改: the code sent last, the old password, the new one twice (six digits)
		s.on(KEY + "1,validateCodeAndPassWord", q -> {
			JsonObject sub = s.loggedIn(q);
			if (sub == null) {
				return title(EXPIRED);
			}
			if (!validCode(codes, sub, q.get("code"))) {
				return title("随机密码错误或已过期，请重新获取");
			}
			if (!sub.get("password").getAsString().equals(q.get("oldpassword"))) {
				return title("原密码错误");
			}
			if (!q.get("newpassword").equals(q.get("repassword"))) {
				return title("两次输入的新密码不一致");
			}
			if (!q.get("newpassword").matches("\\d{6}")) {
				return title("新密码须为6位数字");
			}
			sub.addProperty("password", q.get("newpassword"));
			codes.remove(sub.get("phone").getAsString());
			return title("业务密码修改成功");
		});
	}

	/** Head values (dept, title, draft, wapday) and the KEYINFO/AI/FI/MI rows of a bill. */
	static JsonArray billSummary(JsonObject bill, JsonObject sub, YearMonth month, JsonObject content) {
		content.addProperty("dept", sub.get("name").getAsString());
		content.addProperty("title", sub.get("phone").getAsString());
		content.addProperty("draft", month.atDay(1) + "至" + month.atEndOfMonth());
		content.addProperty("wapday", sub.get("brand").getAsString() + "|" + sub.get("phone").getAsString());
		BigDecimal[] groups = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		for (JsonElement e : bill.getAsJsonArray("fees")) {
			JsonObject fee = e.getAsJsonObject();
			int g = fee.get("group").getAsString().charAt(0) - 'A';
			groups[g] = groups[g].add(fee.get("amount").getAsBigDecimal());
		}
		BigDecimal total = groups[0].add(groups[1]).add(groups[2]);
		BigDecimal previous = bill.get("previous").getAsBigDecimal(), paid = bill.get("paid").getAsBigDecimal();
		String end = previous.add(paid).subtract(total).toString();
		JsonObject p = points(sub, bill);
		JsonArray items = new JsonArray();
		items.add(row("KEYINFO", "1", "本期消费（元）", total.toString(), null));
		items.add(row("KEYINFO", "1", "本期末余额（元）", end, null));
		items.add(row("AI", "A", "上期结余", previous.toString(), null));
		items.add(row("AI", "B", "本期缴费", paid.toString(), null));
		items.add(row("AI", "C", "本期消费", total.toString(), null));
		items.add(row("AI", "1", "本期末余额（元）", end, null));
		items.add(row("FI", "2", "中国移动自有业务费用", groups[0].toString(), null));
		items.add(row("FI", "2", "代收费业务费用", groups[1].toString(), null));
		items.add(row("FI", "2", "优惠及减免", groups[2].toString(), null));
		items.add(row("FI", "", "", total.toString(), "TOTAL"));
		items.add(row("MI", "A", "上期积分结余", p.get("previous").getAsString(), null));
		items.add(row("MI", "B", "本期新增积分", p.get("added").getAsString(), null));
		items.add(row("MI", "C", "本期已用积分", p.get("used").getAsString(), null));
		items.add(row("MI", "1", "积分结余", String.valueOf(available(p)), null));
		return items;
	}

	/** The FID (fees by group), CQD (usage) and ACD (payments) rows of a bill. */
	static JsonArray billDetails(JsonObject bill, YearMonth month) {
		JsonArray items = new JsonArray();
		for (String group : new String[] { "A", "B", "C" }) {
			BigDecimal sum = null;
			for (JsonElement e : bill.getAsJsonArray("fees")) {
				JsonObject fee = e.getAsJsonObject();
				if (!group.equals(fee.get("group").getAsString())) {
					continue;
				}
				sum = (sum == null ? BigDecimal.ZERO : sum).add(fee.get("amount").getAsBigDecimal());
				if ("B".equals(group)) {
					items.add(row("FID", group, fee.get("port").getAsString() + "|" + fee.get("name").getAsString(),
							fee.get("enterprise").getAsString() + "|" + fee.get("usetype").getAsString(), fee.get("feetype").getAsString() + "|" + fee.get("amount").getAsString()));
				} else {
					items.add(row("FID", group, fee.get("name").getAsString(), fee.get("amount").getAsString(), "A"));
				}
			}
			if (sum != null) {
				items.add(row("FID", group, "", sum.toString(), "TOTAL"));
			}
		}
		for (String part : new String[] { "A", "B" }) {
			for (JsonElement e : bill.getAsJsonArray("usage")) {
				JsonObject u = e.getAsJsonObject();
				if (part.equals(u.get("part").getAsString())) {
					items.add(row("CQD", part, u.get("name").getAsString(), u.get("text").getAsString(), null));
				}
			}
		}
		for (JsonElement e : bill.getAsJsonArray("payments")) {
			JsonObject p = e.getAsJsonObject();
			String time = month.atDay(p.get("day").getAsInt()).atTime(LocalTime.parse(p.get("at").getAsString())).format(TIME);
			items.add(row("ACD", "A", time, p.get("type").getAsString() + "|" + p.get("class").getAsString(), p.get("sum").getAsString() + "|" + p.get("info").getAsString()));
		}
		return items;
	}

	/** The catalogue's tariff of a plan (the subscriber, or its pending "next" plan). */
	static JsonObject tariff(CarrierServer s, JsonObject plan) {
		return BusinessReplies.find(s.data.getAsJsonObject("business").getAsJsonArray("tariffs"), plan.get("plan").getAsString());
	}

	/** "含" and the names of a plan's chosen components. */
	static String note(CarrierServer s, JsonObject plan) {
		return "含" + BusinessReplies.names(tariff(s, plan).getAsJsonArray("rows"), BusinessReplies.strings(plan, "components"));
	}

	/** { "0", name, price } for what a plan includes (components, free packages), { "1", name, price } for its optional packages. */
	static List<String[]> parts(CarrierServer s, JsonObject plan) {
		List<String[]> parts = new ArrayList<String[]>();
		chosen(tariff(s, plan).getAsJsonArray("rows"), plan.getAsJsonArray("components"), "0", parts);
		chosen(tariff(s, plan).getAsJsonArray("free"), plan.getAsJsonArray("freePackages"), "0", parts);
		chosen(s.data.getAsJsonObject("business").getAsJsonArray("optional"), plan.getAsJsonArray("packages"), "1", parts);
		return parts;
	}

	static void chosen(JsonArray rows, JsonArray ids, String kind, List<String[]> parts) {
		for (JsonElement row : rows) {
			for (JsonElement e : row.getAsJsonObject().getAsJsonArray("choices")) {
				int price = e.getAsJsonObject().get("price").getAsInt();
				if (ids.contains(e.getAsJsonObject().get("id"))) {
					parts.add(new String[] { kind, e.getAsJsonObject().get("name").getAsString(), price == 0 ? "免费" : price + "元/月" });
				}
			}
		}
	}

	/** The points of a month's bill; this month's are the subscriber's, which a transfer changes. */
	static JsonObject points(JsonObject sub, JsonObject bill) {
		return bill.get("monthsAgo").getAsInt() == 0 ? sub.getAsJsonObject("points") : bill.getAsJsonObject("points");
	}

	/** Points available: carried over, plus added, less used. */
	static int available(JsonObject points) {
		return points.get("previous").getAsInt() + points.get("added").getAsInt() - points.get("used").getAsInt();
	}

	static JsonObject mine(JsonObject data, JsonObject sub) {
		return data.getAsJsonObject(sub.get("phone").getAsString());
	}

	/** The subscriber's bill of a month, or null. */
	static JsonObject bill(JsonObject data, JsonObject sub, YearMonth month) {
		for (JsonElement e : mine(data, sub).getAsJsonArray("bills")) {
			if (YearMonth.now().minusMonths(e.getAsJsonObject().get("monthsAgo").getAsInt()).equals(month)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static boolean validCode(Map<String, String[]> codes, JsonObject sub, String code) {
		String[] sent = codes.get(sub.get("phone").getAsString());
		return sent != null && sent[0].equals(code) && System.currentTimeMillis() - Long.parseLong(sent[1]) < 10 * 60 * 1000;
	}

	static JsonObject item(String date, String department, String notice, String user) {
		JsonObject item = new JsonObject();
		item.addProperty("date", date);
		item.addProperty("department", department);
		item.addProperty("notice", notice);
		item.addProperty("user", user);
		return item;
	}

	static JsonObject row(String title, String notice, String date, String department, String user) {
		JsonObject item = item(date, department, notice, user == null ? "" : user);
		item.addProperty("title", title);
		return item;
	}

	static JsonObject attachment(String link, String name, String type, String describe, String date) {
		JsonObject a = new JsonObject();
		a.addProperty("link", link);
		a.addProperty("name", name);
		a.addProperty("type", type);
		a.addProperty("describe", describe);
		a.addProperty("date", date);
		return a;
	}

	static JsonObject action(String name, int value) {
		JsonObject a = new JsonObject();
		a.addProperty("name", name);
		a.addProperty("type", String.valueOf(value));
		return a;
	}

	static String content(JsonArray items, String title) {
		JsonObject content = new JsonObject();
		content.addProperty("title", title);
		content.add("contentItems", items);
		return reply(content, null);
	}

	static String title(String title) {
		JsonObject content = new JsonObject();
		content.addProperty("title", title);
		return reply(content, null);
	}

	static String notion(String result, String notion) {
		JsonObject a = new JsonObject();
		a.addProperty("result", result);
		a.addProperty("resultnotion", notion);
		return reply(null, a);
	}

	static String reply(JsonObject content, JsonObject actionresult) {
		JsonObject reply = new JsonObject();
		reply.add("content", content);
		reply.add("actionresult", actionresult);
		return CarrierServer.as(ResponseModel.class, reply);
	}
}
