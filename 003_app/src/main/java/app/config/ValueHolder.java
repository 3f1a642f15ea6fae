package app.config;

public abstract class ValueHolder implements ValueHolder2 {
  private Object original;
  private Object current;

  public static int count;

  protected ValueHolder(Object value) {
    this.original = value;
    this.current = value;
  }

  public void setValue(Object value) {
    this.current = value;
  }

  public Object getValue() {
    return current;
  }

  public Object getDefault() {
    return original;
  }
}
