package com.evronor.util;

/**
 * SOAP connection of the VAS checks: Axis's SOAPConnectionImpl, whose setTimeout takes the call's
 * timeout in milliseconds and whose call takes the endpoint as a URL or a String.
 */
public class VSOAPConnectionImpl extends org.apache.axis.soap.SOAPConnectionImpl {
}
