// Stands in for the carrier server's first-page summary service (home page of the app).
package stubserver;

import com.bwzy.wap.proxy.model.ResponseModel;
import com.google.gson.JsonObject;

import java.util.Map;

/** The home page's summary of the logged-in subscriber, from its entry in data.json: balance, plan, service counts, points, call minutes left. */
class CoreReplies {

	static void register(final CarrierServer s) {
		s.on("/wap/common.action?type=wapdata&categoryid=9999/1&entryid=sci,mainscinfo", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject subscriber = s.loggedIn(q);
				JsonObject reply = new JsonObject();
				if (subscriber == null) {
					JsonObject result = new JsonObject();
					result.addProperty("result", "ERROR");
					result.addProperty("resultnotion", "会话已失效，请重新登录");
					reply.add("actionresult", result);
					return CarrierServer.as(ResponseModel.class, reply);
				}
				JsonObject calls = BusinessReplies.find(subscriber.getAsJsonArray("allowances"), "国内通话", "name");
				JsonObject info = new JsonObject();
				info.addProperty("balance", subscriber.get("balance").getAsString());
				info.addProperty("main_prc_name", MymobileReplies.tariff(s, subscriber).get("title").getAsString());
				info.addProperty("vas_ordered", String.valueOf(subscriber.getAsJsonArray("services").size()));
				info.addProperty("exp_vas_ordered", String.valueOf(subscriber.getAsJsonArray("trials").size()));
				info.addProperty("current_point", String.valueOf(MymobileReplies.available(subscriber.getAsJsonObject("points"))));
				info.addProperty("call_remian", (calls.get("total").getAsInt() - calls.get("used").getAsInt()) + "分钟");
				JsonObject content = new JsonObject();
				content.addProperty("draft", info.toString());
				reply.add("content", content);
				return CarrierServer.as(ResponseModel.class, reply);
			}
		});
	}

}
