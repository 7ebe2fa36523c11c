/*
 * View model that forwards message requests for a list, a page, a single detail or a range to the
 * repository held by AbsViewModel. Each method passes its arguments and the caller's callback
 * through unchanged. When mRepository is null the call is dropped, so the callback never fires and
 * the caller gets neither data nor an error.
 */
package com.quavizo.app.core.vm.message;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.data.repository.message.MessageRepository;
import com.quavizo.app.core.callback.DataCallback2;

public class MessageViewModel extends AbsViewModel<MessageRepository> {
    public MessageViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadMessageList(DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getMessageList(callback);
        }
    }

    public void loadMessagePage(int page, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getMessagePage(page, callback);
        }
    }

    /**
     * The id is a long, unlike the int page and range bounds.
     */
    public void loadMessageDetail(long id, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getMessageDetail(id, callback);
        }
    }

    /**
     * Bounds are passed in the order newest then oldest; both are ints, so swapping them still
     * compiles.
     */
    public void loadMessageRange(int newest, int oldest, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getMessageRange(newest, oldest, callback);
        }
    }
}
