/*
 * Checks VUtil's mail and SMS senders against in-process servers: a GreenMail SMTP server on port
 * SMTP, and the opensmpp SMSC simulator on port SMSC, whose message store records each submitted
 * short message. The system properties set before all tests point the mail sending at the local
 * SMTP port, and they are cleared after all tests. NONE is a port with no listener, used for the
 * cases that must give false.
 */
package com.evronor.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Vector;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.smpp.pdu.SubmitSM;
import org.smpp.smscsim.DeliveryInfoSender;
import org.smpp.smscsim.PDUProcessorGroup;
import org.smpp.smscsim.SMSCListenerImpl;
import org.smpp.smscsim.ShortMessageStore;
import org.smpp.smscsim.SimulatorPDUProcessorFactory;
import org.smpp.smscsim.util.Table;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/** Mail through GreenMail, SMS through the opensmpp SMSC simulator. */
class MailSmsTest {
	static final int SMTP = 23025, SMSC = 23775, NONE = 23776;

	/** The simulator's message store, keeping "number:text" of each submit. */
	static class Store extends ShortMessageStore {
		/**
		 * A Vector, so adds coming from the simulator's threads are synchronized; entries keep
		 * submit order.
		 */
		final List<String> got = new Vector<>();

		public synchronized void submit(SubmitSM sm, String id, String systemId) throws UnsupportedEncodingException {
			// The super call keeps the simulator's own storing, and the added entry records only
			// destination and text.
			super.submit(sm, id, systemId);
			got.add(sm.getDestAddr().getAddress() + ":" + sm.getShortMessage());
		}
	}

	static SMSCListenerImpl smsc(Store store) throws Exception {
		SMSCListenerImpl smsc = new SMSCListenerImpl(SMSC, true);
		smsc.setAcceptTimeout(100);
		// The user table read from smsc-users.txt decides which system id and password may bind:
		// the tests bind as vas with vas123 and expect the password wrong to be refused.
		smsc.setPDUProcessorFactory(new SimulatorPDUProcessorFactory(new PDUProcessorGroup(), store,
				new DeliveryInfoSender(), new Table("src/test/resources/smsc-users.txt")));
		smsc.start();
		return smsc;
	}

	@BeforeAll
	static void host() {
		// sendEmail reaches the GreenMail server only through these two properties, so they are
		// set before any test runs.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", "" + SMTP);
	}

	@AfterAll
	static void clear() {
		System.clearProperty("mail.smtp.host");
		System.clearProperty("mail.smtp.port");
	}

	@Test
	void sendEmailDeliversTheMessage() throws Exception {
		GreenMail mail = new GreenMail(new ServerSetup(SMTP, "127.0.0.1", "smtp"));
		mail.setUser("smtp_user", "SMTP_PASSWORD");
		mail.start();
		try {
			// Only the personal name, recipient, subject and body are arguments; the sender
			// address checked below comes from VUtil itself.
			assertTrue(VUtil.sendEmail("VAS alarms", "ops@example.net", "Module down", "VCGW stopped"));
			MimeMessage got = mail.getReceivedMessages()[0];
			InternetAddress from = (InternetAddress) got.getFrom()[0];
			// Address and personal name are joined with a space so that one assertion compares
			// both.
			assertEquals("vas@mailer.example VAS alarms", from.getAddress() + " " + from.getPersonal());
			assertEquals("ops@example.net", got.getAllRecipients()[0].toString());
			assertEquals("Module down", got.getSubject());
			assertEquals("VCGW stopped", GreenMailUtil.getBody(got));
		} finally {
			mail.stop();
		}
	}

	@Test
	void sendSMSSubmitsTheTextToEachNumber() throws Exception {
		Store store = new Store();
		SMSCListenerImpl smsc = smsc(store);
		try {
			// The comma-separated list is submitted once per number, so the store gets 84901 and
			// then 84902 with the same text.
			assertTrue(VUtil.sendSMS("127.0.0.1", SMSC, "vas", "vas123", "84901,84902", "balance low"));
			assertTrue(VUtil.sendSMS1("127.0.0.1", SMSC, "vas", "vas123", "84903", "top up"));
		} finally {
			smsc.stop();
		}
		// Checked after the listener stops, so every submit has been handled; the order shows
		// sendSMS's two submits before sendSMS1's one.
		assertEquals(List.of("84901:balance low", "84902:balance low", "84903:top up"), store.got);
	}

	@Test
	void noServerOrARefusedBindGivesFalse() throws Exception {
		// No SMTP server runs in this test, so sending fails and gives false rather than throwing.
		assertFalse(VUtil.sendEmail("VAS", "ops@example.net", "s", "b"));
		assertFalse(VUtil.sendSMS("127.0.0.1", NONE, "vas", "vas123", "84901", "t"));
		assertFalse(VUtil.sendSMS1("127.0.0.1", NONE, "vas", "vas123", "84901", "t"));
		Store store = new Store();
		SMSCListenerImpl smsc = smsc(store);
		try {
			// The simulator is up but its user table refuses this password, so the bind fails and
			// nothing is submitted, as the empty store confirms.
			assertFalse(VUtil.sendSMS("127.0.0.1", SMSC, "vas", "wrong", "84901", "t"));
			assertFalse(VUtil.sendSMS1("127.0.0.1", SMSC, "vas", "wrong", "84901", "t"));
		} finally {
			smsc.stop();
		}
		assertTrue(store.got.isEmpty());
	}
}
