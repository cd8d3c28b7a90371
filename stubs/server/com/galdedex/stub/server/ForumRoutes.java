package com.galdedex.stub.server;

/** The server stand-in's routes for the forum. */
final class ForumRoutes {

	private ForumRoutes() {
	}

	static void register() {
	}
}
