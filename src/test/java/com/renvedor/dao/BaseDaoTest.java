/*
 * Exercises BaseDao against the database behind ConnectionManager, using the Example User entity,
 * whose toString prints id:name, so result lists compare as strings.
 */
package com.renvedor.dao;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.SQLException;

import org.junit.Test;

import com.renvedor.Example.User;
import com.renvedor.conn.ConnectionManager;

public class BaseDaoTest {

	private BaseDao<User> dao = new BaseDao<User>(User.class);

	/**
	 * An inline VALUES table with columns id and name, so reads need no table created beforehand.
	 */
	private static final String ROWS = "SELECT * FROM (VALUES (1, 'ann'), (2, 'bob')) AS t(id, name)";

	@Test
	public void writesRows() throws Exception {
		dao.update("CREATE TABLE test_users (id INT, name VARCHAR)", null);
		// One row binds the placeholders and one is literal, so the count is 2.
		assertEquals(2, dao.insert("INSERT INTO test_users VALUES (?, ?), (2, 'bob')", new Object[] { 1, "ann" }));
		assertEquals(1, dao.update("UPDATE test_users SET name = ? WHERE id = ?", new Object[] { "eve", 1 }));
		assertEquals(2, dao.delete("DELETE FROM test_users WHERE id > ?", new Object[] { 0 }));
	}

	@Test
	public void readsRows() throws Exception {
		assertEquals("[1:ann, 2:bob]", dao.select(ROWS).toString());
		assertEquals("[2:bob]", dao.select(ROWS + " WHERE id = ?", new Object[] { 2 }).toString());
		// Case ignored; a column with no field skipped.
		assertEquals("[7:Eve]", dao.select("SELECT 'Eve' AS Name, 7 AS id, 0 AS other").toString());
	}

	@Test
	public void failingStatementReturnsConnection() throws Exception {
		Connection conn = ConnectionManager.getConn();
		ConnectionManager.releaseConn(conn);
		try {
			dao.select("SELECT nothing");
			fail();
		} catch (SQLException e) {
			// The test expects getConn to hand back the connection just released, so getting it
			// again shows that select's finally returned it despite the SQLException.
			assertSame(conn, ConnectionManager.getConn());
			ConnectionManager.releaseConn(conn);
		}
	}
}
