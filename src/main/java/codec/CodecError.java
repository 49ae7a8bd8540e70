/*
 * A codec failure with its error code.
 */
package codec;

public final class CodecError extends Exception {
    public final int code;

    public CodecError(int code) {
        super("Codec error " + code);
        this.code = code;
    }
}
