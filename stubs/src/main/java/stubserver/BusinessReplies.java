// Stands in for the carrier server's business hall services: plan change, optional packages, service trials, search, categories and international service.
package stubserver;

import com.bwzy.wap.proxy.model.ResponseModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The catalogue (brands → products → tariffs with their rows and free packages; optional packages;
 * value-added services by category; searchable businesses with their tariffs; trials; international
 * services) comes from business.json, kept in memory as data["business"]. Each subscriber's plan
 * (tariff id, components, freePackages, packages, a pending "next" plan), services and trials
 * ({code, name, desc, ...} as My Mobile lists them) and international services are the subscriber's
 * entry in data.json, changed by the ordering calls. A request without a valid session is refused:
 * lists get no reply (404), orders a message.
 */
class BusinessReplies {

	static final String PATH = "/wap/common.action";
	static final String EXPIRED = "登录已失效，请重新登录";

	/** A reply for the logged-in subscriber, computed while holding the business data. */
	abstract static class Reply implements CarrierServer.Handler {
		private final CarrierServer s;

		Reply(CarrierServer s) {
			this.s = s;
		}

		public String reply(Map<String, String> q) {
			JsonObject subscriber = s.loggedIn(q);
			if (subscriber == null) {
				return refused(q);
			}
			JsonObject b = s.data.getAsJsonObject("business");
			synchronized (b) {
				return reply(q, b, subscriber);
			}
		}

		String refused(Map<String, String> q) {
			return null;
		}

		abstract String reply(Map<String, String> q, JsonObject b, JsonObject me);
	}

