/*
 * Shows a pull-to-refresh list of mixed rows built from a recommended-feed response.
 * getNetWorkData asks the view model for the feed, and parseJsonData rebuilds the list from its
 * "data" array. Each entry's "type" chooses the parser that turns its "sub_data" into one row
 * model, and each model class has its own binder in createAdapter. Type "5" does not build a row
 * itself: it starts a separate news request whose callback appends a title row, the news items and
 * a load-more row.
 */
package com.quavizo.app.audit.view.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import common.log.core.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.AuditBaseVo;
import com.quavizo.app.audit.data.model.information.InformationTitleVo;
import com.quavizo.app.audit.data.model.recommended.AmwayWallVo;
import com.quavizo.app.audit.data.model.recommended.EveryBodyWatchingVo;
import com.quavizo.app.audit.data.model.recommended.InformationListVo;
import com.quavizo.app.audit.data.model.recommended.InformationVo;
import com.quavizo.app.audit.data.model.recommended.LoadMoreVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.data.model.recommended.RecommendedMenuVo;
import com.quavizo.app.audit.view.main.adapter.AmwayWallAdapter;
import com.quavizo.app.audit.view.main.adapter.EveryBodyWatchingAdapter;
import com.quavizo.app.audit.view.main.adapter.GameCircleAdapter;
import com.quavizo.app.audit.view.main.adapter.InformationAdapter;
import com.quavizo.app.audit.view.main.adapter.InformationTitleAdapter;
import com.quavizo.app.audit.view.main.adapter.LoadMoreAdapter;
import com.quavizo.app.audit.view.main.adapter.MenuViewBinder;
import com.quavizo.app.audit.vm.main.AuditMainViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.core.callback.DataCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuditRecommendedListFragment extends AuditBaseListFragment<AuditMainViewModel> {

    @Override
    public Object getStateEventKey() {
        return EventKeys.AUDIT_RECOMMENDED_PAGE;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Only pull refresh is enabled, and paging is switched off. Extra rows come from the news
        // request, not from loading more.
        showSuccess();
        setPullRefreshEnabled(true);
        setLoadingMoreEnabled(false);

        setRefresh();
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // The parent is cast to BaseFragment. A parent of another type would throw
        // ClassCastException here.
        BaseFragment fragment = (BaseFragment) getParentFragment();

        MultiTypeAdapter.Builder<Object> builder = new MultiTypeAdapter.Builder<>();
        // Each row model class is bound to one binder. Only these seven classes are passed to
        // addData by the code below.
        builder.bind(RecommendedMenuVo.class, new MenuViewBinder(_mActivity));
        builder.bind(EveryBodyWatchingVo.class, new EveryBodyWatchingAdapter(_mActivity));
        builder.bind(ReGameCircleVo.class, new GameCircleAdapter(_mActivity));
        builder.bind(AmwayWallVo.class, new AmwayWallAdapter(_mActivity));
        builder.bind(InformationTitleVo.class, new InformationTitleAdapter(_mActivity));
        builder.bind(InformationVo.class, new InformationAdapter(_mActivity));
        builder.bind(LoadMoreVo.class, new LoadMoreAdapter(_mActivity));

        MultiTypeAdapter multiTypeAdapter = builder.build();

        // Attaches the parent fragment to the adapter under R.id.tag_fragment.
        multiTypeAdapter.setTag(R.id.tag_fragment, fragment);

        return multiTypeAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void onRefresh() {
        // Both a pull refresh and a refresh from the state view reload the whole feed.
        super.onRefresh();
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNetWorkData();
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            mViewModel.loadRecommendedFeed(new DataCallback<AuditBaseVo>() {
                @Override
                public void onAfter() {
                    // The refresh indicator is ended here rather than in onSuccess, so ending it
                    // does not depend on the response passing the isStateOK check.
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditBaseVo data) {
                    // A null or non-OK response leaves the current rows as they are.
                    if (data != null && data.isStateOK()) {
                        String jsonResult = data.getJsonResult();
                        Logger.log("jsonResult = " + jsonResult);
                        parseJsonData(jsonResult);
                    }
                }
            });
        }
    }

    private void parseJsonData(String jsonResult) {
        try {
            // Malformed JSON throws before clearData runs, so the old rows stay on screen.
            JSONObject jsonObject = new JSONObject(jsonResult);
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            // Rows are cleared only after the response parses. A response with no "data" array
            // ends with an empty, notified list.
            clearData();
            if (null != jsonArray) {

                // Rows follow the order of the array. For example, entries of type "2" then "1"
                // show the watching row above the menu row. Types other than 1, 2, 3, 4, 5 and 7
                // are skipped.
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An entry that is not an object throws, which leaves the loop and skips
                    // notifyData.
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String type = obj.optString("type");
                    if ("1".equals(type)) {
                        parseArrayType1(obj.optJSONArray("sub_data"));
                    } else if ("2".equals(type)) {
                        parseArrayType2(obj.optJSONArray("sub_data"));
                    } else if ("3".equals(type)) {
                        // Type "3" is the only one whose "sub_data" is read as an object instead
                        // of an array.
                        parseArrayType3(obj.optJSONObject("sub_data"));
                    } else if ("4".equals(type)) {
                        parseArrayType4(obj.optJSONArray("sub_data"));
                    } else if ("5".equals(type)) {
                        parseArrayType5(obj.optJSONArray("sub_data"));
                    } else if ("7".equals(type)) {
                        parseArrayType7(obj.optJSONArray("sub_data"));
                    }
                }
            }

            notifyData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseArrayType2(JSONArray jsonArray) {
        // A missing or empty array adds no row at all, not an empty watching row.
        if (null != jsonArray && jsonArray.length() > 0) {

            EveryBodyWatchingVo everyBodyWatchingVo = new EveryBodyWatchingVo();
            Gson gson = new Gson();
            Type type = new TypeToken<EveryBodyWatchingVo.DataBean>() {
            }.getType();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // Each element is caught on its own, so a bad element is left out and the rest
                    // still go into the single row.
                    EveryBodyWatchingVo.DataBean dataBean = gson.fromJson(jsonArray.getJSONObject(i).toString(), type);
                    everyBodyWatchingVo.addData(dataBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addData(everyBodyWatchingVo);
        }
    }

    private void parseArrayType3(JSONObject jsonObject) {
        if (null != jsonObject) {
            String result = jsonObject.toString();
            // The whole object maps directly onto ReGameCircleVo, giving one row.
            ReGameCircleVo reGameCircleVo = new Gson().fromJson(result, new TypeToken<ReGameCircleVo>() {
            }.getType());
            addData(reGameCircleVo);
        }
    }

    private void parseArrayType4(JSONArray jsonArray) {
        if (null != jsonArray && jsonArray.length() > 0) {

            AmwayWallVo amwayWallVo = new AmwayWallVo();
            Gson gson = new Gson();
            Type type = new TypeToken<AmwayWallVo.DataBean>() {
            }.getType();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    AmwayWallVo.DataBean dataBean = gson.fromJson(jsonArray.getJSONObject(i).toString(), type);
                    amwayWallVo.addData(dataBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addData(amwayWallVo);
        }
    }

    private void parseArrayType5(JSONArray jsonArray) {
        // Only the presence of items matters here. Their contents are not read, and the news rows
        // are appended by the callback of the separate request.
        if (null != jsonArray && jsonArray.length() > 0) {
            getInformationListData();
        }
    }

    private void parseArrayType7(JSONArray jsonArray) {
        if (null != jsonArray && jsonArray.length() > 0) {
            try {
                List<Integer> subType = new ArrayList<>();
                // A non-integer entry throws and stops the loop, so later entries are not read.
                for (int i = 0; i < jsonArray.length(); i++) {
                    int sub_type = jsonArray.getInt(i);
                    subType.add(sub_type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseArrayType1(JSONArray jsonArray) {
        if (null != jsonArray && jsonArray.length() > 0) {
            RecommendedMenuVo menuVo = new RecommendedMenuVo();
            Gson gson = new Gson();
            Type type = new TypeToken<RecommendedMenuVo.DataBean>() {
            }.getType();
            // Same per-element handling as type "2": each menu entry becomes a DataBean added to
            // one menu row.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    RecommendedMenuVo.DataBean dataBean = gson.fromJson(jsonArray.getJSONObject(i).toString(), type);
                    menuVo.addData(dataBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addData(menuVo);
        }
    }

    private void getInformationListData() {
        if (mViewModel != null) {
            mViewModel.loadNews(new DataCallback<InformationListVo>() {
                @Override
                public void onSuccess(InformationListVo data) {
                    if (data != null && data.isStateOK()) {
                        String jsonResult = new Gson().toJson(data);
                        Logger.log("jsonResult = " + jsonResult);

                        // News is added only when the list is non-empty, so no title or load-more
                        // row appears without items.
                        if (data.getData() != null && !data.getData().isEmpty()) {

                            // Title, items and load-more row are appended in that order. Only the
                            // last call notifies, once for all three.
                            addData(new InformationTitleVo());
                            addAllData(data.getData());
                            addDataWithNotifyData(new LoadMoreVo());
                        }

                    }
                }
            });
        }
    }
}
