package com.quavizo.app.core.source.repository.main;

import com.quavizo.app.core.callback.DataCallback2;

/**
 * The core main screen's loads (MainViewModel). The tree names none of their calls, so nothing
 * implements them yet and the view model skips them (see AbsViewModel).
 */
public interface MainRepository {

    void loadBanner(DataCallback2 callback);

    void loadNotice(DataCallback2 callback);

    void loadData(DataCallback2 callback);

    void loadByName(String tabName);

    void loadByTab(int tab);

    /** Signs in the user an SDK launch brought (uid, token, username). */
    void loadPage(int uid, String token, String username, DataCallback2 callback);

    void loadConfig(DataCallback2 callback);
}
