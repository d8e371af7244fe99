/*
 * Sends analytics events to Yandex AppMetrica. The public overloads take an Action and turn it
 * into the event name with getText(). They then pass it to the private String overloads, which
 * call YandexMetrica.reportEvent.
 */
package org.lanlavan.android.analytics;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

public class YMHelper {

    public final static String EVENT_EVENT = "event";
    public final static String PARAM_ACTION = "action";
    public final static String PARAM_LABEL = "label";

    /**
     * The label is sent as the event's only parameter, under the key PARAM_LABEL.
     */
    private static void sendAction(String action, String label) {
        Map<String,Object> map = new HashMap<>();
        map.put(PARAM_LABEL,label);
        YandexMetrica.reportEvent(action, map);
    }

    private static void sendAction(String action) {
        YandexMetrica.reportEvent(action);
    }

    public static void sendAction(Action action, String label) {
        sendAction(action.getText(), label);
    }

    public static void sendAction(Action action) {
        sendAction(action.getText());
    }
}
