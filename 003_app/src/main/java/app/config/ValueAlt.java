package app.config;

public class ValueAlt extends ValueBase {
  public ValueAlt(Object value) {
    super(value);
  }
}
