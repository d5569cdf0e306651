/*
 * Once setDataOut has supplied a DataOutputStream, each process call writes the single byte 0xa to
 * it and logs any write error instead of throwing. init asks VProcThrd to schedule process by
 * calling scheduleAtNanoRate(1).
 */
package com.evronor.util;

import java.io.DataOutputStream;

public class VHidden extends VProcThrd {

    private boolean stop;
    public DataOutputStream dtOut = null;

    public void setDataOut(DataOutputStream dt) {
        try {
            dtOut = dt;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void init() {
        try {
            scheduleAtNanoRate(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void process() {
        try {
            // Until setDataOut is called the stream is null and process writes nothing.
            if (dtOut != null) {
                byte[] reply = new byte[3];
                reply[0] = (byte) 0xff;
                reply[1] = (byte) 0xfe;
                reply[2] = (byte) 0xf7;
                dtOut.write(0xa);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
