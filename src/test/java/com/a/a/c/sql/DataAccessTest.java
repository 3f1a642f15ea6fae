package com.a.a.c.sql;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import com.app.db.format.IntType;
import com.app.db.format.MaskContext;
import com.app.db.format.StringConverter;
import com.app.db.format.ValueFormat;
import com.b.a.session.GateImpl;
import com.b.a.session.SessionConnection;
import com.db.value.ComponentGroup;
import com.db.value.DataValue;
import com.db.value.DatasetException;
import com.db.value.EntityState;

import java.util.Locale;

/**
 * Data access (com.a.a.c.sql): named parameters, shared connections, a query loaded on open, a save;
 * value formats and edit masks (com.app.db.format).
 */
public class DataAccessTest {

	private static String scan(String sql) {
		SqlStatementParser p = new SqlStatementParser(sql, ' ');
		StringBuffer sb = new StringBuffer();
		for (NameNode n = p.getRoot(); n != null; n = n.getParent()) {
			if (n.isKind10()) {
				sb.append(n.getName()).append(' ');
			}
		}
		return p.getNodeCount() + " " + sb.toString().trim();
	}

	@Test
	public void namedParametersAreFoundAndReplacedByMarkers() {
		SqlStatementParser p = new SqlStatementParser("update t set v = :v where k = :k", ' ');
		assertEquals(2, p.getNodeCount());
		assertEquals("update t set v = ?  where k = ? ", p.toSql(p.getRoot(), true));
		assertEquals("update t set v = :v  where k = :k ", p.toSql(p.getRoot(), false));
	}

	@Test
	public void positionalMarkersHaveNoNameAndQuotedTextIsNoParameter() {
		assertEquals("2 null null", scan("select * from t where x = ? and y = ?"));
		assertEquals("1 x", scan("select ':q' from t where x = :x"));
		assertEquals("1 x", scan("select 1 from t where x = :x -- :y\n"));
	}

	@Test
	public void anEscapeAtTheEndOfTheTextIsReplaced() {
		assertEquals("a ", CacheRequest.normalizeSql("a\\n"));
	}

	@Test(timeout = 5000)
	public void aFailedBackgroundLoadStillEnds() throws Exception {
		WorkerThread worker = new WorkerThread(new Task() {
			public void refresh() throws Exception {
				Thread.sleep(100);
				throw new java.sql.SQLException("lost connection");
			}
		});
		worker.start();
		worker.awaitCompletion();
		assertTrue(worker.finished);
	}

	@Test
	public void aRegisteredConnectionIsSharedUntilItsLastRelease() throws Exception {
		Connection c = DriverManager.getConnection("jdbc:h2:mem:pool");
		ObjectSpec spec = new ObjectSpec("jdbc:h2:mem:pool", "sa", "", false, "org.h2.Driver");
		PooledConnection.register(spec, c);
		assertSame(c, PooledConnection.acquire(new ObjectSpec(spec)));
		assertFalse(PooledConnection.release(c));
		assertTrue(PooledConnection.release(c));
		assertNull(PooledConnection.acquire(spec));
		c.close();
	}

	@Test
	public void anOpenedDataSetLoadsItsQueryAndItsRowsStopAtTheSortedStore() throws Exception {
		ConnectionWrapper db = new ConnectionWrapper(new ObjectSpec("jdbc:h2:mem:load", "sa", "", false, "org.h2.Driver"));
		db.getConnection().createStatement().execute("create table room (id int, name varchar(20))");
		java.sql.PreparedStatement insert = db.getConnection().prepareStatement("insert into room values (?, ?)");
		insert.setInt(1, 1);
		insert.setString(2, "lobby");
		insert.executeUpdate();
		ManagedConnection rooms = new SessionConnection();
		rooms.bindContext(new CacheRequest(db, "select id, name from room", null, true, 0));
		try {
			rooms.rewind();
			fail("the sorted store's sorter cannot load (BaseSorter:33)");
		} catch (LinkageError expected) {
			assertEquals("com.dalnobex.sorted.FieldGroup", expected.getStackTrace()[0].getClassName());
		}
		assertEquals("ID", rooms.getColumn(0).getName());
		assertEquals(DataValue.TYPE_INT, rooms.getColumn(0).getDataType());
	}

