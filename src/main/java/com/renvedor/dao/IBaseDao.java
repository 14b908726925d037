package com.renvedor.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Entity types must be Serializable; each params array supplies the values for its statement's
 * sql.
 */
public interface IBaseDao<T extends Serializable> {
	/**
	 * add data
	 *
	 * @param sql
	 * @param params parameter of sql
	 * @throws Exception
	 */
	public int insert(String sql, Object[] params) throws Exception;
	
	/**
	 * delete data
	 *
	 * @param sql
	 * @param params
	 * @throws Exception
	 */
	public int delete(String sql, Object[] params) throws Exception;
	
	/**
	 * update data
	 *
	 * @param sql
	 * @param params
	 * @throws Exception
	 */
	public int update(String sql, Object[] params) throws Exception;
	
	/**
	 * select data
	 *
	 * @param sql
	 * @param params
	 * @throws Exception
	 */
	public List<T> select(String sql, Object[] params) throws Exception;
	
	/**
	 * Overload for select statements that take no parameters.
	 */
	public List<T> select(String sql) throws Exception;

}
