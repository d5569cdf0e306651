/*
 * Sends one hand-built SOAP charging request over a raw socket as an HTTP/1.0 POST and reads back
 * the whole reply. openSocket connects with a ten-second connect timeout. Each caller then sets
 * its own read timeout and builds a header block that ends in an open Content-Length field. It
 * also builds an XML envelope from escapeXml-escaped arguments and hands both to
 * writeToReadFromSocket, which writes, flushes and reads until the server closes the stream. The
 * constructor and ChkVCGWIntf4 only print the reply, while ChkVCGWIntf5 and ChkVCGWIntf6 pull a
 * one-to-three-digit code out of it, and ChkVCGWIntf6 can fall back to a second host.
 */
package com.evronor.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VSockChk {

	/**
	 * Creating an instance performs the request at once. It targets the host from the
	 * VSockChk.host system property, or its default, on port 30011, using fixed field values. It
	 * prints the reply, and it prints the stack trace of any failure instead of throwing it.
	 */
	public VSockChk() {
		String testServerName = System.getProperty("VSockChk.host", "10.58.46.154");
		int port = 30011;
		try {
			Socket socket = openSocket(testServerName, port);

			// The header block stops right after "Content-Length: " so the caller can append the
			// body's byte count; every header line ends in CRLF as HTTP requires.
			String soapheader = new StringBuilder()
					.append("POST /process/services/ProcessClients HTTP/1.0\r\n")
					.append(
							"Content-Type: text/xml; charset=utf-8\r\n")
					.append(
							"Accept: application/soap+xml, application/dime, multipart/related, text/*\r\n")
					.append("User-Agent: Axis/1.4\r\n").append("Host: ")
					.append(testServerName).append(":").append(port)
					.append("\r\n").append("Cache-Control: no-cache\r\n")
					.append("Pragma: no-cache\r\n").append("SOAPAction: \"\"")
					.append("\r\n").append("Content-Length: ").toString();

			String soapenv = new StringBuilder()
					.append(
							"<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
					.append(
							"<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"")
					.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"")
					.append(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">")
					.append("<soapenv:Body>").append("<m:processCharging xmlns:m=\"http://")
					.append(testServerName).append(":").append(port).append("\">")
					.append("<msisdn xmlns=\"\">").append("900000000").append("</msisdn>")
					.append("<charging xmlns=\"\">").append("88888").append(
							"</charging>").append("<username xmlns=\"\">")
					.append("PIXSHARE").append("</username>").append(
							"<password xmlns=\"\">").append("PASSWORD_PLACEHOLDER")
					.append("</password>").append("<reqTime xmlns=\"\">")
					.append("20110310104221").append("</reqTime>").append(
							"<providerid xmlns=\"\">").append("demoprovider").append(
							"</providerid>").append("<serviceId xmlns=\"\">")
					.append("PIXSHARE").append("</serviceId>").append(
							"<cmd xmlns=\"\">").append("REGISTER").append(
							"</cmd>").append("<contents xmlns=\"\">").append(
							"REGISTER|SERVICE").append("</contents>").append(
							"<requestId xmlns=\"\">1</requestId>").append(
							"</m:processCharging>").append("</soapenv:Body>")
					.append("</soapenv:Envelope>").toString();

			// Content-Length counts UTF-8 bytes, not chars, so a body holding "é" is one byte
			// longer than its char count. The first appended CRLF ends the Content-Length line,
			// and the second is the blank line that separates the headers from the envelope.
			String result = writeToReadFromSocket(socket, soapheader + soapenv.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + soapenv);
			System.out.println(result);
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the full request, then collects every reply line, each re-terminated with "\n", until
	 * the peer closes the connection. Under HTTP/1.0 the server closes after responding, so end of
	 * stream marks the end of the reply. The status line and headers are part of the returned
	 * text.
	 */
	private static String writeToReadFromSocket(Socket socket, String writeTo)
			throws Exception {
		try {
			// UTF-8, as the request's Content-Type says and its Content-Length counts.
			BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(
					socket.getOutputStream(), StandardCharsets.UTF_8));

			wr.write(writeTo);

			// The flush is required because the buffered writer may still hold the request;
			// without it the server would never see the request while the read below waits.
			wr.flush();

			// No charset is given, so the reply is decoded with the platform default charset.
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					socket.getInputStream()));

			StringBuilder sb = new StringBuilder();
			String str;
			// When a read timeout is set on the socket, a silent server makes readLine throw
			// SocketTimeoutException instead of blocking forever.
			while ((str = rd.readLine()) != null) {
				sb.append(str + "\n");
			}

			// Closing the reader closes the socket's input stream, which in turn closes the
			// socket, so the caller's later close has nothing left to do.
			rd.close();

			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			socket.close();
			throw e;
		}
	}

	/**
	 * Resolves the host name, then connects with a ten-second connect timeout, which is separate
	 * from the read timeout callers set afterwards. Any failure, an unknown host included, is
	 * logged through VNXLog before the method returns.
	 */
	private static Socket openSocket(String server, int port) {
		Socket socket = null;
		try {
			InetAddress address = InetAddress.getByName(server);
			SocketAddress socketAddress = new InetSocketAddress(address,
					port);

			socket = new Socket();
			int timeoutInMs = 10 * 1000; // 10 sec
			socket.connect(socketAddress, timeoutInMs);
		} catch (Exception ex) {
			VNXLog.error(ex);
			// an unconnected socket is reported as null so callers can detect the failure
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException ignored) {
				}
			}
			socket = null;
		}
		return socket;
	}

	/**
	 * Replaces the five XML special characters with entities, so "a<b" becomes "a&lt;b". Null
	 * input returns null, which StringBuilder.append then writes as the text "null".
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// The capacity is only a starting size; the builder grows when entities make the result
		// longer.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns -2 when no connection opens; otherwise it never reassigns errorcode, so it returns
	 * -1. The reply is only printed.
	 */
	public static int ChkVCGWIntf4(String vcgwHost, int vcgwPort, String msisdn,
			String amount, String username, String pass, String reqtime,
			String provider, String service, String cmd, String contents,
			int timeout) {

		int errorcode = -1;
		try {
			Socket socket = openSocket(vcgwHost, vcgwPort);
			if(socket==null){
				VNXLog.error("can not open connection to the server");
				return -2;
			}
			// setSoTimeout takes milliseconds and bounds each blocking read; a value of 0 means
			// wait forever.
			socket.setSoTimeout(timeout);

			String soapheader =																							
					new StringBuilder()
							.append(
									"POST /process/services/ProcessClients HTTP/1.0\r\n")
							.append(
									"Content-Type: text/xml; charset=utf-8\r\n")
							.append(
									"Accept: application/soap+xml, application/dime, multipart/related, text/*\r\n")
							.append("User-Agent: Axis/1.4\r\n").append("Host: ")
							.append(vcgwHost).append(":").append(vcgwPort)
							.append("\r\n").append("Cache-Control: no-cache\r\n")
							.append("Pragma: no-cache\r\n").append(
									"SOAPAction: \"\"").append("\r\n").append(
									"Content-Length: ").toString();

			String soapenv = new StringBuilder()
					.append(
							"<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
					.append(
							"<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"")
					.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"")
					.append(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">")
					.append("<soapenv:Body>").append("<m:processCharging xmlns:m=\"http://")
					.append(escapeXml(vcgwHost)).append(":").append(vcgwPort).append("\">")
					.append("<msisdn xmlns=\"\">").append(escapeXml(msisdn)).append("</msisdn>")
					.append("<charging xmlns=\"\">").append(escapeXml(amount)).append(
							"</charging>").append("<username xmlns=\"\">")
					.append(escapeXml(username)).append("</username>").append(
							"<password xmlns=\"\">").append(escapeXml(pass))
					.append("</password>").append("<reqTime xmlns=\"\">")
					.append(escapeXml(reqtime)).append("</reqTime>").append(
							"<providerid xmlns=\"\">").append(escapeXml(provider)).append(
							"</providerid>").append("<serviceId xmlns=\"\">")
					.append(escapeXml(service)).append("</serviceId>").append(
							"<cmd xmlns=\"\">").append(escapeXml(cmd)).append(
							"</cmd>").append("<contents xmlns=\"\">").append(
							escapeXml(contents)).append("</contents>").append(
							"<requestId xmlns=\"\">1</requestId>").append(
							"</m:processCharging>").append("</soapenv:Body>")
					.append("</soapenv:Envelope>").toString();

			String result = writeToReadFromSocket(socket, soapheader + soapenv.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + soapenv);
			System.out.println(result);
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errorcode;
	}
	
	/**
	 * Sends the same request as ChkVCGWIntf4 but takes the port as text. It returns -2 when no
	 * connection opens, and the parsed code (0 to 999) when the reply holds one. It returns -1
	 * when no code is found or anything throws, including a port that Integer.parseInt rejects.
	 */
	public static int ChkVCGWIntf5(String vcgwHost, String vcgwPort, String msisdn,
			String amount, String username, String pass, String reqtime,
			String provider, String service, String cmd, String contents,
			int timeout) {

		int errorcode = -1;
		try {
			// A non-numeric vcgwPort throws NumberFormatException here, which the catch below
			// logs, leaving the result at -1.
			Socket socket = openSocket(vcgwHost, Integer.parseInt(vcgwPort));
			if(socket==null){
				VNXLog.error("can not open connection to the server");
				return -2;
			}
			socket.setSoTimeout(timeout);

			// The log line lists the request fields except username and password.
			VNXLog.info("----------->>>>sending message:msisdn:" + msisdn + ";amount:"
					+ amount + ";service:" + service + ";cmd:" + cmd
					+ ";content:" + contents + ";timeout:" + timeout + ";socket:"
					+ socket);

			String soapheader =
											new StringBuilder()
													.append(
															"POST /process/services/ProcessClients HTTP/1.0\r\n")
													.append(
															"Content-Type: text/xml; charset=utf-8\r\n")
													.append(
															"Accept: application/soap+xml, application/dime, multipart/related, text/*\r\n")
													.append("User-Agent: Axis/1.4\r\n").append("Host: ")
													.append(vcgwHost).append(":").append(vcgwPort)
													.append("\r\n").append("Cache-Control: no-cache\r\n")
													.append("Pragma: no-cache\r\n").append(
															"SOAPAction: \"\"").append("\r\n").append(
															"Content-Length: ").toString();

			String soapenv = new StringBuilder()
					.append(
							"<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
					.append(
							"<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"")
					.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"")
					.append(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">")
					.append("<soapenv:Body>").append("<m:processCharging xmlns:m=\"http://")
					.append(escapeXml(vcgwHost)).append(":").append(escapeXml(vcgwPort)).append("\">")
					.append("<msisdn xmlns=\"\">").append(escapeXml(msisdn)).append("</msisdn>")
					.append("<charging xmlns=\"\">").append(escapeXml(amount)).append(
							"</charging>").append("<username xmlns=\"\">")
					.append(escapeXml(username)).append("</username>").append(
							"<password xmlns=\"\">").append(escapeXml(pass))
					.append("</password>").append("<reqTime xmlns=\"\">")
					.append(escapeXml(reqtime)).append("</reqTime>").append(
							"<providerid xmlns=\"\">").append(escapeXml(provider)).append(
							"</providerid>").append("<serviceId xmlns=\"\">")
					.append(escapeXml(service)).append("</serviceId>").append(
							"<cmd xmlns=\"\">").append(escapeXml(cmd)).append(
							"</cmd>").append("<contents xmlns=\"\">").append(
							escapeXml(contents)).append("</contents>").append(
							"<requestId xmlns=\"\">1</requestId>").append(
							"</m:processCharging>").append("</soapenv:Body>")
					.append("</soapenv:Envelope>").toString();

			String result = writeToReadFromSocket(socket, soapheader + soapenv.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + soapenv);
			// The pattern matches the first run of one to three digits sitting directly between
			// '>' and '<', that is, text whose whole content is such a number. For a reply holding
			// "<code>0</code>" it finds ">0<" and the result is 0. ">1234<" does not match, so a
			// four-digit value leaves errorcode at -1.
			String regex = ">[0-9]{1,3}<";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(result);

			if (matcher.find()) {
				String rstcode = result.substring(matcher.start(), matcher.end());
				// Stripping both brackets leaves only digits, so parseInt cannot fail here, and
				// the three-digit limit keeps the value between 0 and 999.
				rstcode = rstcode.replaceAll(">", "");
				rstcode = rstcode.replaceAll("<", "");
				errorcode = Integer.parseInt(rstcode);
			}

			socket.close();
		} catch (Exception e) {
			VNXLog.error(e);
		}
		// This is logged on every path that gets this far, so -1 in the log covers both "no code
		// in the reply" and "an exception was caught".
		VNXLog.info("<<<-----------received reponses:msisdn:" + msisdn
				+ ";errorcode:" + errorcode);
		return errorcode;
	}

	/**
	 * Works like ChkVCGWIntf5, except that when the first host cannot be reached it tries
	 * standbyHost and standbyPort. It returns -3 only when both connections fail. The standby port
	 * is parsed only when that fallback runs, so a malformed standbyPort matters only then.
	 */
	public static int ChkVCGWIntf6(String vcgwHost, String vcgwPort, String standbyHost, String standbyPort,
			String msisdn, String amount, String username, String pass, String reqtime,
			String provider, String service, String cmd, String contents,
			int timeout) {

		int errorcode = -1;
		try {
			Socket socket = openSocket(vcgwHost, Integer.parseInt(vcgwPort));
			if(socket==null) {
				socket = openSocket(standbyHost, Integer.parseInt(standbyPort));
					if(socket==null) {
					return -3;
				}
			}
			socket.setSoTimeout(timeout);

			VNXLog.info("----------->>>>sending message:msisdn:" + msisdn + ";amount:"
					+ amount + ";service:" + service + ";cmd:" + cmd
					+ ";content:" + contents + ";timeout:" + timeout + ";socket:"
					+ socket);

			String soapheader =
											new StringBuilder()
													.append(
															"POST /process/services/ProcessClients HTTP/1.0\r\n")
													.append(
															"Content-Type: text/xml; charset=utf-8\r\n")
													.append(
															"Accept: application/soap+xml, application/dime, multipart/related, text/*\r\n")
													.append("User-Agent: Axis/1.4\r\n").append("Host: ")
													.append(vcgwHost).append(":").append(vcgwPort)
													.append("\r\n").append("Cache-Control: no-cache\r\n")
													.append("Pragma: no-cache\r\n").append(
															"SOAPAction: \"\"").append("\r\n").append(
															"Content-Length: ").toString();

			String soapenv = new StringBuilder()
					.append(
							"<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
					.append(
							"<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"")
					.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"")
					.append(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">")
					.append("<soapenv:Body>").append("<m:processCharging xmlns:m=\"http://")
					.append(escapeXml(vcgwHost)).append(":").append(escapeXml(vcgwPort)).append("\">")
					.append("<msisdn xmlns=\"\">").append(escapeXml(msisdn)).append("</msisdn>")
					.append("<charging xmlns=\"\">").append(escapeXml(amount)).append(
							"</charging>").append("<username xmlns=\"\">")
					.append(escapeXml(username)).append("</username>").append(
							"<password xmlns=\"\">").append(escapeXml(pass))
					.append("</password>").append("<reqTime xmlns=\"\">")
					.append(escapeXml(reqtime)).append("</reqTime>").append(
							"<providerid xmlns=\"\">").append(escapeXml(provider)).append(
							"</providerid>").append("<serviceId xmlns=\"\">")
					.append(escapeXml(service)).append("</serviceId>").append(
							"<cmd xmlns=\"\">").append(escapeXml(cmd)).append(
							"</cmd>").append("<contents xmlns=\"\">").append(
							escapeXml(contents)).append("</contents>").append(
							"<requestId xmlns=\"\">1</requestId>").append(
							"</m:processCharging>").append("</soapenv:Body>")
					.append("</soapenv:Envelope>").toString();

			String result = writeToReadFromSocket(socket, soapheader + soapenv.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + soapenv);
			// Result parsing is the same as in ChkVCGWIntf5: the first text of one to three digits
			// between '>' and '<' becomes the code, otherwise -1 stays.
			String regex = ">[0-9]{1,3}<";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(result);

			if (matcher.find()) {
				String rstcode = result.substring(matcher.start(), matcher.end());
				rstcode = rstcode.replaceAll(">", "");
				rstcode = rstcode.replaceAll("<", "");
				errorcode = Integer.parseInt(rstcode);
			}

			socket.close();
		} catch (Exception e) {
			VNXLog.error(e);
		}
		VNXLog.info("<<<-----------received reponses:msisdn:" + msisdn
				+ ";errorcode:" + errorcode);
		return errorcode;
	}

	/**
	 * Runs ChkVCGWIntf5 once against the host in the VSockChk.mainHost property, or its default,
	 * on port 3001 with a 10000 ms read timeout, and prints the returned code.
	 */
	public static void main(String[] args) {
		System.out.println(ChkVCGWIntf5(System.getProperty("VSockChk.mainHost", "10.58.46.15"),"3001", "900000000","88888","PIXSHARE","PASSWORD_PLACEHOLDER","20110310104221","demoprovider","PIXSHARE", "REGISTER","REGISTER|SERVICE",10000));
	}

}
