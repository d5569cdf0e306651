/*
 * Collects static helpers that a host process calls to probe and drive other systems. It runs
 * shell commands, issues HTTP GETs, tests an Oracle login, and sends mail, SMS over SMPP and alarm
 * messages. It also calls SOAP charging, lookup and device-configuration endpoints. The class
 * keeps no mutable state, so its methods can be called in any order. The SOAP probes share one
 * pattern: build a headerless body with Axis's MessageFactoryImpl, post it, find the response
 * element and turn its text into an int. Most methods catch their own exceptions and report
 * failure as -1, null, "" or false.
 */
package com.evronor.util;

import com.evronor.mng.VUDPPeer;
import org.smpp.Data;
import org.smpp.Session;
import org.smpp.TCPIPConnection;
import org.smpp.pdu.BindRequest;
import org.smpp.pdu.BindResponse;
import org.smpp.pdu.BindTransciever;
import org.smpp.pdu.SubmitSM;
import com.evronor.vim.VAlarmReq;
import com.evronor.vim.VIMData;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.Name;
import javax.xml.soap.Node;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.client.AxisClient;
import org.apache.axis.soap.MessageFactoryImpl;
import org.w3c.dom.Element;

public class VUtil {

    static final public String copyright =
            "Copyright (c) 1996-2001 Examplesoft Corporation - VAS Center\n"
            + "This product includes software developed by Examplesoft by whom copyright\n"
            + "and know-how are retained, all rights reserved.\n";

