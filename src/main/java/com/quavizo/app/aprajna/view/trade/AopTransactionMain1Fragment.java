/*
 * Shows a paged list of trade goods with two scene tabs (latest deals and items for sale), a game
 * filter picked on a search screen, and a three-step price sort, plus four blocks that open other
 * trade screens. The filter state lives in fields (scene, orderby, gameid, page, listTag), which
 * getTradeGoodList turns into request parameters, and setTradeGoodList writes each response into a
 * MultiTypeAdapter. Each filter change resets page to 1 and refetches, while scrolling calls
 * onLoadMore, which raises page until a response with no data sets it to -1. The first fetch waits
 * for the HomeApi page-config callback, success or error, and starts through doDefault.
 */
package com.quavizo.app.aprajna.view.trade;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yqsy.yuanqi.R;
import com.quavizo.app.api.HomeApi;
import com.quavizo.app.aprajna.data.TransPage;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.AuditTransactionDynamicFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionNoticeFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionSearchFragment;
import com.quavizo.app.audit.view.transaction.adapter.TradeGoodAdapter;
import com.quavizo.app.audit.view.transaction.record.AuditTransactionRecordFragment;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionSellFragment;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.main.footer.NoMoreDataAdapter;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;
import com.quavizo.app.utils.resource.ResourceUtils;

