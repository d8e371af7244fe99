package org.lanlavan.android.net.pojo;

public class ResultWithMessageAndAction extends ResultWithMessage {

    public static final int ACTION_NO_ACTION = 0;
    public static final int ACTION_CREATE_NEW_USER = 1;

    public int action;

    /**
     * The two-argument form sets the action to ACTION_NO_ACTION.
     */
    public ResultWithMessageAndAction(boolean result, String message) {
        super(result, message);
        this.action = ACTION_NO_ACTION;
    }

    /**
     * The action is stored as given; nothing limits it to the declared constants.
     */
    public ResultWithMessageAndAction(boolean result, String message, int action){
        super(result, message);
        this.action = action;
    }
}
