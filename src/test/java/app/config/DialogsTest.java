/*
 * Drives the login and confirm dialogs, the Settings panel, RecordEditPanel, a listener-holding
 * node and TabBar through synthetic events. Modal dialogs go through answer: showDialog runs on a
 * separate thread, and the test polls until that thread is parked in the AWT modal loop. It then
 * runs the user's action on the event thread with invokeAndWait and reads the answer the thread
 * stored. Settings and RecordEditPanel get a ProfileConfig and are checked through their fields,
 * reached by reflection where they are private. The TabBar tests share tabs, which builds a
 * three-tab bar that records each action command.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui.segment.TabBar;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.Test;

/** The 003 dialogs and panels: login dialog, Settings, RecordEditPanel, TabBar. Needs a display (Xvfb). */
public class DialogsTest {

    /** Opens a modal dialog through its showDialog, runs the user's action on the event thread, returns the answer. */
    private static boolean answer(final Dialog dialog, final Callable shown, Runnable user) throws Exception {
        // A one-slot array lets the anonymous thread hand back either the Boolean answer or the
        // exception it caught.
        final Object[] result = new Object[1];
        Thread shower = new Thread() {
            public void run() {
                try {
                    result[0] = shown.call();
                } catch (Exception e) {
                    result[0] = e;
                }
            }
        };
        shower.start();
        // the user acts once the dialog shows and showDialog waits in its modal loop (a wait for the AWT lock on the
        // way there is no sign of it)
        for (int i = 0; i < 250 && !(dialog.isShowing() && shower.getState() == Thread.State.WAITING
                && java.util.Arrays.toString(shower.getStackTrace()).contains("WaitDispatchSupport.enter")); i++) {
            // Polls every 20 ms for at most 250 rounds, about 5 seconds. After that the action
            // runs anyway, so a dialog that is slow to reach its modal loop may receive the press
            // before it waits.
            Thread.sleep(20);
        }
        // invokeAndWait runs the field edits and the button press on the event thread, where real
        // input arrives, and returns only after they have run.
        EventQueue.invokeAndWait(user);
        shower.join(5000);
        // If showDialog has not returned within the join, the slot is still null and unboxing
        // throws. If showDialog threw, the cast to Boolean fails. Either way the test errors
        // rather than passing.
        return ((Boolean) result[0]).booleanValue();
    }

    /**
     * Dispatches straight to the button, so its action listeners run synchronously on whichever
     * thread calls run.
     */
    private static Runnable press(final Button button) {
        return new Runnable() {
            public void run() {
                button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
            }
        };
    }

    /**
     * Fills both fields, then presses the given button, and returns what showDialog answered.
     */
    private static boolean login(final PromptDialog dialog, final String user, final String password,
                                 final Button button) throws Exception {
        return answer(dialog, new Callable() {
            public Object call() {
                return Boolean.valueOf(dialog.showDialog(""));
            }
        }, new Runnable() {
            public void run() {
                dialog.userField.setText(user);
                dialog.passwordField.setText(password);
                press(button).run();
            }
        });
    }

    @Test
    public void loginDialogOkGivesTheTypedCredentialsAndCancelGivesFalse() throws Exception {
        PromptDialog dialog = new PromptDialog(new Frame(), "", true);
        assertTrue(login(dialog, "admin", "secret", dialog.okButton));
        assertEquals("admin", dialog.getUserName());
        assertEquals("secret", dialog.getPassword());
        // The same dialog is shown a second time, so after an earlier true, Cancel must still give
        // false.
        assertFalse(login(dialog, "admin", "secret", dialog.cancelButton));
    }

    private static boolean confirm(final InputDialog dialog, Runnable user) throws Exception {
        return answer(dialog, new Callable() {
            public Object call() {
                return Boolean.valueOf(dialog.showDialog("kick?"));
            }
        }, user);
    }

