// Stand-in for the SignalR client library, which no registry serves: the hub connection the
// screens hold. WebSocketHubConnectionP2 is the one implementation.
package com.smartarmenia.dotnetcoresignalrclientjava;

public interface HubConnection {
    void connect();

    void disconnect();

    boolean isConnected();

    void addListener(HubConnectionListener listener);

    void removeListener(HubConnectionListener listener);

    void subscribeToEvent(String target, HubEventListener listener);

    void invoke(String target, Object... arguments);
}
