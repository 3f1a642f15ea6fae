/*
 * Loads rows from a JDBC ResultSet into an EntityState, mapping each result set column to a target
 * value index and reading each value by its type code. applyChange opens the result set through
 * getResultSet and builds the column mapping in prepareColumns. It then picks a row limit and
 * cursor flags in computeMode, and either loads a batch directly or hands the row set to a
 * WorkerThread. fetchRow reads rows in batches and may leave the cursor open between calls, so
 * doRefresh, onAttach and onStateChange can resume from the saved resultSet, values and indexes
 * fields. closeCursor is the shared cleanup point: it passes the result set to loadResultSet, ends
 * loading, clears per-fetch state and drops the pending registration that makes detach and
 * onNodeChanged fail as busy.
 */
package com.a.a.c.sql;

import com.db.value.Column2;
import com.db.value.DataValue;
import com.db.value.DatasetException;
import com.db.value.EntityState;
import com.db.value.Node;
import com.db.value.SlotTable;
import com.db.value.StateHandler;
import com.db.value.StateUtils;
import com.app.driver.ExtendedResultSet;
import com.app.util.io.ReadableByteStream;

import java.beans.Beans;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

import sun.jdbc.odbc.JdbcOdbcInputStream;

/**
 * Base for row sets that load the rows of a {@link ResultSet}
 * into an {@link EntityState}.
 */
public abstract class BaseRowSet extends StateHandler implements RowSetReader, RowSetTask, Task {
    private static final long serialVersionUID = 1L;
    /**
     * State whose loading was started by fetchRow; closeCursor calls endLoading on it and then
     * clears it.
     */
    private transient EntityState dataSetState;
    private transient SlotTable slots;
    /**
     * Columns of the data set being loaded, read by fetchRow for the trimming rule and decimal
     * scale.
     */
    private transient Column2[] columns;
    /**
     * fetched is the row buffer returned by startLoading; values is either that buffer or a slot
     * snapshot of it. A non-null values field marks a load in progress and makes the next fetchRow
     * resume instead of starting a new load.
     */
    private transient DataValue[] values, fetched;
    private transient boolean readOnly, useBookmark;
    private transient WorkerThread worker;
    transient EntityState dataSet;
    private transient ResultSet resultSet;
    private boolean enabled;
    /**
     * executing is true only while prepareColumns runs, so closeCursor(false) leaves the cursor
     * open then; pending mirrors registration at the connection.
     */
    private transient boolean executing, pending;
    private transient Column2[] metaColumns;
    private transient int[] indexes;
    private transient boolean forced;
    private transient volatile boolean changed;
    private transient byte[] buffer;
    /**
     * hits counts rows loaded in the current fetchRow call; mode is the row limit per call, where
     * zero or less means no limit.
     */
    private transient int hits, mode;
    private transient CacheRequest request;

    public void release() {
        try {
            // The provider is closed before reset so the state stops using this row set before its
            // cursor is closed.
            if (dataSet != null) {
                dataSet.closeProvider();
            }	        
            reset();
        } catch (SQLException e) {
            DatasetException.raise(e);
        }
    }    

    /**
     * Trims trailing spaces only.
     * @param string - to trim
     * @return String
     */
    static String trimTrailing(String string) {

        // Null input returns null; a string with no trailing spaces returns the same instance. For
        // example, "ab  " leaves the loop with l = 2 and returns "ab", and "   " runs down to l =
        // 0 and returns "".
        String ret = null;

        if (string != null) {
            int i = -1, l = string.length();
            ret = string;

            while ((l - 1 > i) &&
                    (string.charAt(l - 1) == ' ')) {
                l--;
            }
            if (l < string.length()) {
                ret = string.substring(i + 1, l);
            }
        }
        return ret;
    }
    
    private final void reportErrors(SQLException e) {
        
        while (e != null) {
            if (e.getNextException() == null) {
                break;
            }
            e = e.getNextException();
        }
    }    