    /**
     * Maps the os.name system property to a VIMData OS code by case-sensitive substring match. A
     * value containing "Windows" is checked first, then one containing "Linux". Anything else,
     * such as "Mac OS X" or "SunOS", gives OS_UNKNOW.
     */
    public static byte getOSType() {
        try {
            // If os.name is unset, getProperty returns null and indexOf throws
            // NullPointerException, which the catch turns into OS_UNKNOW.
            String osName = System.getProperty("os.name");
            if (osName.indexOf("Windows") != -1) {
                return VIMData.OS_WINDOWS;
            }
            if (osName.indexOf("Linux") == -1) {
                return VIMData.OS_UNKNOW;
            } else {
                return VIMData.OS_LINUX;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return VIMData.OS_UNKNOW;
        }
    }

    /**
     * Starts the command through Runtime.exec and returns only the stdout lines that contain
     * filter, each ending in "\n". The whole result is wrapped in two blank lines on each side.
     * Stderr is drained and dropped. On an exception, whatever was collected before it is
     * returned.
     */
    public static String runCmd(String cmd, String filter) {
        String s;
        String output = "";
        Process p = null;
        BufferedReader stdInput = null;
        try {
            p = Runtime.getRuntime().exec(cmd);
            // The returned FutureTask is not kept, so the drained stderr bytes are never looked
            // at; the call only keeps that pipe from filling while stdout is read.
            drain(p.getErrorStream());
            VNXLog.info("executing cmd:" + cmd);
            stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // With a null or empty filter the command has already been started. The method returns
            // "" at once and the finally block destroys the process, so none of its output is
            // read.
            if (filter == null || filter.isEmpty()) {
                return "";
            }
            // Matching is a plain case-sensitive substring test. With filter "ERR", the lines "ERR
            // 1", "ok" and "ERR 2" give "ERR 1\nERR 2\n" before the wrapping below.
            while ((s = stdInput.readLine()) != null) {
                if (s.indexOf(filter) != -1) {
                    output = output + s + "\n";
                }
            }
            // The padding is added only when the loop ends normally; an exception inside the loop
            // returns the lines gathered so far without it.
            output = "\n\n" + output + "\n\n";
            stdInput.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            VNXLog.error(ex.getMessage());
        } finally {
            if (p != null) {
                // destroy() runs on every path, so a command that closed stdout but kept running
                // is stopped here rather than left behind.
                p.destroy();
            }
        }
        return output;
    }

    /**
     * Runs cmd through bash -c, so pipes, redirects and globbing work, and returns stdout followed
     * by stderr, every line prefixed with "\n". A command printing "a" and "b" to stdout and "e"
     * to stderr yields "\na\nb\ne". Without a bash executable on the PATH, start() throws and ""
     * is returned; other exceptions also return what was gathered so far.
     */
    public static String runCmd(String cmd) {
        String output = "";
        Process p = null;
        InputStream inpStr = null;
        InputStream errStr = null;
        try {
            p = new ProcessBuilder("bash", "-c", cmd).start();
            // Stderr is read on its own thread from the start. Its bytes are only turned into
            // lines after stdout reaches end of stream, which is why stderr text always follows
            // stdout text instead of being interleaved with it.
            FutureTask<byte[]> err = drain(p.getErrorStream());
            inpStr = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(inpStr));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                output = output + "\n" + inputLine;
            }
            in.close();
            // errStr is held only so that the finally block can close the process's stderr stream.
            errStr = p.getErrorStream();
            // err.get() blocks until the stderr reader reaches end of stream, which happens once
            // the process closes its stderr.
            BufferedReader error = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(err.get())));
            String errorLine;
            while ((errorLine = error.readLine()) != null) {
                output = output + "\n" + errorLine;
            }
            // waitFor comes after both streams are consumed. Waiting first could stall for good
            // once the process fills its stdout pipe, since nothing would be reading it.
            p.waitFor();
            error.close();
        } catch (Exception ex) {
            VNXLog.error(ex);
        } finally {
            // Each stream close below swallows its own exception, so a failure closing one cannot
            // skip the other.
            if (p != null) {
                p.destroy();
            }
            try {
                if (inpStr != null) {
                    inpStr.close();
                }
            } catch (Exception ex) {
            }
            try {
                if (errStr != null) {
                    errStr.close();
                }
            } catch (Exception ex) {
            }
        }
        return output;
    }

    /**
     * Works like runCmd(String) but starts cmd with Runtime.exec. That call splits the string on
     * whitespace and starts the first word directly, so shell syntax such as pipes or quotes is
     * passed on as plain arguments. The output layout is the same: stdout lines, then stderr
     * lines, each prefixed with "\n". The exit status is not waited for; the process is destroyed
     * once both streams are read.
     */
    public static String runCmd2(String cmd) {
        String s;
        String output = "";
        Process p = null;
        try {
            System.out.println("executing cmd:" + cmd);
            Runtime r = Runtime.getRuntime();
            p = r.exec(cmd);
            // Started before stdout is read, for the same pipe reason as in runCmd(String).
            FutureTask<byte[]> err = drain(p.getErrorStream());
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                output = output + "\n" + inputLine;
            }
            in.close();

            BufferedReader error = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(err.get())));
            String errorLine;
            while ((errorLine = error.readLine()) != null) {
                output = output + "\n" + errorLine;
            }
            error.close();
        } catch (Exception ex) {
            VNXLog.error(ex.getMessage());
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
        return output;
    }

    /**
     * Reads the stream to its end on a daemon thread, so that a process never blocks on a full pipe
     * while its other stream is read; get() gives the bytes.
     */
    static FutureTask<byte[]> drain(InputStream in) {
        // in::readAllBytes becomes the task's Callable. An IOException while reading is stored in
        // the task and rethrown by get() wrapped in an ExecutionException.
        FutureTask<byte[]> all = new FutureTask<byte[]>(in::readAllBytes);
        Thread t = new Thread(all);
        // As a daemon, a reader stuck on a stream that never closes does not keep the JVM from
        // exiting.
        t.setDaemon(true);
        t.start();
        return all;
    }

    /**
     * Sleeps for the given milliseconds, printing and swallowing any exception. An interrupt ends
     * the sleep early without telling the caller, and because Thread.sleep clears the interrupt
     * flag when it throws, the flag is lost as well. A negative value makes sleep throw
     * IllegalArgumentException, which is likewise only printed.
     */
    public static void vsleep(long milisecond) {
        try {
            Thread.sleep(milisecond);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String sendGetRequest(String endpoint, String requestParameters) {
        String result = null;
        if (endpoint.startsWith("http://") || endpoint.startsWith("https://")) {
            try {
                String urlStr = endpoint;
                // Parameters are not encoded here, so the caller passes an already URL-encoded
                // query such as "a=1&b=x%20y". A null or empty string adds no "?".
                if (requestParameters != null && requestParameters.length() > 0) {
                    urlStr += "?" + requestParameters;
                }
                URL url = new URL(urlStr);
                URLConnection conn = url.openConnection();
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line;
                // readLine drops the line terminators and nothing puts them back, so a body
                // "0\r\n" comes back as "0" and "a\nb" as "ab".
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                rd.close();
                result = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns true only when the GET body, with line breaks removed, is exactly "0". A body of
     * "0\n" counts; " 0" or "00" does not.
     */
    public static boolean sendHTTPsGetRequest(String endpoint, String requestParameters) {
        try {
            VLoadHttps loadHttps = new VLoadHttps();
            String result = VUtil.sendGetRequest(endpoint, requestParameters);
            // A null result from sendGetRequest, for instance for an unsupported scheme, throws
            // NullPointerException on compareTo, which the catch turns into false.
            if (result.compareTo("0") != 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 1 when a connection to connString opens and a trivial query runs on it. Returns -1
     * for any failure, whether a SQLException at login or during the query, or any other
     * exception.
     */
    public static int checkDBConn(String connString) {
        int result = -1;
        try {
            oracle.jdbc.pool.OracleDataSource ods = null;
            java.sql.Connection oraCon = null;
            java.sql.Statement stmt = null;
            try {
                ods = new oracle.jdbc.pool.OracleDataSource();
                ods.setURL(connString);
                // setLoginTimeout is in seconds, so an unreachable database makes the connect give
                // up after about 10 seconds.
                ods.setLoginTimeout(10);
                oraCon = ods.getConnection();
                stmt = oraCon.createStatement();
                // Querying dual proves the session can run SQL, not just that the listener
                // accepted the socket.
                stmt.executeQuery(
                        "select 1 from dual");
                oraCon.close();
                stmt.close();
                ods.close();
                result = 1;
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            if (oraCon != null) {
                oraCon.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Sends one message through VEmail and returns true once sendMsg returns without throwing. Any
     * exception is printed, logged and gives false.
     */
    public static boolean sendEmail(String from, String to, String subject, String body) {
        try {
            // The SMTP host is read from the mail.smtp.host system property on each call, so it
            // can change at runtime. The second argument is only the fallback used while the
            // property is unset.
            String host = System.getProperty("mail.smtp.host", "203.0.113.26");
            VNXLog.info(0, "Send an email message:emailHost:" + host);

            // fill in the necessary fields
            VEmail ed = new VEmail();
            ed.setFrom("vas@mailer.example", from);
            ed.setTo(to);
            ed.setSubject(subject);
            ed.setBody(body);
            ed.setSMTPHost(host, "smtp_user", "SMTP_PASSWORD");
            // send the message
            ed.sendMsg();
            VNXLog.info(0, "Send an email message completed");
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            VNXLog.error(ex.getMessage());
            return false;
        }
    }

    /**
     * Binds to an SMSC as an SMPP 3.4 transceiver, submits smsMessage once per comma-separated
     * number in toMSISDNs, then unbinds. Returns false if the bind gets no response or a non-zero
     * command status, or on any exception. An exception partway through the loop still gives
     * false, even though the earlier numbers were already passed to session.submit.
     */
    public static boolean sendSMS(String smscHost, int smscPort, String user, String pass, String toMSISDNs, String smsMessage) {
        try {
            VNXLog.info(0, "Send an sms message:smscHost:" + smscHost + ";smscPort:" + smscPort);
            // split keeps blanks between commas, so "111,,222" gives three entries and the empty
            // one is still used as a destination. A trailing comma, as in "111,222,", adds nothing
            // because split drops trailing empty strings.
            String[] listMsisdn = toMSISDNs.split(",");
            TCPIPConnection connection = new TCPIPConnection(smscHost, smscPort);
            // 20 * 1000 = 20000 is the receive timeout given to the connection for waits on SMSC
            // replies.
            connection.setReceiveTimeout(20 * 1000);
            Session session = new Session(connection);
            BindRequest request = null;
            BindResponse response = null;
            //set values
            request = new BindTransciever();
            request.setSystemId(user);
            request.setPassword(pass);
            request.setAddressRange("9002");
            request.setInterfaceVersion(Data.SMPP_V34);
            //send the request
            response = session.bind(request);
            if (response == null) {
                return false;
            }
            // Command status 0 is the SMPP success code; any other value means the SMSC refused
            // the bind, for example over a wrong system ID or password.
            if (response.getCommandStatus() != 0) {
                return false;
            }
            for (int i = 0; i < listMsisdn.length; i++) {
                SubmitSM smsReq = new SubmitSM();
                smsReq.setSourceAddr("9002");
                String msisdn = listMsisdn[i];
                smsReq.setDestAddr(msisdn);
                smsReq.setShortMessage(smsMessage);
                // Each number gets its own SubmitSM carrying the same text. No splitting or
                // encoding choice is made here.
                session.submit(smsReq);
            }
            session.unbind();
            VNXLog.info(0, "Send an sms message completed");
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            VNXLog.error(ex.getMessage());
            return false;
        }
    }

    /**
     * Uses the same SMPP flow and results as sendSMS, but the start and end notes are printed to
     * standard output instead of the info log. Errors still go to the error log.
     */
    public static boolean sendSMS1(String smscHost, int smscPort, String user, String pass, String toMSISDNs, String smsMessage) {
        try {
            System.out.println("Send an sms message:smscHost:" + smscHost + ";smscPort:" + smscPort);
            String[] listMsisdn = toMSISDNs.split(",");
            TCPIPConnection connection = new TCPIPConnection(smscHost, smscPort);
            connection.setReceiveTimeout(20 * 1000);
            Session session = new Session(connection);
            BindRequest request = null;
            BindResponse response = null;
            //set values
            request = new BindTransciever();
            request.setSystemId(user);
            request.setPassword(pass);
            request.setAddressRange("9002");
            request.setInterfaceVersion(Data.SMPP_V34);
            //send the request
            response = session.bind(request);
            if (response == null) {
                return false;
            }
            if (response.getCommandStatus() != 0) {
                return false;
            }
            for (int i = 0; i < listMsisdn.length; i++) {
                SubmitSM smsReq = new SubmitSM();
                smsReq.setSourceAddr("9002");
                String msisdn = listMsisdn[i];
                smsReq.setDestAddr(msisdn);
                smsReq.setShortMessage(smsMessage);
                session.submit(smsReq);
            }
            session.unbind();
            System.out.println("Send an sms message completed");
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            VNXLog.error(ex.getMessage());
            return false;
        }
    }

    /**
     * Builds an Oracle thin JDBC URL from a comma-separated list ordered as
     * unused,host,port,user,password,sid. For "x,db1,1521,u,pw,ORCL" the result is
     * "jdbc:oracle:thin:u/pw@db1:1521:ORCL".
     */
    public static String getConnString(String listparam) {
        String conn = "";
        try {
            // Null or empty input gives null, not "".
            if (listparam == null || listparam.isEmpty()) {
                return null;
            }
            String[] fields = listparam.split(",");
            // split returns an empty array only for input made of commas alone, such as ",,,".
            // That case also gives null.
            if ((fields == null) || (fields.length == 0)) {
                return null;
            }
            // A list with fewer than six fields throws ArrayIndexOutOfBoundsException, which is
            // logged and leaves conn as "", so callers get "" rather than null. Values are taken
            // as they stand, so a comma inside any field shifts every later one.
            conn = "jdbc:oracle:thin:" + fields[3] + "/" + fields[4] + "@" + fields[1] + ":" + fields[2] + ":" + fields[5];
        } catch (Exception ex) {
            ex.printStackTrace();
            VNXLog.error(ex.getMessage());
        }
        return conn;
    }

    /**
     * Returns the first number in text written as one to three digits, a point, one digit and a
     * percent sign, or -1 when there is none. " = 96.8%" gives 96.8 and "load 100.0% now" gives
     * 100.0. "5%" and "12.34%" give -1, because the pattern needs exactly one decimal digit right
     * before "%".
     */
    public static float getPercentNum(String text) {
        try {
            // Digits before the match are not part of it. "1234.5%" yields 234.5, since find can
            // only fit a three-digit run starting at the '2'.
            String regex = "[0-9]{1,3}\\.[0-9]\\%";// " = 96.8%"
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(text);
            // A null text makes matcher throw NullPointerException, and the catch also returns -1.
            if (!matcher.find()) {
                return -1;
            }
            int start = matcher.start();
            // The end is the "%" that ends the match.
            int end = matcher.end() - 1;
            return Float.parseFloat(text.substring(start, end));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1.0f;
    }

    /**
     * Renders each key/value pair on its own line after a size header. A table holding k=v gives
     * "\n size of Hashtable: 1\nkey:k ;value:v\n". A null table gives null, and an empty one gives
     * "" without the header. Being static synchronized, it locks VUtil.class and not htb, so other
     * threads can still change the table during the walk.
     */
    public static synchronized String dumpHashTblInfo(Hashtable htb) {
        try {
            if (htb == null) {
                return null;
            }
            String info = "\n size of Hashtable: " + Integer.toString(htb.size()) + "\n";
            if (htb.size() == 0) {
                return "";
            }
            Enumeration keys = htb.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                // Values are cast to String. Any other value type throws ClassCastException, which
                // the catch turns into "", dropping the lines built so far. Pair order follows the
                // Hashtable's enumeration, not insertion order.
                String value = (String) htb.get(key);
                info = info + "key:" + key + " ;value:" + value + "\n";
            }
            return info;
        } catch (Exception ex) {
            VNXLog.error(ex.getMessage());
            return "";
        }
    }

    /**
     * Returns the value of the first direct child that is a text node, skipping elements, comments
     * and CDATA sections before it; nested elements are not searched. For
     * <return>12<x/>34</return> the result is "12". A null node, or one with no text child, gives
     * "". The callers' Integer.parseInt then throws on "" and they fall back to -1.
     */
    public static final String getElementValue(Node elem) {
        org.w3c.dom.Node kid;
        if (elem != null) {
            if (elem.hasChildNodes()) {
                for (kid = elem.getFirstChild(); kid != null; kid = kid.getNextSibling()) {
                    if (kid.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                        return kid.getNodeValue();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Sends a fixed processCharging request with a zero charge to vcgwHost:vcgwPort through the
     * default SAAJ connection. Returns the integer in the response's
     * processChargingResponse/return element, or -1 on any failure. No timeout is set here.
     */
    public static int CheckOrg(String vcgwHost, String vcgwPort) {
        int errorcode = -1;
        SOAPConnection connection = null;
        try {
            SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
            connection = soapConnectionFactory.createConnection();
            // The SOAP 1.2 factory only builds element names; the envelope itself comes from
            // Axis's MessageFactoryImpl.
            SOAPFactory soapFactory = SOAPFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
            MessageFactory factory = new MessageFactoryImpl();
            //Create a message from the message factory.
            SOAPMessage message = factory.createMessage();
            SOAPHeader header = message.getSOAPHeader();
            SOAPBody body = message.getSOAPBody();
            // Detaching the header leaves an envelope holding only the body, so the request
            // carries no header entries.
            header.detachNode();
            //Populate the body
            Name bodyName = soapFactory.createName("processCharging", "m", "http://" + vcgwHost + ":" + vcgwPort);
            SOAPBodyElement bodyElement = body.addBodyElement(bodyName);
            bodyElement.addChildElement(soapFactory.createName("msisdn")).
                    addTextNode("900000001");
            bodyElement.addChildElement(soapFactory.createName("charging")).
                    addTextNode("0");
            bodyElement.addChildElement(soapFactory.createName("username")).
                    addTextNode("vega");
            bodyElement.addChildElement(soapFactory.createName("password")).
                    addTextNode("VEGA_PASSWORD");
            bodyElement.addChildElement(soapFactory.createName("reqTime")).
                    addTextNode("20100626120523");
            bodyElement.addChildElement(soapFactory.createName("providerid")).
                    addTextNode("VEGA");
            bodyElement.addChildElement(soapFactory.createName("serviceId")).
                    addTextNode("MOBILETV");
            bodyElement.addChildElement(soapFactory.createName("cmd")).
                    addTextNode("REGISTER");
            bodyElement.addChildElement(soapFactory.createName("contents")).
                    addTextNode("VEGA|84900000002|MOBILETV_MONFEE|WORLDCUP");
            bodyElement.addChildElement(soapFactory.createName("requestId")).
                    addTextNode("1");
            // The endpoint path is fixed; only host and port vary between calls.
            URL endpoint = new URL("http://" + vcgwHost + ":" + vcgwPort + "/process/services/ProcessClients");
            SOAPMessage response = connection.call(message, endpoint);
            SOAPPart sp = response.getSOAPPart();
            SOAPEnvelope se = sp.getEnvelope();
            SOAPBody sb = se.getBody();
            SOAPHeader sh = se.getHeader();
            // If the response has no processChargingResponse or "return" element, a
            // NullPointerException is thrown and caught, giving -1.
            Element chargingResponse = (Element) sb.getElementsByTagName("processChargingResponse").item(0);
            Element child = (Element) chargingResponse.getElementsByTagName("return").item(0);
            // getTextContent joins all text below the element, unlike the getElementValue lookup
            // in the other probes. Whitespace around the digits makes parseInt throw, giving -1.
            errorcode = Integer.parseInt(child.getTextContent());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                connection.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return errorcode;
    }

    /**
     * Sends a getMSISDN request with fixed credentials and a fixed ip value to the RadiusGW path
     * on vaaahost:vaaaport through VSOAPConnectionImpl. Returns the number in
     * getMSISDNResponse/code, or -1 on any failure. Only the response code is used; whatever else
     * the reply holds is ignored.
     */
    public static int CheckVAAAIntf(String vaaahost, String vaaaport, int timeout) {
        int errorcode = -1;
        VSOAPConnectionImpl connection = null;
        try {
            connection = new VSOAPConnectionImpl();

            SOAPFactory soapFactory = SOAPFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
            MessageFactory factory = new MessageFactoryImpl();
            //Create a message from the message factory.
            SOAPMessage message = factory.createMessage();
            SOAPHeader header = message.getSOAPHeader();
            SOAPBody body = message.getSOAPBody();
            header.detachNode();
            //Populate the body
            Name bodyName = soapFactory.createName("getMSISDN", "m", "http://" + vaaahost + ":" + vaaaport);
            SOAPBodyElement bodyElement = body.addBodyElement(bodyName);
            bodyElement.addChildElement(soapFactory.createName("username")).
                    addTextNode("datacp");
            bodyElement.addChildElement(soapFactory.createName("password")).
                    addTextNode("DATACP_PASSWORD");
            bodyElement.addChildElement(soapFactory.createName("ip")).
                    addTextNode("10.58.60.22");
            URL endpoint = new URL("http://" + vaaahost + ":" + vaaaport + "/RadiusGW/Radius");
            // The timeout is handed to the connection before call so that it applies to this
            // request.
            connection.setTimeout(timeout);
            SOAPMessage response = connection.call(message, endpoint);
            SOAPPart sp = response.getSOAPPart();
            SOAPEnvelope se = sp.getEnvelope();
            SOAPBody sb = se.getBody();
            SOAPHeader sh = se.getHeader();
            Element msisdnResponse = (Element) sb.getElementsByTagName("getMSISDNResponse").item(0);
            Element child = (Element) msisdnResponse.getElementsByTagName("code").item(0);
            // A missing code element, or one without a direct text child, yields "" from
            // getElementValue and a NumberFormatException, so the result is -1.
            errorcode = Integer.parseInt(getElementValue((Node) child));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                connection.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return errorcode;
    }

    /**
     * Sends a processCharging check for msisdn with a zero charge, the current time as reqTime and
     * a fixed CHECK command. Returns processChargingResponse/return as an int, or -1 on any
     * failure.
     */
    public static int CheckVCGWIntf(String vcgwHost, String vcgwPort, String msisdn, int timeout) {
        int errorcode = -1;
        VSOAPConnectionImpl connection = null;
        try {
            connection = new VSOAPConnectionImpl();
            SOAPFactory soapFactory = SOAPFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
            MessageFactory factory = new MessageFactoryImpl();
            //Create a message from the message factory.
            SOAPMessage message = factory.createMessage();
            SOAPHeader header = message.getSOAPHeader();
            SOAPBody body = message.getSOAPBody();
            header.detachNode();
            //Populate the body
            Name bodyName = soapFactory.createName("processCharging", "m", "http://" + vcgwHost + ":" + vcgwPort);
            SOAPBodyElement bodyElement = body.addBodyElement(bodyName);
            bodyElement.addChildElement(soapFactory.createName("msisdn")).
                    addTextNode(msisdn);
            bodyElement.addChildElement(soapFactory.createName("charging")).
                    addTextNode("0");
            bodyElement.addChildElement(soapFactory.createName("username")).
                    addTextNode("vcgw");
            bodyElement.addChildElement(soapFactory.createName("password")).
                    addTextNode("VCGW_PASSWORD");
            // reqTime is the local time formatted as yyyyMMddHHmmss, 14 digits, taken fresh on
            // every call, unlike the fixed value in CheckOrg.
            bodyElement.addChildElement(soapFactory.createName("reqTime")).
                    addTextNode(VDate.now("yyyyMMddHHmmss"));
            bodyElement.addChildElement(soapFactory.createName("providerid")).
                    addTextNode("VCGW");
            bodyElement.addChildElement(soapFactory.createName("serviceId")).
                    addTextNode("CHECKBUSSVCGW");
            bodyElement.addChildElement(soapFactory.createName("cmd")).
                    addTextNode("CHECK");
            bodyElement.addChildElement(soapFactory.createName("contents")).
                    addTextNode("checking bussiness of VCGW system");
            bodyElement.addChildElement(soapFactory.createName("requestId")).
                    addTextNode("1");
            URL endpoint = new URL("http://" + vcgwHost + ":" + vcgwPort + "/process/services/ProcessClients");
            connection.setTimeout(timeout);
            SOAPMessage response = connection.call(message, endpoint);
            SOAPPart sp = response.getSOAPPart();
            SOAPEnvelope se = sp.getEnvelope();
            SOAPBody sb = se.getBody();
            SOAPHeader sh = se.getHeader();
            Element chargingResponse = (Element) sb.getElementsByTagName("processChargingResponse").item(0);
            Element child = (Element) chargingResponse.getElementsByTagName("return").item(0);
            // Only the first direct text child of return is parsed, through getElementValue.
            errorcode = Integer.parseInt(VUtil.getElementValue((Node) child));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                connection.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return errorcode;
    }

    /**
     * Performs the same check as the four-argument CheckVCGWIntf, but the caller supplies the
     * charge amount and requestId is 999999999. Both the outgoing and the returned SOAP messages
     * are written to standard output.
     */
    public static int CheckVCGWIntf(String vcgwHost, String vcgwPort, String msisdn, String amount, int timeout) {
        int errorcode = -1;
        VSOAPConnectionImpl connection = null;
        try {
            connection = new VSOAPConnectionImpl();
            SOAPFactory soapFactory = SOAPFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
            MessageFactory factory = new MessageFactoryImpl();
            //Create a message from the message factory.
            SOAPMessage message = factory.createMessage();
            SOAPHeader header = message.getSOAPHeader();
            SOAPBody body = message.getSOAPBody();
            header.detachNode();
            //Populate the body
            Name bodyName = soapFactory.createName("processCharging", "m", "http://" + vcgwHost + ":" + vcgwPort);
            SOAPBodyElement bodyElement = body.addBodyElement(bodyName);
            bodyElement.addChildElement(soapFactory.createName("msisdn")).
                    addTextNode(msisdn);
            bodyElement.addChildElement(soapFactory.createName("charging")).
                    addTextNode(amount);
            bodyElement.addChildElement(soapFactory.createName("username")).
                    addTextNode("vcgw");
            bodyElement.addChildElement(soapFactory.createName("password")).
                    addTextNode("VCGW_PASSWORD");
            bodyElement.addChildElement(soapFactory.createName("reqTime")).
                    addTextNode(VDate.now("yyyyMMddHHmmss"));
            bodyElement.addChildElement(soapFactory.createName("providerid")).
                    addTextNode("VCGW");
            bodyElement.addChildElement(soapFactory.createName("serviceId")).
                    addTextNode("CHECKBUSSVCGW");
            bodyElement.addChildElement(soapFactory.createName("cmd")).
                    addTextNode("CHECK");
            bodyElement.addChildElement(soapFactory.createName("contents")).
                    addTextNode("checking bussiness of VCGW system");
            bodyElement.addChildElement(soapFactory.createName("requestId")).
                    addTextNode("999999999");
            URL endpoint = new URL("http://" + vcgwHost + ":" + vcgwPort + "/process/services/ProcessClients");
            connection.setTimeout(timeout);
            System.out.println("***************************sending message:");
            message.writeTo(System.out);
            System.out.println();
            // The request is printed before call and the response after it, so a failure inside
            // call leaves the request printed with no response, which shows where the exchange
            // stopped.
            SOAPMessage response = connection.call(message, endpoint);
            SOAPPart sp = response.getSOAPPart();
            System.out.println("*************************** get response message:");
            response.writeTo(System.out);
            System.out.println();
            SOAPEnvelope se = sp.getEnvelope();
            SOAPBody sb = se.getBody();
            SOAPHeader sh = se.getHeader();
            Element chargingResponse = (Element) sb.getElementsByTagName("processChargingResponse").item(0);
            Element child = (Element) chargingResponse.getElementsByTagName("return").item(0);
            errorcode = Integer.parseInt(VUtil.getElementValue((Node) child));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                connection.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return errorcode;
    }

    /**
     * Sends the same request as the five-argument CheckVCGWIntf, but instead of dumping the
     * messages it prints the time with milliseconds just before and just after call. The round
     * trip can then be read off the console; 10:15:02:120 followed by 10:15:02:480 is 360 ms.
     */
    public static int CheckVCGWIntfPerfomance(String vcgwHost, String vcgwPort, String msisdn, String amount, int timeout) {
        int errorcode = -1;
        VSOAPConnectionImpl connection = null;
        try {
            connection = new VSOAPConnectionImpl();
            SOAPFactory soapFactory = SOAPFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
            MessageFactory factory = new MessageFactoryImpl();
            //Create a message from the message factory.
            SOAPMessage message = factory.createMessage();
            SOAPHeader header = message.getSOAPHeader();
            SOAPBody body = message.getSOAPBody();
            header.detachNode();
            //Populate the body
            Name bodyName = soapFactory.createName("processCharging", "m", "http://" + vcgwHost + ":" + vcgwPort);
            SOAPBodyElement bodyElement = body.addBodyElement(bodyName);
            bodyElement.addChildElement(soapFactory.createName("msisdn")).
                    addTextNode(msisdn);
            bodyElement.addChildElement(soapFactory.createName("charging")).
                    addTextNode(amount);
            bodyElement.addChildElement(soapFactory.createName("username")).
                    addTextNode("vcgw");
            bodyElement.addChildElement(soapFactory.createName("password")).
                    addTextNode("VCGW_PASSWORD");
            bodyElement.addChildElement(soapFactory.createName("reqTime")).
                    addTextNode(VDate.now("yyyyMMddHHmmss"));
            bodyElement.addChildElement(soapFactory.createName("providerid")).
                    addTextNode("VCGW");
            bodyElement.addChildElement(soapFactory.createName("serviceId")).
                    addTextNode("CHECKBUSSVCGW");
            bodyElement.addChildElement(soapFactory.createName("cmd")).
                    addTextNode("CHECK");
            bodyElement.addChildElement(soapFactory.createName("contents")).
                    addTextNode("checking bussiness of VCGW system");
            bodyElement.addChildElement(soapFactory.createName("requestId")).
                    addTextNode("999999999");
            URL endpoint = new URL("http://" + vcgwHost + ":" + vcgwPort + "/process/services/ProcessClients");
            connection.setTimeout(timeout);
            System.out.println("sending to remote:" + VDate.now("H:mm:ss:SSS"));
            SOAPMessage response = connection.call(message, endpoint);
            SOAPPart sp = response.getSOAPPart();
            System.out.println("get reponses:" + VDate.now("H:mm:ss:SSS"));

            SOAPEnvelope se = sp.getEnvelope();
            SOAPBody sb = se.getBody();
            SOAPHeader sh = se.getHeader();
            Element chargingResponse = (Element) sb.getElementsByTagName("processChargingResponse").item(0);
            Element child = (Element) chargingResponse.getElementsByTagName("return").item(0);
            errorcode = Integer.parseInt(VUtil.getElementValue((Node) child));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                connection.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return errorcode;
    }

    /**
     * Sends processCharging with every field except requestId supplied by the caller, prints a
     * timestamp and the raw response, and returns processChargingResponse/return as an int, or -1
     * on any failure.
     */
    public static int ChkVCGWIntfPerfm(String vcgwHost, String vcgwPort, String msisdn, String amount, String username, String pass,
            String reqtime, String provider, String service, String cmd, String contents, int timeout) {
        int errorcode = -1;
        VSOAPConnectionImpl connection = null;
        try {
            connection = new VSOAPConnectionImpl();
            SOAPFactory soapFactory = SOAPFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
            MessageFactory factory = new MessageFactoryImpl();

            SOAPMessage message = factory.createMessage();
            SOAPHeader header = message.getSOAPHeader();
            SOAPBody body = message.getSOAPBody();
            header.detachNode();
            //Populate the body
            Name bodyName = soapFactory.createName("processCharging", "m", "http://" + vcgwHost + ":" + vcgwPort);
            SOAPBodyElement bodyElement = body.addBodyElement(bodyName);
            bodyElement.addChildElement(soapFactory.createName("msisdn")).
                    addTextNode(msisdn);
            bodyElement.addChildElement(soapFactory.createName("charging")).
                    addTextNode(amount);
            bodyElement.addChildElement(soapFactory.createName("username")).
                    addTextNode(username);
            bodyElement.addChildElement(soapFactory.createName("password")).
                    addTextNode(pass);
            bodyElement.addChildElement(soapFactory.createName("reqTime")).
                    addTextNode(reqtime);
            bodyElement.addChildElement(soapFactory.createName("providerid")).
                    addTextNode(provider);
            bodyElement.addChildElement(soapFactory.createName("serviceId")).
                    addTextNode(service);
            bodyElement.addChildElement(soapFactory.createName("cmd")).
                    addTextNode(cmd);
            bodyElement.addChildElement(soapFactory.createName("contents")).
                    addTextNode(contents);
            bodyElement.addChildElement(soapFactory.createName("requestId")).
                    addTextNode("1");
            URL endpoint = new URL("http://" + vcgwHost + ":" + vcgwPort + "/process/services/ProcessClients");
            connection.setTimeout(timeout);
            SOAPMessage response = connection.call(message, endpoint);
            SOAPPart sp = response.getSOAPPart();
            System.out.println("get reponses:defaultPort:" + endpoint.getDefaultPort() + ";date:"
                    + VDate.now("H:mm:ss:SSS"));
            // The whole response envelope is printed before parsing, so a reply that then fails to
            // parse can still be inspected.
            response.writeTo(System.out);
            System.out.println();
            SOAPEnvelope se = sp.getEnvelope();
            SOAPBody sb = se.getBody();
            SOAPHeader sh = se.getHeader();
            Element chargingResponse = (Element) sb.getElementsByTagName("processChargingResponse").item(0);
            Element child = (Element) chargingResponse.getElementsByTagName("return").item(0);
            errorcode = Integer.parseInt(VUtil.getElementValue((Node) child));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                connection.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return errorcode;
    }

    /**
     * Sends the same request as ChkVCGWIntfPerfm but reports through VNXLog. The log records the
     * outgoing fields and the timeout on send, and the resulting code on reply. A null reply is
     * logged and -1 is returned at once.
     */
    public static int ChkVCGWIntfPerfm2(String vcgwHost, String vcgwPort, String msisdn, String amount, String username, String pass,
            String reqtime, String provider, String service, String cmd, String contents, int timeout) {
        int errorcode = -1;
        VSOAPConnectionImpl connection = null;
        try {
            connection = new VSOAPConnectionImpl();
            SOAPFactory soapFactory = SOAPFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
            MessageFactory factory = new MessageFactoryImpl();

            SOAPMessage message = factory.createMessage();
            SOAPHeader header = message.getSOAPHeader();
            SOAPBody body = message.getSOAPBody();
            header.detachNode();
            //Populate the body
            Name bodyName = soapFactory.createName("processCharging", "m", "http://" + vcgwHost + ":" + vcgwPort);
            SOAPBodyElement bodyElement = body.addBodyElement(bodyName);
            bodyElement.addChildElement(soapFactory.createName("msisdn")).
                    addTextNode(msisdn);
            bodyElement.addChildElement(soapFactory.createName("charging")).
                    addTextNode(amount);
            bodyElement.addChildElement(soapFactory.createName("username")).
                    addTextNode(username);
            bodyElement.addChildElement(soapFactory.createName("password")).
                    addTextNode(pass);
            bodyElement.addChildElement(soapFactory.createName("reqTime")).
                    addTextNode(reqtime);
            bodyElement.addChildElement(soapFactory.createName("providerid")).
                    addTextNode(provider);
            bodyElement.addChildElement(soapFactory.createName("serviceId")).
                    addTextNode(service);
            bodyElement.addChildElement(soapFactory.createName("cmd")).
                    addTextNode(cmd);
            bodyElement.addChildElement(soapFactory.createName("contents")).
                    addTextNode(contents);
            bodyElement.addChildElement(soapFactory.createName("requestId")).
                    addTextNode("1");
            URL endpoint = new URL("http://" + vcgwHost + ":" + vcgwPort + "/process/services/ProcessClients");
            connection.setTimeout(timeout);
            VNXLog.info("----------->>>>sending message:msisdn:" + msisdn + ";amount:" + amount + ";service:" + service + ";cmd:" + cmd + ";content:" + contents + ";timeout:" + timeout);
            SOAPMessage response = connection.call(message, endpoint);
            // The early return still runs the finally block, so the connection is closed on this
            // path too.
            if (response == null) {
                VNXLog.error("<<<-----------no reponses or timeout:msisdn:" + msisdn + ";errorcode:" + errorcode);
                return errorcode;
            }
            SOAPPart sp = response.getSOAPPart();
            SOAPEnvelope se = sp.getEnvelope();
            SOAPBody sb = se.getBody();
            SOAPHeader sh = se.getHeader();
            Element chargingResponse = (Element) sb.getElementsByTagName("processChargingResponse").item(0);
            // A reply without processChargingResponse is logged here. The lookup below then
            // throws, so the method ends in the catch with -1.
            if (chargingResponse == null) {
                VNXLog.error("<<<-----------no element or timeout:msisdn:" + msisdn + ";errorcode:" + errorcode);
            }
            Element child = (Element) chargingResponse.getElementsByTagName("return").item(0);
            errorcode = Integer.parseInt(VUtil.getElementValue((Node) child));
            VNXLog.info("<<<-----------received reponses:msisdn:" + msisdn + ";errorcode:" + errorcode);
        } catch (Exception ex) {
            VNXLog.error(ex);
        } finally {
            try {
                connection.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return errorcode;
    }

    /**
     * Sends the same request as ChkVCGWIntfPerfm, printing the summary fields, the full request,
     * the full response and finally the resulting code for msisdn to standard output.
     */
    public static int ChkVCGWIntfPerfm3(String vcgwHost, String vcgwPort, String msisdn, String amount, String username, String pass,
            String reqtime, String provider, String service, String cmd, String contents, int timeout) {
        int errorcode = -1;
        VSOAPConnectionImpl connection = null;
        try {
            connection = new VSOAPConnectionImpl();
            SOAPFactory soapFactory = SOAPFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
            MessageFactory factory = new MessageFactoryImpl();
            //Create a message from the message factory.
            SOAPMessage message = factory.createMessage();
            SOAPHeader header = message.getSOAPHeader();
            SOAPBody body = message.getSOAPBody();
            header.detachNode();
            //Populate the body
            Name bodyName = soapFactory.createName("processCharging", "m", "http://" + vcgwHost + ":" + vcgwPort);
            SOAPBodyElement bodyElement = body.addBodyElement(bodyName);
            bodyElement.addChildElement(soapFactory.createName("msisdn")).
                    addTextNode(msisdn);
            bodyElement.addChildElement(soapFactory.createName("charging")).
                    addTextNode(amount);
            bodyElement.addChildElement(soapFactory.createName("username")).
                    addTextNode(username);
            bodyElement.addChildElement(soapFactory.createName("password")).
                    addTextNode(pass);
            bodyElement.addChildElement(soapFactory.createName("reqTime")).
                    addTextNode(reqtime);
            bodyElement.addChildElement(soapFactory.createName("providerid")).
                    addTextNode(provider);
            bodyElement.addChildElement(soapFactory.createName("serviceId")).
                    addTextNode(service);
            bodyElement.addChildElement(soapFactory.createName("cmd")).
                    addTextNode(cmd);
            bodyElement.addChildElement(soapFactory.createName("contents")).
                    addTextNode(contents);
            bodyElement.addChildElement(soapFactory.createName("requestId")).
                    addTextNode("1");
            URL endpoint = new URL("http://" + vcgwHost + ":" + vcgwPort + "/process/services/ProcessClients");
            connection.setTimeout(timeout);
            System.out.println("----------->>>>sending message:msisdn:" + msisdn + ";amount:" + amount + ";service:" + service + ";cmd:" + cmd + ";content:" + contents);
            message.writeTo(System.out);
            System.out.println();
            SOAPMessage response = connection.call(message, endpoint);
            SOAPPart sp = response.getSOAPPart();
            System.out.println("-----------received reponses----------");
            response.writeTo(System.out);
            System.out.println();
            SOAPEnvelope se = sp.getEnvelope();
            SOAPBody sb = se.getBody();
            SOAPHeader sh = se.getHeader();
            Element chargingResponse = (Element) sb.getElementsByTagName("processChargingResponse").item(0);
            Element child = (Element) chargingResponse.getElementsByTagName("return").item(0);
            errorcode = Integer.parseInt(VUtil.getElementValue((Node) child));
            System.out.println("<<<-----------received reponses:msisdn:" + msisdn + ";errorcode:" + errorcode);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                connection.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return errorcode;
    }

    /**
     * Sends a check request to VHLRGW.
     *
     * @param vhlrgwHost VHLRGW server address
     * @param vhlrgwPort VHLRGW server port
     * @param timeout connect and read timeout in milliseconds
     * @return the code returned by VHLRGW, or -1 on failure
     */
    public static int CheckVHLRGWIntf(String vhlrgwHost, String vhlrgwPort, int timeout) {
        BufferedReader in = null;
        int errorCode = -1;
        URLConnection con = null;
        try {
            // The query is fixed apart from host and port.
            String sUrl = "http://" + vhlrgwHost + ":" + vhlrgwPort
                    + "/vhlrgw?username=genacc&password=GENACC_PASSWORD&msisdn=84900000003&cmd=4&prv=GENPRO&content=check%20gprs";
            URL url = new URL(sUrl);
            con = url.openConnection();
            // Connect and each blocking read may each wait up to timeout ms. A negative timeout
            // makes setConnectTimeout throw IllegalArgumentException; the multi-catch below does
            // not cover that, so it reaches the caller.
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String outputLine = null;
            // Every line is parsed and the last one wins: a body "0" gives 0, "3\n0" gives 0, and
            // an empty body leaves errorCode at -1.
            while ((outputLine = in.readLine()) != null) {
                // A non-numeric line throws NumberFormatException, caught below: -1.
                errorCode = Integer.parseInt(outputLine);
            }
            in.close();
        } catch (IOException | NumberFormatException ex) {
            ex.printStackTrace();//catch timeout exception as java.net.SocketTimeoutException: Read timed out
            errorCode = -1;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return errorCode;
    }

    /**
     * Builds the same fixed processCharging request as CheckOrg and attaches an Axis
     * MessageContext backed by a new AxisClient. It sends the request to the host named by the
     * VUtil.soapTestHost system property, or a built-in fallback, and prints the response. Unlike
     * the probes, it passes every exception to the caller.
     */
    public static void testSoapHeadersBUG() throws Exception {
        VSOAPConnectionImpl connection = new VSOAPConnectionImpl();
        SOAPFactory soapFactory = SOAPFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
        MessageFactory factory = new MessageFactoryImpl();
        //Create a message from the message factory.
        SOAPMessage message = factory.createMessage();
        SOAPHeader header = message.getSOAPHeader();
        SOAPBody body = message.getSOAPBody();
        header.detachNode();
        //Populate the body
        Name bodyName = soapFactory.createName("processCharging", "m", "http://10.58.32.216:20010");
        SOAPBodyElement bodyElement = body.addBodyElement(bodyName);
        bodyElement.addChildElement(soapFactory.createName("msisdn")).
                addTextNode("900000001");
        bodyElement.addChildElement(soapFactory.createName("charging")).
                addTextNode("0");
        bodyElement.addChildElement(soapFactory.createName("username")).
                addTextNode("vega");
        bodyElement.addChildElement(soapFactory.createName("password")).
                addTextNode("VEGA_PASSWORD");
        bodyElement.addChildElement(soapFactory.createName("reqTime")).
                addTextNode("20100626120523");
        bodyElement.addChildElement(soapFactory.createName("providerid")).
                addTextNode("VEGA");
        bodyElement.addChildElement(soapFactory.createName("serviceId")).
                addTextNode("MOBILETV");
        bodyElement.addChildElement(soapFactory.createName("cmd")).
                addTextNode("REGISTER");
        bodyElement.addChildElement(soapFactory.createName("contents")).
                addTextNode("VEGA|84900000002|MOBILETV_MONFEE|WORLDCUP");
        bodyElement.addChildElement(soapFactory.createName("requestId")).
                addTextNode("1");

        // The cast relies on the message having been created by Axis's MessageFactoryImpl, which
        // makes it an org.apache.axis.Message; a message from another factory would throw
        // ClassCastException here.
        AxisClient axisengine = new AxisClient();
        ((Message) message).setMessageContext(new MessageContext(axisengine));
        SOAPPart sp = message.getSOAPPart();
        SOAPEnvelope se = sp.getEnvelope();
        // Here call gets the endpoint as a String rather than a URL. Port and path are fixed, and
        // only the host can be changed through the property.
        SOAPMessage response = connection.call(message, "http://" + System.getProperty("VUtil.soapTestHost", "10.58.32.216") + ":20010/process/services/ProcessClients");
        response.writeTo(System.out);
        System.out.println();

    }

    /**
     * Prints and debug-logs the bytes written so far into buffer, decoded as ISO-8859-1, then
     * restores position and limit. buffer is expected in write mode, since flip makes the readable
     * range run from 0 to the current position.
     */
    public static String decodeBuf(ByteBuffer buffer) {
        String strResult = "";
        try {
            // ISO-8859-1 maps every byte to one character, so decoding never reports malformed
            // input and n bytes give n characters.
            Charset charset = Charset.forName("ISO-8859-1");
            CharsetDecoder decoder = charset.newDecoder();
            // At most 1024 characters are shown; decode stops once charBuffer is full, and the
            // rest of the buffer is left undecoded.
            CharBuffer charBuffer = CharBuffer.allocate(1024);
            int oldPosition = buffer.position();
            int oldLimit = buffer.limit();
            buffer.flip();
            decoder.decode(buffer, charBuffer, false);
            charBuffer.flip();
            System.out.println(charBuffer);
            VNXLog.debug("charBuffer:" + charBuffer);
            charBuffer.clear();
            // Limit and position are back where they were, so further puts go on after the bytes.
            buffer.limit(oldLimit);
            buffer.position(oldPosition);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strResult;
    }

    /**
     * Loads className and invokes its public constructor that takes (runtime class of objCon,
     * org.w3c.dom.Element), passing objCon and configElement. Returns the new instance, or null on
     * any failure. getConstructor needs an exact parameter-type match. A constructor declared with
     * a supertype or interface of objCon's class is not found, and null is returned.
     */
    public static Object constructObjectFromName(String className, org.w3c.dom.Element configElement, Object objCon) {
        try {
            VNXLog.info("className :  " + className);
            Class objClass = Class.forName(className);
            // A null objCon throws NullPointerException on getClass. Like a missing class or
            // constructor, this is logged under the "Class not found" message and gives null.
            Class[] constructorArgumentClasses = new Class[]{objCon.getClass(),
                Class.forName("org.w3c.dom.Element")};
            Constructor classConstructor =
                    objClass.getConstructor(constructorArgumentClasses);
            Object[] constructorArguments = new Object[]{objCon, configElement};
            // An exception thrown by the constructor itself arrives wrapped in
            // InvocationTargetException and is handled the same way, so the log shows the
            // wrapper's message.
            return classConstructor.newInstance(constructorArguments);
        } catch (Exception ex) {
            ex.printStackTrace();
            VNXLog.error("Class not found:  " + ex.getMessage());
            return null;
        }
    }

    /**
     * Returns true when num parses as a signed decimal long. "123", "-5" and "+7" pass. "", null,
     * " 1", "1.0" and "9223372036854775808", one past Long.MAX_VALUE, do not.
     */
    public static boolean isNumber(String num) {
        try {
            Long.parseLong(num);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends the same request and prints the same console output as ChkVCGWIntfPerfm3, but through
     * VSOAPConImpl2 instead of VSOAPConnectionImpl. Parsing and the -1 fallback are unchanged.
     */
    public static int ChkVCGWIntfPerfm4(String vcgwHost, String vcgwPort, String msisdn, String amount, String username, String pass,
            String reqtime, String provider, String service, String cmd, String contents, int timeout) {
        int errorcode = -1;
        VSOAPConImpl2 connection = null;
        try {
            connection = new VSOAPConImpl2();
            SOAPFactory soapFactory = SOAPFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
            MessageFactory factory = new MessageFactoryImpl();
            //Create a message from the message factory.
            SOAPMessage message = factory.createMessage();
            SOAPHeader header = message.getSOAPHeader();
            SOAPBody body = message.getSOAPBody();
            header.detachNode();
            //Populate the body
            Name bodyName = soapFactory.createName("processCharging", "m", "http://" + vcgwHost + ":" + vcgwPort);
            SOAPBodyElement bodyElement = body.addBodyElement(bodyName);
            bodyElement.addChildElement(soapFactory.createName("msisdn")).
                    addTextNode(msisdn);
            bodyElement.addChildElement(soapFactory.createName("charging")).
                    addTextNode(amount);
            bodyElement.addChildElement(soapFactory.createName("username")).
                    addTextNode(username);
            bodyElement.addChildElement(soapFactory.createName("password")).
                    addTextNode(pass);
            bodyElement.addChildElement(soapFactory.createName("reqTime")).
                    addTextNode(reqtime);
            bodyElement.addChildElement(soapFactory.createName("providerid")).
                    addTextNode(provider);
            bodyElement.addChildElement(soapFactory.createName("serviceId")).
                    addTextNode(service);
            bodyElement.addChildElement(soapFactory.createName("cmd")).
                    addTextNode(cmd);
            bodyElement.addChildElement(soapFactory.createName("contents")).
                    addTextNode(contents);
            bodyElement.addChildElement(soapFactory.createName("requestId")).
                    addTextNode("1");
            URL endpoint = new URL("http://" + vcgwHost + ":" + vcgwPort + "/process/services/ProcessClients");
            connection.setTimeout(timeout);
            System.out.println("----------->>>>sending message:msisdn:" + msisdn + ";amount:" + amount + ";service:" + service + ";cmd:" + cmd + ";content:" + contents);
            message.writeTo(System.out);
            System.out.println();
            SOAPMessage response = connection.call(message, endpoint);
            SOAPPart sp = response.getSOAPPart();
            System.out.println("-----------received reponses----------");
            response.writeTo(System.out);
            System.out.println();
            SOAPEnvelope se = sp.getEnvelope();
            SOAPBody sb = se.getBody();
            SOAPHeader sh = se.getHeader();
            Element chargingResponse = (Element) sb.getElementsByTagName("processChargingResponse").item(0);
            Element child = (Element) chargingResponse.getElementsByTagName("return").item(0);
            errorcode = Integer.parseInt(VUtil.getElementValue((Node) child));
            System.out.println("<<<-----------received reponses:msisdn:" + msisdn + ";errorcode:" + errorcode);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                connection.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return errorcode;
    }

    /**
     * Sends update_device_config with msisdn, imsi, imei and apn to the update_device_config path
     * on mdmHost:mdmPort through VSOAPConImpl2, printing request and response. Returns
     * update_device_configResponse/return as an int, or -1 on any failure.
     */
    public static int ChkMDMChk(String mdmHost, String mdmPort, String msisdn, String imsi, String imei, String apn, int timeout) {
        int errorcode = -1;
        VSOAPConImpl2 connection = null;
        try {
            connection = new VSOAPConImpl2();
            SOAPFactory soapFactory = SOAPFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
            MessageFactory factory = new MessageFactoryImpl();
            //Create a message from the message factory.
            SOAPMessage message = factory.createMessage();
            SOAPHeader header = message.getSOAPHeader();
            SOAPBody body = message.getSOAPBody();
            header.detachNode();
            //Populate the body
            Name bodyName = soapFactory.createName("update_device_config", "m", "http://" + mdmHost + ":" + mdmPort);
            SOAPBodyElement bodyElement = body.addBodyElement(bodyName);
            bodyElement.addChildElement(soapFactory.createName("msisdn")).
                    addTextNode(msisdn);
            bodyElement.addChildElement(soapFactory.createName("imsi")).
                    addTextNode(imsi);
            bodyElement.addChildElement(soapFactory.createName("imei")).
                    addTextNode(imei);
            bodyElement.addChildElement(soapFactory.createName("apn")).
                    addTextNode(apn);
            URL endpoint = new URL("http://" + mdmHost + ":" + mdmPort + "/update_device_config");
            connection.setTimeout(timeout);
            System.out.println("----------->>>>sending message:msisdn:" + msisdn + ";imsi:" + imsi + ";imei:" + imei + ";apn:" + apn);
            message.writeTo(System.out);
            System.out.println();
            SOAPMessage response = connection.call(message, endpoint);
            SOAPPart sp = response.getSOAPPart();
            System.out.println("-----------received reponses----------");
            response.writeTo(System.out);
            System.out.println();
            SOAPEnvelope se = sp.getEnvelope();
            SOAPBody sb = se.getBody();
            SOAPHeader sh = se.getHeader();
            // The response element's name is the request name with "Response" appended; both it
            // and return are found by tag name alone.
            Element configResponse = (Element) sb.getElementsByTagName("update_device_configResponse").item(0);
            Element child = (Element) configResponse.getElementsByTagName("return").item(0);
            errorcode = Integer.parseInt(VUtil.getElementValue((Node) child));
            System.out.println("<<<-----------received reponses:msisdn:" + msisdn + ";errorcode:" + errorcode);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                connection.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return errorcode;
    }

    /**
     * Performs the same exchange as ChkMDMChk, with the console output replaced by info2 log
     * lines. The returned code follows the same rules.
     */
    public static int updateMDMDeviceCfg(String mdmHost, String mdmPort,
            String msisdn, String imsi, String imei, String apn, int timeout) {
        int errorcode = -1;
        VSOAPConImpl2 connection = null;
        try {
            connection = new VSOAPConImpl2();
            SOAPFactory soapFactory = SOAPFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
            MessageFactory factory = new MessageFactoryImpl();
            //Create a message from the message factory.
            SOAPMessage message = factory.createMessage();
            SOAPHeader header = message.getSOAPHeader();
            SOAPBody body = message.getSOAPBody();
            header.detachNode();
            //Populate the body
            Name bodyName = soapFactory.createName("update_device_config", "m", "http://" + mdmHost + ":" + mdmPort);
            SOAPBodyElement bodyElement = body.addBodyElement(bodyName);
            bodyElement.addChildElement(soapFactory.createName("msisdn")).
                    addTextNode(msisdn);
            bodyElement.addChildElement(soapFactory.createName("imsi")).
                    addTextNode(imsi);
            bodyElement.addChildElement(soapFactory.createName("imei")).
                    addTextNode(imei);
            bodyElement.addChildElement(soapFactory.createName("apn")).
                    addTextNode(apn);
            URL endpoint = new URL("http://" + mdmHost + ":" + mdmPort + "/update_device_config");
            connection.setTimeout(timeout);
            VNXLog.info2("----------->>>>sending message:msisdn:" + msisdn + ";imsi:" + imsi + ";imei:" + imei + ";apn:" + apn);
            SOAPMessage response = connection.call(message, endpoint);
            SOAPPart sp = response.getSOAPPart();
            VNXLog.info2("-----------received reponses----------");
            SOAPEnvelope se = sp.getEnvelope();
            SOAPBody sb = se.getBody();
            Element configResponse = (Element) sb.getElementsByTagName("update_device_configResponse").item(0);
            Element child = (Element) configResponse.getElementsByTagName("return").item(0);
            errorcode = Integer.parseInt(VUtil.getElementValue((Node) child));
            VNXLog.info2("<<<-----------received reponses:msisdn:" + msisdn + ";errorcode:" + errorcode);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                connection.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return errorcode;
    }

    // Escapes XML special characters in element text.
    private static String xmlEscape(String value) {
        // A null value stays null, so the string concatenation in updateMDMDeviceCfg2 writes the
        // text "null" into that element, as in <imei>null</imei>.
        if (value == null) {
            return null;
        }
        // "&" must be replaced first. Otherwise the ampersands in the entities added by the later
        // replacements would themselves be escaped, and "<" would become "&amp;lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Sends update_device_config as a hand-built HTTP POST over a blocking SocketChannel and scans
     * the raw reply for <return>…</return>. Returns that integer, or -1 on any failure or when the
     * connection closes before the tag is seen, or when no byte comes for timeout ms.
     */
    public static int updateMDMDeviceCfg2(String mdmHost, String mdmPort,
            String msisdn, String imsi, String imei, String apn, int timeout) {
        int errorcode = -1;
        InetSocketAddress isa = null;
        SocketChannel sc = null;
        // The reply is decoded as US-ASCII. A byte above 127 makes the decoder stop at that point,
        // so text after it in the same read is not added to result.
        Charset charset = Charset.forName("US-ASCII");
        CharsetDecoder decoder = charset.newDecoder();
        // One 1024-byte direct buffer carries the whole request. If header plus body are longer,
        // put throws BufferOverflowException and the catch turns it into -1.
        ByteBuffer dbuf = ByteBuffer.allocateDirect(1024);
        // The envelope uses the SOAP 1.1 namespace and is written by hand, with each value passed
        // through xmlEscape, so a value such as "a&b" goes out as "a&amp;b".
        String content = "<?xml version=\"1.0\" ?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><update_device_config xmlns=\"http://udcws/\"><msisdn>" + xmlEscape(msisdn)
                + "</msisdn>"
                + "<imsi>" + xmlEscape(imsi) + "</imsi>"
                + "<imei>" + xmlEscape(imei) + "</imei>"
                + "<apn>" + xmlEscape(apn) + "</apn>"
                + "</update_device_config>"
                + "</S:Body></S:Envelope>";
        // The blank line after the last header is what separates the HTTP headers from the body
        // that follows in the same buffer.
        String xml = "POST /udcws HTTP/1.1\r\n"
                + "Host: " + mdmHost + ":" + mdmPort + "\r\n"
                + "Accept: text/xml, multipart/related\r\n"
                + "Content-Type: text/xml; charset=utf-8\r\n"
                + "SOAPAction: \"\"\r\n"
                + "Content-Length: " + content.length() + "\r\n"
                + "Connection: keep-alive"
                + "\r\n"
                + "\r\n";
        long startTime = System.currentTimeMillis();
        try {
            // A non-numeric mdmPort throws NumberFormatException here, and an unknown host throws
            // UnknownHostException; both end in the catch with -1.
            isa = new InetSocketAddress(InetAddress.getByName(mdmHost), Integer.parseInt(mdmPort));
            sc = SocketChannel.open();
            sc.configureBlocking(true);
            // connect has no timeout of its own. setSoTimeout, set afterwards, only bounds the
            // reads on the socket's stream.
            sc.connect(isa);
            sc.socket().setSoTimeout(timeout);
            dbuf.clear();
            // The header bytes go in first, then the body. flip switches the buffer from writing
            // to reading, so write sends exactly those bytes.
            dbuf.put(xml.getBytes());
            dbuf.put(content.getBytes());
            dbuf.flip();
            VNXLog.info2(">>>>>>>>>sending message:msisdn:" + msisdn + ";imsi:" + imsi + ";imei:" + imei + ";apn:" + apn);
            // On a blocking channel, write returns only after every remaining byte of dbuf has
            // been written.
            sc.write(dbuf);
            dbuf.clear();
            // Each read is decoded into a new 1024-char buffer and added to what came before. The
            // loop ends at end of stream or once both tags have come. Reads go through the socket's
            // stream, which keeps the timeout.
            String result = "";
            while (true) {
                ByteBuffer rxBuf = ByteBuffer.allocateDirect(1024);
                CharBuffer charBuffer = CharBuffer.allocate(1024);
                // A read that gets no byte within timeout ms throws SocketTimeoutException from
                // the socket stream, which ends the loop in the catch with -1.
                int read = Channels.newChannel(sc.socket().getInputStream()).read(rxBuf);
                // A negative count is end of stream: the server closed before both tags arrived,
                // and errorcode stays -1.
                if (read < 0) {
                    break;
                }
                // A zero-byte read adds nothing, and the loop reads again.
                if (read > 0) {
                    rxBuf.flip();
                    decoder.decode(rxBuf, charBuffer, false);
                    charBuffer.flip();
                    result += charBuffer.toString();
                    String start = "<return>";
                    String end = "</return>";
                    int startIdx = result.indexOf(start);
                    int endIdx = result.indexOf(end);
                    // The tags may arrive in different reads. Because result accumulates, "<ret"
                    // in one read and "urn>0</return>" in the next still match.
                    if (startIdx != -1 && endIdx != -1) {
                        // For "<return>0</return>" the text between the tags is "0", so errorcode
                        // becomes 0. Non-numeric text there throws NumberFormatException and
                        // leaves -1.
                        errorcode = Integer.parseInt(result.substring(startIdx + start.length(), endIdx));
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            VNXLog.error2(ex);
        } finally {
            // sc is still null when the address lookup failed; the resulting NullPointerException
            // is swallowed here, so the logging below still runs.
            try {
                sc.close();
            } catch (Exception ex) {
            }
        }
        // elapseTime runs from before the host lookup to after close, so it covers name
        // resolution, connect, send and the whole wait for the reply.
        long elapseTime = System.currentTimeMillis() - startTime;
        VNXLog.info2("<<<<< received message:msisdn:" + msisdn + " resulst:" + errorcode + " elapseTime:" + elapseTime);
        return errorcode;
    }

    /**
     * Puts system as the subject and alarmBody as the body of a VAlarmReq and hands it to
     * VUDPPeer.sendReqNoRspMsg. The target host comes from the VUtil.alarmHost system property,
     * with a built-in fallback. Any failure is logged and never thrown.
     */
    public static void sendAlarm(String system, String alarmBody) {
        try {
            VNXLog.info("preparing to send alarm message");
            VAlarmReq alarmreq = new VAlarmReq();
            alarmreq.setSubject(system);
            alarmreq.setMsgBody(alarmBody);
            VUDPPeer.sendReqNoRspMsg(alarmreq, "0.0.0.0", 30003, System.getProperty("VUtil.alarmHost", "10.58.41.7"), 8889);
            VNXLog.info("sent message:" + alarmreq.debugString());
        } catch (Exception ex) {
            VNXLog.error(ex);
        }
    }

    /**
     * Builds a number by writing the last dot-separated part of ipaddress in front of the current
     * epoch milliseconds. With a fourth part of 25 and a clock of 1234567890123, the result is
     * 251234567890123. Up to three leading digits plus thirteen clock digits stay far below
     * Long.MAX_VALUE.
     */
    public static long getUniSeq(String ipaddress) {
        try {
            // Input with fewer than four parts, or a non-numeric fourth part, throws, and the
            // catch returns the bare clock value. Two calls in the same millisecond with the same
            // fourth part give the same value.
            String subIP = ipaddress.split("\\.")[3];
            return Long.parseLong(subIP + Long.toString(System.currentTimeMillis()));
        } catch (Exception ex) {
            VNXLog.error(ex);
            return System.currentTimeMillis();
        }
    }

    /**
     * Returns whether pattern matches anywhere in msisdn, because find is used rather than
     * matches. "963743132" is in the first range tested by main, and so is "X963743132X", since
     * the pattern is not anchored. An invalid regex or a null argument gives false.
     */
    public static boolean validISDNInRange(String pattern, String msisdn) {
        try {
            System.out.println("pattern:" + pattern + " msisdn:" + msisdn);
            Pattern compiled = Pattern.compile(pattern);
            Matcher matcher = compiled.matcher(msisdn);
            return matcher.find();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Tests validISDNInRange on three number ranges. For each it tries the two end points,
     * expected true, and the values just outside each end, expected false. It then sends one
     * updateMDMDeviceCfg2 request with a 10000 ms timeout to the host in the VUtil.mainHost
     * property, or a built-in fallback, printing the time before and after.
     */
    public static void main(String args[]) {
        // The first pattern splits the range on the digit after 963743. A 1 must be followed by
        // 32-39 or 40-99, and a 2 by 00-29 or 30-31, which covers 132 through 231. 131 fails
        // because 3[2-9] needs at least 2 after the 3, and 232 fails because 3[01] stops at 231.
        System.out.println("963743132 => 963743231:::" + VUtil.validISDNInRange("963743(1(3[2-9]|[4-9][0-9])|2([0-2][0-9]|3[01]))", "963743132"));
        System.out.println("963743132 => 963743231:::" + VUtil.validISDNInRange("963743(1(3[2-9]|[4-9][0-9])|2([0-2][0-9]|3[01]))", "963743231"));
        System.out.println("963743132 => 963743231:::" + VUtil.validISDNInRange("963743(1(3[2-9]|[4-9][0-9])|2([0-2][0-9]|3[01]))", "963743131"));
        System.out.println("963743132 => 963743231:::" + VUtil.validISDNInRange("963743(1(3[2-9]|[4-9][0-9])|2([0-2][0-9]|3[01]))", "963743232"));
        System.out.println("963756364 => 963756463:::" + VUtil.validISDNInRange("963756(3(6[4-9]|[7-9][0-9])|4([0-5][0-9]|6[0-3]))", "963756364"));
        System.out.println("963756364 => 963756463:::" + VUtil.validISDNInRange("963756(3(6[4-9]|[7-9][0-9])|4([0-5][0-9]|6[0-3]))", "963756463"));
        System.out.println("963756364 => 963756463:::" + VUtil.validISDNInRange("963756(3(6[4-9]|[7-9][0-9])|4([0-5][0-9]|6[0-3]))", "963756362"));
        System.out.println("963756364 => 963756463:::" + VUtil.validISDNInRange("963756(3(6[4-9]|[7-9][0-9])|4([0-5][0-9]|6[0-3]))", "963756464"));

        // Here the tail 405 through 504 is 4 followed by 05-09 or 10-99, or 50 followed by 0-4.
        // That leaves 404 and 505 outside.
        System.out.println("963760405 => 963760504:::" + VUtil.validISDNInRange("963760(4(0[5-9]|[1-9][0-9])|50[0-4])", "963760405"));
        System.out.println("963760405 => 963760504:::" + VUtil.validISDNInRange("963760(4(0[5-9]|[1-9][0-9])|50[0-4])", "963760504"));
        System.out.println("963760405 => 963760504:::" + VUtil.validISDNInRange("963760(4(0[5-9]|[1-9][0-9])|50[0-4])", "963760404"));
        System.out.println("963760405 => 963760504:::" + VUtil.validISDNInRange("963760(4(0[5-9]|[1-9][0-9])|50[0-4])", "963760505"));
        System.out.println(VDate.now("H:mm:ss:SSS"));
        int result = VUtil.updateMDMDeviceCfg2(System.getProperty("VUtil.mainHost", "10.58.46.144"), "8989", "1600000004", "452040000000001", "3500000000000001", "V-INTERNET,V-MMS,V-WAP", 10000);
        System.out.println("error code mdm:" + result);

        System.out.println(VDate.now("H:mm:ss:SSS"));
    }
}
