/*
 * Reads the private static pool by reflection to check four things: it starts with five
 * connections, borrowing all five empties it, a sixth borrow yields a new connection, and
 * returning that one once the pool is full again closes it.
 */
package com.renvedor.conn;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;

public class ConnectionManagerTest {

	/**
	 * Jobs 1 to 4 in order, as they share the static pool.
	 */
	@Test
	public void lendsReturnsAndClosesPool() throws Exception {
		Field field = ConnectionManager.class.getDeclaredField("pool");
		field.setAccessible(true);
		List<?> pool = (List<?>) field.get(null);
		assertEquals(5, pool.size());
		List<Connection> lent = new ArrayList<Connection>();
		for (int i = 0; i < 5; i++) {
			lent.add(ConnectionManager.getConn());
		}
		assertTrue(pool.isEmpty());
		Connection fresh = ConnectionManager.getConn();
		assertFalse(lent.contains(fresh));
		for (Connection conn : lent) {
			ConnectionManager.releaseConn(conn);
		}
		// A return waits for a borrow in progress.
		Thread back = new Thread(new FutureTask<Void>(() -> {
			ConnectionManager.releaseConn(fresh);
			return null;
		}));
		// Holding the class lock makes releaseConn block, which shows it synchronises on
		// ConnectionManager.class. The busy loop waits until the thread is BLOCKED or has ended.
		synchronized (ConnectionManager.class) {
			back.start();
			while (back.isAlive() && back.getState() != Thread.State.BLOCKED) {
			}
			assertTrue(back.isAlive());
		}
		back.join();
		assertTrue(fresh.isClosed());
		assertEquals(5, pool.size());
		assertTrue(pool.containsAll(lent));
		ConnectionManager.releaseConnPool();
		assertTrue(lent.get(0).isClosed());
	}
}
