/*
 * Provides HTTP helpers on HttpURLConnection with a 15-second connect and read timeout set by
 * openConnection. GET, form POST and file download each open their connection there. Both POST
 * methods go through doPost, which writes the body, requires HTTP 200 and returns the still-open
 * connection. getContext turns a response stream into text. downLoadFile reports progress and its
 * outcome to a Handler instead of returning them. Failures become null for doGetString, an
 * IOException for the POST methods, and a -1 message for downloads.
 */
package com.android.net;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 网络请求工具类
 */
public class NetUtils {
	private static final int TIMEOUT = 15000;					//连接及读取超时(毫秒)

	/**
	 * GET请求，返回内容字符串，失败返回null
	 */
	public static String doGetString(String url, String charset) {
		HttpURLConnection conn = null;
		try {
			conn = openConnection(url);
			// Any status other than 200 falls through to the null return, the same as a network
			// error.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return getContext(conn.getInputStream(), charset);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * 以表单方式(UTF-8)POST参数，返回内容字符串
	 */
	public static String doPostHttpEntityString(String url, List<NameValuePair> pairs) throws IOException {
		// Builds a form body of pairs joined by '&', with name and value each URL-encoded in
		// UTF-8; a=1 and b="x y" give "a=1&b=x+y". A pair whose value is null is sent as its name
		// alone.
		StringBuilder body = new StringBuilder();
		for (NameValuePair pair : pairs) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			if (pair.getValue() != null) {
				body.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection conn = doPost(url, body.toString(), "UTF-8");
		try {
			return getContext(conn.getInputStream(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * POST请求：URL中"?"后的参数作为表单内容提交，返回内容流
	 */
	public static InputStream doPostStream(String url, String charset) throws IOException {
		int index = url.indexOf('?');
		if (index < 0) {
			return doPost(url, "", charset).getInputStream();
		}
		return doPost(url.substring(0, index), url.substring(index + 1), charset).getInputStream();
	}

	/**
	 * 读取流内容为字符串
	 */
	public static String getContext(InputStream is, String charset) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Reads in 1024-char chunks until end of stream, then closes the reader, which also closes
		// the given stream.
		Reader reader = new InputStreamReader(is, charset);
		try {
			char[] buffer = new char[1024];
			int len;
			while ((len = reader.read(buffer)) != -1) {
				sb.append(buffer, 0, len);
			}
		} finally {
			reader.close();
		}
		return sb.toString();
	}

	/**
	 * 下载文件到dirPath + fileName，通过handler通知：1 文件总大小(arg1)，2 已下载大小(arg1)，3 下载完成(obj 文件路径)，-1 下载出错(obj 错误信息)
	 */
	public static void downLoadFile(String url, String dirPath, String fileName, Handler handler) {
		HttpURLConnection conn = null;
		try {
			conn = openConnection(url);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("服务器返回" + conn.getResponseCode());
			}
			// The content length is -1 when the server sends none, so progress receivers must cope
			// with an unknown total.
			sendMessage(handler, 1, conn.getContentLength(), null);
			// Creates any missing directories and does nothing if they already exist.
			new File(dirPath).mkdirs();
			String filePath = new File(dirPath, fileName).getPath();
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(filePath);
			try {
				byte[] buffer = new byte[4096];
				int downloaded = 0;
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
					downloaded += len;
					// One progress message is sent per read, so a large file produces many
					// messages.
					sendMessage(handler, 2, downloaded, null);
				}
			} finally {
				os.close();
				is.close();
			}
			sendMessage(handler, 3, 0, filePath);
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(handler, -1, 0, "下载失败：" + e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static HttpURLConnection openConnection(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	/**
	 * Callers only ever get back a connection whose response was 200; any other status disconnects
	 * and throws. The body must be written and the stream closed before getResponseCode, because
	 * that call sends the request.
	 */
	private static HttpURLConnection doPost(String url, String body, String charset) throws IOException {
		HttpURLConnection conn = openConnection(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		OutputStream os = conn.getOutputStream();
		try {
			os.write(body.getBytes(charset));
		} finally {
			os.close();
		}
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("服务器返回" + code);
		}
		return conn;
	}

	/**
	 * Messages come from the handler's pool. arg1 carries a size, and obj carries the file path or
	 * the error text.
	 */
	private static void sendMessage(Handler handler, int what, int arg1, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
