package com.a.a.c.sql;

import com.db.value.Batch;
import com.db.value.BaseNode;
import com.db.value.Column;
import com.db.value.Column2;
import com.db.value.DataValue;
import com.db.value.DatasetException;

import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

class NamedParamStatement {
	ConnectionWrapper connection;
	String queryText;
	String sql;
	int paramCount;
	String[] paramNames;
	int[] paramIndexes;
	DataValue options = new DataValue();
	Batch context;
	BaseNode[] fragments;
	int fragmentCount;
	private PreparedStatement statement;
	
	protected void finalize() {
		try {
			close();
		}
		catch (Throwable e) {	
		}
	}
	
	void bindValue(DataValue val, Column2 col, int paramIndex) throws SQLException {
		if (val.isNull()) {
			int sqlType = col.getRowIndex();
			if (sqlType == 0) {
				sqlType = SqlTypeMap.toSqlType(col.getDataType());
			}
			statement.setNull(paramIndex, sqlType);
		}
		// cases are the value type codes of DataValue
		else switch (val.getType()) {
			case 4 : 
				statement.setInt(paramIndex, val.getInt()); 
				break;
			case 5 : 
				statement.setLong(paramIndex, val.getLong()); 
				break;
			case 2 : 
				statement.setByte(paramIndex, val.getByte()); 
				break;
			case 3 : 
				statement.setShort(paramIndex, val.getShort()); 
				break;
			case 6 : 
				statement.setFloat(paramIndex, val.getFloat()); 
				break;
			case 7 : 
				statement.setDouble(paramIndex, val.getDouble()); 
				break;
			case 10 : 
				statement.setBigDecimal(paramIndex, val.getDecimal()); 
				break;
			case 16 : 
				statement.setString(paramIndex, val.getString()); 
				break;
			case 13 : 
				statement.setDate(paramIndex, val.getDate()); 
				break;
			case 14 : 
				statement.setTime(paramIndex, val.getTime2()); 
				break;
			case 15 : 
				statement.setTimestamp(paramIndex, val.getTimestamp()); 
				break;
			case 12 : 
				InputStream is = val.getStream();
				boolean isReset = true;
				int length = 0;
				try {
					is.reset();
				}
				catch (IOException e) {
					isReset = false;
				} 
				try {
					length = is.available();
				}
				catch (IOException e) {
					DatasetException.raise79(e);
				}
				if (!isReset && (length == 0)) {
					DatasetException.raise72(col);
				}
				statement.setBinaryStream(paramIndex, is, length); 
				break;
			case 17 : 
				statement.setObject(paramIndex, val.getObjectValue()); 
				break;
			default : 
				DatasetException.raise16();
		}
	}
	
	void bindAllParameters() throws SQLException, DatasetException {
		Column column = null;
		if (context != null)
			column = context.getParent();
		for (int i = 0; i < paramCount; i++) {
			int colFragmentNo = paramIndexes[i];
			String name = paramNames[i];
			Column2 col = null;
			if (colFragmentNo >= 0) {
				BaseNode fragment = fragments[colFragmentNo];
				fragment.getValue(name, options);
				col = fragment.getColumn(name);
			}
			else {
				column.getValue(name, options);
				col = column.getColumn(name);
			}
			bindValue(options, col, i + 1);
		}
	}
	
	private void appendNames(int paramCount) {
		int startPos = 0;
		String[] resultNames;
		if (context != null) {
			resultNames = context.getSortColumns();
			if (fragments == null)
				paramNames = resultNames;
			else {
				System.arraycopy(resultNames, 0, paramNames, 0, resultNames.length);	
			}
			startPos = resultNames.length;
			for (int k = 0; k < startPos && k < paramIndexes.length; k++)
				paramIndexes[k] = -1;
		}
		if (fragments != null) {
			for (int i = 0; i < fragmentCount; i++) {
				resultNames = fragments[i].getNames(paramCount - startPos);
				if ((context == null) && (fragmentCount <= 1))
					paramNames = resultNames;
				else
					System.arraycopy(resultNames, 0, paramNames, startPos, resultNames.length);
				for (int k = startPos; k < startPos + resultNames.length && k < paramIndexes.length; k++)
					paramIndexes[k] = i;
				startPos += resultNames.length;
			}
		}
	}
	
