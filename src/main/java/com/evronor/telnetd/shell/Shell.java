package com.evronor.telnetd.shell;

import net.wimpi.telnetd.net.Connection;
import net.wimpi.telnetd.net.ConnectionListener;

/**
 * Interface for custom Shell implementations.
 */
public interface Shell extends ConnectionListener, net.wimpi.telnetd.shell.Shell {

    /**
     * A client is connected to the Server and the Shell will now be activated.
     * Custom Shell implementations should get a TerminalIO from the
     * Connection, add themselves as Connectionlisteners and retrieve the
     * ConnectionData.
     * With this information the Shell can now do its job until the Shell
     * itself or its ConnectionListener-functions decide to close the connection.
     */
    public void run(Connection aConnection);
}
