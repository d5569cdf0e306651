package com.evronor.util;

/**
 * The SOAP connection of the MDM checks; it works as VSOAPConnectionImpl does.
 */
public class VSOAPConImpl2 extends VSOAPConnectionImpl {
}
