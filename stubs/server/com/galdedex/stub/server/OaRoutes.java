package com.galdedex.stub.server;

/** The server stand-in's routes for the office (OA) part. */
final class OaRoutes {

	private OaRoutes() {
	}

	static void register() {
	}
}
