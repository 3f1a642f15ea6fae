package app.config;

public interface Receiver {

    void visit(AbstractStateHolder statehandler);

    void handle(Object obj, Object obj1);
}
