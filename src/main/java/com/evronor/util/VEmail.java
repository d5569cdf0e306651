package com.evronor.util;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * One plain-text mail sent through an SMTP host with JavaMail. The mail session starts from the
 * system properties, so mail.smtp.port and the other mail.smtp settings apply.
 */
public class VEmail {
	private InternetAddress from = null;
	private String to = null;
	private String subject = null;
	private String body = null;
	private String smtpHost = null;
	private String smtpUser = null;
	private String smtpPassword = null;

	public void setFrom(String address, String name) throws Exception {
		from = new InternetAddress(address, name);
	}

	/**
	 * @param to one address, or several separated by commas
	 */
	public void setTo(String to) {
		this.to = to;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setSMTPHost(String host, String user, String password) {
		smtpHost = host;
		smtpUser = user;
		smtpPassword = password;
	}

	public void sendMsg() throws Exception {
		Properties props = new Properties();
		props.putAll(System.getProperties());
		props.put("mail.smtp.host", smtpHost);
		MimeMessage msg = new MimeMessage(Session.getInstance(props));
		msg.setFrom(from);
		msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		msg.setSubject(subject);
		msg.setText(body);
		Transport.send(msg, smtpUser, smtpPassword);
	}
}
