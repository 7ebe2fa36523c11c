/*
 * View model that forwards rebate queries to the repository held by AbsViewModel, each method
 * mapping one-to-one onto a repository call with the same arguments and the caller's
 * DataCallback2. Queries cover plain paging, one rebate by id or by name, filtered and sorted
 * paging, a date range, a free-form parameter map, and a type with a query string. When
 * mRepository is null the call is dropped and the callback never fires, so callers get neither
 * data nor an error.
 */
package com.quavizo.app.core.vm.rebate;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.data.repository.rebate.RebateRepository;
import com.quavizo.app.core.callback.DataCallback2;

import java.util.Map;

public class RebateViewModel extends AbsViewModel<RebateRepository> {
    public RebateViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadRebates(int page, DataCallback2 callback) {
        if(mRepository != null) {
            mRepository.getRebates(page, callback);
        }
    }

    public void loadRebateDetail(String rebateId, DataCallback2 callback) {
        if(mRepository != null) {
            mRepository.getRebateDetail(rebateId, callback);
        }
    }

    /**
     * The order filterType, sortOrder, page must match getRebatesFiltered, since all three are
     * ints and a swap would still compile.
     */
    public void loadRebatesFiltered(int filterType, int sortOrder, int page, DataCallback2 callback) {
        if(mRepository != null) {
            mRepository.getRebatesFiltered(filterType, sortOrder, page, callback);
        }
    }

    public void loadRebateByName(String rebateName, DataCallback2 callback) {
        if(mRepository != null) {
            mRepository.getRebateByName(rebateName, callback);
        }
    }

    /**
     * The dates are passed on as plain strings; no format check happens here.
     */
    public void loadRebateRange(String startDate, String endDate, DataCallback2 callback) {
        if(mRepository != null) {
            mRepository.getRebateRange(startDate, endDate, callback);
        }
    }

    /**
     * The map is handed over as is, with no null or content check here.
     */
    public void loadRebatesWithParams(Map<String, String> queryParams, DataCallback2 callback) {
        if(mRepository != null) {
            mRepository.getRebatesWithParams(queryParams, callback);
        }
    }

    /**
     * The int type comes before the query string, matching getRebatesByType.
     */
    public void loadRebatesByType(int type, String query, DataCallback2 callback) {
        if(mRepository != null) {
            mRepository.getRebatesByType(type, query, callback);
        }
    }
}
