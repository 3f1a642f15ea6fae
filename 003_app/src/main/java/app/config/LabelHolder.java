package app.config;

public class LabelHolder extends AbstractStateHolder {
  private String label = "";

  public LabelHolder(Object value) {
    super(value);
  }

  public void setLabel(String text) {
    this.label = text;
  }

  public String getLabel() {
    return label;
  }
}
