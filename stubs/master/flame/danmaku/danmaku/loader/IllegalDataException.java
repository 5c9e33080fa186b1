/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: a comment source that cannot be loaded.
 */
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {

    public IllegalDataException(String message) {
        super(message);
    }

    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
