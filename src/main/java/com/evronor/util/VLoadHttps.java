package com.evronor.util;

/**
 * Made before an HTTPS request. The JDK's own https handler serves such URLs, so nothing more is
 * loaded and no extra certificate is trusted.
 */
public class VLoadHttps {
}
