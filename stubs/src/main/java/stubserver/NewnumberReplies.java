// Stands in for the carrier server's number-selection and account-opening services (选号入网).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Numbers for sale (65), the customer's ID check (66), business halls per city (601), freezing the
 * deposit (602) and opening the number (603). State lives in newnumber.json: numbers (taken once
 * opened), customers and their line counts, freezes and orders keyed by the subscriber's phone.
 * The brands, products, tariffs and free packages the flow picks from (60-64) are the business
 * hall's catalogue, served by BusinessReplies from business.json; 603 checks the order against it.
 */
class NewnumberReplies {

	static final String PATH = "/wap/common.action";
	static final String REFUSED = "登录已失效，请重新登录";

	static void register(final CarrierServer s) {
		final JsonObject d = CarrierServer.load("newnumber");

		// 65: free numbers of a city, by prefix, then by deposit tier (flag 8) or pattern (flag 3).
		s.on(PATH + "?type=wapdata&categoryid=9999/1&entryid=1,selectNum", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				if (s.loggedIn(q) == null) {
					return CarrierServer.content(CarrierServer.title(REFUSED));
				}
				String head = str(q.get("phoneHead")), flag = str(q.get("queryFlag")), value = str(q.get("queryValue"));
				JsonArray list = new JsonArray();
				for (JsonElement e : d.getAsJsonArray("numbers")) {
					JsonObject n = e.getAsJsonObject();
					String number = n.get("number").getAsString();
					if (n.has("taken") || !n.get("city").getAsString().equals(q.get("groupId")) || !number.startsWith(head)
							|| ("8".equals(flag) && !deposit(value).equals(n.get("deposit").getAsString()))
							|| ("3".equals(flag) && !pattern(number.substring(7), value))) {
						continue;
					}
					JsonObject a = new JsonObject();
					a.addProperty("bakstr_a", number);
					a.addProperty("bakstr_c", n.get("type").getAsString());
					JsonArray fields = new JsonArray();
					for (String key : new String[] { "brand", "tariff", "product", "deposit", "city", "minimum", "entry" }) {
						fields.add(n.get(key).getAsString());
					}
					a.addProperty("bakstr_d", fields.toString());
					list.add(a);
				}
				if (list.size() == 0) {
					return CarrierServer.content(CarrierServer.title("没有符合条件的号码，请更换条件后重试"));
				}
				JsonObject c = CarrierServer.title("OK");
				c.add("attachmentList", list);
				return CarrierServer.content(c);
			}
		});

		// 66: the subscriber's own ID (phoneNo) or another person's (customerName, idNo, linkPhone).
		s.on(PATH + "?type=wapdata&categoryid=9999/1&entryid=1,checkId", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject subscriber = s.loggedIn(q);
				if (subscriber == null) {
					return CarrierServer.content(CarrierServer.title(REFUSED));
				}
				String phone = subscriber.get("phone").getAsString();
				JsonObject customer;
				String name;
				if (q.containsKey("phoneNo")) {
					if (!phone.equals(q.get("phoneNo"))) {
						return CarrierServer.content(CarrierServer.title("只能使用本机号码的证件"));
					}
					customer = find(d.getAsJsonArray("customers"), "phone", phone);
					if (customer == null) {
						return CarrierServer.content(CarrierServer.title("本机号码未登记实名信息，请使用其他证件"));
					}
					name = customer.get("name").getAsString();
				} else {
					String idNo = str(q.get("idNo")).toUpperCase();
					name = str(q.get("customerName")).trim();
					if (name.length() == 0 || !validId(idNo)) {
						return CarrierServer.content(CarrierServer.title("证件号码校验失败，请核对姓名和身份证号码"));
					}
					if (!str(q.get("linkPhone")).matches("1\\d{10}")) {
						return CarrierServer.content(CarrierServer.title("联系电话格式不正确"));
					}
					customer = find(d.getAsJsonArray("customers"), "idNo", idNo);
					if (customer != null && !customer.get("name").getAsString().equals(name)) {
						return CarrierServer.content(CarrierServer.title("证件号码与客户姓名不符"));
					}
					if (customer == null) {
						customer = new JsonObject();
						customer.addProperty("idNo", idNo);
						customer.addProperty("name", name);
						customer.addProperty("lines", 0);
						d.getAsJsonArray("customers").add(customer);
					}
				}
				int max = d.get("maxLinesPerId").getAsInt();
				if (customer.get("lines").getAsInt() >= max) {
					return CarrierServer.content(CarrierServer.title("该证件名下号码已达" + max + "个，不能再办理入网"));
				}
				JsonObject c = CarrierServer.title("OK");
				c.addProperty("dept", name);
				c.addProperty("draft", customer.get("idNo").getAsString());
				return CarrierServer.content(c);
			}
		});

		// 601: the halls of a city, "code,name|code,name".
		s.on(PATH + "?type=wapdata&categoryid=9999/1&entryid=1,getYingYeTing", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				if (s.loggedIn(q) == null) {
					return CarrierServer.content(CarrierServer.title(REFUSED));
				}
				StringBuilder dept = new StringBuilder();
				JsonArray halls = d.getAsJsonObject("halls").getAsJsonArray(str(q.get("regionId")));
				for (int i = 0; halls != null && i < halls.size(); i++) {
					JsonObject hall = halls.get(i).getAsJsonObject();
					dept.append(i == 0 ? "" : "|").append(hall.get("code").getAsString()).append(',').append(hall.get("name").getAsString());
				}
				JsonObject c = CarrierServer.title("OK");
				c.addProperty("dept", dept.toString());
				return CarrierServer.content(c);
			}
		});

		// 602: freezes allFee of the subscriber's balance (less what is already frozen).
		s.on(PATH + "?type=wapdata&categoryid=9999/1&entryid=1,accounts", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject subscriber = s.loggedIn(q);
				if (subscriber == null || !subscriber.get("phone").getAsString().equals(q.get("phoneNo"))) {
					return CarrierServer.content(CarrierServer.title(REFUSED));
				}
				String phone = subscriber.get("phone").getAsString();
				double amount;
				try {
					amount = Double.parseDouble(q.get("allFee"));
				} catch (RuntimeException e) {
					return CarrierServer.content(CarrierServer.title("冻结金额有误"));
				}
				JsonArray freezes = list(d.getAsJsonObject("freezes"), phone);
				double available = subscriber.get("balance").getAsDouble();
				for (JsonElement f : freezes) {
					available -= f.getAsJsonObject().get("amount").getAsDouble();
				}
				if (amount < 0 || amount > available + 1e-9) {
					return CarrierServer.content(CarrierServer.title("账户可用余额" + String.format("%.2f", available) + "元，不足以冻结" + String.format("%.2f", amount) + "元"));
				}
				int serial = d.get("nextSerial").getAsInt();
				d.addProperty("nextSerial", serial + 1);
				JsonObject freeze = new JsonObject();
				freeze.addProperty("flowId", "DJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", serial));
				freeze.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				freeze.addProperty("amount", String.format("%.2f", amount));
				freeze.addProperty("used", false);
				freezes.add(freeze);
				JsonObject c = CarrierServer.title("OK");
				c.addProperty("dept", freeze.get("flowId").getAsString());
				c.addProperty("draft", freeze.get("date").getAsString());
				c.addProperty("entryid", freeze.get("amount").getAsString());
				return CarrierServer.content(c);
			}
		});

		// 603 (POST): opens bookNum for the customer with an unused freeze; the number is then taken.
		s.on(PATH + "?type=wapdata&categoryid=9999/1&entryid=1,openCard", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject subscriber = s.loggedIn(q);
				if (subscriber == null) {
					return CarrierServer.content(CarrierServer.title(REFUSED));
				}
				String phone = subscriber.get("phone").getAsString();
				JsonObject freeze = find(list(d.getAsJsonObject("freezes"), phone), "flowId", q.get("flowId"));
				JsonObject number = find(d.getAsJsonArray("numbers"), "number", q.get("bookNum"));
				JsonObject tariff = BusinessReplies.find(s.data.getAsJsonObject("business").getAsJsonArray("tariffs"), q.get("mainId"));
				JsonObject customer = find(d.getAsJsonArray("customers"), "idNo", q.get("idNo"));
				if (freeze == null || freeze.get("used").getAsBoolean()) {
					return CarrierServer.content(CarrierServer.title("冻结流水无效，请重新冻结预存款"));
				}
				if (number == null || number.has("taken")) {
					return CarrierServer.content(CarrierServer.title("号码" + str(q.get("bookNum")) + "已被选用，请重新选号"));
				}
				JsonArray halls = d.getAsJsonObject("halls").getAsJsonArray(number.get("city").getAsString());
				if (halls == null || find(halls, "code", q.get("groupId")) == null) {
					return CarrierServer.content(CarrierServer.title("请选择号码所在城市的营业厅"));
				}
				if (customer == null || !customer.get("name").getAsString().equals(q.get("customerName"))) {
					return CarrierServer.content(CarrierServer.title("客户证件未校验，请重新填写客户资料"));
				}
				if (tariff == null || !products(tariff, str(q.get("allProducts")))) {
					return CarrierServer.content(CarrierServer.title("所选产品有误，请重新选择资费"));
				}
				number.addProperty("taken", true);
				freeze.addProperty("used", true);
				customer.addProperty("lines", customer.get("lines").getAsInt() + 1);
				JsonObject order = new JsonObject();
				order.addProperty("number", number.get("number").getAsString());
				order.addProperty("customerName", q.get("customerName"));
				order.addProperty("idNo", q.get("idNo"));
				order.addProperty("hall", q.get("groupId"));
				order.addProperty("mainId", q.get("mainId"));
				order.addProperty("products", q.get("allProducts"));
				order.addProperty("flowId", q.get("flowId"));
				list(d.getAsJsonObject("orders"), phone).add(order);
				JsonObject c = CarrierServer.title("OK");
				c.addProperty("dept", freeze.get("flowId").getAsString());
				return CarrierServer.content(c);
			}
		});
	}

	/** The deposit of a tier as the number screen sends it: "1" is 100 yuan, "5" is 500. */
	static String deposit(String tier) {
		try {
			return String.valueOf(Integer.parseInt(tier) * 100);
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/** Whether the last four digits follow the pattern (AAAA, AAA, AABB, ABAB, ABCD). */
	static boolean pattern(String t, String p) {
		char a = t.charAt(0), b = t.charAt(1), c = t.charAt(2), e = t.charAt(3);
		if ("AAAA".equals(p)) {
			return a == b && b == c && c == e;
		} else if ("AAA".equals(p)) {
			return b == c && c == e;
		} else if ("AABB".equals(p)) {
			return a == b && c == e && b != c;
		} else if ("ABAB".equals(p)) {
			return a == c && b == e && a != b;
		} else if ("ABCD".equals(p)) {
			return b == a + 1 && c == b + 1 && e == c + 1;
		}
		return false;
	}

	/** An 18-digit resident ID whose last character is its GB 11643 check digit. */
	static boolean validId(String id) {
		if (!id.matches("\\d{17}[0-9X]")) {
			return false;
		}
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11) == id.charAt(17);
	}

	/** allProducts ("code,id|code,id") names at least one product, and each is a row or free package of the tariff. */
	static boolean products(JsonObject tariff, String allProducts) {
		JsonArray known = new JsonArray();
		known.addAll(tariff.getAsJsonArray("rows"));
		known.addAll(tariff.getAsJsonArray("free"));
		List<String> ids = BusinessReplies.choices(known, allProducts);
		return ids != null && !ids.isEmpty();
	}

	static JsonObject find(JsonArray array, String key, String value) {
		for (JsonElement e : array) {
			JsonElement v = e.getAsJsonObject().get(key);
			if (v != null && v.getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The subscriber's list under phone in a per-subscriber object, created when missing. */
	static JsonArray list(JsonObject byPhone, String phone) {
		if (!byPhone.has(phone)) {
			byPhone.add(phone, new JsonArray());
		}
		return byPhone.getAsJsonArray(phone);
	}

	static String str(String s) {
		return s == null ? "" : s;
	}
}
