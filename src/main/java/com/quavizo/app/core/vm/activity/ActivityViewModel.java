/*
 * View model that passes activity list and detail requests (sort, start index, count and callback)
 * straight to its ActivityRepository. Both methods do nothing while the repository is null.
 */
package com.quavizo.app.core.vm.activity;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.repository.main.activity.ActivityRepository;

public class ActivityViewModel extends AbsViewModel<ActivityRepository> {

    public ActivityViewModel(@NonNull Application application) {
        super(application);
    }
    public void loadActivities(int sort, int startIndex,int count, DataCallback2 callback){
        if (mRepository != null){
            mRepository.loadActivities(sort, startIndex,count, callback);
        }
    }

    /**
     * Takes the same paging arguments as loadActivities.
     */
    public void loadActivityDetails(int sort, int startIndex,int count, DataCallback2 callback){
        if (mRepository != null){
            mRepository.loadActivityDetails(sort, startIndex,count, callback);
        }
    }
}
