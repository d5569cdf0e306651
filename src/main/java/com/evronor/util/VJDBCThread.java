/*
 * Abstract periodic worker that keeps an Oracle JDBC connection open and, while it is marked
 * connected, hands each process call to the subclass's processData. A java.util.Timer runs
 * WakeupFlag, which sets flagNewSecond under lockTimerFlag; each process call folds that flag into
 * the heartbeat counters through onHeartBeat. When a host is configured, process checks the link
 * at most once every 15 seconds. If it is not connected, process rebuilds the connection, using a
 * two-address failover URL when host2 is set and a single address otherwise, then calls
 * onConnected. If it is connected, a "select 1 from dual" probe runs once 30 heartbeats have
 * accumulated.
 */
package com.evronor.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import oracle.jdbc.driver.OracleDriver;

public abstract class VJDBCThread extends VProcThrd {
    public VNXLog vlog = null;
    int nLogLevel = 0;
    Object lockRuning = new Object();
    protected String dateFormat = "yyyyMMdd HHmmss";
    /**
     * These heartbeat counters are advanced together in onHeartBeat; besides heartBeatCount, this
     * class only increments them, so subclasses can read them as tick clocks.
     */
    protected int heartBeatPermanent = 0;
    protected int heartBeatCountForRetry = 0;
    protected int heartBeatCountForExpired = 0;
    protected int heartBeatCountForInsert = 0;
    protected int heartBeatCountForUpdate = 0;
    /**
     * checkConnectionWithTimer resets this counter after it reaches 30 and then probes the
     * connection.
     */
    protected int heartBeatCount = 0;
    /**
     * This is the timer period in seconds, but only setHeartBeatTime applies it; the constructor's
     * timer uses a fixed 1000 ms.
     */
    protected int heartBeatTime = 1; //seconds
    protected int numberToInsert = 100;
    protected int numberToUpdate = 100;//records
    protected String threadName = "DBTask";
    protected int moduleId = 0;
    /**
     * process replaces this connection on each reconnect; it is null after a failed connect
     * attempt.
     */
    protected Connection connection = null;
    /**
     * process attempts a connection only when host1 or host2 is non-null, so the three-argument
     * setOraInfo alone never triggers one.
     */
    protected String host1 = null;
    protected int port1 = 1521;
    protected String instance1 = null;
    protected String host2 = null;
    protected int port2 = 1521;
    protected String instance2 = "charggw";
    protected String SID = "vcgw";
    protected String username = "vcg";
    protected String password = "<password>";

    //for timer schedule
    protected Object lockTimerFlag = new Object();
    /**
     * WakeupFlag sets this on the timer thread and onHeartBeat clears it, both under
     * lockTimerFlag; several ticks that arrive between two process calls collapse into one
     * heartbeat.
     */
    protected boolean flagNewSecond = false;
    protected Timer timerSchedule = null;
    protected WakeupFlag task = null;
    protected String csDump = "";
    /**
     * process uses this flag to gate processData and to decide whether to reconnect.
     */
    protected boolean isConnected = false;
    /**
     * The probe statement is prepared lazily and dropped on a probe error or on disconnect, so the
     * next probe prepares it again.
     */
    private PreparedStatement pstmtCheckConnection = null;

    /**
     * The timer starts with zero delay, so ticks begin as soon as the object is built, before
     * schedule is called.
     */
    public VJDBCThread() {
        timerSchedule = new Timer();
        timerSchedule.schedule(new WakeupFlag(), 0, 1000);
    }

    public void schedule() {
        try {
            this.scheduleAtFixedRate(1000);
        } catch (Exception ex) {
            VNXLog.error("VCGWDBInterface", ex.toString());
        }
    }

    public void setOraInfo(String OraSID, String OraUsername, String OraPassword) {
        SID = OraSID;
        username = OraUsername;
        password = OraPassword;
    }

    /**
     * host2 must be non-null; an empty string leaves the field null, so process uses the
     * single-address connect.
     */
    public void setOraInfo(String host1, int port1, String instance1, String host2, int port2, String instance2, String SID, String username, String password) {
        this.host1 = host1;
        this.port1 = port1;
        this.instance1 = instance1;
        
        if (!host2.equalsIgnoreCase("")) {
            this.host2 = host2;
        }
        this.port2 = port2;
        this.instance2 = instance2;
        
        this.SID = SID;
        this.username = username;
        this.password = password;
    }

