/*
 * Receives either an error message or a successful response text with its request id.
 */
package cn.cyvovan.wmlive.http.callback;

public interface HttpStateCallBack {
    void callHError(String error);
    void callHSucceed(int id, String response);
}