    /**
     * Fetches rows into the given data set state.
     * @param connection wrapper to DBMS
     * @param dataSet state to be filled with rows fetched from source {@link ResultSet}
     * @param sourceResultSet result set to read rows from
     */
    final void fetchInto(ConnectionWrapper connection, EntityState dataSet, ResultSet sourceResultSet) {
        
        if (sourceResultSet != null) {
            if (dataSet != null) {
                
                // Locking on the target state keeps other fetches into it out while its columns
                // and indices are rebuilt from this result set's metadata.
                synchronized(dataSet) {
                    StateUtils.commitState(dataSet);                
                    
                    try {
                        fetchRow(dataSet, sourceResultSet, StateUtils.computeIndices(dataSet, 
                        		TypeMapper.createColumns(connection, dataSet.getMetaDataOptions(), sourceResultSet), true, false));
                        
                    } catch (SQLException e) {
                        reportErrors(e);
                        DatasetException.raise(e);
                    } catch (Exception e) {
                        DatasetException.raise(e);
                    }
                }
            } 
        } 
    }
    
    /**
     * Copies the content of the stream into memory.
     * @param inputStream to fetch
     * @return InputStream or null
     * @throws IOException
     */
    private final synchronized InputStream copyStream(InputStream inputStream) throws IOException {
        byte[] buf = null;

        if (buffer == null) {
            // The 100 KB read buffer is kept across calls and freed by closeCursor; the method is
            // synchronized because it is shared.
            buffer = new byte[102400];
        }

        try {
            // Each chunk read grows the copy by reallocation. For example, a 150000-byte stream
            // read as 102400 then 47600 bytes ends with a 150000-byte array.
            for (int n = 0; (n = inputStream.read(buffer)) > 0;) {			

                if (buf == null) {
                    buf = new byte[n];
                    System.arraycopy(buffer, 0, buf, 0, n);
                } else {
                    byte[] cpy = new byte[n + buf.length];
                    System.arraycopy(buf, 0, cpy, 0, buf.length);
                    System.arraycopy(buffer, 0, cpy, buf.length, n);
                    buf = cpy;
                }
            }
        } catch (Exception e) {
            // Any read failure gives null, which fetchRow stores as a SQL NULL value.
            return null;
        }

        if (buf == null) {
            // An empty stream still yields an empty in-memory stream rather than null.
            buf = new byte[]{};
        }
        return new ReadableByteStream(buf);
    }    
	
