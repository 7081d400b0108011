// Stand-in for the Bmob cloud SDK (cn.bmob.v3): a failed table operation.
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    public BmobException(String message) {
        super(message);
    }
}
