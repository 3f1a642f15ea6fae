package app.config;

public interface ForwardingReceiver extends Receiver {

}