	/**
	 * Returns null when every column's mapped type matches its data type. Otherwise f is the first
	 * differing column and t is one past the last. For example, if columns 2 and 5 of 7 differ, f
	 * = 2 and t = 6 and only those entries of values are filled.
	 */
	static SlotTable buildSlots(EntityState dataSet) {

		SlotTable slots = null;
		DataValue[] values = null;
		int c = dataSet.getColumnCount(), f = 0, t = 0;				
		for (int i = 0; i < c; i++) {

			Column2 column = dataSet.getColumn(i);

			// Columns with row index 0 are never given a conversion slot.
			if (column.getRowIndex() == 0) {
				continue;
			}

			int type = TypeMapper.toDataType(column.getRowIndex());

			if (column.getDataType() != type) {

				if (values == null) {
					values = new DataValue[c];
					f = i;
				}
				t = i + 1;

				values[i] = new DataValue(type);
			}
		}
		if (values != null) {
			slots = new SlotTable(dataSet, values, f, t);			
		}
		return slots;
	}
	/**
	 * Fetches rows from {@link ResultSet} to {@link EntityState} until the
	 * result set ends, the row limit is reached or loading is asked to stop.
	 * @param dataSet where fetched data is stored
	 * @param resultSet to fetch
	 * @param indexes target value index of each result set column
	 * @throws SQLException
	 * @throws DatasetException
	 * @throws IOException
	 */
	final void fetchRow(EntityState dataSet, ResultSet resultSet, int[] indexes) throws SQLException, IOException, DatasetException {

		// A null values field means no load is in progress, so a new one is started here.
		// Otherwise the call resumes at the row the cursor already stands on, because the previous
		// call advanced it with next before returning.
		if (values == null) {

			if (!resultSet.next()) {
				// An empty result set still starts and ends a load, leaving the data set loaded
				// with no rows.
				closeCursor(true);
				dataSet.startLoading(this, 8, readOnly, useBookmark);
				dataSet.endLoading();
				return;
			}

			fetched = dataSet.startLoading(this, 8, readOnly, useBookmark);
			// With conversion slots, values of the converted columns are read into the slot's own
			// DataValues and copied back by resolveAll after each row.
			values = (slots == null) ? fetched : slots.snapshot(fetched);
			columns = dataSet.getColumns();
			dataSetState = dataSet;
		}

		final int c = indexes.length;
		// When stream is true, every binary column is copied into memory; otherwise only
		// JdbcOdbcInputStream results are copied.
		boolean stream = StateUtils.isComplete(dataSet);
		boolean more = false;

		try {
			boolean rs = true;

			if (resultSet instanceof ExtendedResultSet) {

				ExtendedResultSet extended = (ExtendedResultSet) resultSet;
				extended.hasFeature(2, null);
				// Feature 1 of an ExtendedResultSet turns off trailing-space trimming, and feature
				// 3 turns off copying of binary streams.
				rs = !extended.hasFeature(1, null);

				if (extended.hasFeature(3, null)) {
					stream = false;
				}
			}
			// A markChanged call from an earlier batch must not stop this one, so the flag is
			// cleared before reading.
			changed = false;

			hits = 0;
			do {

				for (int i = 0, t, s; i < c; i++) {

					// Result set column i is read at JDBC position i + 1 and stored at target
					// index indexes[i]. A type code not handled below leaves the value unchanged.
					s = indexes[i];
					DataValue value = values[s];                    
					t = value.getType();
					switch (t) {					
					case 17:						
						Object o = resultSet.getObject(i + 1);					
						if (o == null) {
							value.setNull();
						} else {
							value.setObject(o);
						}						
						continue;
					case 13:

						Date d = resultSet.getDate(i + 1);			
						if (d == null) {
							value.setNull();
						} else {
							value.setDateValue(d);
						}						
						continue;
					case 15:

						Timestamp timestamp = resultSet.getTimestamp(i + 1);						
						if (timestamp == null) {
							value.setNull();
						} else {
							value.setTimestampValue(timestamp);
						}						
						continue;
					case 12:

						InputStream inputStream = resultSet.getBinaryStream(i + 1);						
						if (inputStream == null) {
							value.setNull();
						} else {

							if (stream) {
								inputStream = copyStream(inputStream);
							} else {

								if (inputStream instanceof JdbcOdbcInputStream) {
									inputStream = copyStream(inputStream);
								}
							}

							if (inputStream == null) {
								value.setNull();
							} else {

								value.setStream(inputStream);
							}
						}
						continue;
					case 16:

						String string = resultSet.getString(i + 1);

						if (string != null) {

							if (rs && (columns[indexes[i]]
									.getRowIndex() == 1)) {
								// Trailing spaces are trimmed only for columns whose row index is
								// 1, and only when trimming was not turned off above.
								string = trimTrailing(string);
							}
							value.setString(string);
						} else {
							value.setNull();
						}
						continue;
					case 2:

						byte vByte = resultSet.getByte(i + 1);

						if (resultSet.wasNull()) {
							value.setNull();
						} else {
							value.setByte(vByte);
						}
						continue;
					case 3:

						short vShort = resultSet.getShort(i + 1);

						if (resultSet.wasNull()) {
							value.setNull();
						} else {
							value.setShort(vShort);
						}
						continue;
					case 4:

						int vInt = resultSet.getInt(i + 1);

						// getInt returns 0 for SQL NULL, so wasNull only needs checking when the
						// value read is 0.
						if ((vInt == 0) && (resultSet.wasNull())) {
							value.setNull();
						} else {
							value.setInt(vInt);
						}
						continue;
					case 7:

						double vDouble = resultSet.getDouble(i + 1);

						if (resultSet.wasNull()) {
							value.setNull();
						} else {
							value.setDouble(vDouble);
						}
						continue;
					case 6:

						float vFloat = resultSet.getFloat(i + 1);

						if (resultSet.wasNull()) {
							value.setNull();
						} else {
							value.setFloat(vFloat);
						}
						 continue;
					case 5:

						long vLong = resultSet.getLong(i + 1);

						if (resultSet.wasNull()) {
							value.setNull();
						} else {
							value.setLong(vLong);
						}
						continue;
					case 11:

						boolean vBoolean = resultSet.getBoolean(i + 1);

						if (resultSet.wasNull()) {
							value.setNull();
						} else {
							value.setBoolean(vBoolean);
						}										
						continue;
					case 14:

						Time time = resultSet.getTime(i + 1);

						if (time == null) {
							value.setNull();
						} else {
							value.setTimeValue(time);
						}
						continue;
					case 10:

						// The column's fraction digits are passed as the scale of the returned
						// BigDecimal.
						BigDecimal decimal = resultSet.getBigDecimal(i + 1, columns[indexes[i]].getFractionDigits());

						if (decimal == null) {
							value.setNull();
						} else {
							value.setDecimal(decimal);
						}
						continue;
					default:
						break;
					}
				}

				if (slots != null) {
					slots.resolveAll(columns, fetched);
				}
				dataSet.loadRow(8);

				// stop when asked to, or when the row limit is reached
				if (!changed) {

					if (mode <= 0) {
						continue;
					}
					hits++;

					if (hits < mode) {
						continue;
					}
				}
				more = true;
				break;
			} while (resultSet.next());
		} catch (Throwable e) {

			// After a failure the cursor is closed unless the batch had stopped early with more
			// rows left; the error is then rethrown.
			if (!more || (request.getType() == 0) || !resultSet.next()) {
				closeCursor(true);
			}
			throw e;
		}

		// The cursor stays open only when the batch stopped early, the request type is not 0 and
		// another row exists. That row becomes the first one read by the next call.
		if (more && (request.getType() != 0) && resultSet.next()) {
			return;
		}
		closeCursor(true);
	}

