package com.galdedex.stub.server;

/** The server stand-in's routes for the senior-exam hub and its queries. */
final class ExamRoutes {

	private ExamRoutes() {
	}

	static void register() {
	}
}
