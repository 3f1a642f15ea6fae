package app.config;

public interface Node extends Broadcaster, Listener {

    void accept(AbstractStateHolder statehandler);

    void addChild(Node node)
        throws Exception;

    void setParent(Node parent)
        throws Exception;

    Node getParentNode();
}