    /**
     * Opens the result set to load.
     * @return ResultSet source
     * @throws SQLException
     */
	abstract ResultSet getResultSet() throws SQLException;

    /**
     * Called with the open result set when the cursor is closed.
     * @param resultSet source of data
     * @throws SQLException
     */
    abstract void loadResultSet(ResultSet resultSet) throws SQLException;

	/**
	 * Makes loading stop after the current row.
	 */
    public final void markChanged() {
        // Checked after each loaded row, so loading stops after the row in progress.
        changed = true;
    }

    public void refresh() throws Exception {
        doRefresh();
    }

    /**
     * Fetches new rows to existing instance of {@link EntityState}.
     * @throws SQLException
     * @throws DatasetException
     */
    private void doRefresh() throws SQLException, DatasetException {

        try {
            // Reuses the result set and mapping left by applyChange; IOException from stream
            // copying is converted through DatasetException.raise.
            fetchRow(dataSet, resultSet, indexes);
            
        } catch (IOException e) {
            DatasetException.raise(e);
        }
    }

    /**
     * Registers or unregisters this row set as pending at the connection.
     * @param busy - register or unregister
     */
    synchronized void register(boolean busy) {
        
        ConnectionWrapper connection = request.getConnection();
        
        if (busy) {
            connection.addPending(this);
        } else {
            connection.removePending(this);
        }
        // While pending is true, checkPending fails as busy; closeCursor clears it through
        // register(false).
        pending = busy;
    }

    /**
     * Throws dataset exception while pending.
     */
    void checkPending() {
        
        if (pending) {
             DatasetException.throwBusy();
        }
    }

    public void detach(EntityState state) {
        checkPending();
    }

    public void onNode(Node node) {

    }

    public void onNodeChanged(Node node) throws Exception {
        checkPending();
    }

    public void onNodeRemoved(Node node) {

    }

    public void onNodeEnd(Node node) {

    }

