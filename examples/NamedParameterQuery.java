import com.a.a.c.sql.CacheableRowSet;
import com.a.a.c.sql.ConnectionWrapper;
import com.a.a.c.sql.ObjectSpec;
import com.db.value.DataValue;
import com.db.value.EntityState;

import java.sql.ResultSet;

/**
 * Parses statements with named parameters and runs them against an in-memory H2 database,
 * the values bound from a row of a data set.
 * java --limit-modules java.se,jdk.compiler,jdk.zipfs -cp target/classes:H2_JAR examples/NamedParameterQuery.java
 */
public class NamedParameterQuery {
	public static void main(String[] args) throws Exception {
		ConnectionWrapper db = new ConnectionWrapper(new ObjectSpec("jdbc:h2:mem:example", "sa", "", false, "org.h2.Driver"));
		db.getConnection().createStatement().execute("create table t (k int primary key, v varchar(20))");

		EntityState row = new EntityState();
		row.addColumn("k", DataValue.TYPE_INT);
		row.addColumn("v", DataValue.TYPE_STRING);
		row.insertRow();
		DataValue k = new DataValue(DataValue.TYPE_INT);
		k.setInt(7);
		row.setValue("k", k);
		DataValue v = new DataValue(DataValue.TYPE_STRING);
		v.setString("seven");
		row.setValue("v", v);

		System.out.println("inserted " + CacheableRowSet.countRows(db, "insert into t values (:k, :v)", row));
		v.setString("SEVEN");
		row.setValue("v", v);
		System.out.println("updated " + CacheableRowSet.countRows(db, "update t set v = :v where k = :k", row));

		ResultSet rs = db.getConnection().createStatement().executeQuery("select k, v from t");
		while (rs.next()) {
			System.out.println(rs.getInt(1) + " " + rs.getString(2));
		}
		db.close();
	}
}
