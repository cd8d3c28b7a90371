package com.galdedex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.galdedex.stub.server.StubServer.data;
import static com.galdedex.stub.server.StubServer.list;
import static com.galdedex.stub.server.StubServer.on;

/** The server stand-in's routes for schools, school detail, news, comments, guest book. */
final class SchoolRoutes {

	private SchoolRoutes() {
	}

	static void register() {
		// schools: detail by id (elite ones apart), recommended tiles, elite waterfall, then a category's list with search
		on("GET", "/School/Elite/(\\d+)", c -> detail(c, find("eliteSchools", c.group(1))));
		on("GET", "/School/(\\d+)", c -> detail(c, find("schools", c.group(1))));
		on("GET", "/School/(.+)/Recommend", c -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject s : of("schools", c.group(1)))
				if (s.has("Recommend") && s.get("Recommend").getAsBoolean())
					out.add(s);
			return out;
		});
		on("GET", "/School/(.+)/Elite", c -> c.page(of("eliteSchools", c.group(1))));
		on("GET", "/School/(.+)", c -> {
			String k = c.q("keyword");
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject s : of("schools", c.group(1)))
				if (k == null || s.get("Name").getAsString().contains(k.trim()))
					out.add(s);
			return c.page(out);
		});
		// specialties: detail, the schools offering one, or the hot list
		on("GET", "/Specialty/(\\d+)", c -> find("specialties", c.group(1)));
		on("GET", "/Specialty", c -> {
			if (c.q("specialtyID") == null)
				return c.page(list("specialties"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonElement id : find("specialties", c.q("specialtyID")).getAsJsonArray("Schools"))
				out.add(find("schools", id.getAsString()));
			return c.page(out);
		});
		// news: groups (FAQ groups apart), a group's list, an article
		on("GET", "/NewsGroup(/GetQuestion)?", c -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject g : list("newsGroups"))
				if (g.has("Question") == c.path.endsWith("/GetQuestion"))
					out.add(g);
			return out;
		});
		on("GET", "/News", c -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject n : list("news"))
				if (n.get("GroupID").getAsString().equals(c.q("groupID")))
					out.add(n);
			return c.page(out);
		});
		on("GET", "/News/(\\d+)", c -> {
			JsonObject n = find("news", c.group(1)).deepCopy();
			n.addProperty("IsFav", isFav(c, "News", n));
			return n;
		});
		// comments on news (type 0) and schools (type 1), oldest first
		on("GET", "/Comment/(\\d)/(\\d+)", c -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject m : list("comments"))
				if (m.get("Type").getAsString().equals(c.group(1)) && m.get("Key").getAsString().equals(c.group(2)))
					out.add(withUser(m));
			return c.page(out);
		});
		on("POST", "/Comment/?", c -> {
			JsonObject u = c.user(), b = c.json();
			String content = b.has("Content") ? b.get("Content").getAsString().trim() : "";
			if (content.isEmpty())
				throw new StubServer.ApiError(1002, "评论内容不能为空");
			String key = b.get("Key").getAsString();
			int type = b.get("Type").getAsInt();
			JsonObject target = type == 0 ? find("news", key) : type == 1 ? school(key) : null;
			if (target == null)
				throw new StubServer.ApiError(1002, "评论对象不存在");
			target.addProperty("CommentCount", (target.has("CommentCount") ? target.get("CommentCount").getAsInt() : 0) + 1);
			JsonObject m = new JsonObject();
			m.addProperty("Type", type);
			m.addProperty("Key", Integer.parseInt(key));
			m.addProperty("Content", content);
			m.addProperty("Intime", now());
			m.add("UserID", u.get("ID"));
			data.getAsJsonArray("comments").add(m);
			return new JsonObject();
		});
		// guest book: approved messages newest first; a new one waits for approval
		on("GET", "/GuestBook", c -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject m : list("guestBook"))
				if (!m.has("Pending"))
					out.add(withUser(m));
			out.sort(Comparator.comparing((JsonObject m) -> m.get("Intime").getAsString()).reversed());
			return c.page(out);
		});
		on("POST", "/GuestBook", c -> {
			String content = c.json().has("Content") ? c.json().get("Content").getAsString().trim() : "";
			if (content.isEmpty())
				throw new StubServer.ApiError(1002, "留言内容不能为空");
			JsonObject u = optUser(c), m = new JsonObject();
			m.addProperty("Content", content);
			m.addProperty("Intime", now());
			m.add("UserID", u == null ? null : u.get("ID"));
			m.addProperty("Pending", true);
			data.getAsJsonArray("guestBook").add(m);
			return "ok";
		});
	}

	/** The record of the collection with this ID; 402 when there is none. */
	private static JsonObject find(String name, String id) {
		for (JsonObject o : list(name))
			if (o.get("ID").getAsString().equals(id))
				return o;
		throw new StubServer.ApiError(1002, "内容不存在");
	}

	/** A school or elite school by id, null when there is none. */
	private static JsonObject school(String id) {
		for (String name : new String[] {"schools", "eliteSchools"})
			for (JsonObject o : list(name))
				if (o.get("ID").getAsString().equals(id))
					return o;
		return null;
	}

	/** The collection's records of one category key (KeyMiddleSchool, Junior/Public, Secondary…). */
	private static List<JsonObject> of(String name, String key) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : list(name))
			if (o.get("Key").getAsString().equals(key))
				out.add(o);
		return out;
	}

	/** A school as its detail screen gets it: with IsFav for the signed-in user, under the favourite type of its key. */
	private static JsonObject detail(StubServer.Call c, JsonObject s) {
		String key = s.get("Key").getAsString();
		JsonObject r = s.deepCopy();
		r.addProperty("IsFav", isFav(c, "Secondary".equals(key) ? "Occupation" : "Technical".equals(key) ? "Technology"
				: "MiddleSchool", s));
		return r;
	}

	/** Whether the caller (if signed in) holds the item among its favourites (issue 13's "favourites"). */
	private static boolean isFav(StubServer.Call c, String type, JsonObject item) {
		JsonObject u = optUser(c);
		for (JsonObject f : list("favourites"))
			if (u != null && f.get("UserID").getAsString().equals(u.get("ID").getAsString())
					&& f.get("Type").getAsString().equals(type) && f.get("ID").getAsString().equals(item.get("ID").getAsString()))
				return true;
		return false;
	}

	private static JsonObject optUser(StubServer.Call c) {
		try {
			return c.user();
		} catch (StubServer.ApiError e) {
			return null;
		}
	}

	/** A comment or message with its writer's Nick, Face and ID in place of UserID. */
	private static JsonObject withUser(JsonObject m) {
		JsonObject r = new JsonObject();
		r.add("Content", m.get("Content"));
		r.add("Intime", m.get("Intime"));
		for (JsonObject u : list("users"))
			if (u.get("ID").equals(m.get("UserID"))) {
				JsonObject w = new JsonObject();
				w.add("ID", u.get("ID"));
				w.add("Nick", u.get("Nick"));
				w.add("Face", u.get("Face"));
				r.add("User", w);
			}
		return r;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
	}
}
