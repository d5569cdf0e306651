package com.evronor.telnetd.shell;

import net.wimpi.telnetd.io.BasicTerminalIO;
import net.wimpi.telnetd.net.Connection;
import net.wimpi.telnetd.net.ConnectionData;
import net.wimpi.telnetd.net.ConnectionEvent;

/**
 * Simple Demo-Shell. In the run()-Function that is called we get a TerminalIO
 * from the Connection and add ourself as a ConnectionListener.
 * Then we retrieve a ConnectionData from the Connection and print out the
 * information. Afterwards we try to switch to the "simple2" shell and, if
 * that succeeds, remove ourself as ConnectionListener.
 */
public class SimpleShell implements Shell {

    /**
     * Set only in run(); the listener callbacks below read both fields, so they rely on run()
     * having assigned them first.
     */
    private Connection m_Connection;
    private BasicTerminalIO m_IO;

    /**
     * A client is connected to the Server and the Shell will now be activated.
     * Custom Shell implementations should get a TerminalIO from the
     * Connection, add themselves as Connectionlisteners and retrieve the
     * ConnectionData.
     * With this information the Shell can now do its job until the Shell
     * itself or its ConnectionListener-functions decide to close the connection.
     */
    public void run(Connection aConnection) {
        // Any exception skips the remaining steps, is printed, and run() returns normally,
        // possibly with this shell still registered as listener.
        try {
            // connection we are running on
            m_Connection = aConnection;

            // get the terminal-IO to be able to also to other things than
            // printing
            m_IO = m_Connection.getTerminalIO();

            // add ourself as connection listener. Be sure to implement all
            // connection callback methods
            m_Connection.addConnectionListener(this);

            // clear screen
            m_IO.eraseScreen();

            // move cursor to home position
            m_IO.homeCursor();

            // retrieve ConnectionData
            ConnectionData cd = m_Connection.getConnectionData();

            // Print out on which connections we are
            m_IO.write("Connected from: " + cd.getHostName() + "[" +
                    cd.getHostAddress() + ":" +
                    cd.getPort() + "]" + "\r\n");

            // print out some of the ConnectionData we got to know on a deeper level...
            m_IO.write("Guessed Locale: " + cd.getLocale() + "\r\n");
            m_IO.write("\r\n");
            m_IO.write("Negotiated Terminal Type: " + cd.getNegotiatedTerminalType() + "\r\n");
            m_IO.write("Negotiated Columns: " + cd.getTerminalColumns() + "\r\n");
            m_IO.write("Negotiated Rows: " + cd.getTerminalRows() + "\r\n");

            // add some environment-stuff to the connectiondata as an example...
            cd.getEnvironment().put("key1", "value1");
            cd.getEnvironment().put("key2", "value2");
            cd.getEnvironment().put("key3", "value3");
            cd.getEnvironment().put("key4", "value4");

            // set next shell to switch to
            if (m_Connection.setNextShell("simple2")) {
                // if successful, remove ourself as connectionlistener and
                // display message that we are switching...
                m_Connection.removeConnectionListener(this);
                // Output goes through m_IO directly, so removing the listener just before does not
                // stop this message.
                m_IO.write("Switching to Simple2Shell\r\n");
            } else {
                // the next shell could not be set
                m_IO.write("Could not set shell to switch to.");
            }

            // flush outputbuffer of TerminalIO to be sure everything is
            // printed to the user
            m_IO.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Connection timed out: notify the user and close the connection.
     */
    public void connectionTimedOut(ConnectionEvent ce) {
        // Flush before close() so the notice is sent while the connection is still open; if the
        // write fails, close() still runs.
        try {
            m_IO.write("CONNECTION_TIMEDOUT");
            m_IO.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            m_Connection.close();
        }
    }

    /**
     * Connection has been idle; notify the user.
     */
    public void connectionIdle(ConnectionEvent ce) {
        // Only notifies; the connection stays open. None of these notices ends with a line break.
        try {
            m_IO.write("CONNECTION_IDLE");
            m_IO.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A logout was requested; notify the user.
     */
    public void connectionLogoutRequest(ConnectionEvent ce) {
        try {
            m_IO.write("CONNECTION_LOGOUTREQUEST");
            m_IO.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A break was sent on the connection; notify the user.
     */
    public void connectionSentBreak(ConnectionEvent ce) {
        try {
            m_IO.write("CONNECTION_BREAK");
            m_IO.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns a new instance of this Shell.
     */
    public static Shell createShell() {
        // Each call returns a fresh instance because the fields hold per-connection state; one
        // shared instance would let connections overwrite each other's IO.
        return new SimpleShell();
    }
}
