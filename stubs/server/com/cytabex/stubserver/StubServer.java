/*
 * StubServer: a stand-in for the game store's backend servers, which can't be had.
 *
 * It runs on this machine and answers every TLV call of the app's net sources
 * (com.prinorio.net.datasource, com.pelterel.account.net) at the path that each getUrl() names:
 * the request is decoded with the app's own request bean and TLV codec, and the answer is the
 * response bean that the net source's getRespClass() names, computed from the request and from
 * the data the server keeps (StubStore): users it registers and their sessions, games, lists,
 * gifts, tickets and news from the data file, and comments, feedback, gift codes, tickets,
 * pre-orders and messages kept in memory. It also serves the plain files the app downloads and
 * takes the avatar upload (StubFiles).
 *
 * Settings (system properties):
 *   stubserver.http.port   port of plain http (80: the app's URLs carry no port)
 *   stubserver.https.port  port of https (443), with a key that keytool makes at start
 *   stubserver.keystore    where that key goes (target/stubserver.p12, password "stubserver");
 *                          a client JVM trusts it with -Djavax.net.ssl.trustStore=<that file>
 *                          -Djavax.net.ssl.trustStorePassword=stubserver
 *   stubserver.data        the data file (stubs/server/stubdata.json)
 * The app reaches it by the hosts file given with -Djdk.net.hosts.file, which the server writes
 * from src/test/resources/hosts: every host the code names, mapped to the loopback address it
 * listens on (127.0.0.1, or the next one free when another JVM holds the ports).
 *
 * Start: java -cp <classes>:<fastjson jar> com.cytabex.stubserver.StubServer
 */
package com.cytabex.stubserver;

