package com.galdedex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static com.galdedex.stub.server.StubServer.data;
import static com.galdedex.stub.server.StubServer.list;
import static com.galdedex.stub.server.StubServer.onOA;

/**
 * The server stand-in's routes for the office (OA) part: OA users (oaUsers, own tokens), notices read per user
 * (ReadBy), tasks assigned to one user and tracked by others (ReadBy, Seen = last feedback ID a tracker has seen),
 * feedback per task on a progress step (oaFeedbacks, oaSteps).
 */
final class OaRoutes {

	private OaRoutes() {
	}

	static void register() {
		// GET /User: login with userName + password, else the token's user
		onOA("GET", "/User", c -> {
			if (c.q("userName") == null)
				return info(user(c));
			for (JsonObject u : list("oaUsers"))
				if (u.get("UserName").getAsString().equals(c.q("userName"))
						&& u.get("Password").getAsString().equals(c.q("password"))) {
					u.addProperty("Token", UUID.randomUUID().toString());
					return info(u);
				}
			throw new StubServer.ApiError(1002, "账号或密码错误");
		});
		onOA("GET", "/User/NoticeCount", c -> {
			int id = id(user(c)), notices = 0, tasks = 0, track = 0;
			for (JsonObject n : list("oaNotices"))
				notices += has(n, "ReadBy", id) ? 0 : 1;
			for (JsonObject t : list("oaTasks")) {
				tasks += t.get("AssigneeID").getAsInt() == id && !has(t, "ReadBy", id) ? 1 : 0;
				track += has(t, "Trackers", id) && !seen(t, id) ? 1 : 0;
			}
			JsonObject o = new JsonObject();
			o.addProperty("NoticeCount", notices);
			o.addProperty("TaskCount", tasks);
			o.addProperty("TrackCount", track);
			return o;
		});
		onOA("GET", "/Notice", c -> {
			int id = id(user(c));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject n : newest(list("oaNotices")))
				out.add(row(n, id, "ID", "Title", "Description", "From", "Intime"));
			return c.page(out);
		});
		onOA("GET", "/Notice/(\\d+)", c -> {
			JsonObject n = find("oaNotices", c.group(1)), o = row(n, id(user(c)), "ID", "Title", "Description", "From",
					"Intime", "Content", "Attachment"), by = new JsonObject();
			by.addProperty("Nick", find("oaUsers", n.get("PublisherID").getAsString()).get("Nick").getAsString());
			o.add("User", by);
			return o;
		});
		onOA("PUT", "/Notice/Read/(\\d+)", c -> read(find("oaNotices", c.group(1)), id(user(c))));
		onOA("GET", "/PlanTask", c -> {
			int id = id(user(c));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject t : newest(list("oaTasks")))
				if (t.get("AssigneeID").getAsInt() == id && matches(t, c.q("keyword")))
					out.add(row(t, id, "ID", "Title", "Subtitle", "Intime"));
			return c.page(out);
		});
		onOA("GET", "/PlanTask/Track", c -> {
			int id = id(user(c));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject t : newest(list("oaTasks")))
				if (has(t, "Trackers", id) && matches(t, c.q("keyword"))) {
					JsonObject o = row(t, id, "ID", "Title", "Subtitle", "Intime");
					List<JsonObject> fb = feedbacks(t);
					o.addProperty("IsRead", seen(t, id));
					o.add("Feedback", fb.isEmpty() ? JsonNull.INSTANCE : fb.get(0));
					out.add(o);
				}
			return c.page(out);
		});
		onOA("GET", "/PlanTask/(\\d+)", c -> {
			JsonObject t = find("oaTasks", c.group(1)), o = row(t, id(user(c)), "ID", "Title", "Subtitle", "Intime",
					"ImplementDepartment", "Content", "Attachment");
			if (!o.has("Content"))
				o.addProperty("Content", "");
			JsonArray steps = new JsonArray();
			for (JsonObject s : list("oaSteps")) {
				JsonObject step = s.deepCopy();
				// as the app reads it, "Disable" true marks a step the user may report: progress never goes back
				step.addProperty("Disable", pickable(t, s.get("ID").getAsInt()));
				steps.add(step);
			}
			o.add("ProgressList", steps);
			return o;
		});
		onOA("PUT", "/PlanTask/Read/(\\d+)", c -> read(find("oaTasks", c.group(1)), id(user(c))));
		onOA("POST", "/TaskFeedback", c -> {
			JsonObject u = user(c), b = c.json(), t = find("oaTasks", b.get("TaskID").getAsString());
			JsonObject step = find("oaSteps", b.get("TaskProgressID").getAsString());
			if (t.get("AssigneeID").getAsInt() != id(u))
				throw new StubServer.ApiError(1002, "您不是该事项的责任人");
			if (!pickable(t, id(step)))
				throw new StubServer.ApiError(1002, "请选择有效的反馈进度");
			if (!b.has("Content") || b.get("Content").getAsString().trim().isEmpty())
				throw new StubServer.ApiError(1002, "请输入反馈内容");
			int max = 0;
			for (JsonObject f : list("oaFeedbacks"))
				max = Math.max(max, id(f));
			JsonObject f = new JsonObject();
			f.addProperty("ID", max + 1);
			f.addProperty("TaskID", id(t));
			f.addProperty("UserID", id(u));
			f.addProperty("Name", u.get("Nick").getAsString());
			f.addProperty("ProgressID", id(step));
			f.add("Progress", step.get("Name"));
			f.addProperty("Content", b.get("Content").getAsString());
			f.addProperty("Intime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
			data.getAsJsonArray("oaFeedbacks").add(f);
			return null;
		});
		// a tracker reading a task's feedback list has seen all of it
		onOA("GET", "/TaskFeedback", c -> {
			int id = id(user(c));
			JsonObject t = find("oaTasks", c.q("taskID")), o = new JsonObject();
			List<JsonObject> fb = feedbacks(t);
			if (!fb.isEmpty() && has(t, "Trackers", id))
				t.getAsJsonObject("Seen").addProperty(String.valueOf(id), id(fb.get(0)));
			o.addProperty("Count", fb.size());
			o.add("Data", c.page(fb));
			return o;
		});
		onOA("GET", "/TaskFeedback/(\\d+)", c -> {
			user(c);
			JsonObject f = find("oaFeedbacks", c.group(1)), o = new JsonObject();
			o.addProperty("ID", id(f));
			o.add("Title", find("oaTasks", f.get("TaskID").getAsString()).get("Title"));
			for (String k : new String[] {"Name", "Progress", "Content"})
				o.add(k, f.get(k));
			return o;
		});
	}

	/** The OA user whose token the call carries; 402/1001 without one. */
	private static JsonObject user(StubServer.Call c) {
		for (JsonObject u : list("oaUsers"))
			if (u.get("Token").getAsString().equals(c.token))
				return u;
		throw new StubServer.ApiError(1001, "请先登录政务办公");
	}

	private static JsonObject info(JsonObject u) {
		JsonObject o = new JsonObject();
		for (String k : new String[] {"ID", "Nick", "Token"})
			o.add(k, u.get(k));
		return o;
	}

	private static int id(JsonObject o) {
		return o.get("ID").getAsInt();
	}

	private static JsonObject find(String name, String id) {
		for (JsonObject o : list(name))
			if (o.get("ID").getAsString().equals(id))
				return o;
		throw new StubServer.ApiError(1002, "内容不存在");
	}

	private static boolean has(JsonObject o, String key, int id) {
		for (JsonElement e : o.getAsJsonArray(key))
			if (e.getAsInt() == id)
				return true;
		return false;
	}

	private static Object read(JsonObject o, int id) {
		if (!has(o, "ReadBy", id))
			o.getAsJsonArray("ReadBy").add(id);
		return null;
	}

	/** The listed fields of the record, with IsRead for the user. */
	private static JsonObject row(JsonObject o, int id, String... keys) {
		JsonObject out = new JsonObject();
		for (String k : keys)
			if (o.has(k))
				out.add(k, o.get(k));
		out.addProperty("IsRead", o.has("ReadBy") && has(o, "ReadBy", id));
		return out;
	}

	private static List<JsonObject> newest(List<JsonObject> all) {
		all.sort(Comparator.comparing((JsonObject o) -> o.get("Intime").getAsString()).reversed());
		return all;
	}

	private static boolean matches(JsonObject t, String keyword) {
		return keyword == null || t.get("Title").getAsString().contains(keyword)
				|| t.get("Subtitle").getAsString().contains(keyword);
	}

	/** The task's feedback, newest first. */
	private static List<JsonObject> feedbacks(JsonObject t) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject f : list("oaFeedbacks"))
			if (f.get("TaskID").getAsInt() == id(t))
				out.add(f);
		out.sort(Comparator.comparing((JsonObject f) -> id(f)).reversed());
		return out;
	}

	private static boolean seen(JsonObject t, int id) {
		List<JsonObject> fb = feedbacks(t);
		JsonObject seen = t.getAsJsonObject("Seen");
		return fb.isEmpty() || seen.has(String.valueOf(id)) && seen.get(String.valueOf(id)).getAsInt() >= id(fb.get(0));
	}

	/** A step may be reported unless the task's progress is already past it. */
	private static boolean pickable(JsonObject t, int step) {
		List<JsonObject> fb = feedbacks(t);
		return fb.isEmpty() || step >= fb.get(0).get("ProgressID").getAsInt();
	}
}
