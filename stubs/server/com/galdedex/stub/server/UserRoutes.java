package com.galdedex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import static com.galdedex.stub.server.StubServer.data;
import static com.galdedex.stub.server.StubServer.list;
import static com.galdedex.stub.server.StubServer.object;
import static com.galdedex.stub.server.StubServer.on;

/** The server stand-in's routes for account, personal centre, messages, favourites, settings. */
final class UserRoutes {

	private static final Random RANDOM = new Random();
	private static final String SHARE_REWARD = "分享奖励";

	private UserRoutes() {
	}

	static void register() {
		// GET /User: login (userName + password), registration code (mobile), reset code (userName), else the profile
		on("GET", "/User", c -> {
			String mobile = c.q("mobile"), name = c.q("userName");
			if (mobile != null) {
				if (byMobile(mobile) != null)
					throw new StubServer.ApiError(1002, "该手机号已注册");
				return sendCode(mobile);
			}
			if (name == null)
				return info(c.user());
			JsonObject u = byMobile(name);
			if (c.q("password") == null) {
				if (u == null)
					throw new StubServer.ApiError(1002, "该手机号未注册");
				return sendCode(name);
			}
			if (u == null || !u.get("Password").getAsString().equals(c.q("password")))
				throw new StubServer.ApiError(1002, "用户名或密码错误");
			u.addProperty("Token", StubServer.newToken(u.get("ID").getAsInt()));
			return info(u);
		});
		on("POST", "/User", c -> {
			String mobile = str(c.json(), "Mobile");
			if (byMobile(mobile) != null)
				throw new StubServer.ApiError(1002, "该手机号已注册");
			checkCode(mobile, str(c.json(), "Code"));
			int id = 0;
			for (JsonObject o : list("users"))
				id = Math.max(id, o.get("ID").getAsInt());
			JsonObject u = new JsonObject(), points = new JsonObject();
			u.addProperty("ID", ++id);
			u.addProperty("Mobile", mobile);
			u.addProperty("Password", str(c.json(), "Password"));
			u.addProperty("Nick", mobile);
			u.addProperty("Face", "");
			u.addProperty("Token", StubServer.newToken(id));
			u.addProperty("Authentication", false);
			u.addProperty("Sign", false);
			u.add("Examinee", JsonNull.INSTANCE);
			points.addProperty("ID", id);
			points.addProperty("Balance", 0f);
			points.addProperty("History", 0f);
			points.addProperty("UpdateTime", now());
			points.addProperty("Intime", now());
			u.add("Integral", points);
			data.getAsJsonArray("users").add(u);
			return info(u);
		});
		on("PUT", "/User/Reset", c -> {
			JsonObject u = byMobile(str(c.json(), "Mobile"));
			if (u == null)
				throw new StubServer.ApiError(1002, "该手机号未注册");
			checkCode(str(c.json(), "Mobile"), str(c.json(), "Code"));
			u.addProperty("Password", str(c.json(), "Password"));
			return new JsonObject();
		});
		// the avatar comes as Base64 JPEG; kept and served back at the path the profile then names
		on("PUT", "/User/ChangeFace", c -> {
			JsonObject u = c.user();
			String face = str(c.json(), "Face");
			byte[] jpeg;
			try {
				jpeg = Base64.getMimeDecoder().decode(face);
			} catch (IllegalArgumentException e) {
				jpeg = new byte[0];
			}
			if (jpeg.length < 3 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8)
				throw new StubServer.ApiError(1002, "头像须为JPEG图片");
			String path = "/upload/face/" + u.get("ID") + "-" + System.nanoTime() + ".jpg";
			StubServer.keep(path, face);
			u.addProperty("Face", path);
			return info(u);
		});
		on("PUT", "/User/Nick", c -> {
			JsonObject u = c.user();
			String nick = str(c.json(), "Nick").trim();
			if (nick.isEmpty())
				throw new StubServer.ApiError(1002, "昵称不能为空");
			u.addProperty("Nick", nick);
			return null;
		});
		// a wrong old password is a 200 with State false, as the app expects
		on("PUT", "/User/ChangePassword", c -> {
			JsonObject u = c.user(), r = new JsonObject();
			boolean ok = u.get("Password").getAsString().equals(str(c.json(), "OldPassword"));
			if (ok)
				u.addProperty("Password", str(c.json(), "Password"));
			r.addProperty("State", ok);
			r.addProperty("Message", ok ? "修改成功" : "原密码错误");
			return r;
		});
		on("POST", "/User/Bind", c -> {
			JsonObject u = c.user();
			String code = str(c.json(), "ExamineeCode");
			for (JsonObject e : list("examinees"))
				if (e.get("ExamineeCode").getAsString().equals(code)
						&& e.get("AllowCode").getAsString().equals(str(c.json(), "AllowCode"))) {
					for (JsonObject o : list("users"))
						if (o != u && o.get("Examinee").isJsonObject()
								&& code.equals(o.getAsJsonObject("Examinee").get("ExamineeCode").getAsString()))
							throw new StubServer.ApiError(1002, "该考生已被其他账号绑定");
					JsonObject x = e.deepCopy();
					x.remove("Password");
					u.add("Examinee", x);
					return null;
				}
			throw new StubServer.ApiError(1002, "报名号或准考证号错误");
		});
		on("GET", "/User/Accounting", c -> {
			JsonObject u = c.user(), r = new JsonObject();
			r.add("Balance", u.getAsJsonObject("Integral").get("Balance"));
			r.add("Items", c.page(mine("accounting", u, null)));
			return r;
		});
		// a share earns 10 points, once a day
		on("GET", "/User/Share", c -> {
			JsonObject u = c.user();
			String today = now().substring(0, 10);
			for (JsonObject o : mine("accounting", u, null))
				if (SHARE_REWARD.equals(o.get("Remark").getAsString()) && o.get("Intime").getAsString().startsWith(today))
					return null;
			JsonObject points = u.getAsJsonObject("Integral"), item = new JsonObject();
			points.addProperty("Balance", points.get("Balance").getAsFloat() + 10);
			points.addProperty("History", points.get("History").getAsFloat() + 10);
			points.addProperty("UpdateTime", now());
			item.add("UserID", u.get("ID"));
			item.addProperty("Remark", SHARE_REWARD);
			item.addProperty("Intime", now());
			item.addProperty("Amount", 10);
			array("accounting").add(item);
			return null;
		});
		on("POST", "/Feedback", c -> {
			String text = str(c.json(), "Content").trim();
			if (text.isEmpty())
				throw new StubServer.ApiError(1002, "反馈内容不能为空");
			JsonObject f = new JsonObject();
			for (JsonObject u : list("users"))
				if (u.get("Token").getAsString().equals(c.token))
					f.add("UserID", u.get("ID"));
			f.addProperty("Content", text);
			f.addProperty("Intime", now());
			array("feedback").add(f);
			return null;
		});
		on("GET", "/Help/About", c -> data.get("about"));
		// messages: the list, or one by id (which marks it read)
		on("GET", "/Message", c -> {
			List<JsonObject> all = mine("messages", c.user(), null);
			if (c.q("id") == null)
				return c.page(all);
			for (JsonObject m : all)
				if (m.get("ID").getAsString().equals(c.q("id"))) {
					m.addProperty("IsRead", true);
					return m;
				}
			throw new StubServer.ApiError(1002, "消息不存在");
		});
		on("DELETE", "/Message/(\\d+)", c -> remove("messages", c.user(), null, c.group(1)));
		// favourites by type: News, MiddleSchool, Occupation, Technology
		on("GET", "/Collection/(\\w+)", c -> c.page(mine("favourites", c.user(), c.group(1))));
		on("POST", "/Collection/(\\w+)/(\\d+)", c -> {
			JsonObject u = c.user();
			String type = c.group(1);
			for (JsonObject f : mine("favourites", u, type))
				if (f.get("ID").getAsString().equals(c.group(2)))
					throw new StubServer.ApiError(1002, "已收藏");
			JsonObject target = target(type, c.group(2)), f = new JsonObject();
			f.add("UserID", u.get("ID"));
			f.addProperty("Type", type);
			f.addProperty("ID", Integer.parseInt(c.group(2)));
			f.addProperty("Title", str(target, target.has("Title") ? "Title" : "Name"));
			f.addProperty("Description", str(target, "Description"));
			f.addProperty("Intime", now());
			array("favourites").add(f);
			return null;
		});
		on("DELETE", "/Collection/(\\w+)/(\\d+)", c -> remove("favourites", c.user(), c.group(1), c.group(2)));
	}

