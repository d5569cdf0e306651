package com.evronor.smpp;

import java.util.HashMap;

import org.smpp.Connection;
import org.smpp.Session;
import org.smpp.pdu.PDU;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;

/**
 * A module's session with its app controller. sendMsg sends any request and returns the response
 * with its sequence number, if one comes within the receive timeout. Bound with a listener, the
 * listener hands the responses it gets to putResponse.
 */
public class VSession extends Session {
	private final HashMap<Integer, Response> pending = new HashMap<Integer, Response>();

	public VSession(Connection connection) {
		super(connection);
	}

	public void setReceiveTimeout(long timeout) {
		getReceiver().setReceiveTimeout(timeout);
	}

	public Response sendMsg(Request request) throws Exception {
		request.assignSequenceNumber();
		Integer seq = Integer.valueOf(request.getSequenceNumber());
		synchronized (pending) {
			pending.put(seq, null);
		}
		try {
			getTransmitter().send(request);
			// without a listener the receiver queues the PDUs: take the response from there
			PDU pdu = getReceiver().receive(request.getResponse());
			if (pdu != null) {
				return (Response) pdu;
			}
			long end = System.currentTimeMillis() + getReceiver().getReceiveTimeout();
			synchronized (pending) {
				long left = end - System.currentTimeMillis();
				while (pending.get(seq) == null && left > 0) {
					pending.wait(left);
					left = end - System.currentTimeMillis();
				}
				return pending.get(seq);
			}
		} finally {
			synchronized (pending) {
				pending.remove(seq);
			}
		}
	}

	/**
	 * Hands a received response to the sendMsg that waits for its sequence number; a response that
	 * no one waits for is dropped.
	 */
	public void putResponse(Response response) {
		Integer seq = Integer.valueOf(response.getSequenceNumber());
		synchronized (pending) {
			if (pending.containsKey(seq)) {
				pending.put(seq, response);
				pending.notifyAll();
			}
		}
	}
}
