// Stand-in for the media engine's PlaybackException: a the error code, a() its name.
package y1;

public class F_2 extends Exception {
    public final int a;

    public F_2(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.a = errorCode;
    }

    /**
     * Only these codes are named here; any other code, even one the engine's class names, gives
     * invalid error code.
     */
    public String a() {
        switch (a) {
            case 1000: return "ERROR_CODE_UNSPECIFIED";
            case 1002: return "ERROR_CODE_BEHIND_LIVE_WINDOW";
            case 1003: return "ERROR_CODE_TIMEOUT";
            case 2000: return "ERROR_CODE_IO_UNSPECIFIED";
            case 2001: return "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
            case 2002: return "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
            case 2004: return "ERROR_CODE_IO_BAD_HTTP_STATUS";
            case 2005: return "ERROR_CODE_IO_FILE_NOT_FOUND";
            case 3003: return "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
            case 4001: return "ERROR_CODE_DECODER_INIT_FAILED";
            case 4003: return "ERROR_CODE_DECODING_FAILED";
            default: return "invalid error code";
        }
    }
}