	static void register(final CarrierServer s) {
		s.data.add("business", CarrierServer.load("business"));
		JsonObject b = s.data.getAsJsonObject("business");

		// 3011 brands: a header row (dropped by the app), then brand n as categoryid 9999/1,menu1,n
		s.on(PATH + "?type=wapdata&categoryid=9999/1,menu1", new Reply(s) {
			String reply(Map<String, String> q, JsonObject b, JsonObject me) {
				JsonArray items = new JsonArray();
				items.add(obj("categoryid", "TT", "date", "品牌"));
				for (JsonElement brand : b.getAsJsonArray("brands")) {
					items.add(obj("categoryid", "9999/1,menu1," + str(brand, "id"), "date", str(brand, "name")));
				}
				return items(items);
			}
		});
		// 3012 the products of a brand
		for (JsonElement brand : b.getAsJsonArray("brands")) {
			s.on(PATH + "?type=wapdata&categoryid=9999/1,menu1," + str(brand, "id"), new Reply(s) {
				String reply(Map<String, String> q, JsonObject b, JsonObject me) {
					String id = q.get("categoryid").substring("9999/1,menu1,".length());
					JsonArray items = new JsonArray();
					items.add(obj("categoryid", "TT", "date", "主产品"));
					for (JsonElement product : b.getAsJsonArray("products")) {
						if (str(product, "brand").equals(id)) {
							items.add(obj("categoryid", str(product, "id"), "date", str(product, "name")));
						}
					}
					return items(items);
				}
			});
		}
		// 3013 the tariffs of a product; the subscriber's current one is marked
		for (JsonElement product : b.getAsJsonArray("products")) {
			s.on(PATH + "?type=wapdata&categoryid=" + str(product, "id"), new Reply(s) {
				String reply(Map<String, String> q, JsonObject b, JsonObject me) {
					JsonArray items = new JsonArray();
					items.add(obj("categoryid", "TT", "date", "资费"));
					for (JsonElement t : b.getAsJsonArray("tariffs")) {
						if (str(t, "product").equals(q.get("categoryid"))) {
							String name = str(t, "name") + (str(t, "id").equals(str(me, "plan")) ? "（当前套餐）" : "");
							items.add(obj("categoryid", str(t, "product"), "entryid", str(t, "id"), "date", name, "text", str(t, "title")));
						}
					}
					return items(items);
				}
			});
		}
		// 3014 a tariff's composition: its rows, and whether it has free packages (their ids and total price)
		s.on(PATH + "?type=opinionlist&categoryid=9999/1", new Reply(s) {
			String reply(Map<String, String> q, JsonObject b, JsonObject me) {
				JsonObject t = find(b.getAsJsonArray("tariffs"), q.get("entryid"));
				if (t == null) {
					return null;
				}
				JsonArray free = t.getAsJsonArray("free");
				List<String> ids = new ArrayList<String>();
				for (JsonElement row : free) {
					for (JsonElement choice : ((JsonObject) row).getAsJsonArray("choices")) {
						ids.add(str(choice, "id"));
					}
				}
				JsonObject list = obj("title", free.size() > 0 ? "zyb_exist" : "zyb_noexist", "memo", String.join("|", ids),
						"content", str(t, "id"), "text", String.valueOf(total(free, ids)));
				list.add("tasks", tasks(t.getAsJsonArray("rows"), null));
				return opinionList(list);
			}
		});
		// 3015 (next_state have_zyb): the free packages of the tariff; the chosen rows come back as memo (zcp_ids).
		// 3016 (have_zyb_sub / none_zyb): changes the subscriber's plan.
		s.on(PATH + "?type=opinionlist&categoryid=9999/1/1&entryid=9999/1,bg", new Reply(s) {
			String refused(Map<String, String> q) {
				return "have_zyb".equals(q.get("next_state")) ? null : opinionList(obj("content", EXPIRED));
			}

			String reply(Map<String, String> q, JsonObject b, JsonObject me) {
				JsonObject t = find(b.getAsJsonArray("tariffs"), q.get("zifei_id"));
				if ("have_zyb".equals(q.get("next_state"))) {
					if (t == null || t.getAsJsonArray("free").size() == 0) {
						return null;
					}
					JsonObject list = obj("title", "zyb", "content", str(t, "id"), "memo", q.get("sel_prc"), "text", q.get("zyb_price"));
					list.add("tasks", tasks(t.getAsJsonArray("free"), null));
					return opinionList(list);
				}
				return opinionList(obj("content", changePlan(me, t, q)));
			}
		});
		// 3021 optional packages of the current plan; the held choice of a row comes first and checked
		s.on(PATH + "?type=opinionlist&categoryid=9999/2,menu2&entryid=9999/2,1", new Reply(s) {
			String reply(Map<String, String> q, JsonObject b, JsonObject me) {
				JsonObject t = find(b.getAsJsonArray("tariffs"), str(me, "plan"));
				if (t == null) {
					return opinionList(obj("title", "none_zyb", "memo", "无|0元||0元|||0元", "content", "未查询到您的主套餐"));
				}
				String memo = str(t, "title") + "|" + total(t.getAsJsonArray("free"), strings(me, "freePackages")) + "元||"
						+ total(t.getAsJsonArray("rows"), strings(me, "components")) + "元|||"
						+ total(b.getAsJsonArray("optional"), strings(me, "packages")) + "元";
				if (!t.get("optional").getAsBoolean()) {
					return opinionList(obj("title", "none_zyb", "memo", memo, "content", "您当前的主套餐“" + str(t, "title") + "”不支持可选包变更"));
				}
				JsonObject list = obj("title", "zyb", "memo", memo, "text", str(t, "id"));
				list.add("tasks", tasks(b.getAsJsonArray("optional"), strings(me, "packages")));
				return opinionList(list);
			}
		});
		// 3022 orders the chosen optional packages (sel_prc is the whole new set) and cancels the others
		s.on(PATH + "?type=writeopinion&categoryid=9999/2,menu2&entryid=9999/2,1", new Reply(s) {
			String refused(Map<String, String> q) {
				return action(EXPIRED);
			}

			String reply(Map<String, String> q, JsonObject b, JsonObject me) {
				JsonObject t = find(b.getAsJsonArray("tariffs"), str(me, "plan"));
				if (t == null || !str(t, "id").equals(q.get("zifei_id"))) {
					return action("您的主套餐已变更，请重新选择可选包");
				}
				JsonArray rows = b.getAsJsonArray("optional");
				List<String> chosen = choices(rows, q.get("sel_prc"));
				if (!t.get("optional").getAsBoolean() || chosen == null) {
					return action("可选包变更失败：所选可选包不可办理");
				}
				List<String> held = strings(me, "packages");
				List<String> added = new ArrayList<String>(chosen);
				added.removeAll(held);
				List<String> removed = new ArrayList<String>(held);
				removed.removeAll(chosen);
				if (added.isEmpty() && removed.isEmpty()) {
					return action("您未变更任何可选包");
				}
				me.add("packages", array(chosen));
				return action("可选包变更成功！<br/>新订购：" + names(rows, added) + "<br/>已退订：" + names(rows, removed)
						+ "<br/>变更次月1日起生效。");
			}
		});
		// 303 trials of a category (tiyan_sel, 12580类 by default); those the subscriber is trying are marked
		s.on(PATH + "?type=opinionlist&categoryid=9999/4,menu4&entryid=9999/4,menu4", new Reply(s) {
			String reply(Map<String, String> q, JsonObject b, JsonObject me) {
				String category = q.containsKey("tiyan_sel") ? q.get("tiyan_sel") : "SXKFXYW";
				JsonArray opinions = new JsonArray();
				JsonArray trials = b.getAsJsonObject("trials").getAsJsonArray(category);
				for (JsonElement trial : trials == null ? new JsonArray() : trials) {
					String mark = find(me.getAsJsonArray("trials"), str(trial, "id"), "code") != null ? "（体验中）" : "";
					opinions.add(obj("date", str(trial, "id"), "user", str(trial, "name") + mark, "notice", str(trial, "desc")));
				}
				JsonObject task = obj("name", category, "sendedDate", "2");
				task.add("opinions", opinions);
				JsonArray tasks = new JsonArray();
				tasks.add(task);
				JsonObject list = obj("title", category);
				list.add("tasks", tasks);
				return opinionList(list);
			}
		});
		// 3031 starts a trial of 30 days
		s.on(PATH + "?type=writeopinion&categoryid=9999/1/1&entryid=9999/4", new Reply(s) {
			String refused(Map<String, String> q) {
				return action(EXPIRED);
			}

			String reply(Map<String, String> q, JsonObject b, JsonObject me) {
				JsonObject trial = null;
				for (Map.Entry<String, JsonElement> category : b.getAsJsonObject("trials").entrySet()) {
					trial = trial != null ? trial : find(category.getValue().getAsJsonArray(), q.get("prcid"));
				}
				if (trial == null) {
					return action("未找到该体验业务");
				}
				if (find(me.getAsJsonArray("trials"), str(trial, "id"), "code") != null) {
					return action("您正在体验“" + str(trial, "name") + "”，无需重复办理");
				}
				String end = LocalDate.now().plusDays(30).toString();
				JsonObject mine = obj("code", str(trial, "id"), "name", str(trial, "name"), "desc", "免费体验30天");
				mine.addProperty("daysLeft", 30);
				me.getAsJsonArray("trials").add(mine);
				return action("“" + str(trial, "name") + "”体验已开通，体验期30天，至" + end + "结束。");
			}
		});
		// 304 / 30401 / 30402 / 30403: search conditions, a business's tariffs by page, a tariff's detail, handling it
		s.on(PATH + "?type=wapdata&categoryid=9999/1&entryid=biz,vas", new Reply(s) {
			String refused(Map<String, String> q) {
				return "th".equals(q.get("vact")) ? CarrierServer.content(obj("title", EXPIRED)) : null;
			}

			String reply(Map<String, String> q, JsonObject b, JsonObject me) {
				String vact = q.get("vact");
				JsonArray items = new JsonArray();
				if ("qpsc".equals(vact)) {
					for (JsonElement group : b.getAsJsonArray("search")) {
						for (JsonElement business : ((JsonObject) group).getAsJsonArray("businesses")) {
							items.add(obj("notice", str(group, "name"), "title", str(group, "code"), "date", str(business, "code"),
									"user", str(business, "name")));
						}
					}
					return content(items, obj());
				}
				// qpbc names the business as psc "<group>:<business>", qpd and th as prodid
				String[] psc = String.valueOf(q.get("psc")).split(":");
				JsonObject business = null;
				for (JsonElement group : b.getAsJsonArray("search")) {
					JsonArray businesses = ((JsonObject) group).getAsJsonArray("businesses");
					if (!"qpbc".equals(vact)) {
						business = business != null ? business : find(businesses, q.get("prodid"), "code");
					} else if (psc.length == 2 && str(group, "code").equals(psc[0])) {
						business = find(businesses, psc[1], "code");
					}
				}
				if ("qpbc".equals(vact)) {
					JsonArray tariffs = business == null ? new JsonArray() : business.getAsJsonArray("tariffs");
					int amount = Integer.parseInt(q.get("vpageamount")), page = Integer.parseInt(q.get("vpagenum"));
					int pages = (tariffs.size() + amount - 1) / amount;
					for (int i = (page - 1) * amount; i >= 0 && i < Math.min(tariffs.size(), page * amount); i++) {
						items.add(obj("title", str(business, "code"), "notice", str(tariffs.get(i), "id"), "user", str(tariffs.get(i), "name")));
					}
					return content(items, obj("draft", pages == 0 ? "" : String.valueOf(pages)));
				}
				JsonObject tariff = business == null ? null : find(business.getAsJsonArray("tariffs"), q.get("prcid"));
				boolean held = tariff != null && find(me.getAsJsonArray("services"), str(tariff, "id"), "code") != null;
				if ("qpd".equals(vact)) {
					if (tariff == null) {
						return content(items, obj("dept", "未找到该资费|该资费不存在或已下线", "wapday", "", "draft", "|"));
					}
					items.add(obj("user", "立即开通", "title", "A"));
					return content(items, obj("dept", str(tariff, "name") + "|" + str(tariff, "desc") + (held ? "<br/>您已开通此业务" : ""),
							"wapday", str(tariff, "price"), "draft", str(tariff, "start") + "|" + str(tariff, "end")));
				}
				if ("th".equals(vact)) {
					if (tariff == null || !"A".equals(q.get("optt"))) {
						return CarrierServer.content(obj("title", "办理失败：该资费不存在或不可办理"));
					}
					if (held) {
						return CarrierServer.content(obj("title", "您已开通“" + str(tariff, "name") + "”，无需重复办理"));
					}
					me.getAsJsonArray("services").add(service(tariff, str(tariff, "price")));
					return CarrierServer.content(obj("title", "OK", "dept", "“" + str(tariff, "name") + "”开通成功，" + str(tariff, "start") + "生效"));
				}
				return null;
			}
		});
		// 306 the services of a category (the bare 9999/3,menu3 lists them all)
		List<String> categories = new ArrayList<String>(b.getAsJsonObject("categories").keySet());
		categories.add("9999/3,menu3");
		for (String category : categories) {
			s.on(PATH + "?type=wapdata&categoryid=" + category, new Reply(s) {
				String reply(Map<String, String> q, JsonObject b, JsonObject me) {
					JsonArray items = new JsonArray();
					for (Map.Entry<String, JsonElement> category : b.getAsJsonObject("categories").entrySet()) {
						if (category.getKey().equals(q.get("categoryid")) || "9999/3,menu3".equals(q.get("categoryid"))) {
							for (JsonElement service : category.getValue().getAsJsonArray()) {
								items.add(obj("entryid", str(service, "id"), "categoryid", category.getKey(), "date", str(service, "name")));
							}
						}
					}
					return items(items);
				}
			});
		}
		// 307 / 308 / 3041 orders a service of a category
		s.on(PATH + "?type=writeopinion&categoryid=9999/3", new Reply(s) {
			String refused(Map<String, String> q) {
				return action(EXPIRED);
			}

			String reply(Map<String, String> q, JsonObject b, JsonObject me) {
				JsonObject service = null;
				for (Map.Entry<String, JsonElement> category : b.getAsJsonObject("categories").entrySet()) {
					service = service != null ? service : find(category.getValue().getAsJsonArray(), q.get("entryid"));
				}
				if (service == null) {
					return action("您订购的业务不存在");
				}
				if (find(me.getAsJsonArray("services"), str(service, "id"), "code") != null) {
					return action("您已订购“" + str(service, "name") + "”，无需重复订购");
				}
				me.getAsJsonArray("services").add(service(service, str(service, "price") + "元/月"));
				return action("您已成功订购“" + str(service, "name") + "”，资费" + str(service, "price") + "元/月，次月1日起生效。");
			}
		});
		// 507 opens international long distance (BCAF5000) or roaming (BCAF5013) for the subscriber's own number
		s.on(PATH + "?type=wapdata&categoryid=9999/1&entryid=1,internationalBusiness", new Reply(s) {
			String refused(Map<String, String> q) {
				return CarrierServer.content(obj("title", EXPIRED));
			}

			String reply(Map<String, String> q, JsonObject b, JsonObject me) {
				JsonElement name = b.getAsJsonObject("international").get(String.valueOf(q.get("PROD_PRCID")));
				if (name == null || !"A".equals(q.get("OPERATE_TYPE")) || !str(me, "phone").equals(q.get("SERVICE_NO"))) {
					return CarrierServer.content(obj("title", "办理失败：产品或号码有误"));
				}
				if (strings(me, "international").contains(q.get("PROD_PRCID"))) {
					return CarrierServer.content(obj("title", "您已开通" + name.getAsString() + "，无需重复办理"));
				}
				me.getAsJsonArray("international").add(q.get("PROD_PRCID"));
				return CarrierServer.content(obj("title", name.getAsString() + "开通成功，即日起可以使用"));
			}
		});
	}

