/*
 * Writes a multipart/form-data body into a request stream. Call writeStringParams, then
 * writeFileParams, then paramsEnd: each part opens with the boundary line, and only paramsEnd
 * writes the closing delimiter and flushes. All header text is UTF-8.
 */
package com.solvovia.business.settingActivity.uploadpic;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;

/**
 * multipart/form-data 请求体的写法。分隔符与 MinePage 在 Content-Type 里写的 boundary 相同。
 */
public class NetUtil {
	/**
	 * Must match the boundary in the request's Content-Type header, or the server cannot split the
	 * parts.
	 */
	private static final String BOUNDARY = "--my_boundary--";
	private static final String LINE_END = "\r\n";

	/** 文字参数，每个一段。 */
	public static void writeStringParams(Map<String, String> params, DataOutputStream ds) throws Exception {
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Example: key "uid" with value "7" writes "----my_boundary--", CRLF, the
			// Content-Disposition line, a blank line, "7" and CRLF.
			write(ds, "--" + BOUNDARY + LINE_END + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\""
					+ LINE_END + LINE_END + entry.getValue() + LINE_END);
		}
	}

	/** 文件参数：段名是键，文件名是文件自己的名字。 */
	public static void writeFileParams(Map<String, File> params, DataOutputStream ds) throws Exception {
		for (Map.Entry<String, File> entry : params.entrySet()) {
			File file = entry.getValue();
			// The MIME type is guessed from the file extension; an unknown extension falls back to
			// application/octet-stream.
			String type = URLConnection.guessContentTypeFromName(file.getName());
			write(ds, "--" + BOUNDARY + LINE_END + "Content-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"; filename=\"" + file.getName() + "\"" + LINE_END + "Content-Type: "
					+ (type == null ? "application/octet-stream" : type) + LINE_END + LINE_END);
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				// File bytes are copied raw in 4096-byte chunks, without text encoding.
				while ((len = in.read(buffer)) != -1) {
					ds.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			// The CRLF after the data ends the part, so the next boundary starts on its own line.
			write(ds, LINE_END);
		}
	}

	/** 结束分隔符。 */
	public static void paramsEnd(DataOutputStream ds) throws Exception {
		// The extra "--" after the boundary marks the end of the body; leaving it out leaves the
		// body unterminated.
		write(ds, "--" + BOUNDARY + "--" + LINE_END);
		ds.flush();
	}

	private static void write(DataOutputStream ds, String text) throws Exception {
		ds.write(text.getBytes("UTF-8"));
	}
}
