package app.config;

import ui.layout.ConstraintLayout;
import ui.layout.Bounds;
import app.ui.layout.BorderPanel;
import app.ui.layout.CellGridLayout;
import app.ui.segment.PairLayout;
import app.ui.segment.ScrollBar;
import app.ui.segment.SegmentEvent;
import app.ui.segment.TabBar;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;

/**
 * Panel with a palette and card sub-panels for editing the settings
 * of the selected entry.
 */
public class Settings extends Panel implements ActionListener, Node, MessageSink {
    private Checkbox flagOne;

    private Checkbox flagTwo;

    private Checkbox flagThree;

    private Checkbox flagFour;

    private Checkbox flagFive;

    private Checkbox flagSix;

    private Checkbox flagSeven;

    private Choice choiceBox;

    private TextField itemField;

    private TextField subtitleField;

    private TextField authorField;

    /** text field shown with masked characters */
    private TextField secretField;

    private Button saveButton;

    private TextField titleField;

    private TextField ownerField;

    private TextField pageCountField;

    private TextField pageNumberField;

    private TextArea notesArea;

    private TextField yearField;

    private TextField volumeField;

    private TextField publisherField;

    private Button addButton;

    /** enabled only while the selected entry is complete */
    private Button applyButton;

    /** array of images to use for palette elements */
    private Image[] palettePictures;

    private Image[][] paletteGrid;

    /** UI palette selecting the visible sub-panel */
    private TabBar palette;

    /** Layout switching the sub-panels in settings panel */
    private CardLayout cardLayout;

    /** Sub-panels in settings panel */
    private Panel cardPanel;

    /**
     * clients to handled events intended outside module
     */
    private CompositeNode controller;

    private EmptyStateHolder pageTwoAction;

    private ObjectCommand pageOneAction;

    private PlainStateHolder textAction;

    /** state holder for settings error */
    private IndexedText errorReport;

    /**
     * reference to selected entry data model.
     */
    private ProfileConfig entryState;

    private boolean modified;

    private ValueAlt detailsChangeAction;

    private ValueSimple optionChangeAction;

    private static String emptyMarkerA;

    private static String emptyMarkerB;

    static {
        final String s = "";
        final String s2 = "";
        emptyMarkerA = decode(s);
        emptyMarkerB = decode(s2);
    }

    private static final char quoteChar = '"';

    public static boolean debugFlag;

