// Stand-in for the VAS servers (charging gateway, RadiusGW, MDM, VHLRGW): see the class comment.
package stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the VAS servers that the checks in VUtil and VSockChk call (other programs'
 * servers): the charging gateway (POST /process/services/ProcessClients), RadiusGW (POST
 * /RadiusGW/Radius), MDM (POST /update_device_config and /udcws) and VHLRGW (GET /vhlrgw, and any
 * other GET). One small HTTP server on 127.0.0.1 for each port given. It reads a request as a
 * server does (request line, header lines ended by CRLF or LF, then exactly Content-Length body
 * bytes; an HTTP/1.1 request without Host gets 400, as the standard asks), parses the SOAP
 * envelope, and answers with a code derived from the subscriber number in it: 0 when it is well
 * formed, 404 (VIMData.ERR_CODE_INVALID_MSISDN) when it is not. A body that is no well-formed XML
 * gets a SOAP fault. The response element is written without a prefix, in
 * the request's namespace: SAAJ's default connection (VUtil.CheckOrg) finds elements by their
 * qualified name, Axis's by their local name, and the raw checks look for "<return>" as text.
 *
 * java -cp 'target/classes:target/test-classes:target/dependency/*' stubs.VasServersStub 30011 3001 20010 8989
 */
public class VasServersStub implements Closeable {

	private final List<ServerSocket> servers = new ArrayList<>();

	public VasServersStub(int... ports) throws IOException {
		for (int port : ports) {
			ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			servers.add(server);
			start(() -> accept(server), "vas-stub-" + port);
		}
	}

	public static void main(String[] args) throws Exception {
		int[] ports = new int[args.length];
		for (int i = 0; i < args.length; i++) {
			ports[i] = Integer.parseInt(args[i]);
		}
		new VasServersStub(ports);
		System.out.println("VAS servers stand-in listening on 127.0.0.1 ports " + String.join(" ", args));
		Thread.currentThread().join();
	}

	@Override
	public void close() throws IOException {
		for (ServerSocket server : servers) {
			server.close();
		}
	}

	private static void start(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	private static void accept(ServerSocket server) {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				start(() -> serve(s), server.getLocalPort() + "-conn");
			} catch (IOException e) {
				// closed
			}
		}
	}

	private static void serve(Socket s) {
		try (s) {
			s.setSoTimeout(5000);
			InputStream in = s.getInputStream();
			String[] request = readLine(in).split(" ");
			int length = 0;
			boolean hasHost = false;
			for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
				int colon = h.indexOf(':');
				if (colon > 0 && h.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
					length = Integer.parseInt(h.substring(colon + 1).trim());
				}
				hasHost |= colon > 0 && h.substring(0, colon).trim().equalsIgnoreCase("Host");
			}
			byte[] body = in.readNBytes(length);
			if (request[2].equals("HTTP/1.1") && !hasHost) {
				reply(s, "400 Bad Request", "text/plain", "no Host header\n");
				return;
			}
			String path = request[1];
			String query = "";
			if (path.contains("?")) {
				query = path.substring(path.indexOf('?') + 1);
				path = path.substring(0, path.indexOf('?'));
			}
			if (request[0].equals("GET")) {
				reply(s, "200 OK", "text/plain", code(msisdnOk(param(query, "msisdn"))) + "\n");
				return;
			}
			String response;
			String item;
			switch (path) {
			case "/process/services/ProcessClients": response = "processChargingResponse"; item = "return"; break;
			case "/RadiusGW/Radius": response = "getMSISDNResponse"; item = "code"; break;
			case "/update_device_config": case "/udcws": response = "update_device_configResponse"; item = "return"; break;
			default: reply(s, "404 Not Found", "text/plain", "no service at " + path + "\n"); return;
			}
			Document doc;
			try {
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setNamespaceAware(true);
				doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
			} catch (Exception e) {
				reply(s, "500 Internal Server Error", "text/xml; charset=utf-8", envelope("<soapenv:Fault>"
						+ "<faultcode>soapenv:Client</faultcode><faultstring>request of " + body.length
						+ " bytes is not well-formed XML</faultstring></soapenv:Fault>"));
				return;
			}
			Element op = firstElement(doc.getDocumentElement(), "Body");
			op = op == null ? null : firstElement(op, "*");
			String ns = op == null || op.getNamespaceURI() == null ? "" : op.getNamespaceURI();
			boolean ok = item.equals("code") ? ipOk(text(doc, "ip")) : msisdnOk(text(doc, "msisdn"));
			reply(s, "200 OK", "text/xml; charset=utf-8", envelope("<" + response + " xmlns=\"" + ns
					+ "\"><" + item + ">" + code(ok) + "</" + item + "></" + response + ">"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static int code(boolean ok) {
		return ok ? 0 : 404;
	}

	private static boolean msisdnOk(String msisdn) {
		return msisdn != null && msisdn.matches("[0-9]{9,15}");
	}

	private static boolean ipOk(String ip) {
		if (ip == null || !ip.matches("[0-9]{1,3}(\\.[0-9]{1,3}){3}")) {
			return false;
		}
		for (String octet : ip.split("\\.")) {
			if (Integer.parseInt(octet) > 255) {
				return false;
			}
		}
		return true;
	}

	private static String param(String query, String name) {
		for (String pair : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static String text(Document doc, String localName) {
		NodeList l = doc.getElementsByTagNameNS("*", localName);
		return l.getLength() == 0 ? null : l.item(0).getTextContent();
	}

	private static Element firstElement(Element parent, String localName) {
		for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName.equals("*") || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv="
				+ "\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>" + body
				+ "</soapenv:Body></soapenv:Envelope>";
	}

	/** Reads one line as bytes up to LF, dropping a CR before it. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b = in.read(); b != '\n'; b = in.read()) {
			if (b < 0) {
				throw new IOException("connection closed inside the header");
			}
			line.write(b);
		}
		String s = line.toString(StandardCharsets.ISO_8859_1);
		return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
	}

	private static void reply(Socket s, String status, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		OutputStream out = s.getOutputStream();
		out.write(("HTTP/1.0 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + b.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(b);
		out.flush();
	}
}
