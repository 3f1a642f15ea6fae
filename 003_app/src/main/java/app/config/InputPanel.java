/*
 * Runs an applet-style tree editor for a configuration document held on a server. It connects to
 * the code base host, reads UTF lines on a background thread, and routes each line through
 * handleMessage to one handler per command; loadDocument has to succeed before the table and entry
 * handlers can work, because they all read the shared document. The user edits the tables shown in
 * the tree and in the side card. The edits collect in three queues (newItems, pendingItems,
 * changedItems), which sendDocument sends as one batch and then clears. Because the reader thread
 * and the AWT thread both call logMessage, that method is synchronized; init must build the layout
 * before any handler touches the buttons.
 */
package app.config;

import app.browser.script.MenuPanel;
import app.browser.script.TreeNode;
import app.browser.script.TreeView;
import app.colors.AppletParams;
import app.ui.splitter.ProportionalLayout;
import app.ui.splitter.Splitter;
import app.ui.text.MessageSink;
import app.ui.text.TextStyle;
import app.ui.controls.ControlPanel;
import app.ui.controls.ImageButton;
import app.ui.controls.TipTimer;
import app.ui.controls.ToolBarHost;
import app.ui.layout.BorderPanel;
import app.ui.layout.CellGridLayout;
import app.ui.segment.SegmentEvent;
import com.fenlevia.chat.Cipher;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import ui.layout.Bounds;
import ui.layout.ConstraintLayout;

/**
 * Acts as the tree view, the socket reader, the listener for every button and menu, and a Node
 * whose child and listener calls are delegated to listenerHub.
 */
public class InputPanel extends TreeView implements Runnable, ActionListener, WindowListener, TreeEditor, MessageSink, Node, ForwardingReceiver, ToolBarHost
{
    private String className = getClass().getName();
    /**
     * When true, getParameterOr reads JVM system properties instead of applet parameters, so the
     * panel can be configured outside a browser.
     */
    private boolean debugMode = false;

    /**
     * Starts a connection when clicked while disconnected. handleStatusMessage disables it after a
     * successful login, and disconnect enables it again.
     */
    private ImageButton newTopicButton;

    /**
     * While connected, clicking it runs connectAction, which asks for confirmation and then
     * disconnects.
     */
    private ImageButton editButton;

    /**
     * Mapped in actionPerformed to addNewItem, which creates a new table.
     */
    private ImageButton previousButton;

    /**
     * Mapped in actionPerformed to editSelected, which removes the table held by the selected tree
     * node.
     */
    private ImageButton nextButton;

    /**
     * Deletes the selected entry. deleteSelected disables it until the server answers, and
     * handleEnableLine enables it again.
     */
    private ImageButton deleteButton;

    /**
     * Opens the detail dialog for the selected entry through showDetail.
     */
    private ImageButton moveUpButton;

    /**
     * Runs discardItem. It stays disabled and pressed while the current table is frozen.
     */
    private ImageButton saveButton;

    /**
     * Runs publishItem, which acts only on frozen tables.
     */
    private ImageButton revertButton;

    /**
     * Sends the current table on its own through discardSelected. updateToolbar enables it only
     * while the current table is modified.
     */
    private ImageButton refreshButton;

    /**
     * Sends every queued change through sendDocument. updateToolbar enables it whenever
     * hasPendingChanges is true.
     */
    private ImageButton publishButton;

    private ImageButton helpButton;

    /**
     * Created by openSocket; run reads from it on the reader thread.
     */
    private DataInputStream inputStream;

    /**
     * Written and flushed by sendMessage. Closing it in disconnect also closes the socket, which
     * unblocks the reader's readUTF.
     */
    private DataOutputStream outputStream;

    /**
     * Non-null while a connection is open. openSocket does nothing while it is set, and
     * handleIOError ignores errors once disconnect has cleared it.
     */
    private Thread readerThread;

    /**
     * Applied to every outgoing line in encryptLine and to every incoming line in decryptLine.
     */
    private Cipher cipher;

    /**
     * CardLayout container for the table card, listPanel and userPanel. selectNode picks which
     * card shows.
     */
    private Panel cardPanel;

    private RecordEditPanel listPanel;

    /**
     * Settings card whose text sendDocument adds to the batch when it reports itself modified.
     */
    private Settings userPanel;

    private Panel spacerPanel;

    private LogPanel logPanel;

    /**
     * Modal dialog created lazily by showDetail and reused afterwards.
     */
    private FocusSink detailDialog;

    /**
     * Modal yes/no dialog. Every destructive or sending action first calls showDialog and stops
     * when it returns false.
     */
    private InputDialog permissionChecker;

    /**
     * Tables already known to the server that were edited locally. queueChange adds them, and
     * sendDocument sends them in full.
     */
    private Vector pendingItems;

    /**
     * Tables removed locally that the server already knew. sendDocument sends only their original
     * names.
     */
    private Vector changedItems;

    /**
     * Tables created by addNewItem and not yet sent. queueChange does not add these to
     * pendingItems, because they are sent in full anyway.
     */
    private Vector newItems;

    private TextStyle statusStyle;

    /**
     * Set only by a code 2 reply in handleStatusMessage and cleared only by disconnect.
     * actionPerformed and windowClosing check it before connecting or disconnecting.
     */
    private boolean connected;

    /**
     * Counts login prompts since the last disconnect, so that showPrompt clears the log only on
     * the first prompt.
     */
    private int busyCount;

    /**
     * Filled in by readServerPort during start. openSocket reads it, so start must run before
     * connect.
     */
    private int serverPort;

    /**
     * Parses a whole document text into a ProfileConfig in loadDocument.
     */
    private MessageParser documentReader;

    /**
     * Parses entry text into an existing table, both for a single record (handleEntryData) and for
     * a full entry list (handleItemLoaded2).
     */
    private MessageParser2 documentImporter;

    /**
     * Stays null until loadDocument parses a reply. Nearly every table handler dereferences it.
     */
    private ProfileConfig document;

    /**
     * The table whose properties fill the side card. showItem is the only place that sets it, and
     * the check handlers and focus handlers all edit this table.
     */
    private ConfigTable currentItem;

    private ObjectList itemList;

    private ObjectList itemListTree;

    private Label titleLabel;

    private TextField nameField;

    private Label valueLabel;

    private TextField valueField;

    private Checkbox flagCheck;

    private Checkbox lockCheck;

    private Label statusLabel;

    private Label entryCountLabel;

    private Label countLabel;

    private Checkbox frozenCheck;

    private Label sizeLabel;

    private Checkbox requiredCheck;

    private Checkbox selectedCheck;

    private Choice optionChoice;

    private Checkbox checkedCheck;

    private ToolMenu itemPopupMenu;

    private ContextMenu selectionPopupMenu;

    /**
     * Holds the alert, info and default text styles and the show-time flag that the dialogs and
     * currentTimestamp use.
     */
    private SessionState fontSet;

    private TextStyle labelFont;

    private InputDialog2 editDialog;

    private SimpleDateFormat dateFormat;

    /**
     * MessageDialogs keyed by a table name joined with an entry name. createDialog fills it,
     * handleEntryRemoved removes from it, and setItemVisible and disconnect read it.
     */
    private Hashtable dialogCache;

    /**
     * Receives every Node and listener call made on this panel. The constructor sets this panel as
     * its parent.
     */
    private CompositeNode listenerHub;

    /**
     * Panel that buildSidePanel fills with the table property controls and returns as the first
     * card.
     */
    private StatusBar statusPanel = new StatusBar(null, "", 1, Color.gray);

    private PromptDialog messageDialog;

    private AppletParams appletParams;

    private ControlPanel toolbar;

    private TipTimer tipTimer;

    /**
     * Returned by getPanelSize. It equals the 22 by 27 size given to most toolbar buttons.
     */
    private Dimension buttonSize;

    /**
     * Tree canvas obtained in buildLayout. The key and mouse handlers select through it.
     */
    private MenuPanel canvas;

    /**
     * Tree node last passed to selectNode or created by addNewItem. The menu and popup handlers
     * cast its user data to ItemInfo or ConfigTable.
     */
    private TreeNode currentSelection;

    /**
     * Root node created by loadDocument. deleteSelected reselects it when the selected entry is
     * deleted.
     */
    private TreeNode rootSelection;

    /**
     * Folder node under which loadDocument and addNewItem add one node per table.
     */
    private TreeNode defaultSelection;

    private CardLayout cardLayout;

    private TitleSetting titleSelection;

    private StringSetting newsSelection;

    /**
     * Class passed to addListener in buildLayout; loadClass loads it on the first use and later
     * calls reuse it.
     */
    static Class registeredClass;

