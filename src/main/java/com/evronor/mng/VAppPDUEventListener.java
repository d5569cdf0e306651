package com.evronor.mng;

import com.evronor.smpp.VSession;

import java.util.LinkedList;

import org.smpp.ServerPDUEvent;
import org.smpp.ServerPDUEventListener;
import org.smpp.pdu.PDU;
import org.smpp.pdu.Response;

/**
 * The listener VAppCli binds with: requests from the app controller wait in a queue for
 * getRequestEvent, responses go to the session's waiting sendMsg.
 */
public class VAppPDUEventListener implements ServerPDUEventListener {
	private VSession session;
	private LinkedList<ServerPDUEvent> requestEvents = new LinkedList<ServerPDUEvent>();

	public VAppPDUEventListener(VSession session) {
		this.session = session;
	}

	public void handleEvent(ServerPDUEvent event) {
		PDU pdu = event.getPDU();
		if (pdu.isResponse()) {
			session.putResponse((Response) pdu);
			return;
		}
		synchronized (requestEvents) {
			requestEvents.addLast(event);
			requestEvents.notifyAll();
		}
	}

	/**
	 * @return the next received request, or null when none comes within timeout ms
	 */
	public ServerPDUEvent getRequestEvent(long timeout) {
		long end = System.currentTimeMillis() + timeout;
		synchronized (requestEvents) {
			long left = timeout;
			while (requestEvents.isEmpty() && left > 0) {
				try {
					requestEvents.wait(left);
				} catch (InterruptedException ex) {
					Thread.currentThread().interrupt();
					return null;
				}
				left = end - System.currentTimeMillis();
			}
			return requestEvents.pollFirst();
		}
	}
}
