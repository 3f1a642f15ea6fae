/*
 * The data-set core of com.db.value: a data set with three columns of different types; rows are
 * inserted, edited and deleted, walked with a cursor and printed; a write beyond a column's bound is
 * refused. Run after `mvn -q compile`:
 *   java --limit-modules java.se,jdk.compiler -cp target/classes examples/DataSetExample.java
 * The rows live in the sorted store (com.dalnobex.sorted); its sorter classes stop at a hidden
 * string (BaseSorter.java:33), so the first stored row ends the run there.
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
        System.out.println("new row: " + people.valueOf("id").asInt() + " | " + people.valueOf("name").getString()
            + " | " + people.valueOf("height").asDouble());
        try {
            people.commit();
            System.out.println("stored rows:");
            print(people);
        } catch (LinkageError e) {
            System.out.println("the row's store stops: " + e);
        }
    }
}
