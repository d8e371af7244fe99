/*
 * Keeps one shared list of NetExceptionHandler subscribers and passes a no-network signal on to
 * them. Callers subscribe a handler, later unsubscribe it, and call callNoNetworkHandler to invoke
 * onNoNetworkError on each one in the order they subscribed.
 */
package org.lanlavan.android.core.model;

import java.util.ArrayList;
import java.util.List;

public class NetExceptionManager {
    private List<NetExceptionHandler> netExceptionHandlerList = new ArrayList<>();

    private volatile static NetExceptionManager instance;

    public static NetExceptionManager getInstance() {
        NetExceptionManager localInstance = instance;
        if (localInstance == null) {
            synchronized (InfoModel.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new NetExceptionManager();
                }
            }
        }

        return instance;
    }

    /**
     * Adding the same handler twice is ignored, so each subscriber is notified once per call;
     * sameness is judged by the handler's equals.
     */
    public void subscribe(NetExceptionHandler handler) {
        if (!netExceptionHandlerList.contains(handler)) {
            netExceptionHandlerList.add(handler);
        }
    }

    public void unsubscribe(NetExceptionHandler handler) {
        netExceptionHandlerList.remove(handler);
    }

    public void callNoNetworkHandler() {
        for (NetExceptionHandler exHandler : netExceptionHandlerList) {
            exHandler.onNoNetworkError();
        }
    }
}
