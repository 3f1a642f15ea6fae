package app.config;

public class ObjectCommand extends AbstractStateHolder {

    public ObjectCommand(Object data) {
        super(data);
    }
}
