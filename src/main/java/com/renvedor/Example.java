package com.renvedor;

import java.io.Serializable;

import com.renvedor.conn.ConnectionManager;
import com.renvedor.dao.BaseDao;

/**
 * Example: each argument a name, written to and read from table users through BaseDao.
 */
public class Example {

	/**
	 * A row of table users.
	 */
	public static class User implements Serializable {

		/**
		 * Filled by BaseDao.select from the id column, name matched case-insensitively.
		 */
		private int id;

		private String name;

		@Override
		public String toString() {
			return id + ":" + name;
		}
	}

	/**
	 * @param args the names to insert
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		BaseDao<User> dao = new BaseDao<User>(User.class);
		dao.update("CREATE TABLE users (id INT PRIMARY KEY, name VARCHAR)", null);
		for (int i = 0; i < args.length; i++) {
			// Ids are the argument index plus 1, so the first name gets id 1.
			System.out.println("insert " + args[i] + ": " + dao.insert("INSERT INTO users VALUES (?, ?)", new Object[] { i + 1, args[i] }));
		}
		// Touches only id 1; with no arguments it reports 0 rows.
		System.out.println("update id 1: " + dao.update("UPDATE users SET name = UPPER(name) WHERE id = ?", new Object[] { 1 }));
		System.out.println("delete id 2: " + dao.delete("DELETE FROM users WHERE id = ?", new Object[] { 2 }));
		System.out.println("all: " + dao.select("SELECT * FROM users"));
		System.out.println("id 1: " + dao.select("SELECT * FROM users WHERE id = ?", new Object[] { 1 }));
		// Closes the pooled connections once the demo is done.
		ConnectionManager.releaseConnPool();
	}
}
