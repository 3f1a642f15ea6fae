package app.config;

public class IndexedText extends AbstractStateHolder {
  private int index = -1;
  private String text = "";

  public IndexedText(Object value) {
    super(value);
  }

  public void setIndex(int value) {
    this.index = value;
  }

  public void setText(String value) {
    this.text = value;
  }

  public int getIndex() {
    return index;
  }

  public String getText() {
    return text;
  }
}
