package app.config;

import ui.layout.ConstraintLayout;
import ui.layout.Bounds;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Enumeration;

public class RecordEditPanel extends Panel implements MessageSink, Node, ActionListener {
    Panel mainPanel = new Panel();
    ProfileConfig model;
    ConstraintLayout mainLayout = new ConstraintLayout();
    TextField secondField = new TextField();
    TextField firstField = new TextField();
    Label firstLabel = new Label();
    Label secondLabel = new Label();
    Label titleLabel = new Label();
    StatusBar leftPanel = new StatusBar(null, decode(""), 1, Color.gray);
    StatusBar rightPanel = new StatusBar(null, decode(""), 1, Color.gray);
    Button rightRemoveButton = new Button(decode(""));
    Button leftRemoveButton = new Button(decode(""));
    CompositeNode eventSupport = new CompositeNode();
    IndexedText insertEvent = new IndexedText(this);
    TitleHolder removeRightEvent = new TitleHolder(this);
    LabelHolder removeLeftEvent = new LabelHolder(this);
    ValueSimple updateEvent = new ValueSimple(this);
    boolean loaded = false;
    ConstraintLayout leftLayout = new ConstraintLayout();
    ConstraintLayout outerLayout = new ConstraintLayout();
    ConstraintLayout rightLayout = new ConstraintLayout();
    Label nameLabel = new Label();
    TextField nameField = new TextField();
    Label nameCaption = new Label();
    Label nameValue = new Label();
    Label sizeCaption = new Label();
    Label sizeValue = new Label();
    Label descCaption = new Label();
    Label descValue = new Label();
    Label pathCaption = new Label();
    Label pathValue = new Label();
    Label typeCaption = new Label();
    Label typeValue = new Label();
    Label leftCaption = new Label();
    Label rightCaption = new Label();
    Choice leftChoice = new Choice();
    Choice rightChoice = new Choice();

