package com.cytabex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * The plain files of the stand-in server: apks it makes for the games of the data file, images it
 * draws, the gzip list of package names, the avatar upload and the avatars it keeps, the
 * search of the outside app index (an XML answer to a form post), the real-name page of an
 * account and the HTC center's SOAP service.
 */
class StubFiles {
	/** Where the data file's download, image and avatar addresses point. */
	static final String APK_PATH = "/apk/";
	static final String IMAGE_PATH = "/img/";
	static final String HEAD_PATH = "/head/";
	static final String PKG_NAMES_PATH = "/pkgnames.gz";
	private static final int SEARCH_PAGE_SIZE = 10;
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final StubStore store;

	StubFiles(StubStore store) {
		this.store = store;
	}

	/** The body for a path, or null when there is none. */
	byte[] serve(String path, String query, byte[] body) throws IOException {
		if (path.startsWith(APK_PATH) && path.endsWith(".apk")) {
			String pkgName = path.substring(APK_PATH.length(), path.length() - 4);
			JSONObject game = store.gameByPkgName(pkgName);
			if (game == null && store.data.getJSONObject("apkUpgrade").getString("apkDownloadUrl")
					.endsWith(path)) {
				game = selfApk(store.data.getJSONObject("apkUpgrade"));
			}
			return game == null ? null : apk(game);
		} else if (path.startsWith(IMAGE_PATH) && path.endsWith(".png")) {
			return image(path);
		} else if (path.startsWith(HEAD_PATH) && path.endsWith(".png")) {
			StubStore.Account account = store.accountByUsercode(path.substring(
					HEAD_PATH.length(), path.length() - 4));
			return account == null ? null : account.avatar;
		} else if (path.equals(PKG_NAMES_PATH)) {
			return packageNames();
		} else if (path.endsWith("/headupload.do")) {
			return uploadAvatar(body);
		} else if (path.endsWith("/haina.do")) {
			return search(new String(body, "UTF-8"));
		} else if (path.endsWith("/htcCenterService")) {
			return htcCenterService(body);
		} else if (path.endsWith("/getrealnameauth.html")) {
			return realNameAuth(form(query));
		}
		return null;
	}

	/**
	 * An apk for the game: a zip named by its package and version, the same bytes every time, so
	 * that its CRC32 can be handed out as the game's check key.
	 */
	static byte[] apk(JSONObject game) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		ZipEntry entry = new ZipEntry("assets/game.properties");
		entry.setTime(0L);
		zip.putNextEntry(entry);
		zip.write(("package=" + game.getString("gamePkgName") + "\nversionCode="
				+ game.getString("gameVerInt") + "\nversionName=" + game.getString("gameVer")
				+ "\n").getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}

	/** The app's own new version, from the upgrade offer, as a game to make the apk of. */
	static JSONObject selfApk(JSONObject offer) {
		String url = offer.getString("apkDownloadUrl");
		JSONObject game = new JSONObject();
		game.put("gamePkgName", url.substring(url.lastIndexOf('/') + 1, url.length() - 4));
		game.put("gameVerInt", offer.getString("apkNewVerInt"));
		game.put("gameVer", offer.getString("apkNewVer"));
		return game;
	}

