/*
 * Loads the gift codes page by page through the view model. Page 1 clears the list, then each
 * page's cards are appended. An empty first page gets an empty-data row, while a short page gets
 * the tip foot row. setListNoMore tells the paging base whether more pages follow.
 */
package com.quavizo.app.core.view.user.welfare;

import android.os.Bundle;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.PagedListFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.welfare.GiftCardFootVo;
import com.quavizo.app.core.data.model.welfare.MyGiftCardListVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;
import com.quavizo.app.core.view.user.welfare.adapter.GiftCardAdapter;
import com.quavizo.app.core.view.user.welfare.adapter.GiftCardFootAdapter;
import com.quavizo.app.core.vm.user.welfare.MyGiftCardViewModel;

import java.util.List;

/**
 * The gift codes the user got (a page of GameWelfareFragment), each with a copy button; a tip
 * row ends the last page.
 */
public class MyGiftCardListFragment extends PagedListFragment<MyGiftCardViewModel> {

    @Override
    protected MultiTypeAdapter createAdapter() {
        // The row type is chosen by the item's class: gift card, tip foot, or empty-data picture.
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder<>()
                .bind(MyGiftCardListVo.DataBean.class, new GiftCardAdapter(_mActivity))
                .bind(GiftCardFootVo.class, new GiftCardFootAdapter(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity))
                .build();
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        setRefresh();
    }

    @Override
    protected void load() {
        mViewModel.getGiftCardList(page, getPageCount(), new DataCallback<MyGiftCardListVo>() {
            @Override
            public void onSuccess(MyGiftCardListVo data) {
                // A failed page only shows the reply's msg and leaves the list untouched.
                if (!isPageOk(data)) {
                    ToastUtil.showError(data.getMsg());
                    return;
                }
                List<MyGiftCardListVo.DataBean> cards = data.getData();
                if (page == 1) {
                    clearData();
                    notifyData();
                }
                // A page shorter than the page size is the last one. For example, with a page size
                // of 10, 4 cards mean last, 10 cards do not, and null counts as last.
                boolean last = cards == null || cards.size() < getPageCount();
                addAllData(cards);
                // An empty first page gets the empty-data row instead of the foot; an empty later
                // page still ends with the foot because it is short.
                if (page == 1 && (cards == null || cards.isEmpty())) {
                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                } else if (last) {
                    addDataWithNotifyData(new GiftCardFootVo());
                }
                setListNoMore(last);
            }
        });
    }
}
