package com.galdedex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import static com.galdedex.stub.server.StubServer.data;
import static com.galdedex.stub.server.StubServer.list;
import static com.galdedex.stub.server.StubServer.on;

/**
 * The server stand-in's routes for the forum: boards (bbsBoards, ParentID 0 = a tab), follows (bbsFollows),
 * threads (bbsThreads), floors (bbsFloors) and the replies inside them (bbsReplies), consultation messages
 * (bbsMessages) and uploaded pictures (bbsFiles).
 */
final class ForumRoutes {
	/** The account that consultation without a receiver (ToID 0) goes to. */
	private static final int CONSULTANT = 3;

	private ForumRoutes() {
	}

	static void register() {
		on("GET", "/BBS/Forum", c -> {
			JsonObject me = optUser(c);
			String parent = c.q("parentID"), keyword = c.q("keyword");
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject b : list("bbsBoards"))
				if (keyword != null ? b.get("Name").getAsString().contains(keyword)
						|| b.get("Remark").getAsString().contains(keyword)
						: b.get("ParentID").getAsString().equals(parent == null ? "0" : parent))
					out.add(board(b, me));
			return parent == null && keyword == null ? toArray(out) : c.page(out);
		});
		on("GET", "/BBS/Forum/(\\d+)", c -> board(board(c.group(1)), optUser(c)));
		on("POST", "/BBS/Attention/(\\d+)", c -> {
			int user = id(c.user()), forum = id(board(c.group(1)));
			if (!follows(user, forum)) {
				JsonObject f = new JsonObject();
				f.addProperty("UserID", user);
				f.addProperty("ForumID", forum);
				data.getAsJsonArray("bbsFollows").add(f);
			}
			return null;
		});
		on("DELETE", "/BBS/Attention/(\\d+)", c -> {
			int user = id(c.user()), forum = Integer.parseInt(c.group(1));
			remove("bbsFollows", f -> id(f, "UserID") == user && id(f, "ForumID") == forum);
			return null;
		});
		on("GET", "/BBS/Attention", c -> {
			JsonObject me = c.user();
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject b : list("bbsBoards"))
				if (follows(id(me), id(b)))
					out.add(board(b, me));
			return c.page(out);
		});
		on("GET", "/BBS/Subject", c -> {
			String forum = c.q("forumID"), keyword = c.q("keyword");
			return threads(c, t -> keyword != null ? t.get("Title").getAsString().contains(keyword)
					|| t.get("Content").getAsString().contains(keyword) : t.get("ForumID").getAsString().equals(forum));
		});
		on("GET", "/BBS/Dynamic", c -> {
			int me = id(c.user());
			return threads(c, t -> follows(me, id(t, "ForumID")));
		});
		on("GET", "/BBS/Subject/(\\d+)", c -> {
			JsonObject t = find("bbsThreads", Integer.parseInt(c.group(1)), "没有这个帖子");
			t.addProperty("View", t.has("View") ? t.get("View").getAsInt() + 1 : 1);
			JsonObject out = thread(t);
			out.add("Pictures", t.has("Pictures") ? t.get("Pictures") : new JsonArray());
			return out;
		});
		on("POST", "/BBS/Subject", c -> {
			JsonObject me = c.user(), body = c.json();
			JsonObject b = board(body.has("ForumID") ? body.get("ForumID").getAsString() : "0");
			if (!b.get("AllowSubject").getAsBoolean())
				throw new StubServer.ApiError(1002, "该版块暂不允许发帖");
			JsonObject t = new JsonObject();
			t.addProperty("ID", nextId("bbsThreads"));
			t.addProperty("ForumID", id(b));
			t.addProperty("UserID", id(me));
			t.addProperty("Title", text(body, "Title", "请输入标题"));
			t.addProperty("Content", text(body, "Content", "请输入内容"));
			JsonArray pictures = new JsonArray();
			if (body.has("Pictures") && body.get("Pictures").isJsonArray())
				for (JsonElement p : body.getAsJsonArray("Pictures")) {
					JsonObject pic = new JsonObject();
					pic.add("Thumbnail", p);
					pic.add("Picute", p);
					pictures.add(pic);
				}
			t.add("Pictures", pictures);
			t.addProperty("Intime", now());
			data.getAsJsonArray("bbsThreads").add(t);
			return thread(t);
		});
		on("POST", "/File", c -> {
			c.user();
			JsonArray out = new JsonArray();
			for (JsonElement e : c.body.getAsJsonArray()) {
				byte[] bytes = Base64.getMimeDecoder().decode(e.getAsString());
				String path = "/upload/bbs/" + (list("bbsFiles").size() + 1) + "_" + bytes.length + ".png";
				JsonObject f = new JsonObject();
				f.addProperty("Path", path);
				f.addProperty("Size", bytes.length);
				data.getAsJsonArray("bbsFiles").add(f);
				StubServer.keep(path, e.getAsString());
				out.add(path);
			}
			return out;
		});
		on("GET", "/BBS/Reply", c -> {
			int subject = Integer.parseInt(c.q("subjectID"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject f : list("bbsFloors"))
				if (id(f, "SubjectID") == subject)
					out.add(floor(f));
			return c.page(out);
		});
		on("POST", "/BBS/Reply", c -> {
			JsonObject me = c.user(), body = c.json();
			String content = text(body, "Content", "请输入评论内容");
			JsonObject thread = find("bbsThreads", body.has("SubjectID") ? body.get("SubjectID").getAsInt() : 0, "没有这个帖子");
			JsonObject r = new JsonObject();
			r.addProperty("UserID", id(me));
			r.addProperty("Content", content);
			if (!body.has("ReplyID") || body.get("ReplyID").isJsonNull()) {
				r.addProperty("ID", nextId("bbsFloors"));
				r.addProperty("SubjectID", id(thread));
				r.addProperty("IsOfficial", false);
				r.addProperty("Intime", now());
				data.getAsJsonArray("bbsFloors").add(r);
				return new JsonObject();
			}
			int target = body.get("ReplyID").getAsInt();
			JsonObject floor = null;
			for (JsonObject f : list("bbsFloors"))
				if (id(f) == target && id(f, "SubjectID") == id(thread))
					floor = f;
			r.add("ReplyToID", null);
			if (floor == null) {
				// a reply to a reply: it goes to that reply's floor
				JsonObject answered = find("bbsReplies", target, "没有这条回复");
				floor = find("bbsFloors", id(answered, "FloorID"), "没有这一楼");
				r.addProperty("ReplyToID", target);
			}
			r.addProperty("ID", nextId("bbsReplies"));
			r.addProperty("FloorID", id(floor));
			r.addProperty("Intime", now());
			data.getAsJsonArray("bbsReplies").add(r);
			return new JsonObject();
		});
		on("DELETE", "/BBS/Reply/(\\d+)", c -> {
			JsonObject r = find("bbsReplies", Integer.parseInt(c.group(1)), "没有这条回复");
			if (id(r, "UserID") != id(c.user()))
				throw new StubServer.ApiError(1002, "只能删除自己的回复");
			remove("bbsReplies", x -> x == r);
			return null;
		});
		on("GET", "/MSG", c -> {
			int me = id(c.user()), other = partner(c.q("ToID"));
			List<JsonObject> newest = new ArrayList<>();
			for (JsonObject m : list("bbsMessages"))
				if (between(m, me, other)) {
					newest.add(0, message(m));
					if (id(m, "ToID") == me)
						m.addProperty("Read", true);
				}
			List<JsonElement> page = new ArrayList<>();
			c.page(newest).forEach(page::add);
			Collections.reverse(page);
			JsonArray out = new JsonArray();
			page.forEach(out::add);
			return out;
		});
		on("POST", "/MSG", c -> {
			JsonObject me = c.user(), body = c.json();
			int to = partner(body.has("ToID") ? body.get("ToID").getAsString() : "0");
			JsonObject m = new JsonObject();
			m.addProperty("ID", nextId("bbsMessages"));
			m.addProperty("FromID", id(me));
			m.addProperty("ToID", to);
			m.addProperty("Content", text(body, "Content", "请输入咨询内容").replace("&", "&amp;")
					.replace("<", "&lt;").replace(">", "&gt;"));
			m.addProperty("Intime", now());
			m.addProperty("Read", false);
			data.getAsJsonArray("bbsMessages").add(m);
			JsonArray out = new JsonArray();
			out.add(message(m));
			return out;
		});
	}

	/** The token's user, or null for a call without a (valid) token. */
	private static JsonObject optUser(StubServer.Call c) {
		try {
			return c.user();
		} catch (StubServer.ApiError e) {
			return null;
		}
	}

	private static int id(JsonObject o) {
		return id(o, "ID");
	}

	private static int id(JsonObject o, String key) {
		return o.get(key).getAsInt();
	}

	private static JsonObject find(String name, int id, String missing) {
		for (JsonObject o : list(name))
			if (id(o) == id)
				return o;
		throw new StubServer.ApiError(1002, missing);
	}

	private static JsonObject board(String id) {
		return find("bbsBoards", Integer.parseInt(id), "没有这个版块");
	}

	private static int nextId(String name) {
		int max = 0;
		for (JsonObject o : list(name))
			max = Math.max(max, id(o));
		return max + 1;
	}

	private static void remove(String name, Predicate<JsonObject> which) {
		JsonArray all = data.getAsJsonArray(name);
		for (int i = all.size() - 1; i >= 0; i--)
			if (which.test(all.get(i).getAsJsonObject()))
				all.remove(i);
	}

	private static String text(JsonObject body, String key, String missing) {
		String s = body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
		if (s.isEmpty())
			throw new StubServer.ApiError(1002, missing);
		return s;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
	}

	private static JsonArray toArray(List<JsonObject> items) {
		JsonArray out = new JsonArray();
		items.forEach(out::add);
		return out;
	}

	private static boolean follows(int user, int forum) {
		for (JsonObject f : list("bbsFollows"))
			if (id(f, "UserID") == user && id(f, "ForumID") == forum)
				return true;
		return false;
	}

	private static int count(String name, String key, int value) {
		int n = 0;
		for (JsonObject o : list(name))
			if (id(o, key) == value)
				n++;
		return n;
	}

	/** A board row with live counts and the caller's follow state. */
	private static JsonObject board(JsonObject b, JsonObject me) {
		JsonObject out = b.deepCopy();
		out.addProperty("ForumCount", count("bbsBoards", "ParentID", id(b)));
		out.addProperty("AttentionCount", count("bbsFollows", "ForumID", id(b)));
		out.addProperty("SubjectCount", count("bbsThreads", "ForumID", id(b)));
		out.addProperty("IsAttention", me != null && follows(id(me), id(b)));
		return out;
	}

	/** UserShow: {ID (a string), Nick, Face}. */
	private static JsonObject user(int id) {
		JsonObject out = new JsonObject();
		out.addProperty("ID", String.valueOf(id));
		for (JsonObject u : list("users"))
			if (id(u) == id) {
				out.add("Nick", u.get("Nick"));
				out.add("Face", u.get("Face"));
			}
		return out;
	}

	/** The page of threads that match, newest (highest ID) first, with their thumbnails. */
	private static JsonArray threads(StubServer.Call c, Predicate<JsonObject> which) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject t : list("bbsThreads"))
			if (which.test(t)) {
				JsonObject row = thread(t);
				JsonArray thumbs = new JsonArray();
				if (t.has("Pictures"))
					for (JsonElement p : t.getAsJsonArray("Pictures"))
						thumbs.add(p.getAsJsonObject().get("Thumbnail"));
				row.add("Pictures", thumbs);
				out.add(row);
			}
		out.sort((a, b) -> id(b) - id(a));
		return c.page(out);
	}

	/** A thread row without its pictures. */
	private static JsonObject thread(JsonObject t) {
		JsonObject out = new JsonObject();
		out.add("ID", t.get("ID"));
		out.add("User", user(id(t, "UserID")));
		out.add("Title", t.get("Title"));
		out.add("Content", t.get("Content"));
		out.addProperty("ReplyCount", count("bbsFloors", "SubjectID", id(t)));
		out.add("Intime", t.get("Intime"));
		out.addProperty("View", t.has("View") ? t.get("View").getAsInt() : 0);
		out.add("Tag", t.get("Tag"));
		out.add("ForumName", board(t.get("ForumID").getAsString()).get("Name"));
		return out;
	}

	/** A floor with all its replies, oldest first; each reply carries the one it answers. */
	private static JsonObject floor(JsonObject f) {
		JsonObject out = reply(f);
		out.add("IsOfficial", f.get("IsOfficial"));
		JsonArray replies = new JsonArray();
		for (JsonObject r : list("bbsReplies"))
			if (id(r, "FloorID") == id(f)) {
				JsonObject row = reply(r);
				if (r.has("ReplyToID") && !r.get("ReplyToID").isJsonNull())
					for (JsonObject a : list("bbsReplies"))
						if (id(a) == id(r, "ReplyToID"))
							row.add("Replies", reply(a));
				replies.add(row);
			}
		out.addProperty("ReplyCount", replies.size());
		out.add("Replies", replies);
		return out;
	}

	private static JsonObject reply(JsonObject r) {
		JsonObject out = new JsonObject();
		out.add("ID", r.get("ID"));
		out.add("Content", r.get("Content"));
		out.add("Intime", r.get("Intime"));
		out.add("User", user(id(r, "UserID")));
		out.addProperty("ReplyCount", 0);
		out.add("Replies", null);
		return out;
	}

	/** The other side of a conversation: ToID, or the consulting account for 0. */
	private static int partner(String toId) {
		int id = toId == null || toId.isEmpty() ? 0 : Integer.parseInt(toId);
		return id(find("users", id == 0 ? CONSULTANT : id, "没有这个用户"));
	}

	private static boolean between(JsonObject m, int a, int b) {
		int from = id(m, "FromID"), to = id(m, "ToID");
		return from == a && to == b || from == b && to == a;
	}

	private static JsonObject message(JsonObject m) {
		JsonObject out = new JsonObject();
		out.add("ID", m.get("ID"));
		out.add("From", user(id(m, "FromID")));
		out.add("To", user(id(m, "ToID")));
		out.add("Content", m.get("Content"));
		out.add("Intime", m.get("Intime"));
		return out;
	}
}
