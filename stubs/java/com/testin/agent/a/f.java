// Stand-in for the Testin crash reporter's fire-and-forget worker (com.testin.agent.a.f), the twin of e
// for d.b(...): builds an exception record (code 11) and sends or keeps it as e does; d.f is set while it
// runs.
package com.testin.agent.a;

class f extends Thread {
	final d d_2;
	final int a_3;
	final String b;
	final String c;

	f(d handler, int type, String detail, String extra) {
		this.d_2 = handler;
		this.a_3 = type;
		this.b = detail;
		this.c = extra;
		handler.f = true;
	}

	@Override
	public void run() {
		try {
			com.testin.agent.b.a record = com.testin.agent.e.a.a(d_2.d_2, a_3, 11, "", b, c);
			if (com.testin.agent.e.d.b(d_2.d_2) == 0) d_2.a(record);
			else com.testin.agent.e.a.a(d_2.d_2, record);
		} catch (Exception ex) {
			d.a(ex);
		} finally {
			d_2.f = false;
		}
	}
}
