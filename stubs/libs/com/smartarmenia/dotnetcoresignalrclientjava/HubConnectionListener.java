// Stand-in for the SignalR client library, which no registry serves: told of the connection's
// state and of every message, on the main thread.
package com.smartarmenia.dotnetcoresignalrclientjava;

public interface HubConnectionListener {
    void onConnected();

    default void onDisconnected() {
    }

    void onMessage(HubMessage message);

    void onError(Exception exception);
}
