/*
 * Gives the UI a view model that forwards classification list and tag requests to a
 * ClassificationPresenter held in mRepository. The constructor creates that presenter if none is
 * set yet. Both loaders pass their arguments and callback through unchanged.
 */
package com.quavizo.app.core.vm.classification;

import android.app.Application;
import android.support.annotation.NonNull;

import com.quavizo.app.core.mvp.presenter.classification.ClassificationPresenter;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.vm.BaseViewModel;

import java.util.Map;

public class ClassificationViewModel<T extends ClassificationPresenter> extends BaseViewModel<T> {
    @SuppressWarnings("unchecked")
    public ClassificationViewModel(@NonNull Application application) {
        super(application);
        // Used as it stands (no type argument), it loads through the plain presenter.
        if (mRepository == null) {
            mRepository = (T) new ClassificationPresenter();
        }
    }

    public void loadClassification(Map<String, String> map, DataCallback2 callback){
        // When mRepository is null the call is dropped and the callback is never invoked.
        if(mRepository != null){
            mRepository.loadClassification(map, callback);
        }
    }

    public void loadClassificationTags(DataCallback2 callback){
        if(mRepository != null){
            mRepository.loadClassificationTags(callback);
        }
    }
}
