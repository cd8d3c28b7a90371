package com.galdedex.stub.server;

import com.google.gson.JsonArray;

import static com.galdedex.stub.server.StubServer.data;
import static com.galdedex.stub.server.StubServer.on;

/** The enrolment API's routes (part of the server stand-in). */
final class AppRoutes {

	private AppRoutes() {
	}

	static void register() {
		// ad slots: /Ad/<slot> lists the slot's adverts (none when data.json has no such slot)
		on("GET", "/Ad/([^/]+)", c -> data.getAsJsonObject("ads").has(c.group(1))
				? data.getAsJsonObject("ads").get(c.group(1)) : new JsonArray());
		on("GET", "/Help/Share", c -> data.get("share"));
		on("GET", "/Version", c -> data.get("version"));
		UserRoutes.register();
		AssessmentRoutes.register();
		ExamRoutes.register();
		EnrolRoutes.register();
		SchoolRoutes.register();
		ForumRoutes.register();
		OaRoutes.register();
	}
}
