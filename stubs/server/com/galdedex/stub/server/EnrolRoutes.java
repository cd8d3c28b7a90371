package com.galdedex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static com.galdedex.stub.server.StubServer.data;
import static com.galdedex.stub.server.StubServer.list;
import static com.galdedex.stub.server.StubServer.object;
import static com.galdedex.stub.server.StubServer.on;

/** The server stand-in's routes for senior and junior registration, districts. */
final class EnrolRoutes {

	private EnrolRoutes() {
	}

	static void register() {
		// senior-exam registration: the forms of the examinee bound to the signed-in user (family members on https too)
		on("GET", "/Student/Junior", c -> form("seniorForms", c));
		on("POST", "/Student/Junior", c -> {
			String code = examinee(c);
			JsonObject f = required(c.json(), "Name", "No");
			idNumber(text(f, "IDNumber"));
			if (!text(f, "Sports").isEmpty() && list("sports").stream().noneMatch(s -> s.get("Value").equals(f.get("Sports"))))
				throw new StubServer.ApiError(1002, "没有这个体育项目");
			return save("seniorForms", code, photo(f, code));
		});
		on("GET", "/Student/Sports", c -> data.get("sports"));
		on("GET", "/Student/Junior/Parent", c -> form("seniorParents", c));
		on("POST", "/Student/Junior/Parent", c -> save("seniorParents", examinee(c), parents(c.json())));
		on("GET", "/Experience", c -> c.page(rows(experiences(c))));
		on("POST", "/Experience", c -> {
			JsonArray all = experiences(c);
			JsonObject e = experience(c.json());
			int id = 0;
			for (String k : object("experiences").keySet())
				for (JsonObject r : rows(object("experiences").getAsJsonArray(k)))
					id = Math.max(id, Integer.parseInt(text(r, "ID")));
			e.addProperty("ID", String.valueOf(id + 1));
			all.add(e);
			return "ok";
		});
		on("PUT", "/Experience", c -> {
			for (JsonObject r : rows(experiences(c)))
				if (r.get("ID").equals(c.json().get("ID"))) {
					JsonObject e = experience(c.json());
					for (String k : e.keySet())
						r.add(k, e.get(k));
					return "ok";
				}
			throw new StubServer.ApiError(1002, "没有这条简历");
		});
		// primary-to-junior registration
		on("GET", "/Student", c -> form("juniorForms", c));
		on("POST", "/Student", c -> {
			String code = examinee(c);
			JsonObject f = required(c.json(), "Name", "No");
			idNumber(text(f, "IDNumber"));
			return save("juniorForms", code, photo(f, code));
		});
		on("GET", "/Student/Holds", c -> form("holds", c));
		on("POST", "/Student/Holds", c -> {
			String code = examinee(c);
			JsonObject f = required(c.json(), "AccountAddress");
			return save("holds", code, f);
		});
		on("GET", "/Student/Parent", c -> form("juniorParents", c));
		on("POST", "/Student/Parent", c -> {
			String code = examinee(c);
			JsonObject f = parents(c.json());
			for (JsonObject p : rows(f.getAsJsonArray("Parents")))
				idNumber(text(p, "IDNumber"));
			return save("juniorParents", code, f);
		});
		// district lookup: areas, then the districts of primary (or, under /Middle, junior-middle) schools by area and keyword
		on("GET", "/SchoolDistrict/District", c -> data.get("districts"));
		on("GET", "/SchoolDistrict(|/Middle)", c -> {
			String area = c.q("districtID") == null ? "-1" : c.q("districtID").trim();
			String key = c.q("keyword") == null ? "" : c.q("keyword").trim();
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject d : list("schoolDistricts"))
				if (d.has("Middle") == !c.group(1).isEmpty() && (area.equals("-1") || area.equals(text(d, "DistrictID")))
						&& (text(d, "SchoolName").contains(key) || text(d, "Content").contains(key))) {
					JsonObject row = d.deepCopy();
					row.remove("Middle");
					// the map icon shows where the district has a map (/SchoolDistrict/Map/<id>, served from districtMaps)
					row.addProperty("MapLocation", data.has("districtMaps") && data.getAsJsonObject("districtMaps").has(text(d, "ID")));
					JsonElement id = row.remove("DistrictID");
					for (JsonObject a : list("districts"))
						if (a.get("ID").equals(id))
							row.add("District", a.get("Name"));
					out.add(row);
				}
			return c.page(out);
		});
		on("GET", "/Help/(Admission|SchoolDistrict)", c -> data.getAsJsonObject("helpPages").get(c.group(1)));
	}

	/** The code of the examinee bound to the caller's account. */
	private static String examinee(StubServer.Call c) {
		JsonElement e = c.user().get("Examinee");
		if (e == null || e.isJsonNull())
			throw new StubServer.ApiError(1004, "请先绑定考生");
		return text(e.getAsJsonObject(), "ExamineeCode");
	}

	/** The examinee's saved form, or an empty one. */
	private static JsonObject form(String name, StubServer.Call c) {
		JsonElement f = object(name).get(examinee(c));
		return f == null ? new JsonObject() : f.getAsJsonObject();
	}

	/** A form post replaces what the examinee had saved. */
	private static String save(String name, String code, JsonObject f) {
		object(name).add(code, f);
		return "ok";
	}

	private static JsonArray experiences(StubServer.Call c) {
		String code = examinee(c);
		if (!object("experiences").has(code))
			object("experiences").add(code, new JsonArray());
		return object("experiences").getAsJsonArray(code);
	}

	private static JsonObject experience(JsonObject body) {
		required(body, "Start", "End", "School");
		JsonObject e = new JsonObject();
		e.addProperty("Start", date(text(body, "Start")));
		e.addProperty("End", date(text(body, "End")));
		e.add("School", body.get("School"));
		if (text(e, "End").compareTo(text(e, "Start")) < 0)
			throw new StubServer.ApiError(1002, "结束时间不能早于开始时间");
		return e;
	}

	private static JsonObject parents(JsonObject body) {
		if (!body.has("Parents") || !body.get("Parents").isJsonArray()
				|| rows(body.getAsJsonArray("Parents")).stream().allMatch(p -> text(p, "Name").isEmpty()))
			throw new StubServer.ApiError(1002, "请至少填写一位家长");
		return body;
	}

	private static List<JsonObject> rows(JsonArray a) {
		List<JsonObject> out = new ArrayList<>();
		a.forEach(e -> out.add(e.getAsJsonObject()));
		return out;
	}

	private static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
	}

	private static JsonObject required(JsonObject f, String... keys) {
		for (String k : keys)
			if (text(f, k).isEmpty())
				throw new StubServer.ApiError(1002, "请填写完整信息");
		return f;
	}

	/** A date sent as "2015-9-1" (or already as "2015-09-01T00:00:00"), stored in the form the app reads. */
	private static String date(String s) {
		try {
			return LocalDate.parse(s.split("T")[0], DateTimeFormatter.ofPattern("y-M-d")) + "T00:00:00";
		} catch (DateTimeParseException e) {
			throw new StubServer.ApiError(1002, "日期格式不正确");
		}
	}

	private static void idNumber(String id) {
		if (!id.isEmpty() && !id.matches("\\d{17}[\\dXx]"))
			throw new StubServer.ApiError(1002, "身份证号格式不正确");
	}

	/** Face: a new photo comes as Base64 JPEG and is stored; an unchanged one as its path or full URL; none clears it. */
	private static JsonObject photo(JsonObject f, String code) {
		String face = text(f, "Face").replaceFirst("^https?://[^/]+", "");
		if (!face.isEmpty() && !face.contains(".")) { // a path has an extension, Base64 has no dot (a JPEG's starts "/9j/")
			byte[] img;
			try {
				img = Base64.getMimeDecoder().decode(face);
			} catch (IllegalArgumentException e) {
				img = new byte[0];
			}
			if (img.length < 2 || (img[0] & 0xff) != 0xff || (img[1] & 0xff) != 0xd8)
				throw new StubServer.ApiError(1002, "照片须为JPEG图片");
			String path = "/upload/student/" + code + "-" + System.nanoTime() + ".jpg";
			StubServer.keep(path, face);
			face = path;
		}
		f.addProperty("Face", face);
		return f;
	}
}