	@Test
	public void aRowIsInsertedWithItsNonNullValuesAndDeletedByItsKey() throws Exception {
		ConnectionWrapper db = new ConnectionWrapper(new ObjectSpec("jdbc:h2:mem:save", "sa", "", false, "org.h2.Driver"));
		Statement sql = db.getConnection().createStatement();
		sql.execute("create table ROOM (ID int, NAME varchar(20) default 'none', TOPIC varchar(20))");
		EntityState room = new EntityState("ROOM");
		room.addColumn("ID", DataValue.TYPE_INT).setRequired(true);
		room.addColumn("NAME", DataValue.TYPE_STRING).setAutoIncrement(true);
		room.addColumn("TOPIC", DataValue.TYPE_STRING).setAutoIncrement(true);
		room.getColumn(0).setAutoIncrement(true); // ColumnBinding writes the columns flagged so
		room.insertRow();
		DataValue id = new DataValue(DataValue.TYPE_INT);
		id.setInt(3);
		room.setValue("ID", id);
		DataValue topic = new DataValue(DataValue.TYPE_STRING);
		topic.setString("chess");
		room.setValue("TOPIC", topic);
		ChannelRouter router = new ChannelRouter();
		router.setSession(db);
		router.setPolicy(3);
		router.cancel(room);
		ResultSet rs = sql.executeQuery("select ID, NAME, TOPIC from ROOM");
		assertTrue(rs.next());
		assertEquals("3 none chess", rs.getInt(1) + " " + rs.getString(2) + " " + rs.getString(3));
		router.processRequest(room);
		rs = sql.executeQuery("select count(*) from ROOM");
		rs.next();
		assertEquals(0, rs.getInt(1));
	}