    @Test
    public void confirmDialogAnswersItsButtonAndACloseAfterAnOkIsNo() throws Exception {
        final InputDialog dialog = new InputDialog(new Frame(), "", true);
        assertTrue(confirm(dialog, press(dialog.okButton)));
        // A window close after an earlier OK must read as no, not as the stale yes.
        assertFalse(confirm(dialog, new Runnable() {
            public void run() {
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        }));
        // Cancel on the third showing answers false as well.
        assertFalse(confirm(dialog, press(dialog.cancelButton)));
    }

    // built with a constructor that defaults to non-modal, showDialog still waits for the answer
    @Test
    public void confirmDialogFromTheShortConstructorWaitsForItsButton() throws Exception {
        InputDialog dialog = new InputDialog(new Frame());
        // If showDialog returned before the press, answer's polling would never see it waiting,
        // and the stored answer would not come from the button.
        assertTrue(confirm(dialog, press(dialog.okButton)));
    }

    @Test
    public void loginDialogStaysOpenUntilBothFieldsAreFilled() throws Exception {
        // Non-modal, so show() returns and the test can press OK itself.
        final PromptDialog dialog = new PromptDialog(new Frame(), "", false);
        dialog.show();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                dialog.userField.setText("admin");
                // Only the user name is filled, so OK must leave the dialog showing and confirmed
                // false. dispose closes it, since nothing else will.
                dialog.okButton.dispatchEvent(new ActionEvent(dialog.okButton, ActionEvent.ACTION_PERFORMED, ""));
            }
        });
        assertTrue(dialog.isShowing());
        assertFalse(dialog.confirmed);
        dialog.dispose();
    }

    /**
     * Gives the file provider seven distinct values, so each can be found on its own in the
     * Settings text, and an empty server section whose flags the flag test toggles.
     */
    private static ProfileConfig profile() {
        ProfileConfig profile = new ProfileConfig();
        FileConfig file = new FileConfig();
        file.setFileName("chat.log");
        file.setDirectory("/var/log");
        file.setHeight(7);
        file.setWidth(3);
        file.setPrefix("pre");
        file.setSuffix("suf");
        file.setComment("note");
        profile.setProvider(file);
        profile.setHandler(new ServerConfig());
        return profile;
    }

    @Test
    public void settingsTextHoldsTheFieldsOfTheShownEntry() {
        Settings settings = new Settings(null, null);
        settings.showEntry(profile());
        String text = settings.toTextWithHeader(true);
        String[] values = {"chat.log", "/var/log", "7", "3", "pre", "suf", "note"};
        for (int i = 0; i < values.length; i++) {
            // Each value must appear directly before a closing quote, that is, as the end of a
            // quoted value in the text.
            assertTrue(values[i], text.indexOf(values[i] + "\"") >= 0);
        }
    }

    private static Checkbox box(Settings settings, String name) throws Exception {
        // The check boxes are private, so they are reached by reflection.
        java.lang.reflect.Field field = Settings.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Checkbox) field.get(settings);
    }

    @Test
    public void eachFlagBoxSetsItsOwnFlagOfTheServerSection() throws Exception {
        Settings settings = new Settings(null, null);
        ProfileConfig profile = profile();
        settings.showEntry(profile);
        ServerConfig server = profile.getHandler();
        String[] boxes = {"flagOne", "flagTwo", "flagThree", "flagFour", "flagFive", "flagSix", "flagSeven"};
        for (int i = 0; i < boxes.length; i++) {
            Checkbox box = box(settings, boxes[i]);
            // Checkbox.setState fires no item event, so an event carrying the new state is
            // dispatched by hand to reach Settings' listener.
            box.setState(!box.getState());
            box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box,
                    box.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        }
        // Each box is flipped from whatever it showed, so each flag is compared with its own box
        // rather than with a fixed value. A box wired to another flag would show up as a mismatch.
        assertEquals(box(settings, "flagOne").getState(), server.isEditable());
        assertEquals(box(settings, "flagTwo").getState(), server.isVisible());
        assertEquals(box(settings, "flagThree").getState(), server.isSelectable());
        assertEquals(box(settings, "flagFour").getState(), server.isFocusable());
        assertEquals(box(settings, "flagFive").getState(), server.isMovable());
        assertEquals(box(settings, "flagSix").getState(), server.isSizeable());
        assertEquals(box(settings, "flagSeven").getState(), server.isCheckable());
        // Changing the flags must also mark the server section as modified.
        assertTrue(server.isModified());
    }

    // a node no listener was added to has nothing to drop (its dispatcher was null); the Settings and
    // RecordEditPanel cases broadcast through such a node
    @Test
    public void aNodeWithoutListenersTakesEachCallQuietly() {
        CompositeNode node = new CompositeNode();
        node.removeListener(null, Object.class);
        node.clearListeners();
    }

    /** Collects what a panel passes up to its parent. */
    static class Parent extends CompositeNode implements Receiver {
        /**
         * Commands are kept in the order they arrive, so the tests can count them and read the
         * first.
         */
        Vector commands = new Vector();

        public void visit(AbstractStateHolder command) {
            commands.addElement(command);
        }
    }

    @Test
    public void recordPanelRefusesANumberThatARoomUses() throws Exception {
        RecordEditPanel panel = new RecordEditPanel();
        Parent parent = new Parent();
        panel.setParent(parent);
        ProfileConfig model = new ProfileConfig();
        ConfigTable room = new ConfigTable();
        // The room uses 9729 while the record's own index is 4000, setting up a clash for the
        // first edit.
        room.setPriority(9729);
        model.putTable("room", room);
        model.setIndex(4000);
        panel.setModel(model);

        panel.secondField.setText("9729");
        // The first focus listener is called directly, because the field never holds real focus in
        // the test.
        panel.secondField.getFocusListeners()[0].focusLost(new FocusEvent(panel.secondField, FocusEvent.FOCUS_LOST));
        assertEquals(4000, model.getIndex());
        assertEquals("4000", panel.secondField.getText());
        assertEquals(1, parent.commands.size());
        // The clash is refused: the model keeps 4000, the field is rewritten to it, and exactly
        // one command with index 0 goes up to the parent.
        assertEquals(0, ((IndexedText) parent.commands.elementAt(0)).getIndex());

        panel.secondField.setText("4001");
        // 4001 is free, so the model takes it and no further command is sent up.
        panel.secondField.getFocusListeners()[0].focusLost(new FocusEvent(panel.secondField, FocusEvent.FOCUS_LOST));
        assertEquals(4001, model.getIndex());
        assertEquals(1, parent.commands.size());
    }

    /**
     * Three tabs, with keys in the first row and labels in the second. The bar is sized to its
     * preferred size so clicks can be placed by its width, and heard receives each action command.
     */
    private static TabBar tabs(final Vector heard) {
        String[][] items = {{"one", "two", "three"}, {"One", "Two", "Three"}};
        TabBar bar = new TabBar(new Font("Dialog", 0, 11), null, 22, 27, Color.white, Color.black, items,
                null, null, null, null, new Image[3], new Dimension(16, 16), true, null);
        bar.setActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                heard.addElement(e.getActionCommand());
            }
        });
        bar.setSize(bar.getPreferredSize());
        return bar;
    }

    @Test
    public void tabBarClickSelectsTheTabUnderThePointer() {
        Vector heard = new Vector();
        TabBar bar = tabs(heard);
        // Three pixels in from the right edge and two up from the bottom places the press inside
        // the last tab.
        int third = bar.getSize().width - 3;
        bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0L, 0, third, bar.getSize().height - 2, 1, false));
        assertEquals("three", bar.getSelected());
        assertEquals(2, bar.indexOfSelected());
        assertEquals("three", heard.lastElement());
    }

    @Test
    public void tabBarIgnoresAnUnknownKey() {
        Vector heard = new Vector();
        TabBar bar = tabs(heard);
        bar.select("two", false);
        bar.select("four", true);
        assertEquals("two", bar.getSelected());
        // Exactly one event is heard in all, so the unknown key adds none and leaves the selection
        // on two.
        assertEquals(1, heard.size());
    }
}
