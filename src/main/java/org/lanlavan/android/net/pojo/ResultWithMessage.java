package org.lanlavan.android.net.pojo;

/**
 * Outcome holder with no Gson annotations: a success flag and a message.
 */
public class ResultWithMessage {
    public boolean result;
    public String message;

    public ResultWithMessage(boolean result, String message) {
        this.result = result;
        this.message = message;
    }
}