	static String checkKey(JSONObject game) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(apk(game));
		return Long.toHexString(crc.getValue());
	}

	/** A 64x64 picture in a colour taken from its name. */
	private static byte[] image(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(path.hashCode()).getRGB();
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The package names of the data file's games, one a line, gzipped. */
	private byte[] packageNames() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bytes);
		for (JSONObject game : store.games()) {
			gzip.write((game.getString("gamePkgName") + "\n").getBytes("UTF-8"));
		}
		gzip.close();
		return bytes.toByteArray();
	}

	/**
	 * The avatar upload: the user code and an empty string (writeUTF), the length as int, then
	 * the image. The user's head image then points at the kept copy.
	 */
	private byte[] uploadAvatar(byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		String usercode = in.readUTF();
		in.readUTF();
		byte[] image = new byte[in.readInt()];
		in.readFully(image);
		StubStore.Account account = store.accountByUsercode(usercode);
		if (account == null) {
			return null;
		}
		account.avatar = image;
		account.user.setHeadImg("http://pic.appstore.example" + HEAD_PATH + usercode + ".png");
		return "0".getBytes("UTF-8");
	}

	/** The fields of a form or a query string. */
	private static JSONObject form(String form) throws IOException {
		JSONObject params = new JSONObject();
		for (String pair : form == null ? new String[0] : form.split("&")) {
			int split = pair.indexOf('=');
			if (split > 0) {
				params.put(URLDecoder.decode(pair.substring(0, split), "UTF-8"),
						URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
			}
		}
		return params;
	}

	/** The real-name page of the account named by the query's username. */
	private byte[] realNameAuth(JSONObject query) throws IOException {
		StubStore.Account account = store.accountByName(query.getString("username"));
		if (account == null) {
			return null;
		}
		Short type = account.user.getRealnameType();
		return ("<html><head><meta charset=\"UTF-8\"></head><body><h3>实名认证</h3><p>帐号："
				+ account.user.getUsername() + "</p><p>" + (type == null || type == 0 ? "未认证"
				: "已认证") + "</p></body></html>").getBytes("UTF-8");
	}

	/**
	 * The HTC center's SOAP service: its call (domethodobj) takes a JSON request, reqarg; method
	 * 399 binds a weibo account to the user of the usercode. The response's one value is JSON,
	 * whose result "0" tells it is done.
	 */
	private byte[] htcCenterService(byte[] body) throws IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document envelope;
		try {
			envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e);
		}
		Element call = firstElement(envelope.getElementsByTagNameNS(SOAP_ENV, "Body").item(0));
		JSONObject req = JSON.parseObject(firstElement(call).getTextContent());
		JSONObject params = req.getJSONObject("params");
		StubStore.Account account = store.accountByUsercode(params.getString("usercode"));
		boolean done = "399".equals(req.getString("method")) && account != null
				&& params.getString("weiboid") != null;
		if (done) {
			account.weibo = params.getString("weiboaccount");
		}
		JSONObject answer = new JSONObject();
		answer.put("result", done ? "0" : "1");
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\""
				+ SOAP_ENV + "\"><soapenv:Body><ns:" + call.getLocalName() + "Response xmlns:ns=\""
				+ call.getNamespaceURI() + "\"><return>" + answer.toJSONString() + "</return></ns:"
				+ call.getLocalName() + "Response></soapenv:Body></soapenv:Envelope>")
				.getBytes("UTF-8");
	}

	private static Element firstElement(Node parent) {
		Node node = parent.getFirstChild();
		while (!(node instanceof Element)) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	/**
	 * The app index search: aid "search" pages the games whose name holds the keyword, "completion"
	 * gives their names, "detail" the game whose code is the appid.
	 */
	private byte[] search(String form) throws IOException {
		JSONObject params = form(form);
		String aid = params.getString("aid");
		String keyword = params.getString("keyword");
		ArrayList<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject game : store.games()) {
			if ("detail".equals(aid) ? game.getString("gameCode").equals(params.getString("appid"))
					: keyword != null && game.getString("gameName").contains(keyword)) {
				found.add(game);
			}
		}
		int pages = Math.max(1, (found.size() + SEARCH_PAGE_SIZE - 1) / SEARCH_PAGE_SIZE);
		int pageNo = Math.min(Math.max(1, params.getIntValue("page_no")), pages);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		xml.append("<version>1</version><aid>").append(aid).append("</aid><status>0</status>");
		xml.append("<result pageNo=\"").append(pageNo).append("\" pages=\"").append(pages)
				.append("\" pageSize=\"").append(SEARCH_PAGE_SIZE).append("\" total=\"")
				.append(found.size()).append("\">");
		int end = Math.min(found.size(), pageNo * SEARCH_PAGE_SIZE);
		for (int i = (pageNo - 1) * SEARCH_PAGE_SIZE; i < end; i++) {
			JSONObject game = found.get(i);
			xml.append("<item><appID>").append(game.getString("gameCode")).append("</appID><name>")
					.append(game.getString("gameName")).append("</name>");
			if (!"completion".equals(aid)) {
				xml.append("<pkgName>").append(game.getString("gamePkgName"))
						.append("</pkgName><appVersion>").append(game.getString("gameVer"))
						.append("</appVersion><versionCode>").append(game.getString("gameVerInt"))
						.append("</versionCode><icon>").append(game.getString("gameIconSmall"))
						.append("</icon><resourceUrl>").append(game.getString("gameDownloadUrl"))
						.append("</resourceUrl><description>").append(game.getString("gameDesc"))
						.append("</description>");
			}
			xml.append("</item>");
		}
		xml.append("</result></response>");
		return xml.toString().getBytes("UTF-8");
	}
}