    private final void prepareColumns() throws SQLException {

        // The first build reads metadata from the open result set, calls the onColumns hook and
        // passes the enabled flag to computeIndices. Later builds reuse the saved columns and fall
        // back to that first form if the reuse attempt throws.
        if (metaColumns == null) {
            metaColumns = TypeMapper.createColumns(request.getConnection(), dataSet.getMetaDataOptions(), resultSet);
            onColumns(metaColumns);

            indexes = StateUtils.computeIndices(dataSet, metaColumns, true, checkEnabled());
            slots = buildSlots(dataSet);
        } else {

            try {
                indexes = StateUtils.computeIndices(dataSet, metaColumns, false, false);
                slots = buildSlots(dataSet);
            } catch (Exception e) {
                indexes = StateUtils.computeIndices(dataSet, metaColumns, true, checkEnabled());
                slots = buildSlots(dataSet);
            }
        }
    }

    void onColumns(Column2[] columns) {

    }

    /**
     * Cleans referents and closes cursor.
     * @param prepared true to close even while the query is executing
     * @throws SQLException
     */
    void closeCursor(boolean prepared) throws SQLException {

        // Without prepared, the cursor is left open while a query is executing.
        if ((prepared) || (!executing)) {

            try {

                // The nested finally blocks clear the per-fetch state and the pending registration
                // even if loadResultSet or endLoading throws.
                try {

                    if (resultSet != null) {
                        loadResultSet(resultSet);
                    }

                } finally {

                    resultSet = null;

                    // A non-null values field means fetchRow started a load that has not been
                    // ended yet.
                    if (values != null) {
                        dataSetState.endLoading();
                    }
                }
            } finally {

                buffer = null;
                values = null;
                dataSetState = null;
                resultSet = null;

                if (pending) {
                    register(false);
                }
            }
        }
    }

    /**
     * Closes cursor throwing no {@link Exception}.
     */
    void closeQuietly() {
        
        try {
            closeCursor(true);
        } catch (Exception e) {
            
        }
    }

    /**
     * Clears the column mapping and closes cursor.
     */
    void reset() throws SQLException {
        
        // Clearing the saved columns makes the next prepareColumns rebuild the mapping from result
        // set metadata.
        indexes = null;
        metaColumns = null;        
        closeCursor(true);
    }

    /**
     * @return true if the column mapping must be rebuilt
     */
    boolean isStale() {

        if (forced) {
            return true;
        }
        // A locked data set also counts as stale, so applyChange resets the mapping before opening
        // the result set.
        return (dataSet != null) ? StateUtils.isLocked(dataSet) : false;
    }

    /**
     * Sets whether the column mapping must be rebuilt.
     * @param force true to force a rebuild
     */
    void setForced(boolean force) {

        if ((dataSet != null) && force) {			
            StateUtils.setMuted(dataSet, true);           
        }
        forced = force;
    }

    private boolean checkEnabled() {
        return enabled;
    }

