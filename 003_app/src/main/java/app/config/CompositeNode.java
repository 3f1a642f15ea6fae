package app.config;

import java.util.Vector;

public class CompositeNode implements Node {

    private Node parent = null;
    
    private Vector children = null;
    
    private EventBroadcaster dispatcher = null;
    
    public CompositeNode() {}

    public void handle(Object source, Object data) {
        broadcast(source, data);
    }

    public void addListener(Listener listener, Class type) {
        if (dispatcher == null) {
            dispatcher = new EventBroadcaster();
        }
        dispatcher.addListener(listener, type);
    }

    public void clearListeners() {
        if (dispatcher != null) {
            dispatcher.clearListeners();
        }
    }

    public void removeListener(Listener listener, Class type) {
        if (dispatcher != null) {
            dispatcher.removeListener(listener, type);
        }
    }

    public void broadcast(Object source, Object data) {
        if (dispatcher != null) {
            dispatcher.broadcast(source, data);
        }
    }

    public void setParent(Node _parent) throws Exception {

        boolean debugFlag = Settings.debugFlag;

        boolean accepted = _parent instanceof ForwardingReceiver;
        if (!debugFlag && !accepted) {
            accepted = _parent instanceof Receiver;
        }
        if (accepted) {
            parent = _parent;
            if (!debugFlag) {
                return;
            }
        }
        throw new Exception(decodeString(""));
    }


    public void addChild(Node child) throws Exception {
        if (children == null) {
            children = new Vector();
        }
        children.addElement(child);
        child.setParent(parent);
    }

    public void accept(AbstractStateHolder command) {

        boolean debugFlag = Settings.debugFlag;

        if (!debugFlag) {
            if (parent == null) {
                return;
            }

            command.setOrigin(this);

            if (parent instanceof ForwardingReceiver) {
                ForwardingReceiver receiver = (ForwardingReceiver) parent;
                receiver.visit(command);
                return;
            }
        }
        boolean isReceiver = debugFlag ? parent instanceof ForwardingReceiver : parent instanceof Receiver;
        if (isReceiver) {
            Receiver receiver = (Receiver) parent;
            receiver.visit(command);
            if (!debugFlag) {
                return;
            }
        }
        // parents that are no receivers pass the command further up
        parent.accept(command);
    }

    public Node getParentNode() {
        return parent;
    }

    private static String decodeString(String data) {

        char[] chars = data.toCharArray();
        int i = 0;

        // each character is XORed with a five-value key chosen by its position
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 126;
                    break;
            }
            chars[i] ^= key;
            i++;
        }
        return new String(chars);
    }

}
