package com.galdedex.stub.server;

/** The server stand-in's routes for senior and junior registration, districts. */
final class EnrolRoutes {

	private EnrolRoutes() {
	}

	static void register() {
	}
}
