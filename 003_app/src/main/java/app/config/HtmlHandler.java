package app.config;

/**
 * Interface to be implmented and passed to
 * {@link HtmlFilter#parse(java.io.InputStream, byte[], HtmlHandler)}.
 */
public interface HtmlHandler {

    /**
     * Called for each complete start tag, including empty tags.
     * 
     * @param buf
     *            buffer containing all tag data
     * @param offset
     *            offset within <code>buf</code> of the beginning of the tag
     * @param length
     *            length of the complete tag
     */
    void emitTag(byte[] buf, int offset, int length) throws AppException;

    /**
     * Called when emitting text that is not inside a tag.
     * 
     * @param buf
     *            text data to be sent
     * @param offset
     *            offset within <code>buf</code> at which to begin emission
     * @param length
     *            length of data to be sent
     */
    void emitText(byte[] buf, int offset, int length) throws AppException;

    /**
     * Called for each complete end tag, including empty tags.
     * 
     * @param buf
     *            buffer containing all tag data
     * @param offset
     *            offset within <code>buf</code> of the beginning of the tag
     * @param length
     *            length of the complete tag
     */
    void emitEndTag(byte[] buf, int offset, int length) throws AppException;
}