	/** Changes the plan to tariff t with the rows and free packages of the request, replacing any pending plan; returns the message shown. */
	static String changePlan(JsonObject me, JsonObject t, Map<String, String> q) {
		if (t == null) {
			return "变更失败：该资费不存在";
		}
		if (str(t, "id").equals(str(me, "plan"))) {
			return "您当前已是“" + str(t, "title") + "”，无需变更";
		}
		boolean withFree = "have_zyb_sub".equals(q.get("next_state"));
		JsonArray rows = t.getAsJsonArray("rows");
		List<String> components = choices(rows, withFree ? q.get("zcp_ids") : q.get("sel_prc"));
		List<String> free = choices(t.getAsJsonArray("free"), withFree ? q.get("sel_prc") : "");
		if (components == null || free == null) {
			return "变更失败：所选资费不属于该套餐";
		}
		for (JsonElement row : rows) {
			if ("0".equals(str(row, "state")) && !anyOf(row, components)) {
				return "变更失败：必选的“" + str(row, "name") + "”未选择";
			}
		}
		me.addProperty("plan", str(t, "id"));
		me.remove("next");
		me.add("components", array(components));
		me.add("freePackages", array(free));
		if (!t.get("optional").getAsBoolean()) {
			me.add("packages", new JsonArray());
		}
		return "主套餐变更成功！您的新套餐为“" + str(t, "title") + "”（" + names(rows, components) + "）"
				+ (free.isEmpty() ? "" : "，自由包：" + names(t.getAsJsonArray("free"), free)) + "，次月1日起生效。";
	}

