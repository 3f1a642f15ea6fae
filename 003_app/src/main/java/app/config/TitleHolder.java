package app.config;

public class TitleHolder extends AbstractStateHolder {
  private String title = "";

  public TitleHolder(Object value) {
    super(value);
  }

  public void setTitle(String value) {
    this.title = value;
  }

  public String getTitle() {
    return title;
  }
}
