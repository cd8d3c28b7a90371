package com.galdedex.stub.server;

/** The server stand-in's routes for account, personal centre, messages, favourites, settings. */
final class UserRoutes {

	private UserRoutes() {
	}

	static void register() {
	}
}