	private void mapParameter(String name, int nameIndex, char paramChar) {
		boolean namedParam = (paramChar != ' ') && (name.length() >= 2) && 
			(name.charAt(0) == paramChar) && (name.charAt(name.length() - 1) == paramChar);
		if (namedParam) {
			name = name.substring(1, name.length() - 1);
		}
		int paramPos = name.indexOf('.');
		if (paramPos > 0) {
			int fragmentIndex = Integer.parseInt(name.substring(0, paramPos)) - 1;
			name = name.substring(paramPos + 1);
			if (fragmentIndex < 0) {
				// lookup in context
				Column2 found = null;
				if (context != null) {
					found = context.getParent().findColumn(name);
					if (found != null) {
						String[] resultNames = context.getSortColumns();
						for (int i = 0; i < resultNames.length; i++) {
							if (name.equalsIgnoreCase(resultNames[i])) {
								paramNames[nameIndex] = name;
								paramIndexes[nameIndex] = -1;
								return;
							}
						}
					}
				}
			}
			else if (fragmentIndex < fragmentCount) {
				Column2 col = fragments[fragmentIndex].findColumn(name);
				if (col != null) {
					paramNames[nameIndex] = name;
					paramIndexes[nameIndex] = fragmentIndex;
					return;
				}
			}
			DatasetException.raise4(name);
		}
		if ((context != null) && (context.getParent().findColumn(name) != null)) {
			String[] resultNames = context.getSortColumns();
			for (int i = 0; i < resultNames.length; i++) {
				if (name.equalsIgnoreCase(resultNames[i])) {
					paramNames[nameIndex] = name;
					paramIndexes[nameIndex] = -1;
					return;
				}
			}
		}		
		if (fragments != null) {
			for (int ind = 0; ind < fragmentCount; ind++) {
				Column2 col = fragments[ind].findColumn(name);
				if (col != null) {
					paramNames[nameIndex] = name;
					paramIndexes[nameIndex] = ind;
					return;
				}
			}
		}
		DatasetException.raise10(name);
	}
	
	boolean parseTokens(NameNode firstParam, int paramCount, char paramChar) {
		fragmentCount = 0;
		if (fragments != null)
			for (int i = 0; i < fragments.length; i++) {
				if (fragments[i] != null)
					fragmentCount++;
				else
					break;
			}
		int ind = 0;
		paramNames = new String[paramCount];
		paramIndexes = new int[paramCount];
		boolean foundNamedParams = false;
		boolean foundPositionalParams = false;
		for (NameNode param = firstParam; param != null; param = param.getParent()) {
			if (param.isKind10()) {
				if (param.getName() == null) {
					if (foundNamedParams)
						DatasetException.raise5();
					else if (!foundPositionalParams) {
						int numParams = 0;
						for (int i = 0; i < fragmentCount; i++)
							numParams += fragments[i].getNameCount();
						if (context != null)
							numParams += context.getSortColumns().length;
						if (paramCount > numParams)
							DatasetException.raise6(ind, numParams, 0);
						foundPositionalParams = true;
					}
					ind++;
				}
				else {
					if (foundPositionalParams)
						DatasetException.raise5();
					else
						foundNamedParams = true;
					mapParameter(param.getName(), ind++, paramChar);
				}
			}
		}
		if (foundPositionalParams)
			appendNames(ind);
		this.paramCount = ind;
		return foundNamedParams;
	}
	
	void ensurePrepared() throws SQLException {
		if (paramNames == null) {
			sql = queryText;
			char paramChar = connection.getParamChar();
			SqlStatementParser tokenizer = new SqlStatementParser(queryText, paramChar);
			NameNode firstParam = tokenizer.getRoot();
			boolean needPrepare = parseTokens(firstParam, tokenizer.getNodeCount(), paramChar);
			if (needPrepare) {
				sql = tokenizer.toSql(firstParam, true);
			}
			statement = prepare(sql);
			bindAllParameters();
		}
		else {
			if (statement == null) {
				statement = prepare(sql);
			}
			bindAllParameters();
		}
	}
	
	void close() throws SQLException, DatasetException {
		if (statement != null) {
			statement.close();
			statement = null;
		}
	}
	
	PreparedStatement prepare(String sql) {
		return connection.prepareStatement(sql);
	}
	
	void closeResultSet(ResultSet resultSet) throws SQLException {
		resultSet.close();
		if (!connection.keepsStatements())
			close();
	}
	
	ResultSet executeQuery() throws SQLException {
		ensurePrepared();
		return statement.executeQuery();
	}
	
	int executeUpdate() throws SQLException {
		ensurePrepared();
		statement.execute();
		return statement.getUpdateCount();
	}
	
	void initialize(ConnectionWrapper connection, String sql, Batch context, 
		BaseNode[] fragments) throws SQLException 
	{
		this.connection = connection;
		this.queryText = sql;
		this.context = context;
		this.fragments = fragments;
		paramNames = null;
		paramIndexes = null;
		fragmentCount = 0;
		paramCount = 0;
		close();
		if ((context != null) && !context.isValid())
			this.context = null;
	}
	
	void initializeSingle(ConnectionWrapper connection, String sql, Batch context, BaseNode fragment) 
		throws SQLException 
	{
		initialize(connection, sql, context, fragment == null ? null : new BaseNode[] {fragment});
	}
	
}
