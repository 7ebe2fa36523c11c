package com.quavizo.app.cache.message;

import c.g.a.a.e.e.a_2;

public class MessageVoListAdapter extends a_2<MessageItem> {

    public MessageVoListAdapter(Class<MessageItem> cls) {
        super(cls);
    }

    @Override
    public void b() {
        super.b();
    }
}
