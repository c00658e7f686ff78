// Replacement for the Bmob SDK: why a query failed.
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    /**
     * Message only; the real exception also carries an error code.
     */
    public BmobException(String message) {
        super(message);
    }
}