	/** A subscribed service as My Mobile lists it, held from today. */
	static JsonObject service(JsonObject item, String desc) {
		return obj("code", str(item, "id"), "name", str(item, "name"), "desc", desc, "start", LocalDate.now().toString(), "end", "2099-12-31");
	}

	/** Rows as OpinionTasks: state 0 locked, 1 checked, 2 unchecked; with held ids, a row is 1 with its held choice first. */
	static JsonArray tasks(JsonArray rows, List<String> held) {
		JsonArray tasks = new JsonArray();
		for (JsonElement row : rows) {
			JsonArray opinions = new JsonArray();
			String state = held == null ? str(row, "state") : "2";
			for (JsonElement choice : ((JsonObject) row).getAsJsonArray("choices")) {
				JsonObject opinion = obj("title", str(choice, "name"), "notice", str(choice, "name") + "(" + str(choice, "price") + "元)",
						"user", str(row, "code") + "," + str(choice, "id"), "date", str(choice, "id"));
				if (held != null && held.contains(str(choice, "id"))) {
					state = "1";
					JsonArray first = new JsonArray();
					first.add(opinion);
					first.addAll(opinions);
					opinions = first;
				} else {
					opinions.add(opinion);
				}
			}
			JsonObject task = obj("name", str(row, "name"), "sendedDate", state);
			task.add("opinions", opinions);
			tasks.add(task);
		}
		return tasks;
	}

