package org.altarix.services.common;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * H2 in memory, in SQL Server mode, standing in for SQL Server: each open() gives it the shipped
 * schema anew.
 */
class InMemoryDatabase {

	static final String URL = "jdbc:h2:mem:isac;MODE=MSSQLServer;DB_CLOSE_DELAY=-1";

	static Connection open() throws SQLException {
		Connection conn = DriverManager.getConnection(URL, "sa", "");
		conn.createStatement().execute("DROP ALL OBJECTS");
		conn.createStatement().execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
		return conn;
	}

	static void exec(Connection conn, String sql, Object... values) throws SQLException {
		try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				stmt.setObject(i + 1, values[i]);
			stmt.executeUpdate();
		}
	}

	/** The connection, adding each statement it prepares to opened. */
	static Connection tracking(Connection conn, List<Statement> opened) {
		return (Connection) Proxy.newProxyInstance(InMemoryDatabase.class.getClassLoader(), new Class<?>[] { Connection.class },
				(proxy, method, args) -> {
					Object result = method.invoke(conn, args);
					if (result instanceof Statement)
						opened.add((Statement) result);
					return result;
				});
	}
}
