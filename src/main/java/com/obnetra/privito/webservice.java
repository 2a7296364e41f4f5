/*
 * Posts one URL-encoded form field to a method path under PlayerConstants.webservice and returns
 * the response body decoded as UTF-8. Any I/O failure propagates as IOException, including an
 * error status, because getInputStream throws on it.
 */
package com.obnetra.privito;

import com.privito.PlayerConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's web service at PlayerConstants.webservice: each call posts one form field and gets the
 * answer's body back. A failed call throws.
 */
public class webservice {

	public static String invokeHelloWorldWS(String data, String methodName,
			String fieldName) throws IOException {
		// The method name is appended with no separator, so the base value must already end with
		// the delimiter the service expects.
		HttpURLConnection connection = (HttpURLConnection) new URL(
				PlayerConstants.webservice + methodName).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		// Only the value is URL-encoded; the field name is sent as given. The whole pair is
		// written as UTF-8 bytes.
		out.write((fieldName + "=" + URLEncoder.encode(data, "UTF-8"))
				.getBytes("UTF-8"));
		out.close();

		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies the body in chunks of up to 4096 bytes until read returns -1 at the end of the
		// stream.
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
