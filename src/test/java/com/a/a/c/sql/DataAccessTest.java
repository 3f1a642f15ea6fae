package com.a.a.c.sql;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

import com.app.text.TextBuilder;

/**
 * Data access (com.a.a.c.sql): named parameters, identifier quoting and shared connections.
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
	public void quotedIdentifiersKeepTheirCaseAndQuotes() {
		ObjectName o = new ObjectName("\"My Tab\"", null, "sch", null, null);
		o.applyMapper(new IdentifierResolver('"', true, false));
		assertEquals("My Tab", o.getName());
		assertEquals("SCH", o.getSchema());
		assertEquals("SCH.\"My Tab\"", o.render('"', false, false));
	}

	@Test
	public void anEscapeAtTheEndOfTheTextIsReplaced() {
		TextBuilder t = new TextBuilder("a\\n");
		t.delete(1, 2);
		t.insert(1, " ");
		assertEquals("a ", t.toString());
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
}
