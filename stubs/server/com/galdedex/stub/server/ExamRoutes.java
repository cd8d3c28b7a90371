package com.galdedex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.galdedex.stub.server.StubServer.data;
import static com.galdedex.stub.server.StubServer.list;
import static com.galdedex.stub.server.StubServer.on;

/** The server stand-in's routes for the senior-exam hub and its queries. */
final class ExamRoutes {

	private ExamRoutes() {
	}

	static void register() {
		// scores and admission: the examinee by registration number and card password
		on("GET", "/Results", c -> {
			JsonObject e = examinee(c), r = person(e);
			JsonObject scores = data.getAsJsonObject("examScores");
			String code = e.get("ExamineeCode").getAsString();
			r.add("Items", scores.has(code) ? scores.get(code) : new JsonArray());
			return r;
		});
		on("GET", "/Admission", c -> {
			JsonObject e = examinee(c), all = data.getAsJsonObject("examAdmissions");
			String code = e.get("ExamineeCode").getAsString();
			if (!all.has(code))
				throw new StubServer.ApiError(1002, "暂无录取信息");
			JsonObject r = person(e);
			for (Map.Entry<String, JsonElement> f : all.getAsJsonObject(code).entrySet())
				r.add(f.getKey(), f.getValue());
			return r;
		});
		// academic results: 考籍号 and ID-card number (an x may come in either case)
		on("GET", "/Results/Academic", c -> {
			for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("examAcademic").entrySet()) {
				JsonObject a = e.getValue().getAsJsonObject();
				if (a.get("Code").getAsString().equals(c.q("code"))
						&& a.get("IDNumber").getAsString().equalsIgnoreCase(String.valueOf(c.q("idNumber"))))
					return a.get("Results");
			}
			throw new StubServer.ApiError(1002, "考籍号或身份证号错误");
		});
		// the app asks for /ControlLine//Batch
		on("GET", "/ControlLine/+Batch", c -> data.getAsJsonObject("examControlLines").get("Batch"));
		on("GET", "/ControlLine/School", c -> c.page(matching(
				objects(data.getAsJsonObject("examControlLines").getAsJsonArray("School")), "Name", c.q("keyword"))));
		on("GET", "/Progress", c -> data.getAsJsonObject("examProgress").get("Senior"));
		on("GET", "/Progress/Junior", c -> data.getAsJsonObject("examProgress").get("Junior"));
		on("GET", "/Vacancies", c -> c.page(matching(list("examVacancies"), "School", c.q("keyword"))));
		on("GET", "/Dictionary/(Batch|Plannature)", c -> data.getAsJsonObject("examDictionary").get(c.group(1)));
		// one school's plan summed per plan nature, or the search by batch, plan nature and school name
		on("GET", "/Plan", c -> {
			if (c.q("schoolCode") != null) {
				Map<String, Integer> sums = new LinkedHashMap<>();
				for (JsonObject p : list("examPlans"))
					if (p.get("SchoolCode").getAsString().equals(c.q("schoolCode")))
						sums.merge(label("Plannature", p.get("PlanNatureCode").getAsString()), p.get("PlanCount").getAsInt(), Integer::sum);
				JsonArray out = new JsonArray();
				sums.forEach((nature, count) -> {
					JsonObject o = new JsonObject();
					o.addProperty("PlanNature", nature);
					o.addProperty("PlanCount", count);
					out.add(o);
				});
				return out;
			}
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject p : matching(list("examPlans"), "SchoolName", c.q("school")))
				if (p.get("BatchCode").getAsString().equals(c.q("batch"))
						&& p.get("PlanNatureCode").getAsString().equals(c.q("plannature"))) {
					JsonObject o = p.deepCopy();
					o.addProperty("Batch", label("Batch", c.q("batch")));
					o.addProperty("PlanNature", label("Plannature", c.q("plannature")));
					found.add(o);
				}
			return c.page(found);
		});
		// the signed-in user's bound examinee's choices
		on("GET", "/Volunteer", c -> {
			JsonElement e = c.user().get("Examinee");
			JsonObject all = data.getAsJsonObject("examVolunteers");
			String code = e == null || e.isJsonNull() ? "" : e.getAsJsonObject().get("ExamineeCode").getAsString();
			return all.has(code) ? all.get(code) : new JsonArray();
		});
	}

	private static JsonObject examinee(StubServer.Call c) {
		for (JsonObject e : list("examinees"))
			if (e.get("ExamineeCode").getAsString().equals(c.q("code")) && e.get("Password").getAsString().equals(c.q("password")))
				return e;
		throw new StubServer.ApiError(1002, "报名号或密码错误");
	}

	private static JsonObject person(JsonObject e) {
		JsonObject r = new JsonObject();
		for (String k : new String[]{"ExamineeCode", "AllowCode", "Name"})
			r.add(k, e.get(k));
		return r;
	}

	private static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> out = new ArrayList<>();
		a.forEach(e -> out.add(e.getAsJsonObject()));
		return out;
	}

	private static List<JsonObject> matching(List<JsonObject> all, String field, String keyword) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : all)
			if (keyword == null || o.get(field).getAsString().contains(keyword.trim()))
				out.add(o);
		return out;
	}

	/** The dictionary's name for a code. */
	private static String label(String dictionary, String code) {
		for (JsonObject d : objects(data.getAsJsonObject("examDictionary").getAsJsonArray(dictionary)))
			if (d.get("Value").getAsString().equals(code))
				return d.get("Name").getAsString();
		return "";
	}
}
