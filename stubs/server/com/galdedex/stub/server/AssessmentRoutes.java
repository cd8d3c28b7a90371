package com.galdedex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

import static com.galdedex.stub.server.StubServer.data;
import static com.galdedex.stub.server.StubServer.list;
import static com.galdedex.stub.server.StubServer.on;

/** The server stand-in's routes for examinee check, score estimation, self-test, demonstration, school sign-up, maps. */
final class AssessmentRoutes {

	private AssessmentRoutes() {
	}

	static void register() {
		// the signed-in user's bound examinee, the subjects with the last estimate of each, and the total
		on("GET", "/Assessment/Subject", c -> {
			JsonObject examinee = bound(c.user());
			String code = examinee.get("ExamineeCode").getAsString();
			JsonObject estimate = estimate(code);
			JsonArray subjects = new JsonArray();
			for (JsonObject s : list("gfSubjects")) {
				JsonObject o = new JsonObject();
				o.add("ID", s.get("ID"));
				o.add("Name", s.get("Name"));
				JsonElement total = estimate.getAsJsonObject("Subject").get(s.get("ID").getAsString());
				o.addProperty("Total", total == null ? 0 : total.getAsFloat());
				subjects.add(o);
			}
			JsonObject out = new JsonObject();
			out.addProperty("ExamineeCode", code);
			out.add("Name", examinee.get("Name"));
			out.add("Total", estimate.get("Total"));
			out.add("Subject", subjects);
			return out;
		});
		on("GET", "/Assessment/Test", c -> c.page(list("gfTests")));
		// the question sections of a subject's or a self-test's paper
		on("GET", "/Assessment/([^/]+)", c -> data.getAsJsonObject("gfPapers").get(paper(c.group(1)).get("Paper").getAsString()));
		// saves the estimate of one subject; the examinee's total becomes the sum of the subjects
		on("POST", "/Assessment", c -> {
			JsonObject examinee = bound(c.user());
			String id = c.json().has("SubjectID") ? c.json().get("SubjectID").getAsString() : "";
			JsonObject subject = null;
			for (JsonObject s : list("gfSubjects"))
				if (s.get("ID").getAsString().equals(id))
					subject = s;
			if (subject == null)
				throw new StubServer.ApiError(1002, "科目不存在");
			float total = c.json().get("Total").getAsFloat(), full = 0;
			for (JsonElement section : data.getAsJsonObject("gfPapers").getAsJsonArray(subject.get("Paper").getAsString()))
				for (JsonElement q : section.getAsJsonObject().getAsJsonArray("Question"))
					full += q.getAsJsonObject().get("Total").getAsFloat();
			if (total < 0 || total > full)
				throw new StubServer.ApiError(1002, "分数不正确");
			JsonObject estimate = estimate(examinee.get("ExamineeCode").getAsString());
			estimate.getAsJsonObject("Subject").addProperty(id, total);
			float sum = 0;
			for (String key : estimate.getAsJsonObject("Subject").keySet())
				sum += estimate.getAsJsonObject("Subject").get(key).getAsFloat();
			estimate.addProperty("Total", sum);
			return null;
		});
		// the total an examinee entered, by registration number and card password
		on("GET", "/Assessment", c -> total(examinee(c.q("code"), c.q("password"))));
		on("PUT", "/Assessment", c -> {
			String code = examinee(str(c.json(), "ExamineeCode"), str(c.json(), "Password"));
			float total = c.json().has("Total") ? c.json().get("Total").getAsFloat() : -1;
			if (total < 0 || total >= 1000)
				throw new StubServer.ApiError(1002, "分数不正确");
			estimate(code).addProperty("Total", total);
			return total(code);
		});
		// the demonstration's page count (JSON despite the name); its pages are the server's images
		on("GET", "/upload/cpys/cpys\\.html", c -> data.get("cpys"));
		on("POST", "/SchoolSign", c -> {
			JsonObject sign = c.json();
			JsonObject school = null;
			for (JsonObject s : list("schools"))
				if (sign.has("SchoolID") && s.get("ID").getAsInt() == sign.get("SchoolID").getAsInt())
					school = s;
			if (school == null || !school.has("AllowSign") || !school.get("AllowSign").getAsBoolean())
				throw new StubServer.ApiError(1002, "该学校暂不接受报名");
			for (String field : new String[] {"Name", "ComeTime", "Specialty", "Grade", "Contact", "Tel"})
				if (str(sign, field).isEmpty())
					throw new StubServer.ApiError(1002, "报名信息不完整");
			if (!str(sign, "Tel").matches("[0-9-]{7,13}"))
				throw new StubServer.ApiError(1002, "联系电话不正确");
			sign.addProperty("Intime", LocalDateTime.now().withNano(0).toString());
			data.getAsJsonArray("schoolSigns").add(sign);
			return null;
		});
		on("GET", "/SchoolDistrict/Map/([^/]+)", c -> {
			JsonElement map = data.getAsJsonObject("districtMaps").get(c.group(1));
			if (map == null)
				throw new StubServer.ApiError(1002, "该学区暂无地图");
			return map;
		});
	}

	/** The subject or self-test of this id. */
	private static JsonObject paper(String id) {
		for (String name : new String[] {"gfSubjects", "gfTests"})
			for (JsonObject o : list(name))
				if (o.get("ID").getAsString().equals(id))
					return o;
		throw new StubServer.ApiError(1002, "试卷不存在");
	}

	/** The examinee bound to the user; 402 when there is none. */
	private static JsonObject bound(JsonObject user) {
		if (user.get("Examinee").isJsonNull())
			throw new StubServer.ApiError(1002, "请先绑定考生信息");
		return user.getAsJsonObject("Examinee");
	}

	/** The examinee's code when the password is theirs; 402 otherwise. */
	private static String examinee(String code, String password) {
		for (JsonObject e : list("examinees"))
			if (e.get("ExamineeCode").getAsString().equals(code) && e.get("Password").getAsString().equals(password))
				return code;
		throw new StubServer.ApiError(1002, "报名号或密码错误");
	}

	/** The examinee's estimates (a total and one score a subject), made empty on first use. */
	private static JsonObject estimate(String code) {
		JsonObject all = data.getAsJsonObject("gfEstimates");
		if (!all.has(code)) {
			JsonObject e = new JsonObject();
			e.addProperty("Total", 0f);
			e.add("Subject", new JsonObject());
			all.add(code, e);
		}
		return all.getAsJsonObject(code);
	}

	private static JsonObject total(String code) {
		JsonObject out = new JsonObject();
		out.addProperty("ExamineeCode", code);
		out.add("Total", estimate(code).get("Total"));
		return out;
	}

	private static String str(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
	}
}
