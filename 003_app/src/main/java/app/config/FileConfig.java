package app.config;

public class FileConfig extends AbstractSetting {
    private int width;
    private int height;

    private String fileName;
    private String directory;
    private String extension;
    private String prefix = "";
    private String suffix = "";
    private String comment = "";

    public void setSuffix(String _suffix) {
        suffix = _suffix;
    }

    public void setPrefix(String _prefix) {
        prefix = _prefix;
    }

    public void setComment(String text) {
        comment = text;
    }

    public void setExtension(String ext) {
        if (!ext.equals("")) {
            extension = ext;
        }
    }

    public void setDirectory(String _directory) {
        if (!_directory.equals("")) {
            directory = _directory;
        }
    }

    public void setFileName(String _fileName) {
        if (!_fileName.equals("")) {
            fileName = _fileName;
        }
    }

    public void setHeight(int value) {
        height = value;
    }

    public void setWidth(int value) {
        width = value;
    }

    public String getComment() {
        return comment;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getExtension() {
        return extension;
    }

    public String getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public FileConfig() {

        width = 0;
        height = 0;
    }
}
