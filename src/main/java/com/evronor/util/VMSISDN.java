/*
 * Accepts a string only when it starts with "1" or "9"; null throws.
 */
package com.evronor.util;

public class VMSISDN {

    public static boolean validMsisdn(String msisdn) {
        if (msisdn.indexOf("1") == 0) {
            return true;
        } else if (msisdn.indexOf("9") == 0) {
            return true;
        }

        return false;
    }
}