	/** The choice ids a selection names ("code,id" joined with "|"; blank = none), or null if one is not among the rows. */
	static List<String> choices(JsonArray rows, String selection) {
		Set<String> ids = new LinkedHashSet<String>();
		for (String value : String.valueOf(selection).split("\\|")) {
			if (value.trim().length() == 0 || "null".equals(value)) {
				continue;
			}
			String[] parts = value.trim().split(",");
			JsonObject row = parts.length == 2 ? find(rows, parts[0], "code") : null;
			if (row == null || find(row.getAsJsonArray("choices"), parts[1]) == null) {
				return null;
			}
			ids.add(parts[1]);
		}
		return new ArrayList<String>(ids);
	}

	static boolean anyOf(JsonElement row, List<String> ids) {
		for (JsonElement choice : ((JsonObject) row).getAsJsonArray("choices")) {
			if (ids.contains(str(choice, "id"))) {
				return true;
			}
		}
		return false;
	}

	/** The total price of the given choices of the rows. */
	static int total(JsonArray rows, List<String> ids) {
		int total = 0;
		for (JsonElement row : rows) {
			for (JsonElement choice : ((JsonObject) row).getAsJsonArray("choices")) {
				total += ids.contains(str(choice, "id")) ? choice.getAsJsonObject().get("price").getAsInt() : 0;
			}
		}
		return total;
	}

