// Stand-in for the SignalR client library, which no registry serves: told, on the main thread,
// of the messages whose target it subscribed to.
package com.smartarmenia.dotnetcoresignalrclientjava;

public interface HubEventListener {
    void onEventMessage(HubMessage message);
}
