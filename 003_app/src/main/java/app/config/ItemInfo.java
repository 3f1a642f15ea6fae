package app.config;

/** One connected user of a room; ConfigTable keys its entries by the user's name. */
public class ItemInfo {

    private String name = "";

    public String getKindCopy() {
        return name;
    }
}
