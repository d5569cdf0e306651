// Stand-in for an Oracle database server: a JDBC driver that hands on to H2; see the class comment.
package stubs;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for an Oracle database server: a JDBC driver for jdbc:oracle:thin: URLs that hands
 * each connection on to an in-memory H2 database in Oracle mode, one database per SID (or
 * SERVICE_NAME) of the URL's CONNECT_DATA, kept while the JVM runs; user and password go to H2.
 * Registered through META-INF/services/java.sql.Driver, so DriverManager asks it after (or before)
 * the real Oracle driver, which fails where no Oracle listens.
 */
public class VOraThinDriver implements Driver {
	private static final Pattern SID = Pattern.compile("(?i)\\((?:sid|service_name)\\s*=\\s*([^)\\s]+)");

	static {
		try {
			DriverManager.registerDriver(new VOraThinDriver());
		} catch (SQLException ex) {
			throw new ExceptionInInitializerError(ex);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Matcher m = SID.matcher(url);
		if (!m.find()) {
			throw new SQLException("no SID or SERVICE_NAME in " + url);
		}
		return new org.h2.Driver().connect("jdbc:h2:mem:" + m.group(1) + ";MODE=Oracle;DB_CLOSE_DELAY=-1", info);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith("jdbc:oracle:thin:");
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