    /**
     * Sets the flag and forces the column mapping to be rebuilt.
     * @param enabled true or false
     */
    public void setEnabled(boolean enabled) {
        
        this.enabled = enabled;
        // The enabled flag is only read when the mapping is rebuilt, so the rebuild is forced for
        // it to take effect.
        setForced(true);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the request of this row set.
     * @param request source and its options
     */
    void setRequest(CacheRequest request) {
        this.request = request;
    }

    void initialize(EntityState state) {
        setDataSet(state);
    }
    
    /**
     * Gets the data set state, or null if it is no longer provided by this row set.
     * @return data set state or null
     */
    public EntityState getDataSet() {
        
        // The reference is dropped once the state reports a different provider.
        if ((dataSet != null) && dataSet.getProvider() != this) {
            dataSet = null;
        }
        return dataSet;
    }
    
    /**
     * Sets data set state object. If another data set state is already
     * set, {@link DatasetException} is thrown.
     * @param dataSet to configure as target of row set data
     */
    void setDataSet(EntityState dataSet) {
        
        // Passing null or the same state is allowed; a different state while one is set raises a
        // provider conflict.
        if ((dataSet != null) && (this.dataSet != null) && 
                (this.dataSet != dataSet)) {
             DatasetException.throwProviderConflict();
        }
        this.dataSet = dataSet;
    }
    
    
    /**
     * Configures row limit and cursor modes.
     */
    private void computeMode() {

        readOnly = false;
        useBookmark = false;
        int requestType = request.getType();        
        boolean designMode = Beans.isDesignTime(); 
        
        // At design time the design row limit is used, narrowed to 1 for request type 4 when it is
        // nonzero, and no bookmark or read-only flags are set.
        if (designMode) {

            mode = dataSet.getMaxDesignRows();
            if ((mode == 0) || (requestType != 4)) {
                return;
            }

            mode = 1;
            return;
        }

        if (requestType == 4) {
            useBookmark = true;
        }
        mode = dataSet.getMaxRows();

        if (mode != 0) {

            if (requestType == 4) {
                mode = 1;
            }
        }

        // Only for request type 2 does an unlimited setting of -1 become a batch of 25 rows.
        if ((mode == -1) && (requestType == 2)) {
            mode = 25;
        }

        if (requestType == 1) {
            // Read-only loading applies only to request type 1 on a non-editable data set, and it
            // sends applyChange to a worker thread.
            readOnly = !dataSet.isEditable();
        } else {
            readOnly = false;
        }
    }

    public void onStateChange(EntityState state, boolean finished) {

        try {
      
            if (worker != null) {
                
                // An unfinished change stops the worker after its current row before waiting for
                // it.
                if (!finished) {
                    markChanged();
                }
                worker.awaitCompletion();
            } else if (finished && (resultSet != null) && !executing) {
                
                // Setting mode to -1 removes the row limit, so the remaining rows load before the
                // cursor is closed.
                mode = -1;
                doRefresh();
            }
            closeCursor(false);

        } catch (SQLException e) {
            DatasetException.raise(e);
        }
    }

    public void onAttach(EntityState state) {

        if (!canHandle(state)) {
            return;
        }
        
        try {
            doRefresh();
            
        } catch (Exception e) {
            DatasetException.raise(e);
        }
    }

    public boolean canHandle(EntityState state) {
        // Resuming needs an open cursor, no query in progress and a load that is not read-only.
        return (!readOnly && resultSet != null && !executing); 
    }

    /**
     * Executes the query and starts loading its rows into the data set state.
     */
    public void applyChange(EntityState state, boolean attachOnly) {
      
        setDataSet(state);
        
        // When attachOnly is true and escape processing is off, the state is only attached and no query
        // runs.
        if (attachOnly && !this.request.isEscapeProcessing()) {
            return;
        }
        checkPending();
        // Registration happens before the query; every path that ends the load goes through
        // closeCursor, which unregisters. Until then the row set stays busy.
        register(true);

        boolean stale;

        try { 
            stale = isStale();
        } catch (Exception e) {
            executing = false;
            closeQuietly();
            handleError(e);
            return;
        }

        try {
            if (stale) {
                reset();
                register(true);
            } 
            
            resultSet = getResultSet();            
            // executing covers only the mapping step so that closeCursor(false) calls made
            // meanwhile keep the cursor open.
            executing = true; 
            prepareColumns();
            setForced(false);
            executing = false;
            
            computeMode();        
        
            // A row limit of 0 closes the cursor without loading any rows.
            if (mode == 0) {    
            	closeCursor(true);
            	return;
            }

            if (!readOnly) {
            	// Editable loads run their first batch on the calling thread and may leave the
            	// cursor open for later batches.
            	doRefresh();
            	return;
            }
            
            worker = new WorkerThread(this);
            worker.start();            
        } catch (Exception e) {
        	// Cleanup runs before handleError so the cursor is closed and the pending registration
        	// dropped first.
        	executing = false;
    		closeQuietly();
            handleError(e);
        }
    }
    
    /**
     * Handles an error raised while opening or loading the result set.
     * @param e source of an error
     */
    abstract void handleError(Exception e);
}
