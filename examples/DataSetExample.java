/*
 * The data-set core of com.db.value: a data set with three columns of different types; rows are
 * inserted, edited and deleted, walked with a cursor and printed; a write beyond a column's bound is
 * refused. Run after `mvn -q compile`:
 *   java --limit-modules java.se,jdk.compiler -cp target/classes examples/DataSetExample.java
 * With no store factory set, the rows live in the data set's plain RowBuffer.
 */
import com.db.value.*;

public class DataSetExample {

    static DataValue intValue(int i) { DataValue v = new DataValue(DataValue.TYPE_INT); v.setInt(i); return v; }
    static DataValue text(String s) { DataValue v = new DataValue(DataValue.TYPE_STRING); v.setString(s); return v; }
    static DataValue real(double d) { DataValue v = new DataValue(DataValue.TYPE_DOUBLE); v.setDouble(d); return v; }

    static void print(EntityState people) {
        Engine cursor = people;
        for (boolean on = cursor.rewind(); on; on = cursor.nextRow())
            System.out.println("  row " + cursor.getRow() + ": " + cursor.valueOf("id").asInt() + " | "
                + cursor.valueOf("name").getString() + " | " + cursor.valueOf("height").asDouble());
    }

    public static void main(String[] args) throws Exception {
        EntityState people = new EntityState("people");
        people.addColumn("id", DataValue.TYPE_INT);
        people.addColumn("name", DataValue.TYPE_STRING);
        Column2 height = people.addColumn("height", DataValue.TYPE_DOUBLE);
        height.setUpperBound(real(2.5));
        System.out.println("columns: " + String.join(", ", people.getColumnNames()));

        people.insertRow();
        people.setValue("id", intValue(1));
        people.setValue("name", text("Ada"));
        try {
            people.setValue("height", real(3.1));
        } catch (DatasetException e) {
            System.out.println("refused: height 3.1 breaks the upper bound 2.5 (" + e.getClass().getSimpleName() + " " + e.getErrorCode() + ": " + e.getMessage() + ")");
        }
        people.setValue("height", real(1.7));
        people.insertRow();
        people.setValue("id", intValue(2));
        people.setValue("name", text("Bob"));
        people.setValue("height", real(1.8));
        people.insertRow();
        people.setValue("id", intValue(3));
        people.setValue("name", text("Cy"));
        people.setValue("height", real(1.6));
        people.commit();
        System.out.println("after inserting three rows:");
        print(people);

        people.goToRow(1);
        people.setValue("name", text("Bob B."));
        people.commit();
        people.goToRow(0);
        people.deleteRow();
        System.out.println("after editing row 1 and deleting row 0:");
        print(people);
    }
}
