package app.config;

public abstract class AbstractStateHolder extends ValueHolder {
  protected AbstractStateHolder(Object value) {
    super(value);
  }
}
