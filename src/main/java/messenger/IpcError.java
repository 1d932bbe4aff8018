package messenger;

/**
 * Why a messenger request failed, by code.
 */
public final class IpcError extends Exception {
    public final int code;

    public IpcError(int code, String message) {
        super(message);
        this.code = code;
    }
}
