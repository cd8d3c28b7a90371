// Stand-in for the Testin crash reporter SDK's TestinUncaughtExceptionHandler: the app's own callback,
// run after a crash has been reported.
package com.testin.agent;

public interface TestinUncaughtExceptionHandler {
	void testinUncaughtException();
}