    /**
     * Each call stores dateFormat in the system properties, registers a new OracleDriver and
     * builds a thin URL from host, port and SID; any failure is printed and yields null.
     */
    public Connection connect(String host, int port, String SID, String OraUsername, String OraPassword) {
        Connection conn = null;
        String cnString = "";
        try {
            Properties props = System.getProperties();
            props.put("dateFormat", dateFormat);
            DriverManager.registerDriver(new OracleDriver());
            cnString = "jdbc:oracle:thin:@(description=(address=(host=" + host + ")(protocol=tcp)(port=" + port + "))" + "(connect_data=(sid=" + SID + ")))";

            csDump = "Connecting... -- \r\n" + cnString;
            System.out.println(csDump);
            conn = DriverManager.getConnection(cnString, OraUsername, OraPassword);
            System.out.println("Connected");
        } catch (Exception err) {
            csDump = "Failed to connect to oracle -- " + cnString;
            System.out.println(csDump);
            err.printStackTrace();
            conn = null;
        }
        return conn;
    }

    public Connection connect(String host1, int port1, String instance1, String host2, int port2, String instance2, String SID, String OraUsername, String OraPassword) {
        Connection conn = null;
        String cnString = "";
        try {
            Properties props = System.getProperties();

            props.put("dateFormat", dateFormat);
            DriverManager.registerDriver(new OracleDriver());
            
            cnString = "jdbc:oracle:thin:@(DESCRIPTION= ";
            cnString += "           (LOAD_BALANCE = on) (FAILOVER = on) ";
            cnString += "           (ADDRESS=(PROTOCOL=TCP)(HOST=" + host1 + ")(PORT=" + port1 + "))" 
                    + "(CONNECT_DATA=(SERVICE_NAME=" + SID + ")(INSTANCE_NAME=" + instance1 + ")) ";
            cnString += "           (ADDRESS=(PROTOCOL=TCP)(HOST=" + host2 + ")(PORT=" + port2 + "))" 
                    + "(CONNECT_DATA=(SERVICE_NAME=" + SID + ")(INSTANCE_NAME=" + instance2 + ")) ";
            cnString += ")";
            
            // The connection uses this URL: load balancing and session failover across both
            // addresses, with SERVICE_NAME set to SID.
            cnString = "jdbc:oracle:thin:@";
            cnString+="(DESCRIPTION = (LOAD_BALANCE = on) (FAILOVER = on) (ADDRESS = (PROTOCOL = tcp)(HOST = " 
                    + host1 + ")(PORT = " + port1 + ")) (ADDRESS = (PROTOCOL = tcp)" 
                    + "(HOST = " + host2 + ")(PORT = " + port2 + ")) (CONNECT_DATA = (SERVICE_NAME = " + SID + ") "
                    + "(FAILOVER_MODE = (TYPE = session) (METHOD = basic) (RETRIES = 20) (DELAY = 15))))";

            csDump = "Connecting... -- \r\n" + cnString;
            VNXLog.debug(csDump);
            conn = DriverManager.getConnection(cnString, OraUsername, OraPassword);
            VNXLog.debug("Connected");
        } catch (Exception err) {
            // The failure is logged at debug level without the exception, and null is returned so
            // that process marks the link disconnected.
            csDump = "Failed to connect to database";
            VNXLog.debug(csDump);
            conn = null;
        }
        return conn;
    }

    /**
     * The probe statement is closed before the connection. Both references are cleared even on
     * SQLException, but only the local parameter becomes null; process overwrites the field with
     * its next connect result.
     */
    public void disconnect(Connection conn) {
        if (conn != null) {
            try {
                if (pstmtCheckConnection != null) {
                    pstmtCheckConnection.close();
                }
                conn.close();
                pstmtCheckConnection = null;
                conn = null;
                
            } catch (SQLException ex) {
                pstmtCheckConnection = null;
                conn = null;
            }
        }
    }

    /**
     * Returns the result of execute, which is true when the probe yields a result set. A
     * SQLException clears the cached statement, sets the isConnected flag to false and returns
     * false.
     */
    protected boolean isConnected(Connection conn) {
        if (conn == null) {
            return false;
        }
        boolean connected = false;
        try {
            if (pstmtCheckConnection == null) {
                pstmtCheckConnection = conn.prepareStatement("select 1 from dual");
            }

            connected = pstmtCheckConnection.execute();
        } catch (SQLException ex) {
            pstmtCheckConnection = null;
            isConnected = false;
            VNXLog.error("isConnected:: " + ex);
            ex.printStackTrace();
        }
        return connected;
    }

