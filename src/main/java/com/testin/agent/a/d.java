/*
 * Catches uncaught exceptions for the whole process through a single instance, which remembers the
 * default handler that was in place when it was built. On a crash, uncaughtException starts an e
 * thread and waits, via a(int, String, String), until the volatile flag e is set. Only then does
 * it call the user hook a_3, after a 2 s sleep, or else the earlier handler. a(record) labels the
 * record as "submit" or "exception", adds any stored earlier payload, passes the array to k.a, and
 * sets e on every path it takes.
 */
package com.testin.agent.a;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.TestinUncaughtExceptionHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class d implements Thread.UncaughtExceptionHandler {
	private static d b;

	public static TestinUncaughtExceptionHandler a_3;
	private Thread.UncaughtExceptionHandler c_2;
	Context d_2;
	/**
	 * Written by the report thread and read in the wait loop of a(int, String, String). Being
	 * volatile, the waiting thread sees the other thread's write.
	 */
	volatile boolean e = false;
	boolean f = false;
	
	private d( Context context ){
		this.d_2 = context;
		c_2 = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	/**
	 * Only the Context from the first call is kept, and contexts passed later are ignored.
	 */
	public static d a( Context context ) {
		if( b == null ) b = new d( context );
		return b;
	}
	
	void a( com.testin.agent.b.a record ) {
		com.testin.agent.c.m_2 payload = new com.testin.agent.c.m_2();
		com.testin.agent.b.c store = new com.testin.agent.b.c( d_2 );
		com.testin.agent.c.m_2 lastPayload = store.b();
		if( com.testin.agent.e.c.a( d_2 )&&( com.testin.agent.e.g.h() || !h.a.isReportOnlyWifi() ) ) {
			// Parses record.c() as an integer. 10 and 11 pick the payload label, and any other
			// value leaves the payload unlabeled.
			switch( Integer.valueOf( record.c() ) ) {
				case 10:
					payload.a( "submit" );
					payload.b( com.testin.agent.e.a.a( record ) );
					break;
				case 11:
					payload.a( "exception" );
					payload.b( com.testin.agent.e.a.b( record ) );
					break;
				default:
					break;
			}
			JSONArray sendData = new JSONArray();
			sendData.put( payload.a() );
			// The current payload goes first and the stored one second, so one request carries
			// both.
			if( lastPayload != null ) sendData.put( lastPayload.a() );
			try {
				com.testin.agent.e.g.a( (Long) null );
				int timeout = com.testin.agent.e.d.j( d_2 );
				String result = k.a( com.testin.agent.e.c.a( "/cpi/crash" ), sendData.toString(), "submore", timeout );
				// An empty result passes the record to e.a.a and returns, and the finally block
				// still sets e.
				if( TextUtils.isEmpty( result ) ) {
					com.testin.agent.e.a.a( d_2, record );
					return;
				}
				JSONObject response = new JSONObject( result );
				// With "en" equal to 0, a stored payload is followed by store.a(-1). Any other
				// code passes the record to e.a.a and calls store.b(-1).
				switch( response.getInt( "en" ) ) {
					case 0:
						if( lastPayload != null ) store.a( -1 );
						break;
					default:
						com.testin.agent.e.a.a( d_2, record );
						if( lastPayload != null ) store.b( -1 );
						break;
				}
			} catch( Exception ex ) {
				com.testin.agent.e.a.a( d_2, record );
				d.a( ex );
			} finally {
				// Sets e after a normal end, the early return or any exception in the try, so the
				// waiting caller is released.
				e = true;
			}
		} else {
			com.testin.agent.e.a.a( d_2, record );
			e = true;
		}
	}
	
	/**
	 * Swallows every exception, so catch blocks and the wait loop can call it without risk of
	 * throwing again.
	 */
	public static void a( Exception ex ) {
		try {
			if( com.testin.agent.e.g.h() || !h.a.isReportOnlyWifi() ) {
				JSONObject json = new JSONObject();
				json.put( "et", com.testin.agent.e.g.a( ex ) );
				String cpi = json.toString();
				if( com.testin.agent.e.c.a( h.b ) ) k.a( com.testin.agent.e.c.a( "/cpi/crash" ), cpi, "sdkcatch", 30000 );
			}
		} catch( Exception ignored ) {
		}	
	}
	
	/**
	 * With no Context it sends an exception instead of waiting. Otherwise it blocks the caller,
	 * polling every 1 ms, until e is set.
	 */
	public void a( int crashType, String crashMessage, String crashDescription ) {
		if( d_2 == null ){
			a( new Exception( "mContext is null" ) );
		} else {
			com.testin.agent.e.g.a( (Long) null );
			new e( this, crashType, crashMessage, crashDescription ).start();
			// wait until the report thread has finished
			while( !e ) {
				try {
					Thread.sleep( 1 );
				} catch( Exception ex ) {
					d.a( ex );
				}
			}
		}
	}
	
	public void b( int crashType, String crashMessage, String crashDescription ) {
		if( d_2 == null || f ) return;
		com.testin.agent.e.g.a( (Long) null );
		new f( this, crashType, crashMessage, crashDescription ).start();
	}

	@Override
	public void uncaughtException( Thread thread, Throwable ex ) {
		// Once a report has already finished, a later crash kills the process instead of reporting
		// again.
		if( e ) {
			android.os.Process.killProcess( android.os.Process.myPid() );
		} else {
			String crashInfo = com.testin.agent.e.g.a( ex );
			a( 0, crashInfo, "" );
		}
		// The user hook a_3 takes precedence over the earlier default handler, and is called only
		// after a 2000 ms sleep.
		if( a_3 != null ) {
			try {
				Thread.sleep( 2000 );
			} catch( Exception e2 ) {
				d.a( e2 );
			}
			a_3.testinUncaughtException();
		} else if( c_2 != null ) {
			c_2.uncaughtException( thread, ex );	
		}
	}
	

}
