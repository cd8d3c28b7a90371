// Stand-in for the Testin crash reporter's sender (com.testin.agent.a.k): POSTs a JSON body to the crash
// server with the report kind as the "type" query parameter, and returns the reply's body. A null url
// (no server set) or a failed request throws.
package com.testin.agent.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class k {
	static String a(String url, String body, String type, int timeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url + "?type=" + type).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
			in.close();
			return reply.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
