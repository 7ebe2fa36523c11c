/*
 * Adapts an HttpClient response callback to an RxJava Observer by parsing the JSON with the
 * owner's Gson into the TypeToken's type and emitting it once, followed by completion. Errors are
 * reported as BaseMessage values through onNext, never through onError.
 */
package com.quavizo.app.api2;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.network.request.BaseMessage;

import io.reactivex.Observer;

class TypedJsonCallbackAlt implements HttpClient.ResponseCallback {
    final TypeToken val$type;
    final Observer val$observer;
    final HttpClient owner;

    TypedJsonCallbackAlt(HttpClient owner, TypeToken type, Observer observer) {
        this.owner=owner;
        this.val$type=type;
        this.val$observer=observer;
    }

    @Override
    public void onSuccess(String json) {
        BaseMessage baseMessage;
        try {
            // Requires the TypeToken to describe BaseMessage or a subclass; otherwise the cast
            // throws and the catch handles it.
            baseMessage = (BaseMessage) owner.gson.fromJson(json, this.val$type.getType());
            if (baseMessage != null) {
                this.val$observer.onNext(baseMessage);
                this.val$observer.onComplete();
                return;
            }
            // An empty response parses to null; a state "500" message is emitted in its place so
            // the stream still yields one item.
            baseMessage = new BaseMessage();
            baseMessage.state = "500";
            baseMessage.message = "网络异常";
            this.val$observer.onNext(baseMessage);
            this.val$observer.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures forward the raw json to the owner, which decides what to emit.
            owner.notifyAltErrorStatus(json, this.val$observer);
        }
    }

    @Override
    public void onError(HttpClient.ServiceError serviceError) {
        BaseMessage baseMessage = new BaseMessage();
        // Keeps the server-side code as text in state, so 500 becomes "500".
        baseMessage.state = String.valueOf(serviceError.getCode());
        baseMessage.message = serviceError.getMessage();
        this.val$observer.onNext(baseMessage);
        this.val$observer.onComplete();
    }
}
