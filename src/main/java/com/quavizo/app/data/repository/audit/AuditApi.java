package com.quavizo.app.data.repository.audit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.AuditBaseVo;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.request.NewsRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the audit repositories: posts the fields, with the audit user's uid and token when
 * logged in (NewsRequest.addCommonParams); the reply reaches the callback as the given model:
 * state and msg, and its data when the call succeeded (an AuditBaseVo also gets the reply's JSON).
 */
public class AuditApi extends NewsRequest {

    private static final Gson GSON = new Gson();

    protected void post(Map<String, String> params, Class<? extends BaseVo> type, DataCallback2 callback) {
        // The common fields are added into the given map, so the caller's map changes;
        // loadGameFilter passes a copy for that reason.
        addCommonParams(params);
        // onBefore runs on the calling thread, before the request is sent.
        callback.onBefore();
        httpHelper.request(new TypeToken<BaseMessage<JsonElement>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(reply -> {
            // The reply is rebuilt as JSON with state, msg and data, then read as the requested
            // model, so any BaseVo subclass can take it.
            JsonObject json = new JsonObject();
            json.addProperty("state", reply.state);
            json.addProperty("msg", reply.message);
            // A failed reply carries no data, so the model's data keeps its default (null).
            if (reply.isSuccess()) {
                json.add("data", reply.data);
            }
            BaseVo vo = GSON.fromJson(json, type);
            if (vo instanceof AuditBaseVo) {
                ((AuditBaseVo) vo).setJsonResult(json.toString());
            }
            callback.onData(vo);
            callback.onAfter();
        });
    }

    /** The fields of a call: the api name, then names and values in turn. */
    protected static Map<String, String> fields(String api, Object... pairs) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", api);
        // Reads names and values in pairs. A trailing name without a value is dropped, and a null
        // value is sent as the text "null". For example, fields("x", "a", 1, "b") gives {api=x,
        // a=1}. A repeated name keeps its last value, and api stays first.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
        }
        return params;
    }
}
