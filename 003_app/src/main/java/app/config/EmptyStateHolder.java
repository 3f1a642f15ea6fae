package app.config;

public class EmptyStateHolder extends AbstractStateHolder {
  public EmptyStateHolder(Object value) {
    super(value);
  }
}
