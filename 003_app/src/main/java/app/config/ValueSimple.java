package app.config;

public class ValueSimple extends ValueBase {
  public ValueSimple(Object value) {
    super(value);
  }
}
