package com.a.a.c.sql;

import com.db.value.BaseNode;
import com.db.value.Batch;
import com.db.value.Column2;
import com.db.value.DatasetException;
import com.db.value.EntityState;
import com.db.value.StateUtils;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

public class CacheableRowSet extends BaseRowSet {

  private static final long serialVersionUID = 1L;
  private transient boolean changed;
  private transient boolean loaded;
  private transient String sqlOverride;
  private transient CachedRowData rowData;
  private transient NamedParamStatement loader = new NamedParamStatement();
  private CacheRequest command;

  @Override
  public void setParameters(BaseNode parameters) {
    if (this.command != null) {
      this.command.setParameters(parameters);
    }
  }

  @Override
  public BaseNode getParameters() {
    return this.command != null ? this.command.getParameters() : null;
  }

  @Override
  public void onEvent(EntityState currentState, Batch settings) {
    String sql;

    if (settings != null && this.command != null && settings.isValid()) {
      // raise an error for the state when the processed sql contains neither marker
      if ((sql = this.command.getProcessedSql()) != null &&
          sql.length() > 0 && currentState != null &&
          sql.indexOf(CacheableRowSet.unscramble("")) < 0 &&
          sql.indexOf(CacheableRowSet.unscramble("")) < 0) {
        DatasetException.raise76(currentState);
      }
    }
  }

  @Override
  void onColumns(Column2[] columns) {
    if (this.rowData == null  || !this.rowData.isValid()) {
      return;
    }

    // copy catalog, schema and table from the row data
    if ((this.dataSet.getMetaDataOptions() & 1) != 0) {
      String catalog = this.rowData.getCatalog();
      String schema = this.rowData.getSchema();
      this.dataSet.setCatalog(catalog);
      this.dataSet.setSchema(schema);
      this.dataSet.setTableName(this.rowData.getTable());
    }

    // set readonly property
    if ((this.dataSet.getMetaDataOptions() & 2) != 0) {
      this.dataSet.setReadOnly(true);
      StateUtils.setReadOnly(this.dataSet, this.changed);
    }

    // sync column names with the resolved names and their parents
    ObjectName[] names = this.rowData.getNames(this.changed);
    if (names.length != columns.length) {
      return;
    }
    if ((this.dataSet.getMetaDataOptions() & 1) != 0) {
      for (int i = 0; i < names.length; i++) {
        ObjectName name = names[i];
        Column2 column = columns[i];
        if (name == null) {
          column.setMapped(false);
          continue;
        }

        ObjectName parent = this.rowData.getParent(name);
        column.setName(name.getName());
        if (parent != null) {
          column.setTable(parent.getName());
          column.setUnchanged(parent.isUnchanged());
        }
      }
    }

    if (!this.changed) {
      return;
    }

    // set NO-CHANGE flag on all unchanged columns
    int[] unchanged = this.rowData.getUnchangedColumns();
    for (int i = 0; i < unchanged.length; i++) {
      columns[unchanged[i]].setUnchanged(true);
    }

    // set AUTO-INCREMENT on the auto-increment columns
    Vector autoIncFields = this.rowData.getAutoIncrementColumns();
    for (int i = 0, n = autoIncFields == null ? 0 : autoIncFields.size();
        i < n; i++) {
      columns[((Integer) autoIncFields.elementAt(i)).intValue()].setAutoIncrement(true);
    }
  }

