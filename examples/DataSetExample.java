/*
 * The data-set core of com.db.value: a data set with three columns of different types; a new row
 * takes its values, and a write beyond a column's upper bound is refused. Run after `mvn -q compile`:
 *   java --limit-modules java.se,jdk.compiler -cp target/classes examples/DataSetExample.java
 * Posting the row stores it in the sorted store (com.dalnobex.sorted), whose sorter classes stop at a
 * hidden string (BaseSorter.java:33): the run ends there and prints that cause, so no row is edited,
 * deleted or walked.
 */
import com.db.value.*;

public class DataSetExample {

    static DataValue intValue(int i) { DataValue v = new DataValue(DataValue.TYPE_INT); v.setInt(i); return v; }
    static DataValue text(String s) { DataValue v = new DataValue(DataValue.TYPE_STRING); v.setString(s); return v; }
    static DataValue real(double d) { DataValue v = new DataValue(DataValue.TYPE_DOUBLE); v.setDouble(d); return v; }

    public static void main(String[] args) throws Exception {
        EntityState people = new EntityState();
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
            System.out.println("refused: height 3.1 breaks the upper bound 2.5 (" + e.getClass().getSimpleName() + ": " + e.getMessage() + ")");
        }
        people.setValue("height", real(1.7));
        System.out.println("new row: " + people.valueOf("id").asInt() + " | " + people.valueOf("name").getString()
            + " | " + people.valueOf("height").asDouble());
        try {
            people.commit();
        } catch (LinkageError e) {
            Throwable cause = e.getCause();
            System.out.println("posting the row stops in the sorted store: " + e);
            if (cause != null)
                for (StackTraceElement f : cause.getStackTrace())
                    if (f.getClassName().startsWith("com.dalnobex.")) {
                        System.out.println("  caused by " + cause + " at " + f);
                        break;
                    }
        }
    }
}
