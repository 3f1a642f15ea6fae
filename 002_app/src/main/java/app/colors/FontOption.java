package app.colors;

import java.awt.Color;
import java.awt.Font;

class FontOption extends NamedOption {
    private String text;
    private RenderSettings settings;
    private boolean flagged;
    private app.ui.menu.TextStyle style;
    private final MainApplet host;

    public FontOption(MainApplet host, String name, String builtDisplayString) {
        super(host, name, builtDisplayString);
        this.host = host;
        settings = new RenderSettings();
        text = "";
        flagged = false;
        app.ui.menu.TextStyle redStyle = new app.ui.menu.TextStyle(
            new Font(unmask(""),
                Font.BOLD, 11),
            Color.red);
        settings.setPlainStyle(redStyle);
        MainApplet.getStyleBook(host).register(redStyle);
        settings.setBoldStyle(MainApplet.getStyleBook(host).current());
        style = MainApplet.getDefaultStyle(host);
        MainApplet.getStyleSelector(host).select(style);
    }

    public void setStyle(app.ui.menu.TextStyle s) {
        style = s;
    }

    public void setFlagged(boolean value) {
        flagged = value;
    }

    public void setText(String value) {
        text = value;
    }

    public String getFontSpec() {
        app.ui.menu.TextStyle current = getCurrentStyle();
        String separator = "";
        return new StringBuffer()
            .append(current.getFont().getName()).append(separator)
            .append(current.getFont().getStyle()).append(separator)
            .append(current.getFont().getSize()).append(separator)
            .append(current.getColor().getRGB()).toString();
    }

    public app.ui.menu.TextStyle getCurrentStyle() {
        return MainApplet.getStyleSelector(host).selected();
    }

    public boolean isFlagged() {
        return flagged;
    }

    public RenderSettings getSettings() {
        return settings;
    }

    public String getText() {
        return text;
    }

    // mask helper: decodes the obfuscated string constants
    private static String unmask(String value) {
        char[] chars = value.toCharArray();
        int idx = 0;
        while (idx < chars.length) {
            int key;
            if (idx % 5 == 0) {
                key = 45;
            } else if (idx % 5 == 1) {
                key = 95;
            } else if (idx % 5 == 2) {
                key = 42;
            } else if (idx % 5 == 3) {
                key = 19;
            } else {
                key = 101;
            }
            chars[idx] = (char) (chars[idx] ^ key);
            idx++;
        }
        return new String(chars);
    }
}
