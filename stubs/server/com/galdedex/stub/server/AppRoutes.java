package com.galdedex.stub.server;

import com.google.gson.JsonArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
		// the update file at the Link /Version gives: a small package of that version
		on("GET", "/upload/[^/]+\\.apk", c -> {
			String link = data.getAsJsonObject("version").get("Link").getAsString();
			if (!c.path.equals(URI.create(link).getRawPath()))
				throw new StubServer.ApiError(1004, "文件不存在");
			return update(data.getAsJsonObject("version").get("Version").getAsString());
		});
		UserRoutes.register();
		AssessmentRoutes.register();
		ExamRoutes.register();
		EnrolRoutes.register();
		SchoolRoutes.register();
		ForumRoutes.register();
		OaRoutes.register();
	}

	private static byte[] update(String version) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("assets/version.txt"));
			zip.write(version.getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}
}
