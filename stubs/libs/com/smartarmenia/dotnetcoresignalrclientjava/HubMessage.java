// Stand-in for the SignalR client library, which no registry serves: one frame of the hub,
// {"target": name, "arguments": [json values]}.
package com.smartarmenia.dotnetcoresignalrclientjava;

import com.google.gson.JsonElement;

public class HubMessage {
    private final String target;
    private final JsonElement[] arguments;

    public HubMessage(String target, JsonElement[] arguments) {
        this.target = target;
        this.arguments = arguments;
    }

    public String getTarget() {
        return target;
    }

    public JsonElement[] getArguments() {
        return arguments;
    }
}
