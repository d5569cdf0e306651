/*
 * Stand-in for the app controller, the server that commands the VAS modules (it is not rebuilt
 * here). It lets VAppCli, VUDPPeer and VUtil.sendAlarm run on this machine:
 * - TCP (SMPP framing carrying VIM PDUs, served by opensmpp-sim's listener and session): answers
 *   a bind with status 0 and its mode ("12" active, "13" standby) as system id, every other
 *   request with that request's own response, and prints each PDU it gets;
 * - typed commands on standard input (reload, stop, active, standby, stat, status, heartbeat)
 *   send the bound module the matching VIM request; the module's reply is printed;
 * - UDP: prints each VIM packet it gets, decoded, and answers a request with its response.
 * Usage: stubs.AppController [mode 12|13] [tcp port] [udp port...]
 * (defaults: 12 20001 20000 8889)
 */
package stubs;

import com.evronor.vim.VHrbtReq;
import com.evronor.vim.VSysActReq;
import com.evronor.vim.VSysMdlsStaReq;
import com.evronor.vim.VSysReldCfgReq;
import com.evronor.vim.VSysStatReq;
import com.evronor.vim.VSysStdbyReq;
import com.evronor.vim.VSysStopReq;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.smpp.Data;
import org.smpp.pdu.BindResponse;
import org.smpp.pdu.PDU;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.smscsim.PDUProcessor;
import org.smpp.smscsim.SMSCListenerImpl;
import org.smpp.smscsim.SMSCSession;
import org.smpp.util.ByteBuffer;

public class AppController {
	static {
		try {
			// loading VProcThrd adds the VIM PDUs to opensmpp's PDU factory
			Class.forName("com.evronor.util.VProcThrd");
		} catch (ClassNotFoundException ex) {
			throw new ExceptionInInitializerError(ex);
		}
	}

	private final String mode;
	private final PrintStream out;
	private SMSCListenerImpl listener;
	private final List<DatagramSocket> udpSockets = new ArrayList<DatagramSocket>();
	private volatile SMSCSession bound;

	public AppController(String mode, PrintStream out) {
		this.mode = mode;
		this.out = out;
	}

	public void start(int tcpPort, int... udpPorts) throws Exception {
		listener = new SMSCListenerImpl(tcpPort, true);
		listener.setAcceptTimeout(500);
		listener.setPDUProcessorFactory(session -> new ModuleProcessor(session));
		listener.start();
		out.println("app controller: tcp " + tcpPort + ", mode " + mode);
		for (int port : udpPorts) {
			DatagramSocket socket = new DatagramSocket(port);
			udpSockets.add(socket);
			Thread thread = new Thread(() -> serveUdp(socket), "udp-" + port);
			thread.setDaemon(true);
			thread.start();
			out.println("app controller: udp " + port);
		}
	}

	public void stop() throws Exception {
		listener.stop();
		for (DatagramSocket socket : udpSockets) {
			socket.close();
		}
		SMSCSession session = bound;
		if (session != null) {
			session.stop();
			session.getConnection().close();
		}
	}

	/** Sends the bound module the request of a typed command. */
	public void command(String name) throws Exception {
		switch (name) {
		case "reload": send(new VSysReldCfgReq()); break;
		case "stop": send(new VSysStopReq()); break;
		case "active": send(new VSysActReq()); break;
		case "standby": send(new VSysStdbyReq()); break;
		case "stat": send(new VSysStatReq()); break;
		case "status": send(new VSysMdlsStaReq()); break;
		case "heartbeat": send(new VHrbtReq()); break;
		case "": break;
		default: out.println("commands: reload stop active standby stat status heartbeat");
		}
	}

	public void send(Request request) throws Exception {
		SMSCSession session = bound;
		if (session == null) {
			out.println("no module bound");
			return;
		}
		request.assignSequenceNumber();
		out.println("sent " + request.debugString());
		session.send(request);
	}

	private class ModuleProcessor extends PDUProcessor {
		private final SMSCSession session;

		ModuleProcessor(SMSCSession session) {
			this.session = session;
		}

		public void clientRequest(Request request) {
			out.println("got " + request.debugString());
			try {
				Response response = request.getResponse();
				if (response instanceof BindResponse) {
					((BindResponse) response).setSystemId(mode);
					bound = session;
				}
				session.send(response);
				if (request.getCommandId() == Data.UNBIND) {
					session.stop();
				}
			} catch (Exception ex) {
				out.println("can not answer: " + ex);
			}
		}

		public void clientResponse(Response response) {
			out.println("reply " + response.debugString());
		}

		public void serverRequest(Request request) throws java.io.IOException, org.smpp.pdu.PDUException {
			session.send(request);
		}

		public void serverResponse(Response response) throws java.io.IOException, org.smpp.pdu.PDUException {
			session.send(response);
		}

		public void stop() {
		}
	}

	private void serveUdp(DatagramSocket socket) {
		byte[] buf = new byte[1024];
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				socket.receive(packet);
				PDU pdu = PDU.createPDU(new ByteBuffer(Arrays.copyOf(buf, packet.getLength())));
				out.println("udp " + socket.getLocalPort() + " got from " + packet.getSocketAddress() + " " + pdu.debugString());
				if (pdu.isRequest()) {
					ByteBuffer data = ((Request) pdu).getResponse().getData();
					socket.send(new DatagramPacket(data.getBuffer(), data.length(), packet.getSocketAddress()));
				}
			} catch (Exception ex) {
				if (!socket.isClosed()) {
					out.println("udp " + socket.getLocalPort() + ": " + ex);
				}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		int[] udpPorts = {20000, 8889};
		if (args.length > 2) {
			udpPorts = Arrays.stream(args, 2, args.length).mapToInt(Integer::parseInt).toArray();
		}
		AppController controller = new AppController(args.length > 0 ? args[0] : "12", System.out);
		controller.start(args.length > 1 ? Integer.parseInt(args[1]) : 20001, udpPorts);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			try {
				controller.command(line.trim());
			} catch (Exception ex) {
				System.out.println("can not send: " + ex);
			}
		}
	}
}
