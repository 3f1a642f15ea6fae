package app.config;

public abstract class ValueBase extends ValueHolder {
  protected ValueBase(Object value) {
    super(value);
  }
}
