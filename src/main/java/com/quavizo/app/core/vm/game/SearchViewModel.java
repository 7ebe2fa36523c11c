/*
 * Adds search tag loading to the classification view model it extends, which holds the
 * SearchRepository as mRepository. When no repository is attached, the call is skipped and the
 * callback never runs.
 */
package com.quavizo.app.core.vm.game;

import android.app.Application;
import android.support.annotation.NonNull;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.source.repository.game.SearchRepository;
import com.quavizo.app.core.vm.classification.ClassificationViewModel;

/**
 * 搜索vm
 */
public class SearchViewModel extends ClassificationViewModel<SearchRepository> {
    public SearchViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadSearchTags(DataCallback2 dataCallback) {
        if (mRepository != null) {
            mRepository.loadSearchTags(dataCallback);
        }
    }
}