    /**
     * Builds the non-visual helpers, the dialogs and the bare widgets. The toolbar buttons stay
     * null until init calls buildToolbar, so no handler that touches them may run earlier.
     */
    public InputPanel()
    {
        cipher = new Cipher((byte) 'b');
        Font font = new Font(decodeString(""), 0, 10);
        statusStyle = new TextStyle(font, new Color(14, 105, 0));
        appletParams = new AppletParams(this);
        documentReader = new MessageParser();
        documentImporter = new MessageParser2();
        permissionChecker = new InputDialog(new Frame(), decodeString(""), true);
        Font font1 = new Font(decodeString(""), 0, 11);
        itemPopupMenu = new ToolMenu(this, font1);
        selectionPopupMenu = new ContextMenu(this, font1);
        dateFormat = new SimpleDateFormat(decodeString(""));
        labelFont = new TextStyle(new Font(decodeString(""), 0, 11), Color.red);
        fontSet = new SessionState();
        fontSet.setAlertStyle(new TextStyle(new Font(decodeString(""), 1, 11), Color.red));
        fontSet.setInfoStyle(new TextStyle(new Font(decodeString(""), 0, 11), Color.blue));
        fontSet.setDefaultStyle(new TextStyle(new Font(decodeString(""), 1, 11), Color.black));
        fontSet.setShowTime(true);
        listenerHub = new CompositeNode();
        try
        {
            // setParent declares Exception, so it sits in a try block; a failure is only printed
            // and construction carries on.
            listenerHub.setParent(this);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        connected = false;
        busyCount = 0;
        document = null;
        detailDialog = null;
        currentItem = null;
        pendingItems = new Vector();
        changedItems = new Vector();
        newItems = new Vector();
        titleLabel = new Label();
        nameField = new TextField();
        valueLabel = new Label();
        valueField = new TextField();
        flagCheck = new Checkbox();
        lockCheck = new Checkbox();
        statusLabel = new Label();
        entryCountLabel = new Label();
        countLabel = new Label();
        frozenCheck = new Checkbox();
        sizeLabel = new Label();
        requiredCheck = new Checkbox();
        selectedCheck = new Checkbox();
        optionChoice = new Choice();
        checkedCheck = new Checkbox();
        itemList = new ObjectList();
        itemListTree = new ObjectList();
        editDialog = null;
        dialogCache = new Hashtable();
        toolbar = null;
        tipTimer = null;
        // Every toolbar button except the first two is sized to these 22 by 27 pixels.
        buttonSize = new Dimension(22, 27);
        canvas = null;
        currentSelection = null;
        rootSelection = null;
    }

    /**
     * Reader thread body, started by openSocket. It reads one UTF string per message and hands it
     * to handleMessage until it is interrupted or the stream fails.
     */
    public void run()
    {
        try
        {
            do
            {
                // Thread.interrupted both reads and clears the flag. readUTF blocks, so an
                // interrupt from disconnect is seen only between messages; what actually ends the
                // loop is the IOException caused by closing the socket.
                if (Thread.interrupted())
                    break;
                String s = inputStream.readUTF();
                handleMessage(s);
            } while (true);
        }
        catch (IOException e) 
        {
            // After disconnect, readerThread is already null, so handleIOError stays silent for
            // this expected failure. Any other exception ends the thread with only a stack trace.
            handleIOError(e);
        }
        catch (Exception e1) 
        {
            e1.printStackTrace();
        }
    }

    /**
     * Events are checked in a fixed order: the edit dialog first, then segment events, then popup
     * menu items, and only after those the toolbar buttons.
     */
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == editDialog)
        {
            onEditAction(event);
            return;
        }
        if ((event instanceof SegmentEvent))
        {
            onSegmentAction((SegmentEvent)event);
            return;
        }
        if ((event.getSource() instanceof MenuItem))
        {
            dispatchMenuItem((MenuItem)event.getSource());
            return;
        }
        // A button event whose command differs from the fixed toolbar command is ignored before
        // the source is examined.
        if (!event.getActionCommand().equals(decodeString("")))
            return;
        Object source = event.getSource();
        // The button fields do not match their actions by name. For example, previousButton adds a
        // table, saveButton calls discardItem and revertButton calls publishItem; check this chain
        // before renaming anything.
        if (source == newTopicButton)
        {
            if (!connected)
                connect();
        } else
        if (source == editButton)
        {
            if (connected)
                connectAction();
        } else
        if (source == moveUpButton)
            showDetail();
        else
        if (source == previousButton)
            addNewItem();
        else
        if (source == nextButton)
            editSelected();
        else
        if (source == refreshButton)
            removeSelected();
        else
        if (source == publishButton)
            sendDocument();
        else
        if (source == saveButton)
            discardItem();
        else
        if (source == revertButton)
            publishItem();
        else
        if (source == deleteButton)
            deleteSelected();
        else
        if (source == helpButton)
            showHelpPage();
    }

    /**
     * Switches among the card panel, listPanel and logPanel by hiding the other two before showing
     * the chosen one. Only the card view refreshes the toolbar, and only while connected.
     */
    public void onSegmentAction(SegmentEvent event)
    {
        if (event.getActionCommand().equals(decodeString("")))
        {
            listPanel.setVisible(false);
            logPanel.setVisible(false);
            if (connected)
                updateToolbar();
            cardPanel.setVisible(true);
        } else
        if (event.getActionCommand().equals(decodeString("")))
        {
            logPanel.setVisible(false);
            cardPanel.setVisible(false);
            listPanel.setVisible(true);
        } else
        if (event.getActionCommand().equals(decodeString("")))
        {
            listPanel.setVisible(false);
            cardPanel.setVisible(false);
            logPanel.setVisible(true);
        }
    }

    /**
     * Forwards state events to listenerHub, which passes them on to the registered children.
     */
    public void accept(AbstractStateHolder event)
    {
        listenerHub.accept(event);
    }

    public void accept(String s)
    {
    }

    public void addChild(Node child)
        throws Exception
    {
        listenerHub.addChild(child);
    }

    public void setParent(Node parent)
        throws Exception
    {
        listenerHub.setParent(parent);
    }

    public Node getParentNode()
    {
        return listenerHub.getParentNode();
    }

    /**
     * Receives change notifications from the child panels. Both handled types set the document's
     * modified flag, so hasPendingChanges becomes true and the publish button stays enabled after
     * later toolbar updates.
     */
    public void handle(Object obj, Object obj1)
    {
        if ((obj instanceof ValueAlt))
        {
            // For a ValueAlt change, the news node's entry is updated and selected before
            // publishing is enabled.
            setItemBounds(newsSelection.getName(), decodeString(""));
            selectItem(newsSelection.getName(), false);
            publishButton.setEnabled(true);
            document.setModified(true);
        } else
        if ((obj instanceof ValueSimple))
        {
            publishButton.setEnabled(true);
            document.setModified(true);
        }
    }

    /**
     * Dispatches on the runtime type of the event, and the first matching instanceof wins.
     * IndexedText is only logged; title and label holders remove list items after confirmation;
     * the last three types send parts of userPanel to the server.
     */
    public void visit(AbstractStateHolder event)
    {
        if ((event instanceof IndexedText))
        {
            IndexedText message = (IndexedText)event;
            logMessage(message.getIndex(), message.getText(), null);
        } else
        if ((event instanceof TitleHolder))
            applyTitle((TitleHolder)event);
        else
        if ((event instanceof LabelHolder))
            applyLabel((LabelHolder)event);
        else
        if ((event instanceof ObjectCommand))
            publishTitleChange();
        else
        if ((event instanceof EmptyStateHolder))
            publishNewsChange();
        else
        if ((event instanceof PlainStateHolder))
            publishLocalChange();
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
    }

    public void focusLost(FocusEvent focusevent)
    {
    }

    public void focusGained(FocusEvent focusevent)
    {
    }

    public Color getBackgroundColor()
    {
        return getBackground();
    }

    public Dimension getPanelSize()
    {
        return buttonSize;
    }

    /**
     * Always false, whatever the connection state.
     */
    public boolean isReady()
    {
        return false;
    }

    public void updateMessageArea(ControlPanel bar, Rectangle rectangle)
    {
        // Requires tipTimer, which start creates. Before start runs, this call would reach a null
        // timer.
        tipTimer.placeTip(bar, rectangle);
    }

    public void windowClosed(WindowEvent windowevent)
    {
    }

    /**
     * Closing the window disconnects only when a login has succeeded. An opened socket that never
     * logged in is left alone.
     */
    public void windowClosing(WindowEvent windowevent)
    {
        if (connected)
            disconnect();
    }

    public void windowDeactivated(WindowEvent windowevent)
    {
    }

    public void windowActivated(WindowEvent windowevent)
    {
    }

    public void windowDeiconified(WindowEvent windowevent)
    {
    }

    public void windowIconified(WindowEvent windowevent)
    {
    }

    public void windowOpened(WindowEvent windowevent)
    {
    }

    /**
     * Reads the port before anything can call connect, then starts the tooltip timer that
     * updateMessageArea and stop use.
     */
    public void start()
    {
        readServerPort();
        tipTimer = new TipTimer();
        tipTimer.start();
    }

    public void stop()
    {
        tipTimer.stop();
    }

    public void destroy()
    {
    }

    /**
     * super.init must run before buildLayout, which calls getTreeCanvas. Any exception is only
     * printed, so the panel can be left partly built.
     */
    public void init()
    {
        try
        {
            super.init();
            buildLayout();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public String getAppletInfo()
    {
        return decodeString("");
    }

    public String[][] getParameterInfo()
    {
        return null;
    }

    public void addListener(Listener listener1, Class class1)
    {
        listenerHub.addListener(listener1, class1);
    }

    public void removeListener(Listener listener1, Class class1)
    {
        listenerHub.removeListener(listener1, class1);
    }

    public void clearListeners()
    {
        listenerHub.clearListeners();
    }

    public void broadcast(Object obj, Object obj1)
    {
        listenerHub.broadcast(obj, obj1);
    }

    /**
     * In debug mode, the JVM system property of the same name is read, with s1 as the default.
     * Otherwise the applet parameter is used, with s1 returned when it is absent; for example, a
     * missing parameter returns s1 unchanged.
     */
    public String getParameterOr(String s, String s1)
    {
        return(debugMode) ? System.getProperty(s, s1) : (getParameter(s) != null) ?
                getParameter(s) : s1;
    }

    /**
     * Asks the applet context to show a fixed URL in a fixed target. A malformed URL or a missing
     * context is only printed.
     */
    private void showHelpPage()
    {
        try
        {
            URL url = new URL(decodeString(""));
            getAppletContext().showDocument(url, decodeString(""));
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Returns one non-modal dialog per pair of names; the concatenated key means that a repeat
     * call with the same pair returns the cached instance. A new dialog gets this panel as its
     * action listener, so its events reach actionPerformed.
     */
    private MessageDialog createDialog(String s, String s1)
    {
        String s2 = s + s1;
        MessageDialog dialog = (MessageDialog)dialogCache.get(s2);
        if (dialog == null)
        {
            String s3 = decodeString("") + s1 + decodeString("") + s + "";
            dialog = new MessageDialog(new Frame(), s3, false);
            dialog.setResizable(false);
            dialog.setActionListener(this);
            dialog.setValue(s1);
            dialog.setText("");
            dialog.setFont(labelFont.getFont());
            dialog.hideFont(fontSet.getInfoStyle());
            dialog.showFont(fontSet.getAlertStyle());
            dialog.setFontSpec(fontSet.getDefaultStyle());
            dialogCache.put(s2, dialog);
        }
        return dialog;
    }

    private String currentTimestamp()
    {
        // The show-time flag is set to true in the constructor, so messages carry a formatted time
        // unless something clears that flag later.
        if (fontSet.isShowTime())
            return "" + dateFormat.format(new Date(System.currentTimeMillis())) + decodeString("");
        else
            return "";
    }

    /**
     * Handles only SelectionEvents from the edit dialog. It echoes the typed text into the
     * dialog's own list and then sends it. For an entry, the record carries the current table name
     * and the entry name; for a table, it carries only the table name.
     */
    private void onEditAction(ActionEvent actionevent)
    {
        if (!(actionevent instanceof SelectionEvent))
            return;
        editDialog.addFontItem(decodeString(""), editDialog.getText(), currentTimestamp(), editDialog.getFontSpec());
        if ((editDialog.getValue() instanceof ItemInfo))
        {
            ItemInfo entry = (ItemInfo)editDialog.getValue();
            sendRecord(decodeString(""), currentItem.getName(), entry.getName(), editDialog.getText() + "" + editDialog.getFontDescription());
            return;
        }
        if ((editDialog.getValue() instanceof ConfigTable))
        {
            ConfigTable configItem = (ConfigTable)editDialog.getValue();
            sendRecord(decodeString(""), configItem.getName(), editDialog.getText() + "" + editDialog.getFontDescription());
        }
    }

    /**
     * Logs a status line and sends a fixed command with no payload.
     */
    private void publishLocalChange()
    {
        logMessage(2, decodeString(""), statusStyle);
        sendMessage(decodeString(""));
    }

    private void publishNewsChange()
    {
        logMessage(2, decodeString(""), statusStyle);
        // The payload is the settings fields followed by the settings text with its header.
        sendMessage(decodeString("") + userPanel.fieldsText() + "" + userPanel.toTextWithHeader(true));
    }

    private void publishTitleChange()
    {
        logMessage(2, decodeString(""), statusStyle);
        sendMessage(decodeString("") + userPanel.fieldsText());
    }

    /**
     * The server is told first, then the label is removed from the left list of listPanel, and the
     * toolbar is refreshed. A refused confirmation changes nothing.
     */
    private void applyLabel(LabelHolder holder)
    {
        if (!permissionChecker.showDialog(decodeString("") + holder.getLabel() + decodeString("")))
            return;
        sendMessage(decodeString("") + holder.getLabel());
        listPanel.removeLeftItem(holder.getLabel());
        updateToolbar();
    }

    /**
     * Same steps as applyLabel, but for a title on the right list.
     */
    private void applyTitle(TitleHolder holder)
    {
        if (!permissionChecker.showDialog(decodeString("") + holder.getTitle() + decodeString("")))
        {
            return;
        } else
        {
            sendMessage(decodeString("") + holder.getTitle());
            listPanel.removeRightItem(holder.getTitle());
            updateToolbar();
            return;
        }
    }

    /**
     * Adds the entry's value to the left list before sending it, which is the opposite order to
     * applyLabel.
     */
    private void applyValue(ItemInfo item)
    {
        if (!permissionChecker.showDialog(decodeString("") + item.getValue() + decodeString("")))
        {
            return;
        } else
        {
            listPanel.addLeftItem(item.getValue());
            sendMessage(decodeString("") + item.getValue());
            updateToolbar();
            return;
        }
    }

    /**
     * Adds the entry's key to the right list and sends it. showPopup enables this menu item only
     * when the document does not already contain that key.
     */
    private void applySource(ItemInfo item)
    {
        if (!permissionChecker.showDialog(decodeString("") + item.getKey() + decodeString("")))
        {
            return;
        } else
        {
            listPanel.addRightItem(item.getKey());
            sendMessage(decodeString("") + item.getKey());
            updateToolbar();
            return;
        }
    }

    /**
     * Handles the entry popup. It assumes currentSelection holds an ItemInfo, which
     * showContextMenu2 checks before it shows this menu.
     */
    private void onItemMenuAction(MenuItem menuitem)
    {
        ItemInfo entry = (ItemInfo)currentSelection.getUserData();
        if (menuitem.getActionCommand().equals(decodeString("")))
            deleteSelected();
        else
        if (menuitem.getActionCommand().equals(decodeString("")))
            showDetail();
        else
        if (menuitem.getActionCommand().equals(decodeString("")))
        {
            // getEditDialog assigns the field itself, so its return value can be ignored here.
            if (editDialog == null)
                getEditDialog();
            editDialog.setTitle(decodeString("") + entry.getName());
            editDialog.setValue(entry);
            editDialog.show();
        }
        else
        if (menuitem.getActionCommand().equals(decodeString("")))
            setItemVisible(entry, true);
        else
        if (menuitem.getActionCommand().equals(decodeString("")))
            setItemVisible(entry, false);
        else
        if (menuitem.getActionCommand().equals(decodeString("")))
            applySource(entry);
        else
        if (menuitem.getActionCommand().equals(decodeString("")))
            applyValue(entry);
    }

    /**
     * Handles the table popup. The expand and collapse items act on currentItem, not on the table
     * read from the selection.
     */
    private void onListMenuAction(MenuItem menuitem)
    {
        ConfigTable table = (ConfigTable)currentSelection.getUserData();
        if (menuitem.getActionCommand().equals(decodeString("")))
            discardItem();
        else
        if (menuitem.getActionCommand().equals(decodeString("")))
            publishItem();
        else
        if (menuitem.getActionCommand().equals(decodeString("")))
            relocateItem(table);
        else
        if (menuitem.getActionCommand().equals(decodeString("")))
            detachItem(table);
        else
        if (menuitem.getActionCommand().equals(decodeString("")))
        {
            if (editDialog == null)
                getEditDialog();
            editDialog.setTitle(decodeString("") + table.getName());
            editDialog.setValue(table);
            editDialog.show();
        }
        else
        if (menuitem.getActionCommand().equals(decodeString("")))
            setItemExpanded(currentItem, true);
        else
        if (menuitem.getActionCommand().equals(decodeString("")))
            setItemExpanded(currentItem, false);
    }

    /**
     * Hiding an entry also closes its open message dialog, found under the current table name
     * joined with the entry name. The server receives the table's original name, the entry name
     * and the flag.
     */
    private void setItemVisible(ItemInfo item, boolean flag)
    {
        item.setVisible(flag);
        if (!flag)
        {
            MessageDialog messageDialog2 = (MessageDialog)dialogCache.get(currentItem.getName() + item.getName());
            if (messageDialog2 != null && messageDialog2.isVisible())
                messageDialog2.dispose();
        }
        setItemFlagged(item.getName(), flag);
        sendMessage(decodeString("") + currentItem.getOriginalValue() + "" + item.getName() + "" + flag);
    }

    /**
     * The menu label is updated before anything else. When expanding, detachItem clears the
     * entries and sets the table invisible, and the next line marks it visible again, so the
     * entries can be reloaded.
     */
    private void setItemExpanded(ConfigTable table, boolean flag)
    {
        table.setExpanded(flag);
        showItemHeader(table);
        if (flag)
        {
            detachItem(table);
            table.setVisible(true);
        }
        sendMessage(decodeString("") + table.getOriginalValue() + "" + flag);
    }

    /**
     * itemPopupMenu is the table menu and selectionPopupMenu is the entry menu, so the handler
     * names are crossed relative to the menu names.
     */
    private void dispatchMenuItem(MenuItem menuitem)
    {
        if (menuitem.getParent() == itemPopupMenu)
            onListMenuAction(menuitem);
        else
        if (menuitem.getParent() == selectionPopupMenu)
            onItemMenuAction(menuitem);
    }

    /**
     * After confirmation, deleting is disabled while the request is outstanding. The server is
     * told before local state changes, and the local entry is then removed from the tree, the list
     * and the current table.
     */
    private void deleteSelected()
    {
        if (currentSelection == null)
            return;
        ItemInfo entry = (ItemInfo)currentSelection.getUserData();
        if (!permissionChecker.showDialog(decodeString("") + entry.getName() + decodeString("")))
            return;
        deleteButton.setEnabled(false);
        deleteButton.setSelected(true);
        sendMessage(decodeString("") + currentItem.getOriginalValue() + "" + entry.getName());
        deleteItem(entry.getName());
        // When the removed entry's node is the one selected, selection moves back to the document
        // root, so later menu code does not cast a removed node.
        if (entry.getData() == currentSelection)
        {
            selectItem(rootSelection.getName(), false);
            currentSelection = canvas.getRoot();
        }
        itemListTree.remove(itemListTree.getSelectedIndex());
        currentItem.removeEntry(entry.getName());
        logMessage(2, decodeString("") + entry.getName() + decodeString("") + currentItem.getOriginalValue() + decodeString(""), null);
        updateToolbar2();
    }

    /**
     * Shows the document's table count after a fixed label text.
     */
    private void refreshItemCount()
    {
        countLabel.setText(decodeString("") + document.getTableCount());
    }

    /**
     * Acts only when the selected node carries a table; entries and settings nodes are ignored.
     */
    private void editSelected()
    {
        if (currentSelection != null && (currentSelection.getUserData() instanceof ConfigTable))
            relocateItem((ConfigTable)currentSelection.getUserData());
    }

    /**
     * Clears the table's entries, removes every child node under the selected node and asks the
     * server to drop the entries. The table itself stays in the document.
     */
    private void detachItem(ConfigTable table)
    {
        table.setVisible(false);
        table.clearEntries();
        removeNode(currentSelection);
        sendMessage(decodeString("") + table.getName());
    }

    /**
     * Removes a table after confirmation. A table in newItems is only dropped from that queue,
     * because the server never had it. A table in pendingItems moves to changedItems. Any other
     * table goes straight to changedItems, so sendDocument reports its removal.
     */
    private void relocateItem(ConfigTable table)
    {
        if (table == null || !permissionChecker.showDialog(decodeString("") + table.getName() + decodeString("") + decodeString("")))
            return;
        removeItem((TreeNode)table.getData(), true);
        document.removeTable(table.getName());
        refreshItemCount();
        if (newItems.indexOf(table) != -1)
        {
            newItems.removeElement(table);
        } else
        if (pendingItems.indexOf(table) != -1)
        {
            pendingItems.removeElement(table);
            changedItems.addElement(table);
        } else
        {
            changedItems.addElement(table);
        }
        // Selection moves to the first remaining table. When none is left, the side card is
        // cleared instead.
        ConfigTable next = document.getFirstTable();
        if (next != null)
        {
            selectItem(next.getName(), false);
            showItem(next);
            return;
        }
        refreshItemCount();
        nameField.setText("");
        valueField.setText("");
        flagCheck.setState(false);
        lockCheck.setState(false);
        frozenCheck.setState(false);
        requiredCheck.setState(false);
        itemList.removeAll();
    }

    /**
     * Creates a table after confirmation, using the base name followed by the smallest free number
     * starting at 1. For example, when base1 and base2 exist, the loop stops at 3. The table is
     * added to the document, to the tree under the folder node and to newItems.
     */
    private void addNewItem()
    {
        if (!permissionChecker.showDialog(decodeString("")))
            return;
        ConfigTable table = new ConfigTable();
        String s = decodeString("");
        table.setModified(true);
        int i = 1;
        while (document.containsTable(s + i))
            i++;
        table.setCurrentValue(s + i);
        document.putTable(table.getName(), table);
        currentSelection = addEntryNode(defaultSelection, table.getName(), decodeString(""), "", table, "", null);
        selectItem(table.getName(), false);
        showItem(table);
        refreshItemCount();
        newItems.addElement(table);
    }

    /**
     * Shows the table chosen in the list. A frozen table locks the save button and enables revert;
     * if its entries are not yet visible, the server is asked for them by name.
     */
    private void onItemSelected(ItemEvent itemevent)
    {
        ConfigTable table = (ConfigTable)itemListTree.getSelectedObject();
        showItem(table);
        if (table.isFrozen())
        {
            saveButton.setEnabled(false);
            saveButton.setSelected(true);
            revertButton.setEnabled(true);
            if (!table.isVisible())
                sendMessage(decodeString("") + table.getName());
        } else
        {
            updateItemButtons(table);
            saveButton.setEnabled(true);
            saveButton.setSelected(false);
            revertButton.setEnabled(false);
            deleteButton.setEnabled(false);
            moveUpButton.setEnabled(false);
        }
        // With no entries, the entry list is emptied so that rows from the previous table do not
        // remain.
        if (table.getEntryCount() <= 0)
            itemList.removeAll();
        statusLabel.setText("");
    }

    /**
     * Each check handler copies one checkbox into currentItem and queues the table. Nothing
     * happens until showItem has set a current table.
     */
    private void onCheckedChanged(ItemEvent itemevent)
    {
        if (currentItem != null)
        {
            currentItem.setChecked(checkedCheck.getState());
            queueChange(currentItem);
        }
    }

    private void onHiddenChanged(ItemEvent itemevent)
    {
        if (currentItem != null)
        {
            currentItem.setHidden(lockCheck.getState());
            queueChange(currentItem);
        }
    }

    /**
     * The option choice and the checked box are usable only while the selected flag is on;
     * showItem applies the same rule when a table is loaded.
     */
    private void onSelectedChanged(ItemEvent itemevent)
    {
        if (currentItem == null)
            return;
        currentItem.setSelected(selectedCheck.getState());
        if (selectedCheck.getState())
        {
            optionChoice.setEnabled(true);
            checkedCheck.setEnabled(true);
        } else
        {
            optionChoice.setEnabled(false);
            checkedCheck.setEnabled(false);
        }
        queueChange(currentItem);
    }

    private void onRequiredChanged(ItemEvent itemevent)
    {
        if (currentItem != null)
        {
            currentItem.setRequired(requiredCheck.getState());
            queueChange(currentItem);
        }
    }

    /**
     * Reads the priority field when it loses focus. Unchanged text does nothing. A number the
     * document already uses restores the old value and logs an error; for example, with priority
     * 5, typing 7 when hasEntryWithId(7) is true resets the field to 5. Text that is not a number
     * is logged and left in the field.
     */
    private void onPriorityFocusLost(FocusEvent focusevent)
    {
        if (currentItem == null)
            return;
        String s = valueField.getText();
        if (String.valueOf(currentItem.getPriority()).equals(s))
            return;
        int i = 0;
        try
        {
            i = Integer.parseInt(s);
            if (document.hasEntryWithId(i))
            {
                valueField.setText(String.valueOf(currentItem.getPriority()) + "");
                logMessage(0, decodeString("") + i + decodeString(""), null);
                return;
            }
            currentItem.setPriority(i);
            queueChange(currentItem);
        }
        catch (NumberFormatException numberformatexception)
        {
            logMessage(0, decodeString("") + s, null);
        }
    }

    /**
     * Renames the current table when the name field loses focus. An empty name or a name already
     * in the document restores the old text and logs an error.
     */
    private void onNameFocusLost(FocusEvent focusevent)
    {
        if (currentItem == null)
            return;
        String s = nameField.getText();
        if (s.equals(""))
        {
            nameField.setText(currentItem.getName());
            logMessage(0, decodeString(""), null);
            return;
        }
        if (s.equals(currentItem.getName()))
            return;
        if (document.containsTable(s))
        {
            nameField.setText(currentItem.getName());
            logMessage(0, decodeString(""), null);
            return;
        }
        setItemText(currentItem.getName(), s);
        currentSelection.setLabel(s);
        // The old key must be removed before setCurrentValue changes getName; otherwise the old
        // name would stay in the document map.
        document.removeTable(currentItem.getName());
        currentItem.setCurrentValue(s);
        document.putTable(currentItem.getName(), currentItem);
        queueChange(currentItem);
        // For a table the server has not seen yet, the original name follows the new name, so
        // formatItem emits no rename line for it.
        if (newItems.indexOf(currentItem) != -1)
            currentItem.setOriginalValue(currentItem.getName());
    }

    private void onFlagChanged(ItemEvent itemevent)
    {
        if (currentItem != null)
        {
            currentItem.setReadOnly(flagCheck.getState());
            queueChange(currentItem);
        }
    }

    /**
     * While the detail dialog is open, it follows the entry chosen in itemList.
     */
    private void onDetailChanged(ItemEvent itemevent)
    {
        if (detailDialog != null && detailDialog.isVisible())
        {
            detailDialog.setTitle(((ItemInfo)itemList.getSelectedObject()).getName() + decodeString(""));
            detailDialog.setText(((ItemInfo)itemList.getSelectedObject()).getDetails());
        }
    }

    /**
     * Reuses one modal dialog. A selected node without user data gets fixed text instead of entry
     * details.
     */
    private void showDetail()
    {
        if (currentSelection == null)
            return;
        if (detailDialog == null)
        {
            detailDialog = new FocusSink(new Frame(), "", true);
            detailDialog.setResizable(false);
        }
        ItemInfo entry1 = (ItemInfo)currentSelection.getUserData();
        if (entry1 != null)
        {
            detailDialog.setTitle(entry1.getName() + decodeString(""));
            detailDialog.setText(entry1.getDetails());
            detailDialog.show();
            return;
        }
        detailDialog.setTitle(decodeString(""));
        detailDialog.setText(decodeString(""));
        detailDialog.show();
    }

    /**
     * Writes every message to the log panel. Level 2 also goes to the status label as it is,
     * levels 0 and 1 go there after a fixed prefix, and any other level is only logged.
     * Synchronized because the reader thread and the AWT thread both log.
     */
    private synchronized void logMessage(int i, String s, TextStyle textStyle)
    {
        logPanel.log(i, s, textStyle);
        if (i == 2)
            statusLabel.setText(s);
        else
        if (i == 0)
            statusLabel.setText(decodeString("") + s);
        else
        if (i == 1)
            statusLabel.setText(decodeString("") + s);
    }

    /**
     * Offers to send the batch only when the document itself is flagged modified; queued tables
     * alone do not trigger the offer.
     */
    private void syncIfNeeded()
    {
        if (document.isModified())
            if (permissionChecker.showDialog(decodeString("")))
                sendDocument();
    }

    /**
     * A confirmed request disconnects; a refused one only releases the pressed state of the
     * button.
     */
    private void connectAction()
    {
        if (permissionChecker.showDialog(decodeString("")))
        {
            disconnect();
            logMessage(2, decodeString(""), statusStyle);
            return;
        }
        editButton.setSelected(false);
    }

    /**
     * Handles the login reply as a numeric code followed by text. Code 2 marks the session
     * connected, sends a follow-up command and sets the buttons for a fresh document. Any other
     * code logs the text and shows the login prompt again.
     */
    private void handleStatusMessage(String line)
    {
        StringTokenizer tokenizer = new StringTokenizer(line, "");
        int code = Integer.parseInt(tokenizer.nextToken());
        String text = tokenizer.nextToken();
        if (code == 2)
        {
            connected = true;
            newTopicButton.setSelected(true);
            logMessage(2, decodeString(""), null);
            sendMessage(decodeString(""));
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            deleteButton.setEnabled(false);
            editButton.setEnabled(true);
            saveButton.setEnabled(true);
            revertButton.setEnabled(false);
            refreshButton.setEnabled(false);
            newTopicButton.setEnabled(false);
            return;
        }
        logMessage(code, text, null);
        showPrompt(decodeString(""));
    }

    /**
     * Counts prompts and clears the log only on the first one after a disconnect. Credentials are
     * sent only when the user confirms the dialog.
     */
    private void showPrompt(String s)
    {
        busyCount++;
        if (busyCount == 1)
            logPanel.clear();
        if (messageDialog == null)
            messageDialog = new PromptDialog(new Frame(), "", true);
        if (messageDialog.showDialog(s))
            sendMessage(decodeString("") + messageDialog.getUserName() + "" + messageDialog.getPassword());
    }

    /**
     * Opens the socket and starts the reader before asking for login details. On an IOException
     * the connect button is released, so the user can try again.
     */
    private void connect()
    {
        if (!connected)
        {
            try
            {
                logMessage(2, decodeString(""), null);
                openSocket();
                logMessage(2, decodeString(""), statusStyle);
                showPrompt(decodeString(""));
            }
            catch (IOException ioexception)
            {
                logMessage(0, decodeString(""), null);
                newTopicButton.setEnabled(true);
                newTopicButton.setSelected(false);
            }
        }
    }

    /**
     * Builds the document header block with the index, limit and title, each followed by a quote
     * character, with one field per line.
     */
    private String buildSnapshot()
    {
        StringBuffer stringbuffer = new StringBuffer(decodeString(""));
        stringbuffer.append("\n");
        stringbuffer.append(decodeString("") + document.getIndex() + '"' + decodeString(""));
        stringbuffer.append("\n");
        stringbuffer.append(decodeString("") + document.getLimit() + '"' + decodeString(""));
        stringbuffer.append("\n");
        stringbuffer.append(decodeString("") + document.getTitle() + '"' + decodeString(""));
        stringbuffer.append("\n");
        stringbuffer.append(decodeString(""));
        return stringbuffer.toString();
    }

    /**
     * Builds one batch message. The header is added when the document is modified; removed tables
     * are sent by original name only; new and pending tables are sent in full through formatItem;
     * the settings text is added when modified.
     */
    private void sendDocument()
    {
        StringBuffer stringbuffer = new StringBuffer(decodeString(""));
        stringbuffer.append("\n");
        if (document.isModified())
        {
            stringbuffer.append(buildSnapshot());
            stringbuffer.append("\n");
        }
        if (!changedItems.isEmpty())
        {
            stringbuffer.append(decodeString(""));
            stringbuffer.append("\n");
            for (Enumeration enumeration = changedItems.elements(); enumeration.hasMoreElements();)
            {
                ConfigTable changed = (ConfigTable)enumeration.nextElement();
                stringbuffer.append(decodeString("") + changed.getOriginalValue() + '"' + "");
                stringbuffer.append("\n");
                stringbuffer.append(decodeString(""));
                stringbuffer.append("\n");
            }

            stringbuffer.append(decodeString(""));
        }
        if (!newItems.isEmpty())
        {
            stringbuffer.append(decodeString(""));
            stringbuffer.append("\n");
            for (Enumeration enumeration1 = newItems.elements(); enumeration1.hasMoreElements();)
            {
                ConfigTable added = (ConfigTable)enumeration1.nextElement();
                stringbuffer.append(formatItem(added));
                stringbuffer.append("\n");
                added.setModified(false);
            }

            stringbuffer.append(decodeString(""));
        }
        if (!pendingItems.isEmpty())
        {
            stringbuffer.append(decodeString(""));
            stringbuffer.append("\n");
            for (Enumeration enumeration2 = pendingItems.elements(); enumeration2.hasMoreElements();)
            {
                ConfigTable pending = (ConfigTable)enumeration2.nextElement();
                stringbuffer.append(formatItem(pending));
                stringbuffer.append("\n");
                pending.setModified(false);
            }

            stringbuffer.append(decodeString(""));
        }
        // Sending the settings text also clears the modified flags of the document's provider and
        // handler.
        if (userPanel.isModified())
        {
            stringbuffer.append(userPanel.toText());
            document.getProvider().setModified(false);
            document.getHandler().setModified(false);
        }
        stringbuffer.append(decodeString(""));
        // The queues and flags are cleared before the write. If the write fails, handleIOError
        // disconnects, and disconnect clears the same queues.
        newItems.removeAllElements();
        pendingItems.removeAllElements();
        changedItems.removeAllElements();
        document.setModified(false);
        updateToolbar();
        sendMessage(decodeString("") + stringbuffer.toString());
    }

    private void removeSelected()
    {
        discardSelected(currentItem);
    }

    private void onNodeSelected(TreeNode treenode)
    {
    }

    /**
     * Sends one table on its own. It is looked up in newItems, pendingItems and changedItems in
     * that order and removed from the first queue that holds it, and that queue decides the
     * command word and the wrapper text.
     */
    private void discardSelected(ConfigTable table)
    {
        String s = "";
        String s1 = "";
        int i = -1;
        if ((i = newItems.indexOf(table)) != -1)
        {
            newItems.removeElementAt(i);
            s = decodeString("");
            s1 = decodeString("");
        } else
        if ((i = pendingItems.indexOf(table)) != -1)
        {
            pendingItems.removeElementAt(i);
            s = decodeString("");
            s1 = decodeString("");
        } else
        if ((i = changedItems.indexOf(table)) != -1)
        {
            changedItems.removeElementAt(i);
            s = decodeString("");
            s1 = decodeString("");
        }
        if (!s.equals(""))
        {
            StringBuffer stringbuffer = new StringBuffer("");
            stringbuffer.append("" + s1 + "");
            stringbuffer.append("\n");
            stringbuffer.append(decodeString(""));
            stringbuffer.append("\n");
            stringbuffer.append(formatItem(table));
            stringbuffer.append("\n");
            stringbuffer.append(decodeString(""));
            stringbuffer.append(decodeString("") + s1 + "");
            table.setModified(false);
            sendMessage(s + "" + stringbuffer.toString());
            // The same text is also echoed to standard output.
            System.out.print(decodeString("") + stringbuffer.toString() + decodeString(""));
            updateToolbar();
        }
    }

    /**
     * Formats one table as one property per line, keyed by its original name. A rename line is
     * added only when the current name differs; for example, a table loaded as A and renamed to B
     * produces the extra line carrying B.
     */
    private String formatItem(ConfigTable table)
    {
        StringBuffer stringbuffer = new StringBuffer("");
        stringbuffer.append(decodeString("") + table.getOriginalValue() + '"' + "");
        stringbuffer.append("\n");
        if (!table.getOriginalValue().equals(table.getName()))
        {
            stringbuffer.append(decodeString("") + table.getName() + '"' + decodeString(""));
            stringbuffer.append("\n");
        }
        stringbuffer.append(decodeString("") + table.getPriority() + '"' + decodeString(""));
        stringbuffer.append("\n");
        stringbuffer.append(decodeString("") + table.isReadOnly() + '"' + decodeString(""));
        stringbuffer.append("\n");
        stringbuffer.append(decodeString("") + table.isHidden() + '"' + decodeString(""));
        stringbuffer.append("\n");
        stringbuffer.append(decodeString("") + table.isRequired() + '"' + decodeString(""));
        stringbuffer.append("\n");
        stringbuffer.append(decodeString("") + table.isSelected() + '"' + decodeString(""));
        stringbuffer.append("\n");
        stringbuffer.append(decodeString("") + table.isChecked() + '"' + decodeString(""));
        stringbuffer.append("\n");
        stringbuffer.append(decodeString(""));
        stringbuffer.append("\n");
        return stringbuffer.toString();
    }

    /**
     * Incoming and outgoing lines pass through the same cipher call.
     */
    private String decryptLine(String s)
    {
        return cipher.applyXor(s);
    }

    private String encryptLine(String s)
    {
        return cipher.applyXor(s);
    }

    /**
     * Creates the shared non-modal edit dialog on first use, with this panel as its action
     * listener and the same styles as the cached message dialogs.
     */
    private InputDialog2 getEditDialog()
    {
        if (editDialog == null)
        {
            editDialog = new InputDialog2(new Frame(), decodeString(""), false);
            editDialog.setResizable(false);
            editDialog.setActionListener(this);
            editDialog.setValue(decodeString(""));
            editDialog.setText(decodeString(""));
            editDialog.setFont(labelFont.getFont());
            editDialog.hideFont(fontSet.getInfoStyle());
            editDialog.showFont(fontSet.getAlertStyle());
            editDialog.setFontSpec(fontSet.getDefaultStyle());
        }
        return editDialog;
    }

    /**
     * Every outgoing line is transformed, written as modified UTF-8 and flushed, because the
     * stream is buffered. writeUTF rejects strings longer than 65535 encoded bytes with an
     * IOException, and that exception disconnects the session through handleIOError.
     */
    private void sendMessage(String s)
    {
        try
        {
            s = encryptLine(s);
            outputStream.writeUTF(s);
            outputStream.flush();
        }
        catch (IOException e)
        {
            handleIOError(e);
        }
    }

    /**
     * Joins a fixed prefix and the fields into one line.
     */
    private void sendRecord(String s, String s1, String s2)
    {
        sendMessage(decodeString("") + s + "" + s1 + "" + s2);
    }

    private void sendRecord(String s, String s1, String s2, String s3)
    {
        sendMessage(decodeString("") + s + "" + s1 + "" + s2 + "" + s3);
    }

    /**
     * A table already in pendingItems or newItems is left alone, so each table appears once in
     * those queues. Otherwise it is flagged modified and appended, and the toolbar is refreshed.
     */
    private void queueChange(ConfigTable table)
    {
        if (pendingItems.indexOf(table) != -1 || newItems.indexOf(table) != -1)
        {
            return;
        } else
        {
            table.setModified(true);
            pendingItems.addElement(table);
            updateToolbar();
            return;
        }
    }

    /**
     * Connects to the host that served the code base, on serverPort. If the stream setup fails,
     * the socket is closed before the exception is rethrown.
     */
    private void openSocket()
        throws IOException
    {
        if (readerThread == null)
        {
            Socket socket = new Socket(getCodeBase().getHost(), serverPort);
            try
            {
                inputStream = 
                    new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                outputStream = 
                    new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            }
            catch (IOException ioexception)
            {
                socket.close();
                throw ioexception;
            }
            // The reader thread starts only after both streams exist, because run reads
            // inputStream straight away.
            readerThread = new Thread(this);
            readerThread.start();
        }
    }

    /**
     * readerThread is cleared before the output stream is closed. The resulting IOException in the
     * reader then finds it null, so handleIOError does not log the disconnect a second time.
     */
    private void disconnect()
    {
        if (readerThread != null)
            try
            {
                readerThread.interrupt();
                readerThread = null;
                outputStream.close();
            }
            catch (Exception exception) { }
        if (editDialog != null)
            editDialog.dispose();
        MessageDialog messageDialog2;
        // Disposes every cached message dialog. The cache entries themselves remain in the table.
        for (Enumeration enumeration = dialogCache.elements(); enumeration.hasMoreElements(); messageDialog2.dispose())
            messageDialog2 = (MessageDialog)enumeration.nextElement();

        // Clears the tree, the lists, the fields and the three queues, and returns the buttons to
        // their disconnected state.
        resetTree();
        itemListTree.removeAll();
        itemList.removeAll();
        nameField.setText("");
        valueField.setText("");
        flagCheck.setState(false);
        lockCheck.setState(false);
        frozenCheck.setState(false);
        requiredCheck.setState(false);
        newTopicButton.setEnabled(true);
        newTopicButton.setSelected(false);
        editButton.setSelected(false);
        connected = false;
        busyCount = 0;
        countLabel.setText(decodeString(""));
        entryCountLabel.setText(decodeString(""));
        newItems.removeAllElements();
        pendingItems.removeAllElements();
        changedItems.removeAllElements();
        previousButton.setEnabled(false);
        nextButton.setEnabled(false);
        deleteButton.setEnabled(false);
        editButton.setEnabled(false);
        moveUpButton.setEnabled(false);
        saveButton.setEnabled(false);
        saveButton.setSelected(false);
        revertButton.setEnabled(false);
        refreshButton.setEnabled(false);
        publishButton.setEnabled(false);
        if (listPanel != null)
            listPanel.reset();
    }

    /**
     * The entry-count label reflects the table's own count. Delete and detail are enabled only
     * while itemList has rows.
     */
    private void updateItemButtons(ConfigTable table)
    {
        if (table.getEntryCount() > 0)
            entryCountLabel.setText(decodeString("") + table.getEntryCount());
        else
            entryCountLabel.setText(decodeString(""));
        if (itemList.getItemCount() <= 0)
        {
            deleteButton.setEnabled(false);
            moveUpButton.setEnabled(false);
            return;
        }
        deleteButton.setEnabled(true);
        moveUpButton.setEnabled(true);
    }

    /**
     * Shows a message in the dialog for one table and entry pair. It needs five tokens: two names
     * that key the dialog, a third field that one fixed value replaces, the text and a font spec
     * for parseFont. Fewer tokens throw, and handleMessage catches the exception.
     */
    private void applyDialogMessage(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        String s1 = stringtokenizer.nextToken();
        String s2 = stringtokenizer.nextToken();
        String s3 = stringtokenizer.nextToken();
        String s4 = stringtokenizer.nextToken();
        String s5 = stringtokenizer.nextToken();
        MessageDialog dialog = createDialog(s1, s2);
        if (dialog != null)
        {
            if (s3.equals(decodeString("")))
                s3 = decodeString("");
            dialog.addFontItem(s2 + decodeString("") + s3, s4, currentTimestamp(), parseFont(s5));
            if (!dialog.isVisible())
                dialog.show();
        }
    }

    /**
     * Removes an entry that the server reports as removed. An open dialog for it gets a closing
     * note and is dropped from the cache. A table name the document does not contain is ignored.
     */
    private void handleEntryRemoved(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        String s1 = stringtokenizer.nextToken();
        String s2 = stringtokenizer.nextToken();
        ConfigTable table = document.getTable(s1);
        if (table != null)
        {
            ItemInfo item = table.removeEntry(s2);
            MessageDialog dialog = (MessageDialog)dialogCache.remove(s1 + s2);
            if (dialog != null && dialog.isShowing())
                dialog.addFontItem(decodeString("") + s2, 
                        decodeString(""), currentTimestamp(), labelFont);
            removeItem((TreeNode)item.getData(), true);
            updateItemButtons(table);
        }
    }

    /**
     * Updates the key of one entry; an unknown table or entry is ignored.
     */
    private void handleEntryKey(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        String s1 = stringtokenizer.nextToken();
        String s2 = stringtokenizer.nextToken();
        String s3 = stringtokenizer.nextToken();
        ConfigTable table = document.getTable(s1);
        if (table != null)
        {
            ItemInfo item = table.getEntry(s2);
            if (item != null)
                item.setKey(s3);
        }
    }

    /**
     * Parses one entry record into the named table and adds its node under the table's node; the
     * importer's record is null when nothing was read. A parse failure is logged with the table
     * name.
     */
    private void handleEntryData(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        String s1 = stringtokenizer.nextToken();
        ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(stringtokenizer.nextToken().getBytes());
        ConfigTable table = document.getTable(s1);
        try
        {
            documentImporter.parseStream(bytearrayinputstream, table);
            ItemInfo item = documentImporter.getRecord();
            if (item != null)
            {
                addEntryNode((TreeNode)table.getData(), item.getName(), decodeString(""), "", item, "", null);
                updateItemButtons(table);
                moveUpButton.setEnabled(true);
            }
        }
        catch (Exception exception)
        {
            logMessage(0, decodeString("") + table.getName() + decodeString(""), null);
        }
    }

    /**
     * Parses a full entry list into the named table, adds a node for each entry and marks the
     * table visible. showItem checks that visible flag before it asks the server for the entries
     * again.
     */
    private void handleItemLoaded2(String s)
    {
        logMessage(2, decodeString(""), null);
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        String s1 = stringtokenizer.nextToken();
        ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(stringtokenizer.nextToken().getBytes());
        ConfigTable table = document.getTable(s1);
        try
        {
            documentImporter.parseStream(bytearrayinputstream, table);
            if (table.getEntryCount() > 0)
            {
                for (Enumeration enumeration = table.getEntries(); enumeration.hasMoreElements();)
                {
                    ItemInfo item = (ItemInfo)enumeration.nextElement();
                    addEntryNode((TreeNode)table.getData(), item.getName(), 
                            decodeString(""), "", item, "", null);
                }
            }
            updateToolbar2();
            table.setVisible(true);
            logMessage(2, decodeString(""), statusStyle);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            logMessage(0, decodeString("") + table.getName() + decodeString(""), null);
        }
    }

    /**
     * Shows the entry menu at the mouse position. Items 5 and 4 are enabled only when the document
     * lacks the entry's key or value, so applySource and applyValue are not offered for values the
     * document already contains.
     */
    private void showPopup(MouseEvent mouseevent)
    {
        if (!mouseevent.isPopupTrigger())
            return;
        ItemInfo entry = (ItemInfo)currentSelection.getUserData();
        if (entry == null)
            return;
        showContextMenu(entry);
        if (!document.containsKey(entry.getKey()))
            selectionPopupMenu.setItemEnabled(5, true);
        else
            selectionPopupMenu.setItemEnabled(5, false);
        if (!document.containsValue(entry.getValue()))
            selectionPopupMenu.setItemEnabled(4, true);
        else
            selectionPopupMenu.setItemEnabled(4, false);
        selectionPopupMenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
    }

    /**
     * Table menu for the list. A frozen table enables items 1, 3 and 5, and item 4 only when it
     * has entries; an unfrozen table enables item 0 alone.
     */
    private void showItemMenu(MouseEvent mouseevent)
    {
        if (!mouseevent.isPopupTrigger())
            return;
        if (itemListTree.getSelectedObject() == null)
            return;
        if (currentItem.isFrozen())
        {
            itemPopupMenu.setItemEnabled(0, false);
            itemPopupMenu.setItemEnabled(1, true);
            itemPopupMenu.setItemEnabled(3, true);
            itemPopupMenu.setItemEnabled(5, true);
            if (currentItem.getEntryCount() > 0)
                itemPopupMenu.setItemEnabled(4, true);
            else
                itemPopupMenu.setItemEnabled(4, false);
            itemPopupMenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
        } else
        {
            itemPopupMenu.setItemEnabled(0, true);
            itemPopupMenu.setItemEnabled(1, false);
            itemPopupMenu.setItemEnabled(3, false);
            itemPopupMenu.setItemEnabled(4, false);
            itemPopupMenu.setItemEnabled(5, false);
            itemPopupMenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
        }
    }

    /**
     * The reply carries a numeric level and a text, which go straight to logMessage.
     */
    private void handleInfoLine(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        int i = Integer.parseInt(stringtokenizer.nextToken());
        String s1 = stringtokenizer.nextToken();
        logMessage(i, s1, null);
    }

    /**
     * Logs the reply and releases the delete button that deleteSelected disabled.
     */
    private void handleEnableLine(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        int i = Integer.parseInt(stringtokenizer.nextToken());
        String s1 = stringtokenizer.nextToken();
        logMessage(i, s1, null);
        deleteButton.setEnabled(true);
        deleteButton.setSelected(false);
    }

    /**
     * Parses the whole document. On a parse failure the error is logged and the previous document,
     * if any, stays in place.
     */
    private void loadDocument(String s)
    {
        ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(s.getBytes());
        try
        {
            document = documentReader.parse(bytearrayinputstream);
        }
        catch (Exception exception)
        {
            logMessage(0, decodeString(""), null);
        }
        if (document == null)
            return;
        refreshItemCount();
        // The tree is built as a root node, a table folder holding one node per table, then the
        // news and title settings nodes with 16 by 16 icons.
        RootEntry rootEntry = new RootEntry();
        rootEntry.setDescription(decodeString(""));
        rootSelection = addEntryNode(null, decodeString(""), decodeString(""), "", rootEntry, decodeString(""), null);
        rootSelection.setExpanded(true);
        Folder tableFolder = new TableFolder();
        tableFolder.setDescription(decodeString(""));
        tableFolder.setLabel(decodeString(""));
        defaultSelection = addEntryNode(rootSelection, tableFolder.getName(), decodeString(""), "", tableFolder, "", null);
        for (Enumeration enumeration = document.tables(); enumeration.hasMoreElements();)
        {
            ConfigTable table = (ConfigTable)enumeration.nextElement();
            addEntryNode(defaultSelection, table.getName(), decodeString(""), "", table, "", null);
        }

        newsSelection = new StringSetting();
        newsSelection.setDescription(decodeString(""));
        newsSelection.setLabel(decodeString(""));
        String s4 = decodeString("");
        // The news node's icon depends on whether the provider or the handler is disabled, with
        // the provider checked first.
        if (!document.getProvider().isEnabled())
            s4 = decodeString("");
        else
        if (!document.getHandler().isEnabled())
            s4 = decodeString("");
        TreeNode treenode = addEntryNode(rootSelection, newsSelection.getName(), s4, "", newsSelection, "", new Dimension(16, 16));
        newsSelection.setData(treenode);
        titleSelection = new TitleSetting();
        titleSelection.setDescription(decodeString(""));
        titleSelection.setLabel(decodeString(""));
        TreeNode treenode1 = addEntryNode(rootSelection, titleSelection.getName(), decodeString(""), "", titleSelection, "", new Dimension(16, 16));
        titleSelection.setData(treenode1);
        // When the document has tables, the first one is selected and shown and the list and
        // settings cards receive the document. An empty document only logs a message and leaves
        // those cards unset.
        if (document.getTableCount() > 0)
        {
            ConfigTable table = document.getFirstTable();
            selectItem(table.getName(), false);
            showItem(table);
            if (table.isFrozen())
            {
                saveButton.setEnabled(false);
                saveButton.setSelected(true);
            } else
            {
                saveButton.setEnabled(true);
                saveButton.setSelected(false);
            }
            if (listPanel != null)
                listPanel.setModel(document);
            if (userPanel != null)
                userPanel.showEntry(document);
            logMessage(2, decodeString(""), statusStyle);
        } else
        {
            logMessage(2, decodeString(""), statusStyle);
        }
    }

    /**
     * Enables the delete and detail buttons when the current table has entries.
     */
    private void updateToolbar2()
    {
        if (currentItem.getEntryCount() > 0)
        {
            moveUpButton.setEnabled(true);
            deleteButton.setEnabled(true);
            return;
        }
        moveUpButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    /**
     * The refresh button and the size label follow the current table's modified flag; the publish
     * button follows hasPendingChanges.
     */
    private void updateToolbar()
    {
        if (currentItem != null && currentItem.isModified())
        {
            refreshButton.setEnabled(true);
            sizeLabel.setText(decodeString(""));
        } else
        {
            refreshButton.setEnabled(false);
            sizeLabel.setText("");
        }
        if (!hasPendingChanges())
            publishButton.setEnabled(false);
        else
            publishButton.setEnabled(true);
    }

    /**
     * Menu item 3 toggles its label by the entry's visibility, so it offers the opposite action to
     * the current state.
     */
    private void showContextMenu(ItemInfo entry)
    {
        if (!entry.isVisible())
            selectionPopupMenu.setItemLabel(3, decodeString(""));
        else
            selectionPopupMenu.setItemLabel(3, decodeString(""));
    }

    /**
     * Menu item 5 toggles its label by whether the table is expanded.
     */
    private void showItemHeader(ConfigTable table)
    {
        if (!table.isExpanded())
            itemPopupMenu.setItemLabel(5, decodeString(""));
        else
            itemPopupMenu.setItemLabel(5, decodeString(""));
    }

    /**
     * Fills the side card from the table. Programmatic setState does not fire AWT item events, so
     * this does not queue the table as changed.
     */
    private void showItem(ConfigTable table)
    {
        nameField.setText(table.getName());
        valueField.setText(String.valueOf(table.getPriority()) + "");
        flagCheck.setState(table.isReadOnly());
        lockCheck.setState(table.isHidden());
        frozenCheck.setState(table.isFrozen());
        requiredCheck.setState(table.isRequired());
        selectedCheck.setState(table.isSelected());
        checkedCheck.setState(table.isChecked());
        if (table.isSelected())
        {
            optionChoice.setEnabled(true);
            checkedCheck.setEnabled(true);
        } else
        {
            optionChoice.setEnabled(false);
            checkedCheck.setEnabled(false);
        }
        showItemHeader(table);
        // currentItem must be set before updateToolbar, which reads the table's modified flag from
        // it.
        currentItem = table;
        updateToolbar();
        if (table.isFrozen())
        {
            saveButton.setEnabled(false);
            saveButton.setSelected(true);
            revertButton.setEnabled(true);
            if (!table.isVisible())
                sendMessage(decodeString("") + table.getName());
        } else
        {
            updateItemButtons(table);
            saveButton.setEnabled(true);
            saveButton.setSelected(false);
            revertButton.setEnabled(false);
            deleteButton.setEnabled(false);
            moveUpButton.setEnabled(false);
        }
        if (table.getEntryCount() <= 0)
            itemList.removeAll();
        statusLabel.setText("");
    }

    private void handleEntryLoad()
    {
        logMessage(2, decodeString(""), null);
    }

    /**
     * Handles the two reply words for unfreezing a table. On success the table is unfrozen, its
     * entries are cleared, it is marked invisible and the save and revert buttons are released. On
     * failure the table name and reason are logged and only revert is released.
     */
    private void handleClearState(String s, String s1)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s1, "");
        String s2 = stringtokenizer.nextToken();
        String s3 = stringtokenizer.nextToken();
        if (s.equals(decodeString("")))
        {
            logMessage(2, decodeString("") + s2 + decodeString(""), null);
            ConfigTable table = document.getTable(s2);
            table.setFrozen(false);
            table.clearEntries();
            table.setVisible(false);
            frozenCheck.setState(false);
            revertButton.setEnabled(true);
            revertButton.setSelected(false);
            saveButton.setEnabled(true);
            saveButton.setSelected(false);
            return;
        }
        if (s.equals(decodeString("")))
        {
            logMessage(0, decodeString("") + s2 + decodeString("") + s3, null);
            revertButton.setEnabled(true);
            revertButton.setSelected(false);
        }
    }

    /**
     * Acts only on a frozen table after confirmation. It disables revert while waiting, collapses
     * the table, clears its entries locally and sends its original name.
     */
    private void publishItem()
    {
        if (!currentItem.isFrozen() || !permissionChecker.showDialog(decodeString("") + currentItem.getName() + decodeString("")))
        {
            return;
        } else
        {
            revertButton.setEnabled(false);
            revertButton.setSelected(true);
            currentItem.setExpanded(false);
            itemList.removeAll();
            currentItem.clearEntries();
            updateItemButtons(currentItem);
            logMessage(2, decodeString("") + currentItem.getOriginalValue() + decodeString(""), null);
            sendMessage(decodeString("") + currentItem.getOriginalValue());
            return;
        }
    }

    /**
     * For a table in neither newItems nor pendingItems, a confirmed request locks the save button
     * and sends the table's original name.
     */
    private void discardItem()
    {
        if (currentItem == null)
            return;
        if (newItems.indexOf(currentItem) == -1 && pendingItems.indexOf(currentItem) == -1)
        {
            if (!permissionChecker.showDialog(decodeString("") + currentItem.getName() + decodeString("")))
            {
                return;
            } else
            {
                saveButton.setEnabled(false);
                saveButton.setSelected(true);
                logMessage(2, decodeString("") + currentItem.getOriginalValue() + decodeString(""), null);
                sendMessage(decodeString("") + currentItem.getOriginalValue());
                return;
            }
        }
        if (!permissionChecker.showDialog(decodeString("") + currentItem.getName() + decodeString("")))
        {
            return;
        }
    }

    private void handleAlert(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        int i = Integer.parseInt(stringtokenizer.nextToken());
        String s1 = stringtokenizer.nextToken();
        logMessage(i, s1, null);
    }

    /**
     * Code 2 carries no text token and logs a fixed message. Other codes log the text that
     * follows.
     */
    private void handleReady(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        int i = Integer.parseInt(stringtokenizer.nextToken());
        if (i != 2)
        {
            String s1 = stringtokenizer.nextToken();
            logMessage(i, s1, null);
        } else
        {
            logMessage(i, decodeString(""), null);
        }
    }

    /**
     * On success, the handler and the provider are enabled, the news node is updated and selected,
     * and the document is flagged modified, so publishing becomes available. On failure, the
     * settings apply button is disabled.
     */
    private void handleSaved(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        int i = Integer.parseInt(stringtokenizer.nextToken());
        if (i != 2)
        {
            String s1 = stringtokenizer.nextToken();
            logMessage(i, s1, null);
            userPanel.setApplyEnabled(false);
        } else
        {
            logMessage(i, decodeString(""), null);
            document.getHandler().setEnabled(true);
            document.getProvider().setEnabled(true);
            setItemBounds(newsSelection.getName(), decodeString(""));
            selectItem(newsSelection.getName(), false);
            userPanel.setApplyEnabled(true);
            publishButton.setEnabled(true);
            document.setModified(true);
        }
    }

    /**
     * On success only the provider is enabled. The news node is updated only when the handler is
     * already enabled.
     */
    private void handleStatusLine(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        int i = Integer.parseInt(stringtokenizer.nextToken());
        if (i != 2)
        {
            String s1 = stringtokenizer.nextToken();
            logMessage(i, s1, null);
            return;
        }
        logMessage(i, decodeString(""), null);
        document.getProvider().setEnabled(true);
        if (document.getHandler().isEnabled())
        {
            setItemBounds(newsSelection.getName(), decodeString(""));
            selectItem(newsSelection.getName(), false);
        }
        publishButton.setEnabled(true);
        document.setModified(true);
    }

    private void handleNotice(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        int i = Integer.parseInt(stringtokenizer.nextToken());
        String s1 = stringtokenizer.nextToken();
        logMessage(i, s1, null);
    }

    private void handleWarning(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        int i = Integer.parseInt(stringtokenizer.nextToken());
        String s1 = stringtokenizer.nextToken();
        logMessage(i, s1, null);
    }

    private void handleDetail(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        int i = Integer.parseInt(stringtokenizer.nextToken());
        String s1 = stringtokenizer.nextToken();
        logMessage(i, s1, null);
    }

    /**
     * Needs four tokens: code, table name, entry name and text. Code 0 hides the named entry
     * locally; the text is logged for every code.
     */
    private void handleRemoveLine(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        int i = Integer.parseInt(stringtokenizer.nextToken());
        String s1 = stringtokenizer.nextToken();
        String s2 = stringtokenizer.nextToken();
        String s3 = stringtokenizer.nextToken();
        if (i == 0)
        {
            ConfigTable table = document.getTable(s1);
            if (table != null)
            {
                ItemInfo item = table.getEntry(s2);
                if (item != null)
                    item.setVisible(false);
            }
        }
        logMessage(i, s3, null);
    }

    /**
     * Code 0 collapses the named table locally; the text is logged for every code.
     */
    private void handleClearLine(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "");
        int i = Integer.parseInt(stringtokenizer.nextToken());
        String s1 = stringtokenizer.nextToken();
        String s2 = stringtokenizer.nextToken();
        if (i == 0)
        {
            ConfigTable table = document.getTable(s1);
            if (table != null)
                table.setExpanded(false);
        }
        logMessage(i, s2, null);
    }

    /**
     * Handles the two reply words for freezing a table. On success the table is frozen and revert
     * is enabled. On failure the reason is logged and save is released.
     */
    private void handleStateChange(String s, String s1)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s1, "");
        String s2 = stringtokenizer.nextToken();
        String s3 = stringtokenizer.nextToken();
        if (s.equals(decodeString("")))
        {
            logMessage(2, decodeString("") + s2 + decodeString(""), null);
            document.getTable(s2).setFrozen(true);
            frozenCheck.setState(true);
            revertButton.setEnabled(true);
            return;
        }
        if (s.equals(decodeString("")))
        {
            logMessage(0, decodeString("") + s2 + decodeString("") + s3, null);
            saveButton.setEnabled(true);
            saveButton.setSelected(false);
        }
    }

    /**
     * Runs on the reader thread. It decodes the line, splits it at the first separator into a
     * command word and the rest, and runs the first handler whose word matches. Lines without a
     * separator and unknown words are dropped.
     */
    private void handleMessage(String s)
    {
        String s1 = decryptLine(s);
        int i = s1.indexOf("");
        if (i == -1)
            return;
        String s2 = s1.substring(0, i);
        String s3 = s1.substring(i + 1);
        try
        {
            if (s2.equals(decodeString("")))
            {
                handleEntryData(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleEntryRemoved(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                applyDialogMessage(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleEntryKey(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                loadDocument(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleItemLoaded2(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleEntryLoad();
                return;
            }
            if (s2.equals(decodeString("")) || s2.equals(decodeString("")))
            {
                handleStateChange(s2, s3);
                return;
            }
            if (s2.equals(decodeString("")) || s2.equals(decodeString("")))
            {
                handleClearState(s2, s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleEnableLine(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleInfoLine(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleClearLine(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleRemoveLine(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleDetail(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleNotice(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleWarning(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleAlert(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleStatusMessage(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleStatusLine(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleSaved(s3);
                return;
            }
            if (s2.equals(decodeString("")))
            {
                handleReady(s3);
                return;
            }
        }
        catch (Exception exception)
        {
            logMessage(0, decodeString(""), null);
        }
    }

    /**
     * Reports and disconnects only while a reader thread is recorded. A disconnect already under
     * way has cleared it, so errors caused by that disconnect are ignored.
     */
    private void handleIOError(IOException ioexception)
    {
        if (readerThread != null)
        {
            logMessage(0, decodeString(""), null);
            disconnect();
            ioexception.printStackTrace();
        }
    }

    /**
     * Each listener object calls back into one of the static forward methods below, which reach
     * the private handlers.
     */
    private void registerListeners()
    {
        itemListTree.addMouseListener(new MouseReleasedHandler(this));
        lockCheck.setBackground(SystemColor.activeCaptionBorder);
        lockCheck.addItemListener(new ItemListenerE(this));
        flagCheck.setBackground(SystemColor.activeCaptionBorder);
        flagCheck.addItemListener(new ItemListenerB(this));
        itemList.addItemListener(new ItemListenerA(this));
        itemListTree.addItemListener(new ItemListenerG(this));
        requiredCheck.setLabel(decodeString(""));
        requiredCheck.addItemListener(new ItemListenerC(this));
        nameField.addFocusListener(new FirstFocusHandler(this));
        valueField.addFocusListener(new SecondFocusHandler(this));
        selectedCheck.addItemListener(new ItemListenerD(this));
        checkedCheck.addItemListener(new ItemListenerF(this));
    }

    /**
     * Lays out the table property card: name and priority fields, four flag checkboxes, and the
     * selected, option and checked controls. Each group is built in a grid, and the groups are
     * stacked in a border layout placed at a fixed offset.
     */
    private Panel buildSidePanel()
    {
        titleLabel.setText(decodeString(""));
        valueLabel.setText(decodeString(""));
        flagCheck.setLabel(decodeString(""));
        lockCheck.setLabel(decodeString(""));
        itemList.setBackground(new Color(244, 242, 253));
        itemListTree.setBackground(itemList.getBackground());
        statusLabel.setFont(new Font(decodeString(""), 0, 11));
        statusLabel.setText(decodeString(""));
        entryCountLabel.setFont(new Font(decodeString(""), 0, 10));
        entryCountLabel.setText(decodeString(""));
        countLabel.setFont(new Font(decodeString(""), 0, 10));
        countLabel.setText(decodeString(""));
        frozenCheck.setEnabled(false);
        frozenCheck.setLabel(decodeString(""));
        selectedCheck.setLabel(decodeString(""));
        optionChoice.add(decodeString(""));
        checkedCheck.setLabel(decodeString(""));
        statusPanel.setLayout(new ConstraintLayout());
        statusPanel.setBackground(SystemColor.activeCaptionBorder);
        Label cardTitleLabel = new Label(decodeString(""));
        statusPanel.add(cardTitleLabel, new Bounds(20, 3, 67, 15));
        Panel panel = new Panel(new CellGridLayout());
        panel.add(decodeString(""), titleLabel);
        nameField.setColumns(20);
        panel.add(decodeString(""), nameField);
        panel.add(decodeString(""), new Label());
        panel.add(decodeString(""), valueLabel);
        valueField.setColumns(5);
        panel.add(decodeString(""), valueField);
        panel.add(decodeString(""), new Label());
        Panel panel1 = new Panel(new CellGridLayout());
        panel1.add(decodeString(""), flagCheck);
        panel1.add(decodeString(""), lockCheck);
        panel1.add(decodeString(""), requiredCheck);
        panel1.add(decodeString(""), frozenCheck);
        Panel panel2 = new Panel(new CellGridLayout());
        panel2.add(decodeString(""), selectedCheck);
        panel2.add(decodeString(""), optionChoice);
        panel2.add(decodeString(""), checkedCheck);
        Panel panel3 = new Panel(new BorderLayout());
        panel3.add(panel, decodeString(""));
        panel3.add(panel1, decodeString(""));
        panel3.add(panel2, decodeString(""));
        statusPanel.add(panel3, new Bounds(20, 40, -1, -1));
        return statusPanel;
    }

    private void readServerPort()
    {
        // Falls back to 9729 when the parameter is absent.
        serverPort = appletParams.getInt(decodeString(""), 9729);
    }

    /**
     * Adds the buttons in toolbar order: connect, disconnect, then table, entry, send and help
     * groups separated by spacers. Each button reports to this panel, and the first two are 30
     * pixels wide.
     */
    private void buildToolbar()
    {
        toolbar = new ControlPanel(this, decodeString(""), false);
        toolbar.addSpacer();
        newTopicButton = toolbar.addButton(decodeString(""), decodeString(""), decodeString(""), false, true,
                decodeString(""), decodeString(""), false);
        newTopicButton.setSize(new Dimension(30, 27));
        newTopicButton.setActionListener(this);
        editButton = toolbar.addButton(decodeString(""), decodeString(""), decodeString(""), false, false, 
                decodeString(""), decodeString(""), false);
        editButton.setSize(new Dimension(30, 27));
        editButton.setActionListener(this);
        toolbar.addSpacer();
        previousButton = toolbar.addButton(decodeString(""), "", decodeString(""), 
                false, decodeString(""), decodeString(""), false);
        previousButton.setSize(new Dimension(22, 27));
        previousButton.setActionListener(this);
        nextButton = toolbar.addButton(decodeString(""), "", decodeString(""), 
                false, decodeString(""), decodeString(""), false);
        nextButton.setSize(new Dimension(22, 27));
        nextButton.setActionListener(this);
        saveButton = toolbar.addButton(decodeString(""), "", decodeString(""), 
                false, false, decodeString(""), decodeString(""), false);
        saveButton.setSize(new Dimension(22, 27));
        saveButton.setActionListener(this);
        revertButton = toolbar.addButton(decodeString(""), "", decodeString(""), 
                false, false, decodeString(""), decodeString(""), false);
        revertButton.setSize(new Dimension(22, 27));
        revertButton.setActionListener(this);
        toolbar.addSpacer();
        deleteButton = toolbar.addButton(decodeString(""), "", decodeString(""), 
                false, decodeString(""), decodeString(""), false);
        deleteButton.setSize(new Dimension(22, 27));
        deleteButton.setActionListener(this);
        moveUpButton = toolbar.addButton(decodeString(""), "", decodeString(""), 
                false, decodeString(""), decodeString(""), false);
        moveUpButton.setSize(new Dimension(22, 27));
        moveUpButton.setActionListener(this);
        toolbar.addSpacer();
        refreshButton = toolbar.addButton(decodeString(""), "", decodeString(""), 
                false, decodeString(""), decodeString(""), false);
        refreshButton.setSize(new Dimension(22, 27));
        refreshButton.setActionListener(this);
        publishButton = toolbar.addButton(decodeString(""), "", decodeString(""), 
                false, decodeString(""), decodeString(""), false);
        publishButton.setSize(new Dimension(22, 27));
        publishButton.setActionListener(this);
        toolbar.addSpacer();
        helpButton = toolbar.addButton(decodeString(""), "", decodeString(""), 
                true, decodeString(""), decodeString(""), false);
        helpButton.setSize(new Dimension(22, 27));
        helpButton.setActionListener(this);
    }

    /**
     * Adds a node, at top level when the parent is null and under the parent's name otherwise. An
     * empty icon argument is replaced by a fixed default.
     */
    private TreeNode addEntryNode(TreeNode treenode, String objectId, String s2, String s3, Described s4, String s5, Dimension dimension)
    {
        String s6 = "";
        if (s3.equals(""))
            s6 = decodeString("");
        else
            s6 = s3;
        TreeNode node;
        if (treenode == null)
        {
            node = addChildItemWithIcon(s4.getName(), objectId, "", s2, s6, s5);
        } else
        {
            node = addItemWithOptions(treenode.getName(), s4.getName(), s4.getTitle(), "", s2, s6, s5);
        }
        if (dimension != null)
            node.setIconSize(dimension);
        else
            node.setIconSize(TreeEditor.DEFAULT_ICON_SIZE);
        // The object and its node point at each other. relocateItem and handleEntryRemoved find
        // nodes through getData, and selectNode and the menus find objects through getUserData.
        s4.setData(node);
        node.setUserData(s4);
        return node;
    }

    /**
     * Picks the menu from the selected node's data: tables get itemPopupMenu with the same
     * enabling rules as showItemMenu, and entries go to showPopup.
     */
    private void showContextMenu2(MouseEvent mouseevent)
    {
        if (!mouseevent.isPopupTrigger())
            return;
        if ((currentSelection.getUserData() instanceof ConfigTable))
        {
            if (currentItem.isFrozen())
            {
                itemPopupMenu.setItemEnabled(0, false);
                itemPopupMenu.setItemEnabled(1, true);
                itemPopupMenu.setItemEnabled(3, true);
                itemPopupMenu.setItemEnabled(5, true);
                if (currentItem.getEntryCount() > 0)
                    itemPopupMenu.setItemEnabled(4, true);
                else
                    itemPopupMenu.setItemEnabled(4, false);
            } else
            {
                itemPopupMenu.setItemEnabled(0, true);
                itemPopupMenu.setItemEnabled(1, false);
                itemPopupMenu.setItemEnabled(3, false);
                itemPopupMenu.setItemEnabled(4, false);
                itemPopupMenu.setItemEnabled(5, false);
            }
            itemPopupMenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
        } else
        if ((currentSelection.getUserData() instanceof ItemInfo))
            showPopup(mouseevent);
    }

    /**
     * Records the selection and, for a table or an entry, shows its table when it differs from
     * currentItem. The matching card is then shown and the buttons are enabled for that kind of
     * node.
     */
    private void selectNode(TreeNode treenode)
    {
        currentSelection = treenode;
        if ((currentSelection.getUserData() instanceof ConfigTable))
        {
            ConfigTable table = (ConfigTable)currentSelection.getUserData();
            if (table != currentItem)
                showItem(table);
            cardLayout.show(cardPanel, decodeString(""));
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            saveButton.setEnabled(true);
            revertButton.setEnabled(true);
            deleteButton.setEnabled(false);
            moveUpButton.setEnabled(false);
        } else
        if ((currentSelection.getUserData() instanceof ItemInfo))
        {
            // An entry's parent node always carries its table, because handleEntryData and
            // handleItemLoaded2 add entries under the table's node.
            ConfigTable table = (ConfigTable)currentSelection.getParent().getUserData();
            if (table != currentItem)
                showItem(table);
            cardLayout.show(cardPanel, decodeString(""));
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
            saveButton.setEnabled(false);
            revertButton.setEnabled(false);
            deleteButton.setEnabled(true);
            moveUpButton.setEnabled(true);
        } else
        if ((currentSelection.getUserData() instanceof TitleSetting))
        {
            cardLayout.show(cardPanel, decodeString(""));
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
            saveButton.setEnabled(false);
            revertButton.setEnabled(false);
            deleteButton.setEnabled(false);
            moveUpButton.setEnabled(false);
        } else
        if ((currentSelection.getUserData() instanceof StringSetting))
        {
            cardLayout.show(cardPanel, decodeString(""));
            // Publishing is offered from the settings node only while the settings panel is
            // modified.
            if (userPanel.isModified())
                publishButton.setEnabled(true);
            else
                publishButton.setEnabled(false);
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
            saveButton.setEnabled(false);
            revertButton.setEnabled(false);
            deleteButton.setEnabled(false);
            moveUpButton.setEnabled(false);
        }
    }

    /**
     * Clicks and key presses both select whatever node the canvas returns from getRoot.
     */
    private void onCanvasClick(MouseEvent mouseevent)
    {
        TreeNode treenode = canvas.getRoot();
        selectNode(treenode);
    }

    private void onCanvasKey(KeyEvent keyevent)
    {
        TreeNode treenode = canvas.getRoot();
        selectNode(treenode);
    }

    /**
     * Creates a 2 by 3 set of images two pixels wide, with row 0 at height i and row 1 at height
     * j. White lines form the highlight and gray and black lines form the shadow; for example, the
     * call with 16 and 18 gives 2 by 16 images in row 0 and 2 by 18 images in row 1.
     */
    private void buildIcons(Image aimage[][], int i, int j)
    {
        Graphics aimage1[][] = new Graphics[2][3];
        for (int k = 0; k < 2; k++)
        {
            for (int l = 0; l < 3; l++)
            {
                // createImage needs the component's peer, so this works only after the panel has
                // been added to a displayed container.
                aimage[k][l] = createImage(2, (k != 0) ? j : i);
                aimage1[k][l] = aimage[k][l].getGraphics();
            }

        }

        aimage1[0][0].setColor(java.awt.Color.white);
        aimage1[0][0].drawLine(0, 2, 0, i - 2);
        aimage1[0][0].drawLine(1, 1, 1, 1);
        aimage1[0][0].drawLine(0, i - 1, 2, i - 1);
        aimage1[0][1].setColor(java.awt.Color.white);
        aimage1[0][1].drawLine(0, 0, 2, 0);
        aimage1[0][1].drawLine(0, i - 1, 2, i - 1);
        aimage1[0][2].setColor(java.awt.Color.gray);
        aimage1[0][2].drawLine(0, 0, 0, i - 2);
        aimage1[0][2].setColor(java.awt.Color.black);
        aimage1[0][2].drawLine(1, 2, 1, i - 2);
        aimage1[0][2].setColor(java.awt.Color.white);
        aimage1[0][2].drawLine(0, i - 1, 2, i - 1);
        aimage1[1][0].setColor(java.awt.Color.white);
        aimage1[1][0].drawLine(0, 2, 0, j);
        aimage1[1][0].drawLine(1, 1, 1, 1);
        aimage1[1][1].setColor(java.awt.Color.white);
        aimage1[1][1].drawLine(0, 0, 2, 0);
        aimage1[1][2].setColor(java.awt.Color.gray);
        aimage1[1][2].drawLine(0, 0, 0, j);
        aimage1[1][2].setColor(java.awt.Color.black);
        aimage1[1][2].drawLine(1, 2, 1, j);
    }

    private void onCanvasResized(ComponentEvent componentevent)
    {
        canvas.refresh();
    }

    /**
     * Builds the toolbar first, because the first control strip places it. The tree and the card
     * area sit in a splitter, with the log panel in a second splitter beside them.
     */
    private void buildLayout()
        throws Exception
    {
        setLayout(new ConstraintLayout());
        setBackground(SystemColor.activeCaptionBorder);
        SystemColor activeCaptionBorder = SystemColor.activeCaptionBorder;
        Panel mainPanel = new BorderPanel(new BorderLayout());
        buildToolbar();
        Panel controlsPanel1 = new Panel(new ConstraintLayout());
        Separator mainAreaSeparator2 = new Separator(0, 699, 1, Color.lightGray);
        controlsPanel1.add(mainAreaSeparator2, new Bounds(0, 0, -1, -1));
        controlsPanel1.add(toolbar, new Bounds(0, 2, 428, 32));
        Separator mainAreaSeparator3 = new Separator(0, 699, 1, Color.lightGray);
        controlsPanel1.add(mainAreaSeparator3, new Bounds(0, 35, -1, -1));
        mainPanel.add(controlsPanel1, decodeString(""));
        canvas = getTreeCanvas();
        canvas.setShowIcons(true);
        canvas.setShowLines(true);
        canvas.setShowRoot(false);
        canvas.setBackground(Color.white);
        canvas.addKeyListener(new KeyPressedHandler(this));
        canvas.addMouseListener(new MouseHandler(this));
        Panel mainPanel2 = new BorderPanel(new BorderLayout());
        mainPanel2.setBackground(SystemColor.activeCaptionBorder);
        mainPanel2.addComponentListener(new ResizeHandler(this));
        mainPanel2.add(canvas, decodeString(""));
        Panel controlsPanel2 = new Panel(new ConstraintLayout());
        Separator mainAreaSeparator4 = new Separator(0, 699, 1, Color.lightGray);
        controlsPanel2.add(mainAreaSeparator4, new Bounds(0, 1, -1, -1));
        controlsPanel2.add(statusLabel, new Bounds(0, 1, 380, 17));
        Label sep10 = new Label();
        sep10.setBackground(Color.gray);
        controlsPanel2.add(sep10, new Bounds(630, 1, 1, 19));
        controlsPanel2.add(sizeLabel, new Bounds(631, 1, 47, 17));
        Separator mainAreaSeparator5 = new Separator(0, 699, 1, Color.lightGray);
        controlsPanel2.add(mainAreaSeparator5, new Bounds(0, 19, -1, -1));
        mainPanel.add(controlsPanel2, decodeString(""));
        cardLayout = new CardLayout();
        cardPanel = new BorderPanel(cardLayout);
        ScrollPane scrollPanel = new ScrollPane(0);
        scrollPanel.add(cardPanel);
        Panel mainAreaPanel3 = new Panel(new ProportionalLayout(1));
        mainAreaPanel3.setBackground(SystemColor.activeCaptionBorder);
        mainAreaPanel3.add(decodeString(""), mainPanel2);
        Splitter spacer1 = new Splitter();
        spacer1.setBackground(SystemColor.activeCaptionBorder);
        mainAreaPanel3.add(spacer1);
        mainAreaPanel3.add(decodeString(""), scrollPanel);
        Panel mainAreaPanel = new Panel(new ProportionalLayout(0));
        mainAreaPanel.add(decodeString(""), mainAreaPanel3);
        Splitter spacer2 = new Splitter();
        spacer2.setBackground(SystemColor.activeCaptionBorder);
        mainAreaPanel.add(spacer2);
        logPanel = new LogPanel();
        mainAreaPanel.add(decodeString(""), logPanel);
        mainPanel.add(mainAreaPanel, decodeString(""));
        cardPanel.add(buildSidePanel(), decodeString(""));
        listPanel = new RecordEditPanel();
        // listPanel and userPanel become children of the hub and send events to this panel, which
        // is how visit and handle receive their changes.
        addChild(listPanel);
        listPanel.addListener(this, (registeredClass == null) ? (registeredClass = loadClass(decodeString(""))) : registeredClass);
        cardPanel.add(listPanel, decodeString(""));
        Image aimage[] = new Image[2];
        aimage[0] = getImage(getCodeBase(), decodeString(""));
        aimage[1] = getImage(getCodeBase(), decodeString(""));
        Image aimage1[][] = new Image[2][3];
        buildIcons(aimage1, 16, 18);
        userPanel = new Settings(aimage, aimage1);
        addChild(userPanel);
        userPanel.addListener(this, (registeredClass == null) ? (registeredClass = loadClass(decodeString(""))) : registeredClass);
        cardPanel.add(userPanel, decodeString(""));
        Label sep11 = new Label();
        sep11.setBackground(Color.gray);
        add(sep11, new Bounds(10, 10, 1, 579));
        Label sep12 = new Label();
        sep12.setBackground(Color.gray);
        add(sep12, new Bounds(689, 10, 1, 579));
        add(mainPanel, new Bounds(1, 0, 699, 599));
        // Listeners are attached only after every widget is placed, and the popup menus are added
        // to this component so that their show calls have a parent.
        registerListeners();
        add(itemPopupMenu);
        add(selectionPopupMenu);
    }

    /**
     * Expects four tokens: font name, style, size and RGB integer. Any missing or non-numeric
     * token falls back to the default style.
     */
    private TextStyle parseFont(String s)
    {
        TextStyle fontRef;
        StringTokenizer tokenizer = new StringTokenizer(s, "");
        try
        {
            TextStyle fontRef1 = new TextStyle(new Font(tokenizer.nextToken(), 
                    Integer.parseInt(tokenizer.nextToken()), 
                    Integer.parseInt(tokenizer.nextToken())), 
                    new Color(Integer.parseInt(tokenizer.nextToken())));
            fontRef = fontRef1;
        }
        catch (Exception exception) 
        {
            fontRef = fontSet.getDefaultStyle();
        }
        return fontRef;
    }

    /**
     * True when any of the three queues holds a table or the document is flagged modified.
     */
    private boolean hasPendingChanges()
    {
        if (newItems.isEmpty() && pendingItems.isEmpty() && changedItems.isEmpty() && !document.isModified())
            return false;
        return true;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no try
     * block.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    // Entry points used by the listener classes of this package.
    static void forwardCanvasResized(InputPanel panel, ComponentEvent event)
    {
        panel.onCanvasResized(event);
    }

    static void forwardCanvasKey(InputPanel panel, KeyEvent event)
    {
        panel.onCanvasKey(event);
    }

    static void forwardCanvasClick(InputPanel panel, MouseEvent event)
    {
        panel.onCanvasClick(event);
    }

    static void forwardCanvasPopup(InputPanel panel, MouseEvent event)
    {
        panel.showContextMenu2(event);
    }

    static void forwardListPopup(InputPanel panel, MouseEvent event)
    {
        panel.showItemMenu(event);
    }

    static void forwardDetailChanged(InputPanel panel, ItemEvent event)
    {
        panel.onDetailChanged(event);
    }

    static void forwardFlagChanged(InputPanel panel, ItemEvent event)
    {
        panel.onFlagChanged(event);
    }

    static void forwardNameFocusLost(InputPanel panel, FocusEvent event)
    {
        panel.onNameFocusLost(event);
    }

    static void forwardPriorityFocusLost(InputPanel panel, FocusEvent event)
    {
        panel.onPriorityFocusLost(event);
    }

    static void forwardRequiredChanged(InputPanel panel, ItemEvent event)
    {
        panel.onRequiredChanged(event);
    }

    static void forwardSelectedChanged(InputPanel panel, ItemEvent event)
    {
        panel.onSelectedChanged(event);
    }

    static void forwardHiddenChanged(InputPanel panel, ItemEvent event)
    {
        panel.onHiddenChanged(event);
    }

    static void forwardCheckedChanged(InputPanel panel, ItemEvent event)
    {
        panel.onCheckedChanged(event);
    }

    static void forwardItemSelected(InputPanel panel, ItemEvent event)
    {
        panel.onItemSelected(event);
    }

    // XORs each character with a key that repeats every five characters.
    private static String decodeString(String s)
    {
        // The key cycles through five values by position; for example, index 7 uses the same key
        // as index 2. XOR is its own inverse, so applying this twice returns the input.
        char ac[] = s.toCharArray();
        int i = ac.length;
        int j = 0;
        while (j < i)
        {
            int key;
            switch (j % 5)
            {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 83;
                    break;
                default:
                    key = 17;
                    break;
            }
            ac[j] = (char) (ac[j] ^ key);
            j++;
        }
        return new String(ac);
    }

    // takes the room's users off the tree
    private void removeNode(TreeNode treenode)
    {
        // Always removes the current first child and checks again, because each removal shifts the
        // remaining children to the front.
        while (treenode.getFirstChild() != null)
            removeItem(treenode.getFirstChild(), true);
    }
}