    public RecordEditPanel() {
        try {
            initComponents();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void reset() {
        model = null;
        secondField.setText("");
        firstField.setText("");
        nameField.setText("");
        nameValue.setText("");
        sizeValue.setText("");
        descValue.setText("");
        pathValue.setText("");
        typeValue.setText("");
        leftChoice.removeAll();
        rightChoice.removeAll();
        loaded = false;
    }

    protected void removeLeftItem(String item) {
        if (model.unblock(item)) model.setEnabled(true);
        leftChoice.remove(item);
    }

    protected void removeRightItem(String item) {
        if (model.unallow(item)) model.setEnabled(true);
        rightChoice.remove(item);
    }

    protected void addLeftItem(String item) {
        leftChoice.add(item);
        if (model.block(item)) model.setEnabled(true);
    }

    protected void addRightItem(String item) {
        rightChoice.add(item);
        if (model.allow(item)) model.setEnabled(true);
    }

    public void actionPerformed(ActionEvent e) {
        if (Settings.debugFlag || !loaded) return;
        if (e.getSource() == rightRemoveButton) {
            removeSelectedRight();
        }
        if (e.getSource() == leftRemoveButton) {
            removeSelectedLeft();
        }
    }

    private void removeSelectedLeft() {
        String s = leftChoice.getSelectedItem();
        if (s != null) {
            removeLeftEvent.setLabel(s);
            accept(removeLeftEvent);
        }
    }

    private void removeSelectedRight() {
        String s = rightChoice.getSelectedItem();
        if (s != null) {
            removeRightEvent.setTitle(s);
            accept(removeRightEvent);
        }
    }

    public void handle(Object obj, Object message) {
        eventSupport.broadcast(obj, message);
    }

    public void addListener(Listener l, Class cls) {
        eventSupport.addListener(l, cls);
    }

    public void removeListener(Listener l, Class cls) {
        eventSupport.removeListener(l, cls);
    }

    public void clearListeners() {
        eventSupport.clearListeners();
    }

    public void broadcast(Object source, Object value) {
        eventSupport.broadcast(source, value);
    }

    public Node getParentNode() {
        return eventSupport.getParentNode();
    }

    public void setParent(Node node) throws Exception {
        eventSupport.setParent(node);
    }

    public void addChild(Node node) throws Exception {
        eventSupport.addChild(node);
    }

    public void accept(AbstractStateHolder visitor) {
        eventSupport.accept(visitor);
    }

    protected void setModel(ProfileConfig aModel) {
        model = aModel;
        firstField.setText("" + model.getLimit());
        secondField.setText("" + model.getIndex());
        nameField.setText(model.getTitle());
        nameValue.setText(model.getSubject());
        sizeValue.setText(model.getDescription());
        descValue.setText(model.getHost());
        pathValue.setText(model.getUrl());
        typeValue.setText(model.getPath());
        Enumeration e = model.allowedItems();
        do {
            if (!e.hasMoreElements()) {
                e = model.blockedItems();
                break;
            }
            rightChoice.add((String) e.nextElement());
        } while (!Settings.debugFlag);
        while (e.hasMoreElements()) {
            leftChoice.add((String) e.nextElement());
            if (Settings.debugFlag) return;
        }
        loaded = true;
    }

    void initComponents() throws Exception {
        setLayout(outerLayout);
        mainPanel.setLayout(mainLayout);
        mainPanel.setBackground(SystemColor.activeCaptionBorder);
        setBackground(SystemColor.activeCaptionBorder);
        firstLabel.setText(decode(""));
        secondLabel.setText(decode(""));
        titleLabel.setFont(new Font(decode(""), 0, 11));
        titleLabel.setText(decode(""));
        titleLabel.setAlignment(1);
        leftPanel.setLayout(leftLayout);
        rightPanel.setLayout(rightLayout);
        nameLabel.setText(decode(""));
        nameCaption.setText(decode(""));
        sizeCaption.setText(decode(""));
        descCaption.setText(decode(""));
        pathCaption.setText(decode(""));
        typeCaption.setText(decode(""));
        rightRemoveButton.addActionListener(this);
        leftRemoveButton.addActionListener(this);
        firstField.addFocusListener(new BkFocusLostListener(this));
        secondField.addFocusListener(new FocusLostHandler(this));
        nameField.addFocusListener(new FocusLostValidator(this));
        leftCaption.setText(decode(""));
        rightCaption.setText(decode(""));
        rightRemoveButton.setFont(new Font(decode(""), 0, 10));
        leftRemoveButton.setFont(new Font(decode(""), 0, 10));
        outerLayout.setColumns(-1);
        outerLayout.setRows(-1);
        add(mainPanel, new Bounds(0, 0, -1, 250));
        mainPanel.add(leftPanel, new Bounds(6, 5, 400, 111));
        leftPanel.add(titleLabel, new Bounds(20, 3, -1, 15));
        leftPanel.add(firstLabel, new Bounds(22, 22, 64, 21));
        leftPanel.add(secondField, new Bounds(110, 22, 60, -1));
        leftPanel.add(secondLabel, new Bounds(175, 22, 64, -1));
        leftPanel.add(firstField, new Bounds(243, 22, 60, -1));
        leftPanel.add(leftCaption, new Bounds(21, 45, 80, -1));
        leftPanel.add(leftChoice, new Bounds(110, 47, 200, 20));
        leftPanel.add(leftRemoveButton, new Bounds(315, 46, 70, 20));
        leftPanel.add(rightCaption, new Bounds(21, 73, 80, -1));
        leftPanel.add(rightChoice, new Bounds(110, 75, 200, 20));
        leftPanel.add(rightRemoveButton, new Bounds(315, 74, 70, 20));
        mainPanel.add(rightPanel, new Bounds(6, 115, 400, 140));
        Label nouseField = new Label(decode(""));
        nouseField.setAlignment(1);
        rightPanel.add(nouseField, new Bounds(20, 3, -1, 15));
        rightPanel.add(nameLabel, new Bounds(22, 27, 67, -1));
        rightPanel.add(nameField, new Bounds(98, 27, 230, -1));
        rightPanel.add(nameCaption, new Bounds(22, 52, -1, -1));
        rightPanel.add(nameValue, new Bounds(98, 52, 96, -1));
        rightPanel.add(descCaption, new Bounds(22, 102, 77, -1));
        rightPanel.add(descValue, new Bounds(98, 102, 245, -1));
        rightPanel.add(sizeCaption, new Bounds(208, 52, -1, -1));
        rightPanel.add(sizeValue, new Bounds(270, 52, 92, -1));
        rightPanel.add(pathCaption, new Bounds(22, 77, 77, -1));
        rightPanel.add(pathValue, new Bounds(98, 77, 50, -1));
        rightPanel.add(typeCaption, new Bounds(208, 77, -1, -1));
        rightPanel.add(typeValue, new Bounds(270, 77, 60, -1));
        if (Settings.debugFlag) ValueHolder.count++;
    }

    private void fireEntry(int index, String text) {
        insertEvent.setIndex(index);
        insertEvent.setText(text);
        accept(insertEvent);
    }

    private void onNameFocusLost(FocusEvent e) {
        if (Settings.debugFlag || (model != null)) {
            String newName = nameField.getText();
            boolean unchanged = model.getTitle().equals(newName);
            if (Settings.debugFlag || !unchanged) {
                if (!unchanged && (Settings.debugFlag || !(newName.equals("")))) {
                    model.setTitle(newName);
                    broadcast(updateEvent, null);
                    if (!Settings.debugFlag) return;
                }
                // an empty name is refused and the stored one shown again
                nameField.setText(model.getTitle());
                fireEntry(0, decode(""));
            }
        }
    }

    private void onSecondFocusLost(FocusEvent e) {
        if (Settings.debugFlag || (model != null)) {
            String idChar = secondField.getText();
            int id = ("" + model.getIndex()).equals(idChar) ? 1 : 0;
            if (Settings.debugFlag || id == 0) {
                try {
                    if (!Settings.debugFlag) {
                        id = Integer.parseInt(idChar);
                    }
                    if (Settings.debugFlag || !(model.hasEntryWithId(id))) {
                        model.setIndex(id);
                        broadcast(updateEvent, null);
                    } else {
                        secondField.setText("" + model.getIndex());
                        fireEntry(0, new StringBuffer(decode("")).append(id).append(decode("")).toString());
                    }
                } catch (NumberFormatException nfe) {
                    secondField.setText("" + model.getIndex());
                    fireEntry(0, decode("") + idChar);
                }
            }
        }
    }

    private void onFirstFocusLost(FocusEvent e) {
        if (Settings.debugFlag || (model != null)) {
            String limitChar = firstField.getText();
            int limit = (model.getLimit() + "").equals(limitChar) ? 1 : 0;
            if (Settings.debugFlag || limit == 0) {
                try {
                    if (!Settings.debugFlag) {
                        limit = Integer.parseInt(limitChar);
                    }
                    if (Settings.debugFlag || !(model.hasEntryWithId(limit))) {
                        model.setLimit(limit);
                        broadcast(updateEvent, null);
                    } else {
                        firstField.setText("" + model.getLimit());
                        fireEntry(0, new StringBuffer(decode("")).append(limit).append(decode("")).toString());
                    }
                } catch (NumberFormatException nfe) {
                    firstField.setText("" + model.getLimit());
                    fireEntry(0, decode("") + limitChar);
                }
            }
        }
    }

    static void dispatchFirstFocus(RecordEditPanel rep, FocusEvent e) {
        rep.onFirstFocusLost(e);
    }

    static void dispatchSecondFocus(RecordEditPanel rep, FocusEvent e) {
        rep.onSecondFocusLost(e);
    }

    static void dispatchNameFocus(RecordEditPanel rep, FocusEvent e) {
        rep.onNameFocusLost(e);
    }

    // XORs every character with a key that repeats every five positions
    private static String decode(String enc) {
        char[] ca = enc.toCharArray();
        int radix = 5;
        int range = ca.length;
        int pos = 0;
        while (pos < range) {
            int swapIndex = pos % radix;
            int xorFactor = 40;
            switch (swapIndex) {
                case 0: {
                    xorFactor = 11;
                    break;
                }
                case 1: {
                    xorFactor = 96;
                    break;
                }
                case 2: {
                    xorFactor = 113;
                    break;
                }
                case 3: {
                    xorFactor = 71;
                    break;
                }
            }
            ca[pos] = (char) (ca[pos] ^ xorFactor);
            pos++;
        }
        return new String(ca);
    }
}
