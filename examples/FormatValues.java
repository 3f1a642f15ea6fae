/*
 * Parses text into a DataValue and formats it back for a date pattern, a number pattern and a
 * phone mask. Each line prints the stored value beside its formatted form.
 */
import com.app.db.format.MaskContext;
import com.app.db.format.StringConverter;
import com.app.db.format.ValueFormat;
import com.db.value.DataValue;

import java.util.Locale;

/**
 * Formats and parses a date, a number and a masked string.
 * java --limit-modules java.se,jdk.compiler -cp target/classes examples/FormatValues.java
 */
public class FormatValues {
	public static void main(String[] args) throws Exception {
		ValueFormat date = new ValueFormat("yyyy-MM-dd", DataValue.TYPE_DATE, Locale.US);
		DataValue d = new DataValue();
		// parseValue fills the given DataValue and returns no value, so d is created empty first.
		date.parseValue("2024-03-05", d);
		System.out.println("date   " + d.getDate() + " -> " + date.formatValue(d));

		ValueFormat number = new ValueFormat("#,##0.00", DataValue.TYPE_DOUBLE, Locale.US);
		DataValue n = new DataValue();
		number.parseValue("1,234.5", n);
		System.out.println("number " + n.getDouble() + " -> " + number.formatValue(n));

		// The mask works on a string value through StringConverter.
		MaskContext phone = new MaskContext("(000) 000-0000", new StringConverter(), DataValue.TYPE_STRING, Locale.US);
		DataValue s = new DataValue();
		s.setString("5551234567");
		String shown = phone.formatValue(s);
		DataValue back = new DataValue();
		// Parsing the shown text back into a fresh value shows what the mask stores for its own
		// output.
		phone.parseValue(shown, back);
		System.out.println("masked " + s.getString() + " -> " + shown + " -> " + back.getString());
	}
}
