// Stand-in for the Testin crash reporter's crash record (com.testin.agent.b.a): code 10 is a submitted
// crash, 11 an exception.
package com.testin.agent.b;

public class a {
	public final int type;
	public final int code;
	public final String s;
	public final String message;
	public final String description;
	public final String packageName;
	public final long time;

	public a(int type, int code, String s, String message, String description, String packageName, long time) {
		this.type = type;
		this.code = code;
		this.s = s;
		this.message = message;
		this.description = description;
		this.packageName = packageName;
		this.time = time;
	}

	public int c() {
		return code;
	}
}
