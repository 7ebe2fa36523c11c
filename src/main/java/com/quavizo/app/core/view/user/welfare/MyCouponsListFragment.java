/*
 * Shows the user's coupons in a one-column list, under a header with tabs for unused, used and
 * expired coupons and a panel for redeeming a coupon code. Changing tabs sets couponListType and
 * calls setRefresh. lazyLoad, onRefresh and onStateRefresh each call getNetWorkData, which asks
 * the view model for coupons of that type and sets each item's status before showing it. The
 * fourth tab starts hidden; when checked it shows the redeem panel and empties the list without
 * fetching. Load-more is off, so each fetch replaces the whole list.
 */
package com.quavizo.app.core.view.user.welfare;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.welfare.MyCouponsListVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.user.welfare.adapter.CouponItemHolder;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;
import com.quavizo.app.core.vm.user.welfare.MyCouponsListViewModel;
import com.quavizo.app.utils.resource.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsListFragment extends BaseListFragment<MyCouponsListViewModel> {
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {

        // When this fragment is nested, the adapter is tagged with its parent, otherwise with
        // itself, so anything reading R.id.tag_fragment gets the enclosing BaseFragment; the
        // parent must be a BaseFragment or the cast throws.
        BaseFragment fragment = getParentFragment() == null ? this : (BaseFragment) getParentFragment();
        MultiTypeAdapter.Builder builder = new MultiTypeAdapter.Builder<>();
        // Placeholder items and coupon beans each get their own holder; these two classes are the
        // only item types this adapter binds.
        builder.bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity));
        builder.bind(MyCouponsListVo.DataBean.class, new CouponItemHolder(_mActivity));
        MultiTypeAdapter multiTypeAdapter = builder.build();
        multiTypeAdapter.setTag(R.id.tag_fragment, fragment);
        return multiTypeAdapter;
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.MY_COUPONS_LIST_STATE;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);

        View headView = createCouponHeaderView();
        // The header sits above the coupon items, so the tabs and redeem panel stay in the list's
        // scroll.
        mRecyclerView.addHeaderView(headView);

        // With load-more off, one fetch per tab fills the list.
        setLoadingMoreEnabled(false);
        mLlRootview.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_f5f5f5));
    }

    /**
     * Kept as a field so the redeem success callback can clear the typed code; it is assigned when
     * the header is built.
     */
    AppCompatEditText mEtExchange;

    private View createCouponHeaderView() {
        View headView = LayoutInflater.from(_mActivity).inflate(R.layout.item_management_coupon_headview, null);
        RadioGroup tab_radio_group = headView.findViewById(R.id.tab_radio_group);
        LinearLayout ll_exchange = headView.findViewById(R.id.ll_exchange);
        mEtExchange = headView.findViewById(R.id.et_exchange);
        Button btn_exchange = headView.findViewById(R.id.btn_exchange);
        RadioButton tab_coupon_1 = headView.findViewById(R.id.tab_coupon_1);
        RadioButton tab_coupon_2 = headView.findViewById(R.id.tab_coupon_2);
        RadioButton tab_coupon_3 = headView.findViewById(R.id.tab_coupon_3);
        RadioButton tab_coupon_4 = headView.findViewById(R.id.tab_coupon_4);

        // Each tab gets its own selectors, because a StateListDrawable holds the state of the view
        // it is drawn on.
        setSelector(tab_coupon_1);
        setSelector(tab_coupon_2);
        setSelector(tab_coupon_3);
        setSelector(tab_coupon_4);

        tab_coupon_4.setVisibility(View.GONE);
        // The first tab is checked before the listener is attached, so this does not trigger a
        // fetch; it matches the initial "unused" value of couponListType.
        tab_radio_group.check(R.id.tab_coupon_1);
        tab_radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.tab_coupon_1:
                    // The type must be set before setRefresh, because getNetWorkData reads
                    // couponListType when it builds the request.
                    showOrHideView(ll_exchange, false);
                    //未使用
                    couponListType = "unused";
                    setRefresh();
                    break;
                case R.id.tab_coupon_2:
                    showOrHideView(ll_exchange, false);
                    //已使用
                    couponListType = "used";
                    setRefresh();
                    break;
                case R.id.tab_coupon_3:
                    showOrHideView(ll_exchange, false);
                    //已失效
                    couponListType = "expired";
                    setRefresh();
                    break;
                case R.id.tab_coupon_4:
                    // No fetch here, and couponListType keeps the previous tab's value, so a
                    // pull-to-refresh on this tab would reload that earlier list.
                    showOrHideView(ll_exchange, true);
                    if (mDelegateAdapter != null) {
                        mDelegateAdapter.clear();
                        mDelegateAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        });

        GradientDrawable drawable = new GradientDrawable();
        float cornerRadius = 5 * density;
        // GradientDrawable reads radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the right corners are rounded, by 5 times density.
        drawable.setCornerRadii(new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});
        drawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff8f19));
        btn_exchange.setBackground(drawable);


        btn_exchange.setOnClickListener(v -> {
            // The code is trimmed, so a code of only spaces counts as empty and shows the warning.
            String code = mEtExchange.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.warning("请输入礼券码");
                return;
            }
            // If the phone-binding check returns false, the code is not sent.
            if (!checkUserBindPhoneTips1()) {
                return;
            }

            getCouponByCode(code);

        });

        return headView;
    }

    private void getCouponByCode(String code) {
        if (mViewModel != null) {
            // The list is not reloaded after a redemption. A null response does nothing, a
            // response in the OK state shows the success text and clears the input, and any other
            // state shows the message from the response.
            mViewModel.exchangeCouponByCode(code, new DataCallback() {
                @Override
                public void onSuccess(BaseVo vo) {
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            ToastUtil.success(ResourceUtils.getString(R.string.string_exchange_coupon_by_code));
                            if (mEtExchange != null) {
                                mEtExchange.getText().clear();
                            }
                        } else {
                            ToastUtil.error(vo.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void showOrHideView(View view, boolean isShow) {
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void setSelector(RadioButton radioButton) {
        //状态选择器
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                {android.R.attr.state_checked, android.R.attr.state_enabled},
                {}
        }, new int[]{
                ContextCompat.getColor(_mActivity, R.color.white),
                ContextCompat.getColor(_mActivity, R.color.color_808080)
        });
        // The first matching state set wins, so the catch-all empty set has to stay last. Checked
        // and enabled text is white, and any other state falls through to gray.
        radioButton.setTextColor(colorStateList);

        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable checkedBackground = new GradientDrawable();
        // Checked tabs are an orange pill with radius 24 times density.
        checkedBackground.setCornerRadius(24 * density);
        checkedBackground.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff8f19));

        GradientDrawable noCheckedBackground = new GradientDrawable();
        noCheckedBackground.setCornerRadius(24 * density);
        noCheckedBackground.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        // The cast truncates the stroke width; for example, a density of 1.5 gives a 1 px border.
        noCheckedBackground.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.color_808080));

        // The negative attribute matches when the button is not checked, which gives the white,
        // gray-bordered pill.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedBackground);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, noCheckedBackground);
        radioButton.setBackground(stateListDrawable);
    }

    /**
     * The string is passed to getCouponList as is and also chooses the status written into each
     * item.
     */
    private String couponListType = "unused";

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // lazyLoad, onRefresh and onStateRefresh all run their base-class step first and then
        // fetch the current type.
        getNetWorkData();
    }

    @Override
    public void onRefresh() {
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
            mViewModel.getCouponList(couponListType, new DataCallback<MyCouponsListVo>() {
                @Override
                public void onSuccess(MyCouponsListVo vo) {
                    // Any non-empty result clears the list first, so results from different tabs
                    // never mix.
                    if (vo != null && vo.getData() != null && !vo.getData().isEmpty()) {
                        clearData();
                        List<MyCouponsListVo.DataBean> dataList = new ArrayList<>();
                        for (MyCouponsListVo.DataBean dataBean : vo.getData()) {
                            // Status follows the type: 0 for "unused", 1 for "used", 2 for
                            // "expired"; any other value leaves the item's status untouched.
                            switch (couponListType) {
                                //未使用
                                case "unused":
                                    dataBean.setStatus(0);
                                    break;
                                //已使用
                                case "used":
                                    dataBean.setStatus(1);
                                    break;
                                //已过期
                                case "expired":
                                    dataBean.setStatus(2);
                                    break;
                                default:
                                    break;
                            }
                            dataList.add(dataBean);
                        }

                        addAllData(dataList);
                    } else {
                        // A null or empty result also clears the list and shows one placeholder
                        // item with the empty-data image.
                        clearData();
                        addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Refresh and load-more indicators are stopped in onAfter, after the success
                    // handling above.
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }


}
