package com.a.a.c.sql;

import com.db.value.BaseNode;
import com.app.text.TextBuilder;

import java.io.Serializable;

public class CacheRequest implements Serializable {

  private static final long serialVersionUID = 1L;
  private String sql;
  private BaseNode parameters;
  private String processedSql;
  private ConnectionWrapper connection;
  private boolean escapeProcessing;
  private int type;

  public String toString() {
    return String.valueOf(new StringBuffer(
        unscramble("")).append(this.sql).append(
        unscramble("")).append(this.connection).append(
        unscramble("")).append(this.parameters).append(
            unscramble("")).append(this.escapeProcessing).append(
            unscramble("")).append(this.type));
  }

  public final void setType(int type) {
    this.type = type;
  }

  public final int getType() {
    return this.type;
  }

  public final void setTypeFlag(boolean flag) {
    this.type = flag ? 1 : 0;
  }

  public final boolean isTypeFlag() {
    return this.type == 1 ? true : false;
  }

  public boolean isEscapeProcessing() {
    return escapeProcessing;
  }

  public void setEscapeProcessing(boolean escapeProcessing) {
    this.escapeProcessing = escapeProcessing;
  }

  static String normalizeSql(String sql) {
    if (sql == null) {
      return null;
    }

    // loop through escape sequences and do simple processing
    TextBuilder processedSql = new TextBuilder(sql);
    for (int n = 0; n < processedSql.size(); ++n) {
      switch (processedSql.seekTo(n)) {
        case '\r':
        case '\n':
          // replace with whitespace
          processedSql.replaceCharAt(n, ' ');
          break;
        case '\\':
          // the escape sequences \r and \n become whitespace
          if (processedSql.size() <= (n + 1)) {
            // at end of sql, so remove escape and continue
            processedSql.delete(n, 1);
          } else if (processedSql.seekTo(n + 1) == 'r') {
            // replace with whitespace
            processedSql.delete(n, 2);
            processedSql.insert(n, " ");
          } else if (processedSql.seekTo(n + 1) == 'n') {
            // replace with whitespace
            processedSql.delete(n, 2);
            processedSql.insert(n, " ");
          }
          break;
        default:
          // continue
          break;
      }
    }

    // return processed sql with simple processing
    return processedSql.toString();
  }

  public BaseNode getParameters() {
    return this.parameters;
  }

  void setParameters(BaseNode parameters) {
    this.parameters = parameters;
  }

  String getProcessedSql() {
    return processedSql;
  }

  public String getSql() {
    return sql;
  }

  /** A request like this one. */
  public CacheRequest duplicate() {
    return new CacheRequest(this.connection, this.sql, this.parameters, this.escapeProcessing, this.type);
  }

  /** Commits the work done on the connection. */
  public void complete() {
    this.connection.endTx();
  }

  public ConnectionWrapper getConnection() {
    return connection;
  }

  public CacheRequest(ConnectionWrapper connection, String sql, BaseNode parameters,
      boolean escapeProcessing, int type) {
    this.connection = connection;
    this.sql = sql;
    this.processedSql = normalizeSql(sql);
    this.parameters = parameters;
    this.escapeProcessing = escapeProcessing;
    this.type = type;
  }

  public CacheRequest(ConnectionWrapper connection, String sql, BaseNode parameters,
      boolean escapeProcessing, boolean type) {
    this(connection, sql, parameters, escapeProcessing, type ? 1 : 0);
  }

  public CacheRequest(ConnectionWrapper connection, String sql, BaseNode parameters) {
    this(connection, sql, parameters, true, 0);
  }

  public CacheRequest(ConnectionWrapper connection, String sql, BaseNode parameters,
      boolean escapeProcessing) {
    this(connection, sql, parameters, escapeProcessing, 0);
  }

  public CacheRequest(ConnectionWrapper connection, String sql, boolean escapeProcessing) {
    this(connection, sql, null, escapeProcessing, 0);
  }

  public CacheRequest(ConnectionWrapper connection, String sql) {
    this(connection, sql, true);
  }

  static private String unscramble(String s) {
    char[] source = s.toCharArray();
    for (int i = 0, len = source.length; i < len; i++) {
      source[i] = (char) (((int) source[i]) ^ getFactor(i));
    }
    return new String(source);
  }

  static private int getFactor(int i) {
    switch (i % 5) {
      case 0: return 98;
      case 1: return 33;
      case 2: return 9;
      case 3: return 62;
      default: return 35;
    }
  }
}
