package app.config;

public abstract class Setting
         implements Described
{
  // Methods: public
  public void setLabel(String labelP)
  {
    this.label = labelP;
  }

  public void setDescription(String descriptionP)
  {
    this.description = descriptionP;
  }

  public void setData(Object dataP)
  {
    this.value = dataP;
  }

  public String getTitle()
  {
    return this.label;
  }

  public String getName()
  {
    return this.description;
  }

  public Object getData()
  {
    return this.value;
  }

  // Methods: protected
  protected Setting()
  {
  }

  // Attributes: private
  private Object value = null;
  private String description = "";
  private String label = "";
}
