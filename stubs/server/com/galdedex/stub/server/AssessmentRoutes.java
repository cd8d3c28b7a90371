package com.galdedex.stub.server;

/** The server stand-in's routes for examinee check, score estimation, self-test, demonstration, school sign-up, maps. */
final class AssessmentRoutes {

	private AssessmentRoutes() {
	}

	static void register() {
	}
}
