package com.quavizo.app.core.repository.main.activity;

import com.quavizo.app.core.callback.DataCallback2;

/**
 * The activity (event) list and details loads of ActivityViewModel. The tree names none of their
 * calls, so nothing implements them yet and the view model skips them (see AbsViewModel).
 */
public interface ActivityRepository {

    void loadActivities(int sort, int startIndex, int count, DataCallback2 callback);

    void loadActivityDetails(int sort, int startIndex, int count, DataCallback2 callback);
}
