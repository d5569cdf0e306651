/*
 * Builds a VNXLog from a config file path and writes one debug2 message.
 */
package com.evronor.util;

/*test code*/
public class UnitTests {
    public static void main(String[] args) {
        VNXLog vlog = new VNXLog("config/VASClientsLog.cfg");
         vlog.debug2("check vcgw bussiness");       
    }
    
}
