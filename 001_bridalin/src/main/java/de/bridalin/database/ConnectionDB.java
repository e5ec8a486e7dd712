package de.bridalin.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * One JDBC connection of the ConnectionPool: the embedded H2 database or a MySQL/MariaDB server.
 * H2 runs in MySQL mode because the DAOs and FakturaSQLUpdates use the same MySQL SQL for both types.
 */
public class ConnectionDB {

	/** the type name of the connection string ("h2" or "mysql", see DatabaseType) */
	public String type;

	private String name;

	private Connection conn;

	/** MySQL/MariaDB server: jdbc:mariadb://host[:port]/name */
	public ConnectionDB(String type, String host, String port, String name, String username, String password)
			throws ClassNotFoundException, SQLException {
		this.type = type;
		this.name = name.trim();
		String server = port == null || port.trim().isEmpty() ? host.trim() : host.trim() + ":" + port.trim();
		Class.forName("org.mariadb.jdbc.Driver");
		conn = DriverManager.getConnection("jdbc:mariadb://" + server + "/" + this.name, username.trim(), password);
	}

	/** embedded H2 database file (faktura.h2.db): jdbc:h2:path;MODE=MySQL;MV_STORE=FALSE, working in the given schema */
	public ConnectionDB(String type, String path, String schema, String username, String password)
			throws ClassNotFoundException, SQLException {
		this.type = type;
		this.name = schema.trim();
		Class.forName("org.h2.Driver");
		conn = DriverManager.getConnection("jdbc:h2:" + path + ";MODE=MySQL;MV_STORE=FALSE", username.trim(), password);
		try (Statement statement = conn.createStatement()) {
			statement.execute("CREATE SCHEMA IF NOT EXISTS " + this.name);
			statement.execute("SET SCHEMA " + this.name);
		}
	}

	public Connection getConn() {
		return conn;
	}

	/** the database (MySQL) or schema (H2) name */
	public String getName() {
		return name;
	}
}
