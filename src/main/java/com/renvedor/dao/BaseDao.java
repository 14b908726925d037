/*
 * Runs parameterised SQL on a connection borrowed from ConnectionManager and hands the connection
 * back in a finally block, whether the statement succeeds or throws. Insert, delete and update all
 * go through execute and return the executeUpdate row count, while select builds one new T per row
 * by reflection.
 */
package com.renvedor.dao;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;

import com.renvedor.conn.ConnectionManager;

/**
 * IBaseDao on the ConnectionManager pool. A selected row's columns go into same-named fields of
 * a new T, case ignored.
 */
public class BaseDao<T extends Serializable> implements IBaseDao<T> {

	private Class<T> clazz;

	/**
	 * @param clazz the entity class
	 */
	public BaseDao(Class<T> clazz) {
		this.clazz = clazz;
	}

	public int insert(String sql, Object[] params) throws Exception {
		return execute(sql, params);
	}

	public int delete(String sql, Object[] params) throws Exception {
		return execute(sql, params);
	}

	public int update(String sql, Object[] params) throws Exception {
		return execute(sql, params);
	}

	public List<T> select(String sql, Object[] params) throws Exception {
		Connection conn = ConnectionManager.getConn();
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			setParams(ps, params);
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			List<T> list = new ArrayList<T>();
			while (rs.next()) {
				// T needs a no-argument constructor reachable from here, and only fields that T
				// itself declares, not inherited ones, can receive columns.
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					for (Field field : clazz.getDeclaredFields()) {
						// Column labels are compared ignoring case, so SELECT 'Eve' AS Name fills
						// field name; a column with no matching field is skipped, and an unmatched
						// field keeps its default.
						if (field.getName().equalsIgnoreCase(meta.getColumnLabel(i))) {
							field.setAccessible(true);
							field.set(entity, rs.getObject(i));
						}
					}
				}
				list.add(entity);
			}
			return list;
		} finally {
			ConnectionManager.releaseConn(conn);
		}
	}

	public List<T> select(String sql) throws Exception {
		return select(sql, null);
	}

	private int execute(String sql, Object[] params) throws Exception {
		Connection conn = ConnectionManager.getConn();
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			setParams(ps, params);
			return ps.executeUpdate();
		} finally {
			ConnectionManager.releaseConn(conn);
		}
	}

	private void setParams(PreparedStatement ps, Object[] params) throws Exception {
		// A null params array binds nothing; otherwise params[0] goes to placeholder 1, params[1]
		// to placeholder 2, and so on.
		for (int i = 0; params != null && i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
	}
}