	@Test
	public void anEditedValueIsSentAsAnUpdateKeyedByTheOldValues() throws Exception {
		ConnectionWrapper db = new ConnectionWrapper(new ObjectSpec("jdbc:h2:mem:update", "sa", "", false, "org.h2.Driver"));
		db.getConnection().createStatement().execute("create table ROOM (ID int, NAME varchar(20))");
		EntityState room = new EntityState("ROOM");
		room.addColumn("ID", DataValue.TYPE_INT).setRequired(true);
		room.addColumn("NAME", DataValue.TYPE_STRING).setAutoIncrement(true);
		room.insertRow();
		DataValue v = new DataValue(DataValue.TYPE_INT);
		v.setInt(1);
		room.setValue("ID", v);
		v = new DataValue(DataValue.TYPE_STRING);
		v.setString("lobby");
		room.setValue("NAME", v);
		ComponentGroup was = new ComponentGroup(room);
		room.copyTo(was);
		v.setString("hall");
		room.setValue("NAME", v);
		ChannelRouter router = new ChannelRouter();
		router.setSession(db);
		router.setPolicy(3);
		try {
			router.respond(room, was);
			fail("the UPDATE keywords are hidden (UpdateSqlBuilder.java:20,26,38)");
		} catch (DatasetException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().indexOf("\"NAME\" = ? WHERE \"ID\" = ? AND \"NAME\" = ?") > 0);
		}
	}

	@Test
	public void aReleasedStatementIsPreparedAgainForARowOfTheSameShape() throws Exception {
		ConnectionWrapper db = new ConnectionWrapper(new ObjectSpec("jdbc:h2:mem:again", "sa", "", false, "org.h2.Driver"));
		Statement sql = db.getConnection().createStatement();
		sql.execute("create table ROOM (ID int)");
		EntityState room = new EntityState("ROOM");
		room.addColumn("ID", DataValue.TYPE_INT);
		InsertStatement insert = new InsertStatement(db, 0, null);
		insert.setup(room, 1, null, 0);
		DataValue[] row = { new DataValue(DataValue.TYPE_INT) };
		for (int id = 1; id <= 2; id++) { // ColumnBinding.close releases the statement after each save's pass
			insert.begin();
			insert.addColumn(room.getColumn(0), 8);
			row[0].setInt(id);
			insert.appendInsertSql("\"ROOM\"", row);
			assertEquals(1, insert.execute());
			insert.release();
		}
		ResultSet rs = sql.executeQuery("select sum(ID) from ROOM");
		rs.next();
		assertEquals(3, rs.getInt(1));
	}

	@Test
	public void aDateANumberAndAMaskedStringAreFormattedAndParsed() throws Exception {
		ValueFormat date = new ValueFormat("yyyy-MM-dd", 13, Locale.US);
		DataValue d = new DataValue();
		date.parseValue("2024-03-05", d);
		assertEquals("2024-03-05", date.formatValue(d));
		ValueFormat number = new ValueFormat("#,##0.00", 7, Locale.US);
		DataValue n = new DataValue();
		number.parseValue("1,234.5", n);
		assertEquals(1234.5, n.getDouble(), 0);
		assertEquals("1,234.50", number.formatValue(n));
		MaskContext phone = new MaskContext("(000) 000-0000", new StringConverter(), 16, Locale.US);
		DataValue s = new DataValue();
		s.setString("5551234567");
		assertEquals("(555) 123-4567", phone.formatValue(s));
		DataValue back = new DataValue();
		phone.parseValue("(555) 123-4567", back);
		assertEquals("5551234567", back.getString());
	}

	@Test
	public void aMaskTakesOnlyTheCharactersItsPositionsAccept() throws Exception {
		DataValue s = new DataValue();
		s.setString("12x4");
		assertEquals("12/__", new MaskContext("00/00", new StringConverter(), 16, null).formatValue(s));
		s.setString("ab123");
		assertEquals("AB-123", new MaskContext(">LL-000", new StringConverter(), 16, null).formatValue(s));
	}

	@Test
	public void aBadNumberIsNotStoredAndItsErrorStopsAtTheFormatBundle() throws Exception {
		DataValue v = new DataValue();
		try {
			new IntType(4).parseValue("12x", v);
			fail("12x is no number");
		} catch (LinkageError expected) {
			// format/Messages.java:6, the blank bundle name: ExceptionInInitializerError, then NoClassDefFoundError
			assertEquals("com.app.db.format.IntType", expected.getStackTrace()[0].getClassName());
		}
		assertTrue(v.isNull());
	}

	@Test(timeout = 5000)
	public void aSignalLetsOneWaiterThroughTheGate() throws Exception {
		final GateImpl gate = new GateImpl();
		gate.awaitSignal(); // takes the signal the gate starts with
		Thread[] waiters = new Thread[2];
		for (int i = 0; i < 2; i++) {
			waiters[i] = new Thread() {
				public void run() {
					gate.awaitSignal();
				}
			};
			waiters[i].start();
		}
		for (int i = 0; i < 2; i++) {
			while (waiters[i].getState() != Thread.State.WAITING) {
				Thread.sleep(10);
			}
		}
		gate.signal();
		while (waiters[0].isAlive() && waiters[1].isAlive()) {
			Thread.sleep(10);
		}
		Thread.sleep(300);
		assertTrue("one signal, one waiter through", waiters[0].isAlive() || waiters[1].isAlive());
		gate.signal();
		waiters[0].join();
		waiters[1].join();
	}

	@Test
	public void positionalParametersTakeEachValueFromItsOwnParameterRow() throws Exception {
		ConnectionWrapper db = new ConnectionWrapper(new ObjectSpec("jdbc:h2:mem:positional", "sa", "", false, "org.h2.Driver"));
		Statement sql = db.getConnection().createStatement();
		sql.execute("create table ROOM (ID int, NAME varchar(20))");
		EntityState id = new EntityState();
		id.addColumn("ID", DataValue.TYPE_INT);
		id.insertRow();
		DataValue v = new DataValue(DataValue.TYPE_INT);
		v.setInt(4);
		id.setValue("ID", v);
		EntityState name = new EntityState();
		name.addColumn("NAME", DataValue.TYPE_STRING);
		name.insertRow();
		v = new DataValue(DataValue.TYPE_STRING);
		v.setString("hall");
		name.setValue("NAME", v);
		ComponentGroup[] rows = { new ComponentGroup(id), new ComponentGroup(name) };
		id.copyTo(rows[0]);
		name.copyTo(rows[1]);
		rows[0].getColumns()[0].setState(1); // a ? takes the parameter rows' columns in state 1, in order
		rows[1].getColumns()[0].setState(1);
		assertEquals(1, CacheableRowSet.countRows(db, "insert into ROOM values (?, ?)", rows));
		ResultSet rs = sql.executeQuery("select ID, NAME from ROOM");
		assertTrue(rs.next());
		assertEquals("4 hall", rs.getInt(1) + " " + rs.getString(2));
	}

	@Test
	public void aParameterJustBeforeAClosingParenthesisIsParsed() {
		assertNotNull(new SqlStatementParser("select f(:k, 1) from t", ' ').getFirstNode());
		assertNotNull(new SqlStatementParser("select f(:k) from t", ' ').getFirstNode()); // null when the parse failed
	}

	@Test
	public void aSignAfterANumberIsPartOfItOnlyInAnExponent() {
		Tokenizer t = new Tokenizer("2-1 2e-1", ' ');
		assertEquals(Tokenizer.tokenKindNumber, t.nextToken());
		assertEquals("2", t.getText());
		assertEquals(Tokenizer.tokenKindSignOperator, t.nextToken());
		assertEquals(Tokenizer.tokenKindNumber, t.nextToken());
		assertEquals("1", t.getText());
		assertEquals(Tokenizer.tokenKindNumber, t.nextToken());
		assertEquals("2e-1", t.getText());
	}

	@Test
	public void aBufferValueATimestampASubstringAndAChainSurviveTheirRoundTrip() throws Exception {
		com.app.db.format.FormatBuffer buffer = new com.app.db.format.FormatBuffer();
		java.lang.reflect.Field value = buffer.getClass().getDeclaredField("value");
		value.setAccessible(true);
		value.set(buffer, "kept");
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		new java.io.ObjectOutputStream(bytes).writeObject(buffer);
		Object read = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("kept", value.get(read));
		DataValue t = new DataValue();
		t.setTimestampValue(java.sql.Timestamp.valueOf("2024-03-05 10:20:30.500"));
		assertEquals("2024-03-05 10:20:30.500", new ValueFormat("yyyy-MM-dd HH:mm:ss.SSS", 15, Locale.US).formatValue(t));
		assertEquals("bc", new com.app.text.TextBuilder("abc").substring(1, 3).toString());
		com.app.text.ThrowableChain chain = new com.app.text.ThrowableChain();
		chain.chain(new Exception("one"));
		chain.chain(new Exception("two"));
		chain.chain(new Exception("three"));
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		chain.printTo(new java.io.PrintStream(out, true));
		String printed = out.toString();
		for (String m : new String[] { "one", "two", "three" }) {
			assertEquals(m, printed.indexOf("Exception: " + m), printed.lastIndexOf("Exception: " + m));
			assertTrue(m, printed.indexOf("Exception: " + m) >= 0);
		}
	}

	@Test
	public void anEmptyTimestampTextANullBooleanAndAnEmptyBuilderAreTakenAsEmpty() throws Exception {
		DataValue v = new DataValue(DataValue.TYPE_INT);
		new com.db.value.Column2("T", "T", 15).getDisplayFormat().parseValue("", v);
		assertTrue(v.isEmpty());
		ValueFormat yesNo = new ValueFormat("", DataValue.TYPE_BOOLEAN, Locale.US);
		assertEquals(new com.app.db.format.BooleanFormat("").getNullLabel(), yesNo.formatValue(null));
		assertEquals("ab", new com.app.text.TextBuilder("ab").append(new com.app.text.TextBuilder("")).toString());
	}

	@Test
	public void aCopiedSpecKeepsItsQuotedFlag() {
		assertTrue(new ObjectSpec(new ObjectSpec("jdbc:h2:mem:copy", "sa", "", true)).isQuoted());
	}

	@Test
	public void parametersAreStillFoundAfterTheFullParseFailed() {
		SqlStatementParser p = new SqlStatementParser("select :a, :b", ' ');
		assertNull(p.getFirstNode()); // no from: the full parse fails after both parameters
		assertEquals(2, p.getNodeCount());
	}

	@Test
	public void aTimestampFormatterHasItsOwnTypeAndATypedDecimalKeepsItsValue() throws Exception {
		assertEquals(DataValue.TYPE_TIMESTAMP, new com.app.db.format.TimestampConverter().getTypeCode());
		ValueFormat decimal = new ValueFormat("#,##0.###", DataValue.TYPE_DECIMAL, Locale.US);
		DataValue d = new DataValue();
		decimal.parseValue("0.1", d);
		assertEquals("0.1", d.getDecimal().toString());
		decimal.parseValue("12", d);
		assertEquals("12", d.getDecimal().toString());
	}

	@Test
	public void anOctalEscapeEndsAtTheFirstCharacterThatIsNoOctalDigit() {
		com.app.text.TextBuilder quoted = new com.app.text.TextBuilder("'a\\01' b");
		quoted.first();
		assertEquals("a\u0001", quoted.readString().toString());
		assertEquals('\u0001', com.app.text.TextBuilder.toChar("\\018"));
		assertEquals("a\u0001b", com.app.text.TextBuilder.unquote("a\\01b").toString());
		assertEquals("a\u0001", com.app.text.TextBuilder.unquote("a\\01").toString());
		assertEquals("", com.app.text.TextBuilder.unquote("").toString());
	}

	@Test
	public void aBuilderKeepsToItsTextAfterADeletion() {
		com.app.text.TextBuilder text = new com.app.text.TextBuilder("abcdef");
		text.delete(0, 3);
		assertEquals('d', text.next());
		assertEquals("def", new String(text.toCharArray()));
		text.delete(2, 1);
		assertEquals(-1, text.lastIndexOf(new com.app.text.TextBuilder("ef"), 1));
	}
}
