package app.ui.text;

public interface MessageSink {
	void accept(String s);
}
