package app.config;

public abstract class AbstractValue extends ValueBase {
  public AbstractValue(Object value) {
    super(value);
  }
}
