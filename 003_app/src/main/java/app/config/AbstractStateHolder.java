package app.config;

public abstract class AbstractStateHolder extends ValueHolder {
  protected AbstractStateHolder(Object value) {
    super(value);
  }

  // the node that passed this command up
  private Node origin;

  public void setOrigin(Node origin) {
    this.origin = origin;
  }
}
