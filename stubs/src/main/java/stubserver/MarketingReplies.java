// Stands in for the carrier server's marketing services: hot columns, sales activities (list, detail, joining) and discounted phones.
package stubserver;

import com.bwzy.wap.proxy.model.ResponseModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Replies computed from marketing.json (kept in the server's data under "marketing"): the banner
 * images, the activity list, an activity's detail in its read-only (type "2") and joinable (type
 * "1") forms, joining an activity (offer and choices checked against the data, one participation
 * per subscriber and activity), the discounted phones and a phone's detail.
 */
class MarketingReplies {

	static void register(final CarrierServer s) {
		final JsonObject m = CarrierServer.load("marketing");
		s.data.add("marketing", m);
		// 热门专栏: the banner image paths, relative to /wap/
		s.on("/wap/common.action?type=wapdata&categoryid=9999/2", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				if (s.loggedIn(q) == null) {
					return "{}";
				}
				JsonArray query = new JsonArray();
				for (JsonElement path : m.getAsJsonArray("hotColumns")) {
					JsonObject column = new JsonObject();
					column.add("defaultValue", path);
					query.add(column);
				}
				JsonObject filter = new JsonObject();
				filter.add("query", query);
				JsonObject items = new JsonObject();
				items.add("filter", filter);
				JsonObject reply = new JsonObject();
				reply.add("items", items);
				return CarrierServer.as(ResponseModel.class, reply);
			}
		});
		// 营销活动: saleflag list, detail (type "1") or handle (join)
		s.on("/wap/common_android.action?type=wapdata&categoryid=9999/1&entryid=1,saleactivity", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject subscriber = s.loggedIn(q);
				String flag = q.get("saleflag");
				if ("list".equals(flag)) {
					if (subscriber == null) {
						return "{}";
					}
					JsonArray list = new JsonArray();
					for (JsonElement e : m.getAsJsonArray("events")) {
						JsonObject event = e.getAsJsonObject();
						JsonObject item = new JsonObject();
						item.add("type", event.get("type"));
						item.add("user", event.get("saleid"));
						item.add("bakstr_a", event.get("actId"));
						item.add("bakstr_b", event.get("custGroupId"));
						item.add("bakstr_c", event.get("title"));
						item.add("bakstr_d", event.get("image"));
						list.add(item);
					}
					JsonObject content = CarrierServer.title("OK");
					content.add("attachmentList", list);
					return CarrierServer.content(content);
				}
				if (!"detail".equals(flag) && !"handle".equals(flag)) {
					return null;
				}
				if (subscriber == null) {
					return CarrierServer.content(CarrierServer.title("登录已失效，请重新登录"));
				}
				String phone = subscriber.get("phone").getAsString();
				JsonObject event = null;
				for (JsonElement e : m.getAsJsonArray("events")) {
					JsonObject candidate = e.getAsJsonObject();
					if ("1".equals(text(candidate, "type")) && text(candidate, "actId").equals(q.get("actId"))
							&& ("handle".equals(flag) || (text(candidate, "saleid").equals(q.get("saleid"))
									&& text(candidate, "custGroupId").equals(q.get("custGroupId"))))) {
						event = candidate;
					}
				}
				if (event == null) {
					return CarrierServer.content(CarrierServer.title("活动不存在或已结束"));
				}
				if (!m.getAsJsonObject("custGroups").getAsJsonArray(text(event, "custGroupId")).contains(new JsonPrimitive(phone))) {
					return CarrierServer.content(CarrierServer.title("您不在本活动的目标客户范围内"));
				}
				return "detail".equals(flag) ? detail(event) : join(m, event, phone, q);
			}
		});
		// 优惠购机列表: notice is "合约价|一次性付清价||限时"
		s.on("/wap/common_android.action?type=wapdata&categoryid=9999/2&entryid=2,9999/2/2", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				if (s.loggedIn(q) == null) {
					return "{}";
				}
				JsonArray items = new JsonArray();
				for (JsonElement e : m.getAsJsonArray("phones")) {
					items.add(phoneItem(e.getAsJsonObject()));
				}
				JsonObject content = CarrierServer.title("OK");
				content.add("contentItems", items);
				return CarrierServer.content(content);
			}
		});
		// 详情: bz=1 a read-only activity, bz=2 a discounted phone, by Id; unknown ids get no content
		s.on("/wap/common_android.action?type=wapdata&categoryid=9999/3&entryid=1,9999/3/1", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				if (s.loggedIn(q) == null) {
					return "{}";
				}
				boolean phone = "2".equals(q.get("bz"));
				for (JsonElement e : m.getAsJsonArray(phone ? "phones" : "events")) {
					JsonObject found = e.getAsJsonObject();
					if (!text(found, phone ? "id" : "saleid").equals(q.get("Id")) || (!phone && !"2".equals(text(found, "type")))) {
						continue;
					}
					JsonObject item = phone ? phoneItem(found) : new JsonObject();
					if (phone) {
						item.add("date", found.get("period"));
					} else {
						item.add("department", found.get("image"));
						item.add("title", found.get("title"));
						item.add("date", found.get("time"));
						item.add("notice", found.get("intro"));
					}
					JsonArray rows = new JsonArray();
					for (JsonElement r : found.getAsJsonArray(phone ? "params" : "targets")) {
						JsonObject row = new JsonObject();
						row.add("name", r.getAsJsonObject().get("name"));
						row.add("date", r.getAsJsonObject().get("value"));
						rows.add(row);
					}
					JsonObject content = CarrierServer.title("OK");
					content.add("contentItems", one(item));
					content.add("attachmentList", rows);
					return CarrierServer.content(content);
				}
				return "{}";
			}
		});
	}

	/** Type "1" detail: the header in the first attachment, one content item per offer. */
	static String detail(JsonObject event) {
		String actFlag = text(event, "actFlag");
		JsonObject header = new JsonObject();
		header.add("bakstr_a", event.get("actId"));
		header.add("bakstr_b", event.get("title"));
		header.add("bakstr_c", event.get("time"));
		header.add("date", event.get("intro"));
		header.add("type", event.get("scope"));
		header.add("bakstr_d", event.get("image"));
		header.addProperty("name", actFlag);
		JsonArray offers = new JsonArray();
		for (JsonElement e : event.getAsJsonArray("offers")) {
			JsonObject offer = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.add("date", offer.get("label"));
			item.add("user", offer.get("meansId"));
			if (!"01".equals(actFlag)) {
				item.add("title", offer.get("atLeast"));
				StringBuilder notice = new StringBuilder();
				for (JsonElement o : offer.getAsJsonArray("options")) {
					JsonObject option = o.getAsJsonObject();
					notice.append(notice.length() > 0 ? "|" : "").append(text(option, "id")).append(',').append(text(option, "title"));
					if ("02".equals(actFlag)) {
						notice.append(',').append(text(option, "flag"));
					}
				}
				item.addProperty("notice", notice.toString());
			}
			offers.add(item);
		}
		JsonObject content = CarrierServer.title("OK");
		if (offers.size() == 0) {
			content.addProperty("dept", "该活动暂无可参加的优惠档次");
		}
		content.add("attachmentList", one(header));
		content.add("contentItems", offers);
		return CarrierServer.content(content);
	}

	/** Checks the offer and its choices, refuses a second participation, and records the subscriber's. */
	static String join(JsonObject m, JsonObject event, String phone, Map<String, String> q) {
		String actFlag = text(event, "actFlag");
		if (!actFlag.equals(q.get("actFlag"))) {
			return CarrierServer.content(CarrierServer.title("活动类型不符"));
		}
		JsonObject offer = null;
		for (JsonElement e : event.getAsJsonArray("offers")) {
			if (text(e.getAsJsonObject(), "meansId").equals(q.get("meansId"))) {
				offer = e.getAsJsonObject();
			}
		}
		if (offer == null) {
			return CarrierServer.content(CarrierServer.title("请选择产品"));
		}
		JsonArray joined = m.getAsJsonObject("joined").getAsJsonArray(phone);
		for (JsonElement j : joined) {
			if (text(j.getAsJsonObject(), "actId").equals(text(event, "actId"))) {
				return CarrierServer.content(CarrierServer.title("您已参加过该活动，不能重复参加"));
			}
		}
		List<String> products = new ArrayList<String>();
		if (!"01".equals(actFlag)) {
			String chosen = "02".equals(actFlag) ? q.get("prodPrcIds") : q.get("index");
			List<String> ids = chosen == null || chosen.length() == 0 ? new ArrayList<String>() : Arrays.asList(chosen.split(","));
			int atLeast = Integer.parseInt(text(offer, "atLeast"));
			int picked = 0;
			for (JsonElement o : offer.getAsJsonArray("options")) {
				JsonObject option = o.getAsJsonObject();
				boolean locked = "1".equals(text(option, "flag"));
				if (ids.contains(text(option, "id")) && !locked) {
					picked++;
				}
				if (ids.contains(text(option, "id")) || locked) {
					products.add(text(option, "title"));
				}
			}
			if (picked != ids.size() || ("03".equals(actFlag) && picked != 1)) {
				return CarrierServer.content(CarrierServer.title("所选产品不属于该优惠档次"));
			}
			if (picked < atLeast) {
				return CarrierServer.content(CarrierServer.title("至少选择" + atLeast + "项"));
			}
		}
		JsonObject record = new JsonObject();
		record.add("actId", event.get("actId"));
		record.add("meansId", offer.get("meansId"));
		JsonArray productList = new JsonArray();
		for (String product : products) {
			productList.add(product);
		}
		record.add("products", productList);
		joined.add(record);
		JsonObject content = CarrierServer.title("OK");
		StringBuilder message = new StringBuilder("您已成功参加“" + text(event, "title") + "”：" + text(offer, "label"));
		if (!products.isEmpty()) {
			message.append("，所选产品：");
			for (int i = 0; i < products.size(); i++) {
				message.append(i > 0 ? "、" : "").append(products.get(i));
			}
		}
		content.addProperty("dept", message.toString());
		return CarrierServer.content(content);
	}

	static JsonObject phoneItem(JsonObject phone) {
		JsonObject item = new JsonObject();
		item.add("department", phone.get("image"));
		item.add("title", phone.get("title"));
		item.addProperty("notice", text(phone, "contract") + "|" + text(phone, "once") + "||" + text(phone, "limit"));
		item.add("user", phone.get("id"));
		return item;
	}

	static JsonArray one(JsonObject element) {
		JsonArray array = new JsonArray();
		array.add(element);
		return array;
	}

	static String text(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
