package com.prinorio.util;

import com.prinorio.parser.InputStreamParser;
import com.prinorio.parser.OutputStreamParse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 简单的http请求 outside the TLV requests of NetSourceTask. Each call blocks, so it is made off the
 * main thread.
 *
 */
public class HttpUtils {
	private static final int MAX_TIMEOUT_TIME = 30 * 1000;// 超时时间30秒

	private static final OutputStreamParse<byte[]> BYTES_WRITER = new OutputStreamParse<byte[]>() {
		@Override
		public void parser(OutputStream stream, byte[] bytes) throws Exception {
			stream.write(bytes);
		}
	};

	/**
	 * @return what the parser makes of the body, or null for a status other than 200 or a failure
	 */
	public static <T> T get(String url, InputStreamParser<T> parser) {
		return request(url, null, null, null, parser);
	}

	/**
	 * Posts the pairs as a form (UTF-8).
	 *
	 * @return what the parser makes of the body, or null for a status other than 200 or a failure
	 */
	public static <T> T post(String url, List<? extends NameValuePair> params,
			InputStreamParser<T> parser) {
		StringBuilder form = new StringBuilder();
		try {
			for (NameValuePair pair : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			return request(url, "application/x-www-form-urlencoded",
					form.toString().getBytes("UTF-8"), BYTES_WRITER, parser);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Posts the body that the writer makes of the data.
	 *
	 * @return true when the server answers 200
	 */
	public static <T> boolean upload(String url, T data, OutputStreamParse<T> writer) {
		return null != request(url, "application/octet-stream", data, writer,
				new InputStreamParser<Boolean>() {
					@Override
					public Boolean parser(InputStream stream) {
						return Boolean.TRUE;
					}
				});
	}

	/**
	 * A GET when writer is null, else a POST of the body the writer makes of the data.
	 */
	private static <T, D> T request(String url, String contentType, D data,
			OutputStreamParse<D> writer, InputStreamParser<T> parser) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(MAX_TIMEOUT_TIME);
			connection.setReadTimeout(MAX_TIMEOUT_TIME);
			connection.setUseCaches(false);
			if (writer != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType);
				OutputStream out = connection.getOutputStream();
				writer.parser(out, data);
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				return parser.parser(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
