package com.a.a.c.sql;

import com.db.value.DatasetException;

import java.sql.Connection;

import javax.naming.InitialContext;
import javax.sql.DataSource;

class JndiConnector {
	static final Connection openConnection(String jndiName) {
		try {
			InitialContext ctx = new InitialContext();
			DataSource ds = (DataSource) ctx.lookup(jndiName);	
			return ds.getConnection();
		}
		catch (Exception e) {
			DatasetException.raise47(e);
			return null;
		}
	}
}
