package com.quavizo.app.core.data.repository.message;

import com.quavizo.app.cache.message.MessageDbManager;
import com.quavizo.app.cache.message.MessageItem;
import com.quavizo.app.core.callback.DataCallback2;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's messages for MessageViewModel, from the local table (MessageDbManager),
 * newest first; each reply is a List of MessageItem.
 */
public class MessageRepository {

    private static final int PAGE_COUNT = 12;

    public void getMessageList(DataCallback2 callback) {
        reply(MessageDbManager.getInstance().getMessages(), callback);
    }

    /** Page 1 is the newest PAGE_COUNT messages. */
    public void getMessagePage(int page, DataCallback2 callback) {
        List<MessageItem> all = MessageDbManager.getInstance().getMessages();
        // Clamped to [0, size], so page 0 or below starts at 0 and a page past the end gives an
        // empty list. E.g. page 2 of 30 messages covers 12 to 24.
        int from = Math.min(all.size(), Math.max(0, (page - 1) * PAGE_COUNT));
        // Copied because subList is a view of all; the copy stands on its own.
        reply(new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_COUNT))), callback);
    }

    /** The message with the row id (none or one). */
    public void getMessageDetail(long id, DataCallback2 callback) {
        List<MessageItem> found = new ArrayList<>();
        for (MessageItem item : MessageDbManager.getInstance().getMessages()) {
            // Matches the row id, not messageId.
            if (item.id == id) {
                found.add(item);
            }
        }
        reply(found, callback);
    }

    /** The messages whose message id lies from oldest to newest. */
    public void getMessageRange(int newest, int oldest, DataCallback2 callback) {
        List<MessageItem> found = new ArrayList<>();
        for (MessageItem item : MessageDbManager.getInstance().getMessages()) {
            // Both bounds are inclusive; newest below oldest yields an empty list.
            if (item.messageId >= oldest && item.messageId <= newest) {
                found.add(item);
            }
        }
        reply(found, callback);
    }

    /**
     * Runs on the caller's thread, always in the order onBefore, onData, onAfter.
     */
    private static void reply(List<MessageItem> messages, DataCallback2 callback) {
        callback.onBefore();
        callback.onData(messages);
        callback.onAfter();
    }
}
