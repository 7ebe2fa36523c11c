/*
 * Loads lists of MessageItem rows through DBFlow's ListModelLoader; load() only defers to the
 * superclass.
 */
package com.quavizo.app.cache.message;

import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;

public class MessageVoListAdapter extends ListModelLoader<MessageItem> {

    public MessageVoListAdapter(Class<MessageItem> cls) {
        super(cls);
    }

    @Override
    public void load() {
        super.load();
    }
}
