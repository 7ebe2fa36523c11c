package com.quavizo.app.network.demo;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.api2.HttpClient;
import com.quavizo.app.network.request.BaseMessage;

import java.util.HashMap;

/**
 * The demo view model's repository: posts to a URL and logs the reply's state and message.
 */
public class DemoRepository {

    public void post(String url) {
        // The anonymous TypeToken subclass keeps the full generic type for Gson. The map of fields
        // is empty, and the subscription is not kept.
        new HttpClient().request(new TypeToken<BaseMessage<JsonElement>>() {
        }, url, new HashMap<>()).subscribe(reply -> Log.d("DemoRepository", reply.state + " " + reply.message));
    }
}