	/** The news item or school a favourite names, from the news and schools content (issue 17's data). */
	private static JsonObject target(String type, String id) {
		for (JsonObject o : list("News".equals(type) ? "news" : "schools"))
			if (o.get("ID").getAsString().equals(id))
				return o;
		throw new StubServer.ApiError(1002, "内容不存在");
	}

	/** The user's records of a collection (of one Type when type is given), newest first. */
	private static List<JsonObject> mine(String name, JsonObject u, String type) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : list(name))
			if (o.get("UserID").equals(u.get("ID")) && (type == null || type.equals(o.get("Type").getAsString())))
				out.add(o);
		out.sort(Comparator.comparing((JsonObject o) -> o.get("Intime").getAsString()).reversed());
		return out;
	}

	private static Object remove(String name, JsonObject u, String type, String id) {
		JsonArray all = array(name);
		for (int i = 0; i < all.size(); i++) {
			JsonObject o = all.get(i).getAsJsonObject();
			if (o.get("UserID").equals(u.get("ID")) && o.get("ID").getAsString().equals(id)
					&& (type == null || type.equals(o.get("Type").getAsString()))) {
				all.remove(i);
				return null;
			}
		}
		throw new StubServer.ApiError(1002, "记录不存在");
	}

	private static JsonObject byMobile(String mobile) {
		for (JsonObject u : list("users"))
			if (u.get("Mobile").getAsString().equals(mobile))
				return u;
		return null;
	}

	/** The user as the app gets it: without the password. */
	private static JsonObject info(JsonObject u) {
		JsonObject r = u.deepCopy();
		r.remove("Password");
		return r;
	}

	/** "Sends" a 6-digit SMS code: kept under "smsCodes" by mobile, where a test reads it as the phone would. */
	private static JsonObject sendCode(String mobile) {
		object("smsCodes").addProperty(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
		return new JsonObject();
	}

	private static void checkCode(String mobile, String code) {
		JsonElement sent = object("smsCodes").get(mobile);
		if (sent == null || !sent.getAsString().equals(code))
			throw new StubServer.ApiError(1002, "验证码错误");
		object("smsCodes").remove(mobile);
	}

	private static String str(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
	}

	private static JsonArray array(String name) {
		if (!data.has(name))
			data.add(name, new JsonArray());
		return data.getAsJsonArray(name);
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
	}
}
