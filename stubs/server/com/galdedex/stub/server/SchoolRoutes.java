package com.galdedex.stub.server;

/** The server stand-in's routes for schools, school detail, news, comments, guest book. */
final class SchoolRoutes {

	private SchoolRoutes() {
	}

	static void register() {
	}
}
