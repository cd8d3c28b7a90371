/*
 * Builds a record from the crash type and texts on a background thread. Case 0 hands it to d's
 * sending method, which sets d's flag. Case 1 passes it to e.a.a and sets that flag itself.
 */
package com.testin.agent.a;

class e extends Thread {
	final d d_2;
	final int a_3;
	final String b;
	final String c;
	
	e( d handler, int type, String detail, String extra ) {
		super();
		this.d_2 = handler;
		this.a_3 = type;
		this.b = detail;
		this.c = extra;
	}
	
	@Override
	public void run() {
		com.testin.agent.b.a record = com.testin.agent.e.a.a( d_2.d_2, a_3, 10, "", b, c );
		switch( com.testin.agent.e.d.b( d_2.d_2 ) ) {
			case 0:
				d_2.a( record );
				break;
			case 1:
				try {
					com.testin.agent.e.a.a( d_2.d_2, record );
				} catch( Exception ex ) {
					d.a( ex );
				} finally {
					d_2.e = true;
				}
				break;
			default:
				break;
		}
		super.run();
	}
}
