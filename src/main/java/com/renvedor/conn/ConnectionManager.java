package com.renvedor.conn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
*
* Connection pool manager

*/
public class ConnectionManager {
	
	private static String driver = null;

	private static String url = null;

	private static String user = null;

	private static String password = null;

	// read init connection number from db.properties 
	private static int init_con = 0;

	// pooled connections
	private static List<Connection> pool = new Vector<Connection>();

	private static Connection conn = null;

	/**
	 * Load the properties and the driver, and fill the pool
	 */
	static {
		try {
			// The driver class name is null until the properties are loaded, so this call must
			// come first.
			loadProperties();
			Class.forName(driver);
			
			for (int i = 0; i < init_con; i++) {
				conn = DriverManager.getConnection(url, user, password);
				pool.add(conn);
			}	
		} catch (Exception e) {
			// A failure is only printed: the class still loads, keeping whatever connections were
			// opened before the error, possibly none.
			e.printStackTrace();
		}		
	}

	/**
	 * Get the connection
	 * 
	 * @return a pooled connection, or a new one if the pool is empty
	 * @throws Exception
	 */
	public static synchronized Connection getConn() throws Exception {
		if(pool != null && pool.size() > 0){
			// Takes the most recently added connection; removing from the end avoids shifting the
			// remaining entries.
			conn = pool.get(pool.size() - 1);
			pool.remove(pool.size() - 1);
		}else{
			// An empty pool opens a fresh connection rather than waiting.
			conn = DriverManager.getConnection(url, user, password);
		}
		
		return conn;
	}

	/**
	 * Release the connection
	 * 
	 * @param conn
	 * @throws SQLException
	 */
	public static synchronized void releaseConn(Connection conn) throws SQLException {
		// Idle connections are capped at init_con; with init_con 5 and five idle, a sixth returned
		// connection is closed.
		if(pool.size() < init_con){ //if the number is less than init_con, add the connection to pool
			pool.add(conn);
		}else{
			conn.close();
		}
	}
	
	/**
	 * release connection pool 
	 * @throws SQLException
	 */
	public static synchronized void releaseConnPool() throws SQLException{
		if(pool == null){
			return;
		}
		// Only idle connections in the pool are closed; ones currently handed out are left open.
		for (Connection conn : pool) {
			conn.close();
		}
		pool.clear();
	}

	/**
	 * load properties from db.properties
	 * @throws Exception
	 */
	public static  void loadProperties() throws Exception{

		ResourceBundle bundle = ResourceBundle.getBundle("db");
		driver = bundle.getString("driver");		
		url = bundle.getString("url");		
		user = bundle.getString("user");		
		password = bundle.getString("password");		
		// A missing key throws MissingResourceException; non-numeric text throws
		// NumberFormatException.
		init_con = Integer.parseInt(bundle.getString("init_con"));				
	}
	
}