	/** The names of the given choices, "无" for none. */
	static String names(JsonArray rows, List<String> ids) {
		List<String> names = new ArrayList<String>();
		for (JsonElement row : rows) {
			for (JsonElement choice : ((JsonObject) row).getAsJsonArray("choices")) {
				if (ids.contains(str(choice, "id"))) {
					names.add(str(choice, "name"));
				}
			}
		}
		return names.isEmpty() ? "无" : String.join("、", names);
	}

	static JsonObject find(JsonArray array, String value) {
		return find(array, value, "id");
	}

	static JsonObject find(JsonArray array, String value, String key) {
		for (JsonElement e : array) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static List<String> strings(JsonObject o, String key) {
		List<String> list = new ArrayList<String>();
		for (JsonElement e : o.getAsJsonArray(key)) {
			list.add(e.getAsString());
		}
		return list;
	}

	static JsonArray array(List<String> list) {
		JsonArray array = new JsonArray();
		for (String s : list) {
			array.add(s);
		}
		return array;
	}

	static String str(JsonElement o, String key) {
		return o.getAsJsonObject().get(key).getAsString();
	}

	static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.addProperty(kv[i], kv[i + 1]);
		}
		return o;
	}

	static String items(JsonArray items) {
		JsonObject wrapper = new JsonObject();
		wrapper.add("items", items);
		JsonObject reply = new JsonObject();
		reply.add("items", wrapper);
		return CarrierServer.as(ResponseModel.class, reply);
	}

	static String content(JsonArray items, JsonObject content) {
		content.add("contentItems", items);
		return CarrierServer.content(content);
	}

	static String opinionList(JsonObject list) {
		JsonObject reply = new JsonObject();
		reply.add("opinionList", list);
		return CarrierServer.as(ResponseModel.class, reply);
	}

	static String action(String notion) {
		JsonObject reply = new JsonObject();
		reply.add("actionresult", obj("resultnotion", notion));
		return CarrierServer.as(ResponseModel.class, reply);
	}
}