  ResultSet fetchResultSet(ResultSet rs)
      throws SQLException {
    int support = this.dataSet.getMetaDataOptions();
    this.rowData = null;
    this.loaded = true;
    StateUtils.setReadOnly(this.dataSet, !this.dataSet.isEditable());

    // nothing more to do without support for either feature
    if ((support & 3) == 0) {
      return rs;
    }

    ResultSetMetaData metaData = rs.getMetaData();
    this.rowData = new CachedRowData(this.command.getConnection(),
        this.command.getProcessedSql(), metaData);

    if ((support & 2) == 0) {
      this.rowData.loadBasic();
      return rs;
    }

    this.rowData.loadFull();
    this.changed = this.rowData.isChanged();

    // re-query with the rewritten sql when there are changed names
    if (!this.changed) {
      Vector changedNames;
      if ((changedNames = this.rowData.getChangedNames()) != null &&
          changedNames.size() > 0) {

        try {
          this.rowData.applyChangedNames(changedNames);
          this.sqlOverride = this.rowData.getUpdateSql();
          this.loader.closeResultSet(rs);
          this.loader.initializeSingle(this.command.getConnection(),
              this.sqlOverride, this.dataSet.getBatch(),
              this.command.getParameters());

          rs = this.loader.executeQuery();
          this.changed = true;

        } catch (Exception e) {
          // fall back to the original sql
          this.loader.initializeSingle(this.command.getConnection(),
              this.command.getProcessedSql(), this.dataSet.getBatch(),
              this.command.getParameters());
          rs = this.loader.executeQuery();
        }
      }
    }

    // set read only property and return a cursor
    StateUtils.setReadOnly(this.dataSet, this.changed);
    return rs;
  }

  void reset() throws SQLException {
    // initialize new loader
    super.reset();
    if (this.command != null && this.dataSet != null) {
      this.loader.initializeSingle(this.command.getConnection(),
          this.command.getProcessedSql(), this.dataSet.getBatch(),
          this.command.getParameters());
      this.loaded = false;
      this.changed = false;
      this.sqlOverride = null;
      return;
    }

    this.loader.initialize((ConnectionWrapper)null, (String)null,
        (Batch)null, (BaseNode[])null);
    this.loaded = false;
    this.changed = false;
    this.sqlOverride = null;
  }

  void loadResultSet(ResultSet rs) throws SQLException {
    this.loader.closeResultSet(rs);
  }

  void handleError(Exception e) {
    DatasetException.raise62(e);
  }

  ResultSet getResultSet() throws SQLException {
    ResultSet rs;
    if (this.command == null ||
        this.command.getConnection() == null ||
        this.command.getProcessedSql() == null) {
      DatasetException.raise1();
    }

    if ((rs = this.loader.executeQuery()) == null) {
      DatasetException.raiseNoResult();
    }

    if (!this.loaded) {
      rs = fetchResultSet(rs);
    }
    return rs;
  }

  void initialize(EntityState currentState) {
    // call super method to reset state
    super.initialize(currentState);

    if (this.command == null ||
        this.command.getConnection() == null ||
        this.command.getProcessedSql() == null) {
      DatasetException.raise1();
    }

    setRequest(this.command);
  }

  public final String getSqlText(EntityState currentState) {
    if (this.sqlOverride != null) {
      return this.sqlOverride;
    }
    return this.command != null ? this.command.getSql() : null;
  }

  private boolean autoCommit;

  public final boolean isAutoCommit() {
    return this.autoCommit;
  }

  public final void setAutoCommit(boolean autoCommit) {
    this.autoCommit = autoCommit;
  }

  /** Loads the rows still to come and closes the cursor. */
  public final void flush() {
    if (this.dataSet != null) {
      onStateChange(this.dataSet, true);
    }
  }

  public final CacheRequest getCommand() {
    return this.command;
  }

  public final void setCommand(CacheRequest command) {
    if (this.dataSet != null) {
      StateUtils.commitState(this.dataSet);
    }

    this.command = command;
    setForced(true);
  }

  public final static int countRows(ConnectionWrapper connection,
      String sql, BaseNode parameters) {
    return countRows(connection, sql, parameters == null ? null : new BaseNode[] {parameters});
  }

  public final static int countRows(ConnectionWrapper connection,
      String sql, BaseNode[] parameters) {

    int numRows = -1;
    try {
      if (connection == null || sql == null) {
        DatasetException.raise1();
      }

      NamedParamStatement statement = new NamedParamStatement();
      statement.initialize(connection, sql, null, parameters);
      numRows = statement.executeUpdate();
      statement.close();
    } catch (SQLException e) {
      DatasetException.raise66(e);
    }
    return numRows;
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
      case 0: return 71;
      case 1: return 28;
      case 2: return 36;
      case 3: return 22;
      default: return 75;
    }
  }

}
