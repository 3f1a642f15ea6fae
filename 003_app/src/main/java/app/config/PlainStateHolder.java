package app.config;

public class PlainStateHolder extends AbstractStateHolder {
  public PlainStateHolder(Object value) {
    super(value);
  }
}