    public synchronized boolean isConnected() {
        return this.isConnected;
    }
    
    /**
     * The timestamp starts at zero, so the first process call with a host set checks the
     * connection immediately.
     */
    private long timestamp = 0;
    
    @Override
    public void process() {
        onSecond();
        if (host1 != null || host2 != null) {
            long now = System.currentTimeMillis();
            // For example, after a check at t=20000 ms the next one runs on the first call at or
            // after t=35000 ms.
            if (now - timestamp >= 15000) {
                isConnected(connection);
                timestamp = now;
                // Reconnects depend on the isConnected flag, which starts false and is cleared by
                // a failed probe or a failed connect.
                if (!this.isConnected) {
                    disconnect(connection);
                    if (null != host2) {
                        connection = this.connect(host1, port1, instance1, host2, port2, instance2, SID, username, password);
                    } else {
                        connection = this.connect(host1, port1, SID, username, password);
                    }
                    
                    if (connection != null) {
                        this.onConnected();
                        this.isConnected = true;
                    } else {
                        this.isConnected = false;
                    }
                } else {
                    checkConnectionWithTimer();
                }
            }
        }
        
        // processData also runs on the same call that has just reconnected.
        if (isConnected) {
            processData();
        }
    }

    public void onSecond() {
        onHeartBeat();
    }

    protected abstract void processData();

    /**
     * Called only from the 15-second check. With 1 s ticks, heartBeatCount is about 15 at one
     * check and about 30 at the next, so a probe runs roughly every second check, and its result
     * becomes the new flag.
     */
    protected void checkConnectionWithTimer() {
        synchronized (this.lockTimerFlag) {
            if (this.heartBeatCount >= 30) {
                this.heartBeatCount = 0;
                this.isConnected = isConnected(this.connection);
            }
        }
    }

    public boolean getConnectStatus() {
        return this.isConnected;
    }

    public abstract void onConnected();

    public static void main(String[] args) {
    }

    public void setThreadName(String name) {
        this.threadName = name;
    }

    @Override
    public String getThreadName() {
        return this.threadName;
    }

    /**
     * The connection is closed only while the flag is true. Cancelling an already cancelled timer
     * is ignored, and VProcThrd's stop runs last.
     */
    @Override
    public void stop() {
        if (isConnected) {
            disconnect(connection);
            isConnected = false;
            
        }
        
        // stop the heartbeat timer
        try {
            timerSchedule.cancel();
        } catch (IllegalStateException ex) {
            //do nothing
        }
        super.stop();
    }

    public void setNumberToUpdate(int numberToUpdate) {
        this.numberToUpdate = numberToUpdate;
    }

    public void setNumberToInsert(int numberToInsert) {
        this.numberToInsert = numberToInsert;
    }

    /**
     * The old timer is replaced by one with period heartBeatTime*1000 ms. For example, 5 gives
     * 5000 ms, so the 30-tick probe threshold stretches to about 150 s. A value of zero or less
     * makes Timer.schedule throw IllegalArgumentException.
     */
    public void setHeartBeatTime(int heartBeatTime) {
        this.heartBeatTime = heartBeatTime;
        try {
            timerSchedule.cancel();
        } catch (IllegalStateException ex) {
            //do nothing
        }
        
        timerSchedule = new Timer();
        timerSchedule.schedule(new WakeupFlag(), 0, heartBeatTime * 1000);
    }

    /**
     * Consumes at most one pending tick per call, advancing every counter by one.
     */
    protected void onHeartBeat() {
        synchronized (this.lockTimerFlag) {
            if (this.flagNewSecond) {
                this.flagNewSecond = false;
                this.heartBeatCountForInsert++;
                this.heartBeatCountForUpdate++;
                this.heartBeatCount++;
                this.heartBeatPermanent++;
                this.heartBeatCountForRetry++;
                this.heartBeatCountForExpired++;
            }
        }
    }

    /**
     * Runs on the Timer thread and only raises the flag; all counting happens on the thread that
     * calls process.
     */
    public class WakeupFlag extends TimerTask {

        @Override
        public void run() {   
            synchronized (lockTimerFlag) {
                VJDBCThread.this.flagNewSecond = true;
            }           
        }
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setLogLevel(int nLevel) {
        nLogLevel = nLevel;
    }
}