import com.pelterel.foundation.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.prinorio.net.beans.req.BaseReq;
import com.prinorio.net.beans.req.BaseResp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements HttpHandler {
	public static final String KEY_PASSWORD = "stubserver";
	/** Set once a server runs in this JVM; a system property, so that every class loader sees it. */
	private static final String RUNNING = "stubserver.running";
	/** The https hosts of the app's URLs: the names the key is made for. */
	private static final String[] TLS_HOSTS = { "pps.service.example", "pps.vendor.example",
			"gis.service.example", "pic.appstore.example" };

	/** The store of the server this JVM runs. */
	private static StubStore running;

	private final StubStore store;
	private final StubFiles files;
	private final Map<String, Method> calls = new HashMap<String, Method>();
	private final Map<String, Object> callGroups = new HashMap<String, Object>();

	public StubServer(StubStore store) {
		this.store = store;
		this.files = new StubFiles(store);
		Object[] groups = { new AccountCalls(store), new GameCalls(store), new GoodsCalls(store),
				new MessageCalls(store), new PlatformCalls(store), new PayCalls(store) };
		// A call's path is the name of its method, case aside: login -> login(LoginReq).
		for (Object group : groups) {
			for (Method method : group.getClass().getDeclaredMethods()) {
				Class<?>[] params = method.getParameterTypes();
				if (Modifier.isPublic(method.getModifiers()) && params.length == 1
						&& BaseReq.class.isAssignableFrom(params[0])) {
					String path = method.getName().toLowerCase(Locale.US);
					calls.put(path, method);
					callGroups.put(path, group);
				}
			}
		}
	}

	/** Starts the servers once per JVM; later calls return at once. */
	public static synchronized void start() throws Exception {
		if (System.getProperty(RUNNING) != null) {
			return;
		}
		StubStore store = new StubStore(new File(System.getProperty("stubserver.data",
				"stubs/server/stubdata.json")));
		StubServer handler = new StubServer(store);
		running = store;
		// Another JVM on this machine may hold the ports: take the next loopback address, and
		// point this JVM's hosts file at it.
		HttpServer http = null;
		HttpsServer https = null;
		String address = null;
		for (int n = 1; https == null; n++) {
			address = "127.0.0." + n;
			try {
				http = HttpServer.create(new InetSocketAddress(address,
						Integer.getInteger("stubserver.http.port", 80)), 0);
				https = HttpsServer.create(new InetSocketAddress(address,
						Integer.getInteger("stubserver.https.port", 443)), 0);
			} catch (BindException e) {
				if (http != null) {
					http.stop(0);
					http = null;
				}
				if (n == 50) {
					throw e;
				}
			}
		}
		writeHostsFile(address);
		http.createContext("/", handler);
		https.setHttpsConfigurator(new HttpsConfigurator(makeTlsContext(new File(
				System.getProperty("stubserver.keystore", "target/stubserver.p12")))));
		https.createContext("/", handler);
		http.start();
		https.start();
		System.setProperty(RUNNING, "true");
	}

	/**
	 * Writes the hosts file that -Djdk.net.hosts.file names, from src/test/resources/hosts, with
	 * every host but localhost mapped to the address the server listens on.
	 */
	private static void writeHostsFile(String address) throws IOException {
		String target = System.getProperty("jdk.net.hosts.file");
		if (target == null) {
			return;
		}
		String hosts = new String(readAll(new FileInputStream(System.getProperty("stubserver.hosts",
				"src/test/resources/hosts"))), "UTF-8");
		OutputStream out = new FileOutputStream(target);
		try {
			out.write(hosts.replaceAll("(?m)^127\\.0\\.0\\.1(?!\\s+localhost)", address).getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/** The last SMS the running server sent to the phone, or null: what its owner reads. */
	public static String lastSms(String phone) {
		synchronized (running) {
			ArrayList<String> texts = running.sms.get(phone);
			return texts == null ? null : texts.get(texts.size() - 1);
		}
	}

	/** What the running server was sent to keep (error and event logs, reports), oldest first. */
	public static ArrayList<Object> logs() {
		synchronized (running) {
			return new ArrayList<Object>(running.logs);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
	}

	/** Makes a new key pair for the https hosts with keytool and serves TLS with it. */
	private static SSLContext makeTlsContext(File keystore) throws Exception {
		keystore.getAbsoluteFile().getParentFile().mkdirs();
		keystore.delete();
		StringBuilder names = new StringBuilder("SAN=dns:localhost");
		for (String host : TLS_HOSTS) {
			names.append(",dns:").append(host);
		}
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator
				+ "keytool";
		Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stubserver",
				"-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname",
				"CN=stubserver", "-ext", names.toString(), "-storetype", "PKCS12", "-keystore",
				keystore.getPath(), "-storepass", KEY_PASSWORD, "-keypass", KEY_PASSWORD)
				.redirectErrorStream(true).start();
		readAll(process.getInputStream());
		if (process.waitFor() != 0) {
			throw new IOException("keytool failed to make " + keystore);
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(keystore);
		try {
			keys.load(in, KEY_PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory
				.getDefaultAlgorithm());
		factory.init(keys, KEY_PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		// An engine made now sets up the JDK's TLS tables while its own providers come first: a
		// host that later puts another provider first (Robolectric: Conscrypt) would break them.
		context.createSSLEngine();
		return context;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] answer;
		try {
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.US);
			byte[] body = readAll(exchange.getRequestBody());
			synchronized (store) {
				if (calls.containsKey(name) && "POST".equals(exchange.getRequestMethod())) {
					answer = call(name, body);
				} else {
					answer = files.serve(path, exchange.getRequestURI().getQuery(), body);
				}
			}
			String range = exchange.getRequestHeaders().getFirst("Range");
			if (answer == null) {
				status = 404;
				answer = new byte[0];
			} else if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
				// A download that goes on from where it stopped gets the rest of the file.
				int from = Integer.parseInt(range.substring(6, range.length() - 1));
				if (from < answer.length) {
					status = 206;
					exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-"
							+ (answer.length - 1) + "/" + answer.length);
					answer = Arrays.copyOfRange(answer, from, answer.length);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			answer = new byte[0];
		}
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	/**
	 * Decodes the request into the call's request bean, runs the call and encodes its response
	 * bean. A refused call answers an empty response bean with the refusal's code and message.
	 */
	private byte[] call(String name, byte[] body) throws Exception {
		Method method = calls.get(name);
		BeanTLVDecoder decoder = new BeanTLVDecoder();
		Object req = decoder.decode(0, body, decoder.getDecodeContextFactory()
				.createDecodeContext(method.getParameterTypes()[0], null));
		BaseResp resp;
		try {
			resp = (BaseResp) method.invoke(callGroups.get(name), req);
			resp.setResponseCode(AbstractCalls.OK);
		} catch (InvocationTargetException e) {
			if (!(e.getCause() instanceof Refusal)) {
				throw e;
			}
			Refusal refusal = (Refusal) e.getCause();
			resp = (BaseResp) method.getReturnType().newInstance();
			resp.setResponseCode(refusal.code);
			resp.setResponseMsg(refusal.getMessage());
		}
		BeanTLVEncoder encoder = new BeanTLVEncoder();
		return encoder.encode(resp, encoder.getEncodeContextFactory().createEncodeContext(
				resp.getClass(), null));
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		return out.toByteArray();
	}
}