    /** Builds the panel using the given palette images. */
    public Settings(Image[] imageArray, Image[][] iconArray) {
        this.palettePictures = imageArray;
        this.paletteGrid = iconArray;
        this.flagOne = null;
        this.flagTwo = null;
        this.flagThree = null;
        this.flagFour = null;
        this.flagFive = null;
        this.flagSix = null;
        this.flagSeven = null;
        this.choiceBox = null;
        this.itemField = null;
        this.subtitleField = null;
        this.authorField = null;
        this.secretField = null;
        this.saveButton = null;
        this.titleField = null;
        this.ownerField = null;
        this.pageCountField = null;
        this.pageNumberField = null;
        this.notesArea = null;
        this.applyButton = null;
        this.addButton = null;
        this.cardLayout = null;
        this.cardPanel = null;
        this.controller = new CompositeNode();
        this.pageTwoAction = new EmptyStateHolder(this);
        this.pageOneAction = new ObjectCommand(this);
        this.textAction = new PlainStateHolder(this);
        this.errorReport = new IndexedText(this);
        this.entryState = null;
        this.modified = false;
        this.detailsChangeAction = new ValueAlt(this);
        this.optionChangeAction = new ValueSimple(this);
        try {
            buildUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handle(Object source, Object details) {
        controller.broadcast(source, details);
    }

    public void addListener(Listener target, Class type) {
        controller.addListener(target, type);
    }

    public void removeListener(Listener target, Class type) {
        controller.removeListener(target, type);
    }

    public void clearListeners() {
        controller.clearListeners();
    }

    public void broadcast(Object source, Object details) {
        controller.broadcast(source, details);
    }

    public void accept(AbstractStateHolder sh) {
        controller.accept(sh);
    }

    public void addChild(Node child) throws Exception {
        controller.addChild(child);
    }

    public void setParent(Node parent) throws Exception {
        controller.setParent(parent);
    }

    /**
     * ActionListener implementation. Interprets palette selections
     * and button presses by calling appropriate helper method.
     */
    public void actionPerformed(ActionEvent e) {
        boolean b = debugFlag;
        Object sender = e;
        if (!b) {
            if (sender instanceof SegmentEvent) {
                showCard((SegmentEvent) e);
                if (!b) {
                    return;
                }
            }
            sender = e.getSource();
        }

        Object comparison = saveButton;
        if (!b) {
            if (sender == comparison) {
                sendPageUpdate();
                if (!b) {
                    return;
                }
            }
            sender = e.getSource();
            comparison = addButton;
        }
        if (!b) {
            if (sender == comparison) {
                sendEntryUpdate();
                if (!b) {
                    return;
                }
            }
            sender = e.getSource();
            comparison = applyButton;
        }
        if (sender == comparison) {
            sendTextOutput();
        }
    }

    public Node getParentNode() {
        return controller.getParentNode();
    }

    protected void setApplyEnabled(boolean b) {
        if (b) {
            applyButton.setEnabled(true);
            if (!debugFlag) {
                return;
            }
        }
        applyButton.setEnabled(false);
    }

    protected void setModified(boolean b) {
        modified = b;
    }

    /**
     * Show the given entry's settings in the panel fields.
     */
    protected void showEntry(ProfileConfig item) {
        boolean b = debugFlag;
        this.entryState = item;
        if (!b) {
            if (entryState.getHandler() != null) {
                ServerConfig comp = entryState.getHandler();
                flagOne.setState(comp.isEditable());
                flagTwo.setState(comp.isVisible());
                flagSix.setState(comp.isSizeable());
                flagSeven.setState(comp.isCheckable());
                flagFive.setState(comp.isMovable());
                flagThree.setState(comp.isSelectable());
                flagFour.setState(comp.isFocusable());
                choiceBox.select(comp.getTitle());
                itemField.setText(comp.getLabel());
                subtitleField.setText(comp.getHint());
                authorField.setText(comp.getTooltip());
                secretField.setText(comp.getDescription());
            }
            item = entryState;
        }

        FileConfig provider = item.getProvider();
        if (!b) {
            if (provider == null) {
                return;
            }
            provider = entryState.getProvider();
        }

        final FileConfig temp = provider;
        titleField.setText(temp.getFileName());
        ownerField.setText(temp.getDirectory());
        pageCountField.setText(String.valueOf(String.valueOf(temp.getHeight())).concat(""));
        pageNumberField.setText(String.valueOf(String.valueOf(temp.getWidth())).concat(""));
        yearField.setText(temp.getPrefix());
        volumeField.setText(temp.getSuffix());
        Settings settings = this;
        if (!b) {
            settings.publisherField.setText(temp.getComment());
            if (temp.isEnabled()) {
                applyButton.setEnabled(true);
                if (!b) {
                    return;
                }
            }
            settings = this;
        }
        settings.applyButton.setEnabled(false);
    }

    /**
     * Get a string representing the current settings of the valid
     * entities.
     */
    protected String toText() {
        StringBuffer buf = new StringBuffer("");
        if (entryState.getProvider().isModified()) {
            buf.append(toTextWithHeader(false));
        }

        if (entryState.getHandler().isModified()) {
            buf.append(fieldsText());
        }
        return buf.toString();
    }

    /**
     * Get a string representing the file fields settings.
     *
     * @param b
     * a <code>boolean</code> flag indicating whether the report
     * line is also added
     * @return
     * <code>String</code> representing the file fields info
     */
    protected String toTextWithHeader(boolean b) {
        StringBuffer buf = new StringBuffer("");
        buf.append(decode(""));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(entryState.getProvider().isEnabled()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(pageNumberField.getText()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(pageCountField.getText()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(titleField.getText()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(ownerField.getText()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        if (b) {
            buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(buildReport()).append(quoteChar).append(decode("")))));
            buf.append("\n");
        }
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(yearField.getText()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(volumeField.getText()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(publisherField.getText()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(decode(""));
        buf.append("\n");
        return buf.toString();
    }

    /** Get a string representing the current fields settings */
    protected String fieldsText() {
        boolean b = debugFlag;
        StringBuffer buf = new StringBuffer("");
        buf.append("\n");
        buf.append(decode(""));
        buf.append("\n");
        buf.append(decode(""));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(itemField.getText()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(subtitleField.getText()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(authorField.getText()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(secretField.getText()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(decode(""));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(entryState.getHandler().getClassName()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(flagOne.getState()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(flagTwo.getState()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(flagThree.getState()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(flagFour.getState()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(flagFive.getState()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(flagSix.getState()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(flagSeven.getState()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(String.valueOf(String.valueOf(new StringBuffer(decode("")).append(choiceBox.getSelectedItem()).append(quoteChar).append(decode("")))));
        buf.append("\n");
        buf.append(decode(""));
        buf.append("\n");
        // end fields string block
        String temp = buf.toString();
        if (ValueHolder.count != 0) {
            debugFlag = !b;
        }
        return temp;
    }

    protected boolean hasContent() {
        if (!(entryState.getProvider().isModified())
                && !(entryState.getHandler().isModified())) {
            return false;
        }
        return true;
    }

    protected boolean isModified() {
        return modified;
    }

    /**
     * Configure components for state change resulting from
     * <code>FileConfig</code> field edit.
     */
    private void commitChange() {
        applyButton.setEnabled(false);
        entryState.getProvider().setModified(true);
        entryState.getProvider().setEnabled(false);
        broadcast(detailsChangeAction, null);
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>flagSeven</code> check box changes.
     */
    private void onFlagSixChanged(ItemEvent ie) {
        entryState.getHandler().setCheckable(flagSeven.getState());
        entryState.getHandler().setModified(true);
        broadcast(optionChangeAction, null);
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>flagFour</code> check box changes.
     */
    private void onFlagFiveChanged(ItemEvent ie) {
        entryState.getHandler().setFocusable(flagFour.getState());
        entryState.getHandler().setModified(true);
        broadcast(optionChangeAction, null);
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>flagSix</code> check box changes.
     */
    private void onFlagFourChanged(ItemEvent ie) {
        entryState.getHandler().setSizeable(flagSix.getState());
        entryState.getHandler().setModified(true);
        broadcast(optionChangeAction, null);
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>flagThree</code> check box changes.
     */
    private void onFlagThreeChanged(ItemEvent ie) {
        entryState.getHandler().setSelectable(flagThree.getState());
        entryState.getHandler().setModified(true);
        broadcast(optionChangeAction, null);
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>flagTwo</code> check box changes.
     */
    private void onFlagTwoChanged(ItemEvent ie) {
        entryState.getHandler().setVisible(flagTwo.getState());
        entryState.getHandler().setModified(true);
        broadcast(optionChangeAction, null);
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>flagFive</code> check box changes.
     */
    private void onFlagOneChanged(ItemEvent ie) {
        entryState.getHandler().setMovable(flagFive.getState());
        entryState.getHandler().setModified(true);
        broadcast(optionChangeAction, null);
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>flagOne</code> check box changes.
     */
    private void onFlagSevenChanged(ItemEvent ie) {
        entryState.getHandler().setEditable(flagOne.getState());
        entryState.getHandler().setModified(true);
        broadcast(optionChangeAction, null);
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>publisherField</code> loss of focus.
     */
    private void onVolumeFocusLost(FocusEvent fe) {
        if (!(entryState.getProvider().getComment().equals(publisherField.getText()))) {
            entryState.getProvider().setComment(publisherField.getText());
            commitChange();
        }
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>volumeField</code> loss of focus.
     */
    private void onSubtitleFocusLost(FocusEvent fe) {
        if (!(entryState.getProvider().getSuffix().equals(volumeField.getText()))) {
            entryState.getProvider().setSuffix(volumeField.getText());
            commitChange();
        }
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>yearField</code> loss of focus.
     */
    private void onAuthorFocusLost(FocusEvent fe) {
        if (!(entryState.getProvider().getPrefix().equals(yearField.getText()))) {
            entryState.getProvider().setPrefix(yearField.getText());
            commitChange();
        }
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>pageNumberField</code> loss of focus.
     */
    private void onPageNumberFocusLost(FocusEvent fe) {
        String s = String.valueOf(String.valueOf(entryState.getProvider().getWidth())).concat("");
        if (!s.equals(pageNumberField.getText())) {
            int num = -1;
            try {
                num = Integer.parseInt(pageNumberField.getText());
                entryState.getProvider().setWidth(num);
                entryState.getProvider().setModified(true);
                broadcast(optionChangeAction, null);
            } catch (NumberFormatException nfe) {
                showError(0, decode("").concat(String.valueOf(String.valueOf(pageNumberField.getText()))));
                pageNumberField.setText(s);
            }
        }
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>pageCountField</code> loss of focus.
     */
    private void onPageCountFocusLost(FocusEvent fe) {
        String s = String.valueOf(String.valueOf(entryState.getProvider().getHeight())).concat("");
        if (!s.equals(pageCountField.getText())) {
            int num = -1;
            try {
                num = Integer.parseInt(pageCountField.getText());
                entryState.getProvider().setHeight(num);
                entryState.getProvider().setModified(true);
                broadcast(optionChangeAction, null);
            } catch (NumberFormatException nfe) {
                showError(0, decode("").concat(String.valueOf(String.valueOf(pageCountField.getText()))));
                pageCountField.setText(s);
            }
        }
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>ownerField</code> loss of focus.
     */
    private void onOwnerFocusLost(FocusEvent fe) {
        if (!(entryState.getProvider().getDirectory().equals(ownerField.getText()))) {
            entryState.getProvider().setDirectory(ownerField.getText());
            commitChange();
        }
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>titleField</code> loss of focus.
     */
    private void onTitleFocusLost(FocusEvent fe) {
        if (!(entryState.getProvider().getFileName().equals(titleField.getText()))) {
            entryState.getProvider().setFileName(titleField.getText());
            commitChange();
        }
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>secretField</code> loss of focus.
     */
    private void onPublisherFocusLost(FocusEvent fe) {
        if (!(entryState.getHandler().getDescription().equals(secretField.getText()))) {
            entryState.getHandler().setDescription(secretField.getText());
            entryState.getHandler().setModified(true);
            entryState.getHandler().setEnabled(false);
            entryState.getProvider().setEnabled(false);
            broadcast(detailsChangeAction, null);
        }
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>subtitleField</code> loss of focus.
     */
    private void onItemFocusLost(FocusEvent fe) {
        if (!(entryState.getHandler().getHint().equals(subtitleField.getText()))) {
            entryState.getHandler().setHint(subtitleField.getText());
            entryState.getHandler().setModified(true);
            entryState.getHandler().setEnabled(false);
            broadcast(detailsChangeAction, null);
        }
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>authorField</code> loss of focus.
     */
    private void onPageFocusLost(FocusEvent fe) {
        if (!(entryState.getHandler().getTooltip().equals(authorField.getText()))) {
            entryState.getHandler().setTooltip(authorField.getText());
            entryState.getHandler().setModified(true);
            entryState.getHandler().setEnabled(false);
            entryState.getProvider().setEnabled(false);
            broadcast(detailsChangeAction, null);
        }
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>choiceBox</code> loss of focus.
     */
    private void onChoiceFocusLost(FocusEvent fe) {
        String s = choiceBox.getSelectedItem();
        if (!(entryState.getHandler().getTitle().equals(s))) {
            entryState.getHandler().setTitle(s);
            entryState.getHandler().setModified(true);
            broadcast(optionChangeAction, null);
        }
    }

    /**
     * Change entry state and configure components for update
     * resulting from <code>itemField</code> loss of focus.
     */
    private void onSecretFocusLost(FocusEvent fe) {
        if (!(entryState.getHandler().getLabel().equals(itemField.getText()))) {
            entryState.getHandler().setLabel(itemField.getText());
            entryState.getHandler().setModified(true);
            entryState.getHandler().setEnabled(false);
            entryState.getProvider().setEnabled(false);
            broadcast(detailsChangeAction, null);
        }
    }

    /**
     * Transmit error state to clients.
     */
    private void showError(int code, String msg) {
        errorReport.setIndex(code);
        errorReport.setText(msg);
        accept(errorReport);
    }

    /**
     * Return <code>boolean</code> expression after testing that all
     * file fields are filled.
     */
    private boolean validateNames() {
        boolean b = debugFlag;
        boolean temp = titleField.getText().equals("");
        check: {
            if (!b) {
                if (temp) {
                    showError(0, decode(""));
                    if (!b) {
                        return false;
                    }
                }
                temp = ownerField.getText().equals("");
                if (b) {
                    break check;
                }
            }
            if (temp) {
                showError(0, decode(""));
                if (!b) {
                    return false;
                }
            }
            temp = yearField.getText().equals("");
        }

        if (!b) {
            if (temp) {
                showError(0, decode(""));
                if (!b) {
                    return false;
                }
            }
            temp = volumeField.getText().equals("");
            if (b) {
                return temp;
            }
        }

        if (temp) {
            showError(0, decode(""));
            if (!b) {
                return false;
            }
        }
        temp = true;
        return temp;
    }

    /**
     * Return <code>boolean</code> expression after testing that all
     * component fields are filled.
     */
    private boolean validateItems() {
        boolean b = debugFlag;
        boolean temp = itemField.getText().equals("");
        check: {
            if (!b) {
                if (temp) {
                    showError(0, decode(""));
                    if (!b) {
                        return false;
                    }
                }
                temp = subtitleField.getText().equals("");
                if (b) {
                    break check;
                }
            }
            if (temp) {
                showError(0, decode(""));
                if (!b) {
                    return false;
                }
            }
            temp = authorField.getText().equals("");
        }

        if (!b) {
            if (temp) {
                showError(0, decode(""));
                if (!b) {
                    return false;
                }
            }
            temp = secretField.getText().equals("");
            if (b) {
                return temp;
            }
        }

        if (temp) {
            showError(0, decode(""));
            if (!b) {
                return false;
            }
        }
        temp = true;
        return temp;
    }

    /**
     * Send text output state to clients once the entry is complete.
     */
    private void sendTextOutput() {
        if (entryState.getProvider().isEnabled()) {
            accept(textAction);
        }
    }

    /**
     * Send state to clients that require current entry edited.
     */
    private void sendEntryUpdate() {
        if (validateNames()) {
            accept(pageOneAction);
        }
    }

    /**
     * Send state to clients that require current entry settings
     * field updating.
     */
    private void sendPageUpdate() {
        if (validateItems()) {
            accept(pageTwoAction);
        }
    }

    /**
     * Show requested sub-panel.
     */
    private void showCard(SegmentEvent e) {
        cardLayout.show(cardPanel, e.getActionCommand());
    }

    /**
     * Build and initialize tab element panel and add listeners
     */
    private Panel buildPalette() {
        String[][] fields = new String[2][2];
        fields[0][0] = decode("");
        fields[1][0] = decode("");
        fields[0][1] = decode("");
        fields[1][1] = decode("");

        ScrollBar scrollBar = new ScrollBar(null, 0, 0, 0x12, 16);
        palette =
            new TabBar(new Font(decode(""),
                               0x0,
                               11),
                       paletteGrid,
                               0x16,
                               0x1b,
                       Color.white,
                       Color.black,
                       fields,
                       null,
                       null,
                       scrollBar,
                       null,
                               palettePictures,
                               new Dimension(16,
                                             16),
                               true,
                               null);
        palette.setActionListener(this);
        Panel paletteComponent = new Panel(new PairLayout(true));
        paletteComponent.add(palette);
        paletteComponent.add(scrollBar);
        scrollBar.addAdjustmentListener(palette);
        paletteComponent.addFocusListener(palette);
        paletteComponent.addKeyListener(palette);

        Panel temp = new Panel(new ConstraintLayout());
        temp.add(paletteComponent,
                 new Bounds(0,
                                0x3,
                                0x12c,
                                0x1c));
        return temp;
    }

    /**
     * Build and initialize file fields sub-panel and its buttons.
     */
    private void buildFieldsPanel() {
        final Container entryEditor = new BorderPanel(new BorderLayout());
        final Container entryPanel = new Panel(new GridLayout(8, 2));

        entryPanel.add(new Label(decode("")));
        titleField = new TextField();
        entryPanel.add(titleField);
        titleField.addFocusListener(new TitleFocusHandler(this));

        entryPanel.add(new Label(decode("")));
        ownerField = new TextField();
        entryPanel.add(ownerField);
        ownerField.addFocusListener(new OwnerFocusHandler(this));

        entryPanel.add(new Label(decode("")));
        pageCountField = new TextField();
        entryPanel.add(pageCountField);
        pageCountField.addFocusListener(new YearFocusHandler(this));
        entryPanel.add(new Label(decode("")));
        pageNumberField = new TextField();

        entryPanel.add(pageNumberField);
        pageNumberField.addFocusListener(new VolumeFocusHandler(this));
        entryPanel.add(new Label(decode("")));
        yearField = new TextField();
        entryPanel.add(yearField);
        yearField.addFocusListener(new SubtitleFocusHandler(this));
        entryPanel.add(new Label(decode("")));

        volumeField = new TextField();
        entryPanel.add(volumeField);
        volumeField.addFocusListener(new AuthorFocusHandler(this));
        entryPanel.add(new Label(decode("")));
        publisherField = new TextField();
        entryPanel.add(publisherField);
        publisherField.addFocusListener(new BiFocusLostListener(this));

        Container buttonPanel = new Panel(new FlowLayout(0x2));

        addButton = new Button(decode(""));
        addButton.addActionListener(this);
        buttonPanel.add(addButton);

        applyButton = new Button(decode(""));
        applyButton.addActionListener(this);
        applyButton.setEnabled(false);
        buttonPanel.add(applyButton);

        entryEditor.add(entryPanel, decode(""));
        entryEditor.add(buttonPanel, decode(""));

        Container temp =
            new Panel(new ConstraintLayout());
        temp.add(entryEditor,
                 new Bounds(0,
                                0,
                                390,
                                220));
        cardPanel.add(temp, decode(""));
    }

    /**
     * Build and initialize Settings options sub-panel and entry
     * editor fields.
     */
    private void buildOptionsPanel() {
        Container optionsPanel = new BorderPanel(new CellGridLayout(4, 2));

        flagOne = new Checkbox(decode(""));
        optionsPanel.add(flagOne, decode(""));
        flagOne.addItemListener(new FlagOneListener(this));
        flagFive = new Checkbox(decode(""));

        optionsPanel.add(flagFive, decode(""));
        flagFive.addItemListener(new FlagFiveListener(this));
        flagTwo = new Checkbox(decode(""));

        optionsPanel.add(flagTwo, decode(""));
        flagTwo.addItemListener(new FlagTwoListener(this));
        flagThree = new Checkbox(decode(""));
        optionsPanel.add(flagThree, decode(""));

        flagThree.addItemListener(new FlagThreeListener(this));
        flagSix = new Checkbox(decode(""));
        optionsPanel.add(flagSix, decode(""));
        flagSix.addItemListener(new FlagSixListener(this));

        flagFour = new Checkbox(decode(""));
        optionsPanel.add(flagFour, decode(""));
        flagFour.addItemListener(new FlagFourListener(this));
        flagSeven = new Checkbox(decode(""));

        optionsPanel.add(flagSeven, decode(""));
        flagSeven.addItemListener(new FlagSevenListener(this));
        optionsPanel.add(new Label(decode("")),
                         decode(""));

        choiceBox = new Choice();
        choiceBox.add(decode(""));
        choiceBox.add(decode(""));
        choiceBox.add(decode(""));
        choiceBox.add(decode(""));
        optionsPanel.add(choiceBox, decode(""));
        choiceBox.addFocusListener(new ChoiceFocusHandler(this));
        optionsPanel.add(new Label(decode("")),
                                   decode(""));

        itemField = new TextField("");
        optionsPanel.add(itemField, decode(""));
        itemField.addFocusListener(new PageCountFocusHandler(this));
        optionsPanel.add(new Label(decode("")),
                                   decode(""));

        subtitleField = new TextField("");
        optionsPanel.add(subtitleField, decode(""));
        subtitleField.addFocusListener(new PageNumberFocusHandler(this));
        optionsPanel.add(new Label(decode("")),
                                   decode(""));

        authorField = new TextField("");
        optionsPanel.add(authorField, decode(""));
        authorField.addFocusListener(new KeyFocusHandler(this));
        optionsPanel.add(new Label(decode("")),
                                   decode(""));

        secretField = new TextField("");
        secretField.setEchoChar('*');
        optionsPanel.add(secretField, decode(""));
        secretField.addFocusListener(new SecretFocusHandler(this));

        saveButton = new Button(decode(""));
        saveButton.addActionListener(this);
        optionsPanel.add(saveButton, decode(""));

        Container temp =
            new Panel(new ConstraintLayout());
        temp.add(optionsPanel,
                 new Bounds(0,
                                0,
                                390,
                                260));

        cardPanel.add(temp, decode(""));
    }

    /**
     * Build and initialize Settings panel with its palette and
     * sub-panels.
     */
    private void buildUi() throws Exception {
        setLayout(new BorderLayout());
        cardLayout = new CardLayout();
        cardPanel = new Panel(cardLayout);

        try {
            add(buildPalette(), decode(""));
        } catch (Exception e) {
        }

        buildOptionsPanel();
        buildFieldsPanel();
        add(cardPanel, decode(""));
        palette.select(decode(""), true);

    }

    /**
     * Return a String containing concatenated owner, year, volume
     * and publisher field values.
     */
    private String buildReport() {
        StringBuffer sb = new StringBuffer(decode(""));
        String linkItem = ownerField.getText();
        sb.append(linkItem);
        sb.append("");
        sb.append(yearField.getText());
        sb.append("");
        sb.append(linkItem);
        sb.append("");
        sb.append(volumeField.getText());
        if (!(publisherField.getText().equals(""))) {
            sb.append("");
            sb.append(linkItem);
            sb.append("");
            sb.append(publisherField.getText());
        }
        sb.append(decode(""));
        sb.append(linkItem);
        return sb.toString();
    }

    /**
     * Fill sample field values and print the generated text.
     */
    public static void main(String[] args) {
        Settings settings = new Settings(null, null);
        ProfileConfig profile = new ProfileConfig();
        profile.setProvider(new FileConfig());
        settings.showEntry(profile);

        settings.ownerField.setText(decode(""));
        settings.titleField.setText(decode(""));
        settings.yearField.setText(decode(""));
        settings.volumeField.setText(decode(""));
        settings.publisherField.setText(decode(""));
        System.out.println("\n".concat(String.valueOf(String.valueOf(settings.toTextWithHeader(true)))));
    }

    static void forwardPublisherFocus(Settings settings, FocusEvent event) {
        settings.onSecretFocusLost(event);
    }

    static void forwardSecretFocus(Settings settings, FocusEvent event) {
        settings.onChoiceFocusLost(event);
    }

    static void forwardItemFocus(Settings settings, FocusEvent event) {
        settings.onPageFocusLost(event);
    }

    static void forwardPageFocus(Settings settings, FocusEvent event) {
        settings.onItemFocusLost(event);
    }

    static void forwardChoiceFocus(Settings settings, FocusEvent event) {
        settings.onPublisherFocusLost(event);
    }

    static void forwardTitleFocus(Settings settings, FocusEvent event) {
        settings.onTitleFocusLost(event);
    }

    static void forwardOwnerFocus(Settings settings, FocusEvent event) {
        settings.onOwnerFocusLost(event);
    }

    static void forwardPageCountFocus(Settings settings, FocusEvent event) {
        settings.onPageCountFocusLost(event);
    }

    static void forwardPageNumberFocus(Settings settings, FocusEvent event) {
        settings.onPageNumberFocusLost(event);
    }

    static void forwardSubtitleFocus(Settings settings, FocusEvent event) {
        settings.onAuthorFocusLost(event);
    }

    static void forwardAuthorFocus(Settings settings, FocusEvent event) {
        settings.onSubtitleFocusLost(event);
    }

    static void forwardVolumeFocus(Settings settings, FocusEvent event) {
        settings.onVolumeFocusLost(event);
    }

    static void forwardFlagSevenChange(Settings settings, ItemEvent event) {
        settings.onFlagSixChanged(event);
    }

    static void forwardFlagSixChange(Settings settings, ItemEvent event) {
        settings.onFlagFourChanged(event);
    }

    static void forwardFlagFiveChange(Settings settings, ItemEvent event) {
        settings.onFlagOneChanged(event);
    }

    static void forwardFlagFourChange(Settings settings, ItemEvent event) {
        settings.onFlagFiveChanged(event);
    }

    static void forwardFlagThreeChange(Settings settings, ItemEvent event) {
        settings.onFlagThreeChanged(event);
    }

    static void forwardFlagTwoChange(Settings settings, ItemEvent event) {
        settings.onFlagTwoChanged(event);
    }

    static void forwardFlagOneChange(Settings settings, ItemEvent event) {
        settings.onFlagSevenChanged(event);
    }

    /** XOR-decodes an obfuscated string literal. */
    private static String decode(String str) {
        char[] buf = str.toCharArray();
        int count = buf.length;
        int i = 0;
        boolean b = count >= 0;
        while (true) {
            if (b) {
                if (i >= count) {
                    return new String(buf);
                }
                b = false;
                continue;
            }
            int pos = i;
            while (true) {
                char c = buf[pos];
                int key;
                switch (i % 5) {
                    case 0:
                        key = 58;
                        break;
                    case 1:
                        key = 108;
                        break;
                    case 2:
                        key = 35;
                        break;
                    case 3:
                        key = 72;
                        break;
                    default:
                        key = 7;
                        break;
                }
                buf[pos] = (char) (c ^ key);
                i++;
                if (count != 0) {
                    b = true;
                    break;
                }
                pos = count;
            }
        }
    }
}
