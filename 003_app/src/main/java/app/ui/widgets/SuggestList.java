package app.ui.widgets;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class SuggestList extends Panel implements TextListener, ItemListener
{
        String labelText;
        String[] items;
        String initialText;
        int selectedIndex = -1;

        Label label;
        TextField textField;
        List list;

        ActionListener actionListener;

        public SuggestList(String labelText, String[] items, String initialText) {
                enableEvents(10000L);

                this.labelText = labelText;
                this.items = items;
                this.initialText = initialText;

                for (int i = 0; i < items.length; i++) {
                        if (items[i].equals(initialText)) {
                                selectedIndex = i;
                                break;
                        }
                }

                setLayout(new BorderLayout());

                label = new Label(labelText);
                textField = new TextField(initialText);
                list = new List(4, false);

                textField.addTextListener(this);
                list.addItemListener(this);

                for (int i = 0; i < items.length; i++) {
                        list.add(items[i]);
                }

                if (selectedIndex != -1) {
                        list.select(selectedIndex);
                        dispatchEvent(new ActionEvent(this, 10000, xorDecode("")));
                }
                Panel p1 = new Panel();

                Panel p2 = new Panel();
                p2.setSize(5, 5);

                p1.add(p2);
                p1.add(list);

                add(xorDecode(""), label);
                add(xorDecode(""), textField);
                add(xorDecode(""), p1);
        }

        public void itemStateChanged(ItemEvent e) {
                Object objects[] = e.getItemSelectable().getSelectedObjects();
                if (objects.length == 0)
                        return;

                String item = (String) objects[0];
                textField.setText(item);
                textField.selectAll();

                dispatchEvent(new ActionEvent(this, 10000, xorDecode("")));
        }

        public void textValueChanged(TextEvent e) {
                for (int i = 0; i < items.length; i++) {
                        if (items[i].startsWith(textField.getText())) {
                                list.select(i);
                                dispatchEvent(new ActionEvent(this, 10000, xorDecode("")));
                                break;
                        }
                }
        }

        public String getSelectedItem() {
                return list.getSelectedItem();
        }

        public synchronized void addActionListener(ActionListener l) {
                actionListener = AWTEventMulticaster.add(actionListener, l);
        }

        public synchronized void removeActionListener(ActionListener l) {
                actionListener = AWTEventMulticaster.remove(actionListener, l);
        }

        protected void processEvent(AWTEvent e) {
                if (e instanceof ActionEvent) {
                        fireActionEvent((ActionEvent) e);
                } else
                        super.processEvent(e);
        }

        protected void fireActionEvent(ActionEvent e) {
                if (actionListener != null)
                        actionListener.actionPerformed(e);
        }

    // Each character is XORed with a five-value rotating key.
    private static String xorDecode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            chars[i] = ((char) (chars[i] ^ (i % 5 == 0 ? 27 : i % 5 == 1 ? 114 : i % 5 == 2 ? 47 : i % 5 == 3 ? 76 : 34)));
            i++;
        }
        return new String(chars);
    }
}
