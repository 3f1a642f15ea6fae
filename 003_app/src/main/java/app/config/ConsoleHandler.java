package app.config;

/**
 * Sample handler for use from a command line. It prints the tags and text
 * reported by the parser to standard output.
 */
class ConsoleHandler implements HtmlHandler {

    public void emitTag(byte[] buffer, int offset, int len) {
        System.out.println(xorChars("").concat(new String(buffer, offset, len)));
    }

    public void emitText(byte[] buffer, int offset, int len) {
        System.out.println(new StringBuffer(xorChars("")).append(new String(buffer, offset, len)).append(""));
    }

    public void emitEndTag(byte[] buffer, int offset, int len) {
        System.out.println(xorChars("").concat(new String(buffer, offset, len)));
    }

    // XOR-decodes a string constant with a five-value key
    private static String xorChars(String str){

        char[] c=str.toCharArray();
        int i=0,n=c.length;

        while(i < n){

            c[i] ^= ( ( i % 5 ) == 0 ) ? 97 : ( ( i % 5 ) == 1 ) ? 32 : ( ( i % 5 ) == 2 ) ? 24 : ( ( i % 5 ) == 3 ) ? 17 : 64;

            if( (i+1) < n ){
                i++;
            }else{
                break;
            }
        }

        return new String( c );
    }
}