import java.util.Map;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/** @noinspection SameParameterValue, ResultOfMethodCallIgnored */
public class AopTransactionMain1Fragment extends
        BaseFragment<AuditTransactionViewModel> implements View.OnClickListener {

    private XRecyclerView mXrecyclerView;
    MultiTypeAdapter mTransactionListAdapter;

    /**
     * Price sort states used by setPriceType; currentPrice cycles through them and is briefly -1
     * after Down so that the next click lands on Normal.
     */
    private final int Transaction_Price_Normal= 0;
    private final int Transaction_Price_Up = 1;
    private final int Transaction_Price_Down = 2;

    /**
     * Request codes passed to startForResult and matched again in onFragmentResult to pick the
     * follow-up action.
     */
    private final int action_transaction_goods = 1350;
    private final int action_transaction_record = 1366;
    private final int action_transaction_good_detail = 1382;

    private String gamename;

    private String gameid;

    private TextView mTabTransactionNew;
    private TextView mTabTransactiondeal;
    private TextView mTabTransactionScreening;
    private TextView mTabTransactionScreeningPrice;

    /**
     * Page numbering starts at 1, and -1 marks that the server ran out of data, which onLoadMore
     * checks before paging further.
     */
    private int page = 1;
    private int pageCount = 12;
    /**
     * Sent as the "scene" parameter: "trends" for the latest-deals tab and "normal" for the
     * for-sale tab; setTradeGoodList also reads it to mark each item's sold state.
     */
    private String scene = "trends";
    private String orderby;
    /**
     * Holds the msg of the last page-1 response, which later pages send back as "r_time".
     */
    private String listTag = "";
    private int currentPrice = 0;

    /**
     * The two values go into the arguments Bundle, so initView can read them back after the
     * fragment is recreated.
     */
    public static AopTransactionMain1Fragment newInstance(String gamename, String gameid) {
        AopTransactionMain1Fragment fragment = new AopTransactionMain1Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("gamename", gamename);
        bundle.putString("gameid", gameid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected boolean isHiddenStatusBar() {
        return true;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_trade_1;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are read before the views are bound and the list is set up, so gameid is set
        // by the time the first request is built.
        if (getArguments() != null) {
            gamename = getArguments().getString("gamename");
            gameid = getArguments().getString("gameid");
        }
        super.initView(savedInstanceState);
        bindView();
        initList();
    }

    /**
     * A state refresh reloads from page 1 with the current scene, sort and game filter.
     */
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initData();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK results act. A search result applies the returned game as the filter, and
        // returning from the record or detail screen reloads page 1.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case action_transaction_goods:
                    itemTabClick(data.getString("gamename"),data.getString("gameid"));
                    break;
                case action_transaction_record:
                case action_transaction_good_detail:
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When this fragment is nested in a SupportFragment, new screens are pushed through the parent
     * rather than this fragment; otherwise it starts them itself.
     */
    @Override
    public void start(ISupportFragment toFragment) {
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment){
            ((SupportFragment) getParentFragment()).start(toFragment);
        }else {
            super.start(toFragment);
        }
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment){
            ((SupportFragment) getParentFragment()).startForResult(toFragment,requestCode);
        } else {
            super.startForResult(toFragment, requestCode);
        }
    }

    private void bindView() {
        View block1 =findViewById(R.id.block1);
        View block2 =findViewById(R.id.block2);
        View block3 =findViewById(R.id.block3);
        View block4 =findViewById(R.id.block4);
        mXrecyclerView = findViewById(R.id.xrecyclerView);
        block1.setOnClickListener(this);
        block2.setOnClickListener(this);
        block3.setOnClickListener(this);
        block4.setOnClickListener(this);
        mTabTransactionNew = findViewById(R.id.new_deal);
        mTabTransactiondeal = findViewById(R.id.new_sell);
        mTabTransactionScreening = findViewById(R.id.search);
        mTabTransactionScreeningPrice = findViewById(R.id.price);

        mTabTransactiondeal.setOnClickListener(this);
        mTabTransactionNew.setOnClickListener(this);
        mTabTransactionScreening.setOnClickListener(this);
        mTabTransactionScreeningPrice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.block1:
                start(new AuditTransactionDynamicFragment());
                break;
            case R.id.block2:
                // Selling needs a login and then a server check through checkTransaction before
                // the sell screen opens.
                if (checkAuditLogin()) {
                    checkTransaction();
                }
                break;
            case R.id.block3:
                if (checkAuditLogin()) {
                    startForResult(new AuditTransactionRecordFragment(), action_transaction_record);
                }
                break;
            case R.id.block4:
                start(new AuditTransactionNoticeFragment());
                break;
            case R.id.new_deal:
                //小号最新成交
                scene = "trends";
                newTabClick(0);
                break;
            case R.id.new_sell:
                //小号出售
                scene = "normal";
                newTabClick(1);
                break;
            case R.id.search:
                startForResult(new AuditTransactionSearchFragment(),action_transaction_goods);
                break;
            case R.id.price:
                // One click moves the sort one step along the cycle Up, Down, Normal. From 0 it
                // becomes 1 (price_up), then 2 (price_down), after which it is set to -1, so the
                // next click gives 0, and setPriceType(0) resets orderby to empty.
                currentPrice = currentPrice+1;
                setPriceType(currentPrice);
                    if (currentPrice>=2){
                        currentPrice = -1;
                    }
                    // setPriceType has already reset page to 1, so this reloads the list from the
                    // first page in the new order.
                    getTradeGoodList();
                break;
             default:
        }
    }

    /**
     * Does nothing without a view model. The loading indicator spans the request, and a null
     * response is ignored.
     */
    private void checkTransaction(){
        if (mViewModel != null) {
            mViewModel.checkTransaction(new DataCallback() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(BaseVo baseVo) {
                    if (baseVo != null) {
                        if (baseVo.isStateOK()) {
                            // Login is checked again at response time before the sell screen
                            // opens; a non-OK state shows the server message instead.
                            if (checkAuditLogin()) {
                                start(AuditTransactionSellFragment.newInstance());
                            }
                        } else {
                            ToastUtil.show(baseVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Must run after bindView, because it uses mXrecyclerView and the first fetch it triggers
     * through doDefault styles the tab views.
     */
    private void initList(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mXrecyclerView.setLayoutManager(linearLayoutManager);

        // Each row type maps to its own adapter: trade goods, the empty-list placeholder and the
        // no-more-data footer added by setTradeGoodList.
        MultiTypeAdapter.Builder builder = new MultiTypeAdapter.Builder<>();
        builder.bind(AuditTradeGoodInfoVo.class, new TradeGoodAdapter(_mActivity));
        builder.bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity));
        builder.bind(NoMoreDataVo.class, new NoMoreDataAdapter(_mActivity));
        mTransactionListAdapter = builder.build();
        mXrecyclerView.setAdapter(mTransactionListAdapter);
        mXrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // page is -1 once a later page came back without data, so load-more stops asking
                // until a refresh or filter change sets it back to 1.
                if (page < 0) return;
                page++;
                getTradeGoodList();
            }

            @Override
            public void onRefresh() {
                initData();
            }
        });
        // Only trade-good rows open the detail screen; the placeholder and footer rows are
        // ignored. The detail screen returns under action_transaction_good_detail, which reloads
        // the list.
        mTransactionListAdapter.setOnItemClickListener((v, position, data) -> {
            if (data != null) {
                if (data instanceof AuditTradeGoodInfoVo) {
                    AuditTradeGoodInfoVo info = (AuditTradeGoodInfoVo) data;
                    startForResult(AuditTransactionGoodDetailFragment.newInstance(info.getGid(),info.getGameid(),info.getGoods_pic()), action_transaction_good_detail);
                }
            }

        });


        // Build the page header whether or not the page config could be loaded
        HomeApi homeApi = new HomeApi();
        homeApi.loadTransPage(new HomeApi.TransPageCallback() {
            @Override
            public void onLoaded(TransPage transPage) {
                // Both branches build the header through TransactionPageStateHelper, with null
                // standing in for a page that failed to load, and then start the default tab
                // fetch.
                BaseActivity act = (BaseActivity) activity;
                LinearLayout layout = findViewById(R.id.content_layout);
                new TransactionPageStateHelper(act, AopTransactionMain1Fragment.this).bindPage(layout, transPage);
                doDefault();
            }

            @Override
            public void onError(String error) {
                BaseActivity act = (BaseActivity) activity;
                LinearLayout layout = findViewById(R.id.content_layout);
                new TransactionPageStateHelper(act, AopTransactionMain1Fragment.this).bindPage(layout, null);
                doDefault();
            }
        });
    }

    /**
     * Default view: the latest-deals tab with no game filter and no price sort.
     */
    private void doDefault() {
        newTabClick(0);
    }

    /**
     * Reloads from the first page and keeps the current scene, sort and game filter.
     */
    private void initData(){
        page = 1;
        getTradeGoodList();
    }


    private void getTradeGoodList(){
        // Empty scene, orderby and gameid values are left out, so an empty orderby means no sort
        // parameter is sent at all.
        Map<String, String> params = new TreeMap<>();
        params.clear();
        if (!TextUtils.isEmpty(scene)) {
            params.put("scene", scene);
        }
        if (!TextUtils.isEmpty(orderby)) {
            params.put("orderby", orderby);
        }
        if (!TextUtils.isEmpty(gameid)) {
            params.put("gameid", gameid);
        }

        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));

        // 清理
        if (page == 1) {
            // A first-page request reopens load-more that an earlier empty page closed; later
            // pages also send the page-1 msg as "r_time".
            mXrecyclerView.setNoMore(false);
        } else {
            if (!TextUtils.isEmpty(listTag)) {
                params.put("r_time", listTag);
            }
        }

        if (mViewModel != null) {
            mViewModel.getTradeGoodList(params, new DataCallback<AuditTradeGoodInfoListVo>() {
                // Set only in onSuccess, and only for a non-null OK body, so any other outcome
                // leaves it false when onAfter runs.
                private boolean loaded;

                @Override
                public void onAfter() {
                    super.onAfter();
                    // If the body was not OK, or the request failed, a page above 1 steps back.
                    // For example, load-more raises page to 3 and the request fails, so page
                    // returns to 2 and the next onLoadMore asks for 3 again.
                    if (!loaded && page > 1) {
                        page--;
                    }
                    // Both indicators are cleared because the same request serves pull-to-refresh
                    // and load-more.
                    mXrecyclerView.refreshComplete();
                    mXrecyclerView.loadMoreComplete();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // A failed page is stepped back in onAfter, so a later onLoadMore asks for it
                    // again.
                    showErrorTag1();
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo data) {
                    loaded = data != null && data.isStateOK();
                    showSuccess();
                    setTradeGoodList(data);
                }
            });
        }
    }


    /**
     * 0 highlights the latest-deals tab and any other value highlights the for-sale tab. The
     * caller sets scene first; an empty scene falls back to "trends".
     */
    private void newTabClick(int newType) {
        if (newType == 0) {
            mTabTransactionNew.setTypeface(null, Typeface.BOLD);
            mTabTransactiondeal.setTypeface(null, Typeface.NORMAL);
            mTabTransactionNew.setTextColor(ResourceUtils.getColor(R.color.color_232323));
            mTabTransactiondeal.setTextColor(ResourceUtils.getColor(R.color.color_818181));
        } else {
            mTabTransactionNew.setTypeface(null, Typeface.NORMAL);
            mTabTransactiondeal.setTypeface(null, Typeface.BOLD);
            mTabTransactionNew.setTextColor(ResourceUtils.getColor(R.color.color_818181));
            mTabTransactiondeal.setTextColor(ResourceUtils.getColor(R.color.color_232323));
        }
        page = 1;
        if (TextUtils.isEmpty(scene))
            scene = "trends";

        // Switching tabs drops the game filter and the price sort before reloading page 1.
        gameid = "";
        setPriceType(Transaction_Price_Normal);
        getTradeGoodList();
    }

    /**
     * Keeps the current scene and replaces only the game filter. The name argument is not used
     * here.
     */
    private void itemTabClick(String name,String id) {
        page = 1;
        gameid = id;
        setPriceType(Transaction_Price_Normal);
        getTradeGoodList();
    }

    /**
     * Each sort state sets the arrow icon on the price tab and the orderby parameter; only Normal
     * also resets currentPrice. Values outside 0–2, such as the -1 used in onClick, change
     * neither.
     */
    private void setPriceType(int type) {
        switch (type) {
            case Transaction_Price_Normal://价格排序
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order), null);
                orderby = "";
                currentPrice = 0;
                break;
            case Transaction_Price_Up://价格正序
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_up), null);
                orderby = "price_up";
                break;
            case Transaction_Price_Down://价格倒序
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_down), null);
                orderby = "price_down";
                break;
        }
        // Every sort change restarts paging, so the caller's next fetch asks for page 1.
        page = 1;
    }

    /**
     * Bodies with a non-OK state only show their message and leave the list untouched; the
     * request's onAfter then steps the page back.
     */
    private void setTradeGoodList(AuditTradeGoodInfoListVo vo) {
        if (vo != null) {
            if (vo.isStateOK()) {
                if (vo.getData() != null) {
                    // Page 1 replaces the list, and later pages are appended after the rows
                    // already shown.
                    if (page == 1) {
                        mTransactionListAdapter.clear();
                    }
                    for (AuditTradeGoodInfoVo item : vo.getData()) {
                        // Items are marked 1 for the for-sale scene and 2 for the latest-deals
                        // scene; any other scene leaves the flag as the server sent it.
                        if (scene.equals("normal")) {//出售中
                            item.setIsSelled(1);
                        } else if (scene.equals("trends")) {//已售出
                            item.setIsSelled(2);
                        }
                    }
                    mTransactionListAdapter.addAllData(vo.getData());
                    mTransactionListAdapter.notifyDataSetChanged();
                } else {//没有更多数据了
                    // A data-less first page shows the empty placeholder, while a data-less later
                    // page adds the footer and sets page to -1. In both cases load-more is closed.
                    if (page == 1) {
                        mTransactionListAdapter.clear();
                        mTransactionListAdapter.addItem(new EmptyDataVo(R.mipmap.img_empty_data_1));
                        showEmptyData("1");
                    } else {
                        page = -1;
                        mTransactionListAdapter.addItem(new NoMoreDataVo());
                    }
                    mTransactionListAdapter.notifyDataSetChanged();
                    mXrecyclerView.setNoMore(true);
                }
                // Only a first-page response stores its msg as the "r_time" tag and scrolls back
                // to the top; for page -1 this is skipped.
                if (page == 1) {
                    listTag = vo.getMsg();
                    mXrecyclerView.smoothScrollToPosition(0);
                }
            } else {
                ToastUtil.show(vo.getMsg());
            }
        }
    }
}
