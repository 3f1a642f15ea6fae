package app.config;

public class AppException
         extends Exception
{
  // Methods: public
  public AppException(String mP)
  {
    super(mP);
  }

  public AppException(String messageP, Exception reasonP)
  {
    super(messageP);
    this.reason = reasonP;
  }

  public Exception getReason()
  {
    return this.reason;
  }

  // Attributes: package
  Exception reason;
}
