// Stands in for the carrier server's start, login and password-reset services.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** Version check, download, notices, login (opens a session) and password reset by SMS code. */
class LoginReplies {

	static void register(final CarrierServer s) {
		s.on("/UpdateServlet", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject app = s.data.getAsJsonObject("app");
				JsonObject reply = new JsonObject();
				reply.addProperty("verCode", app.get("versionCode").getAsString());
				reply.addProperty("verName", app.get("versionName").getAsString());
				reply.addProperty("apkname", app.get("apkname").getAsString());
				reply.addProperty("content", app.get("content").getAsString());
				reply.addProperty("status", app.get("status").getAsString());
				return reply.toString();
			}
		});
		s.on("/FileServlet", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject app = s.data.getAsJsonObject("app");
				return app.get("apkname").getAsString().equals(q.get("apkname")) ? app.get("file").getAsString() : null;
			}
		});
		s.on("/wap/welcome.jwap", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				return s.data.getAsJsonArray("notices").toString();
			}
		});
		s.on("/wap/wapLogin.jwap", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject subscriber = s.subscriber(q.get("wapUsername"));
				if (subscriber == null || !subscriber.get("password").getAsString().equals(q.get("userpassword"))) {
					return "<login><result>手机号码或密码错误</result></login>";
				}
				String session = UUID.randomUUID().toString().replace("-", "");
				s.sessions.put(session, subscriber.get("phone").getAsString());
				return "<login><result>OK</result><customer>" + subscriber.get("name").getAsString() + "</customer><brand>"
						+ subscriber.get("brand").getAsString() + "</brand><fee>" + subscriber.get("balance").getAsString()
						+ "</fee><sessionid>" + session + "</sessionid><username>" + subscriber.get("phone").getAsString()
						+ "</username></login>";
			}
		});
		s.on("/wapextra/pwreset.action?type=getsmsvc", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject subscriber = s.subscriber(q.get("pn"));
				if (subscriber == null) {
					return "该号码不是本网用户";
				}
				String code = String.valueOf(100000 + new Random().nextInt(900000));
				subscriber.addProperty("resetCode", code);
				s.sendSms(q.get("pn"), code);
				return "验证码已发送，请注意查收";
			}
		});
		s.on("/wapextra/pwreset.action?type=pwreset", new CarrierServer.Handler() {
			public String reply(Map<String, String> q) {
				JsonObject subscriber = s.subscriber(q.get("pn"));
				JsonElement code = subscriber == null ? null : subscriber.get("resetCode");
				if (code == null || !code.getAsString().equals(q.get("smsvc"))) {
					return "验证码错误";
				}
				subscriber.remove("resetCode");
				subscriber.addProperty("password", q.get("pw"));
				return "密码重置成功";
			}
		});
	}

}
