/*
 * Pages through the user's rebate applications on the paged-list base. load() asks the view model
 * for the current page and passes the rows to showPage. A row tap fetches that application's
 * detail by id and shows it in a plain alert dialog. RebateBinder draws each row, and its holder
 * finds its views by id.
 */
package com.quavizo.app.core.view.rebate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.PagedListFragment;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.rebate.RebateListVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.vm.rebate.RebateViewModel;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;
import com.yqsy.yuanqi.R;

/**
 * 充值返利: the user's rebate applications, paged (RebateViewModel.loadRebates); a tap shows the
 * application's detail (loadRebateDetail).
 */
public class RebateMainFragment extends PagedListFragment<RebateViewModel> {

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<>()
                .bind(RebateListVo.Rebate.class, new RebateBinder(_mActivity))
                .build();
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("充值返利");
        // The row data is cast to a rebate, and only its id is passed on, so the dialog shows the
        // freshly fetched detail rather than the row's copy.
        setOnItemClickListener((view, position, data) -> showDetail(((RebateListVo.Rebate) data).getId()));
        setRefresh();
    }

    @Override
    protected void load() {
        // page is the base class's current page number, and the response is checked with isPageOk
        // before any row is shown.
        mViewModel.loadRebates(page, new DataCallback<RebateListVo>() {
            @Override
            public void onSuccess(RebateListVo data) {
                // A response that fails the check stops here, and nothing is added to the list.
                if (!isPageOk(data)) {
                    return;
                }
                showPage(data.getData(), "2");
            }
        });
    }

    private void showDetail(String id) {
        mViewModel.loadRebateDetail(id, new DataCallback<RebateListVo.Info>() {
            @Override
            public void onStart() {
                // The loading indicator goes up before the request. onSuccess clears it first, so
                // the error path clears it too.
                loading();
            }

            @Override
            public void onSuccess(RebateListVo.Info info) {
                loadingComplete();
                // There are three failure cases. A null response shows the fixed "服务异常！" text. A
                // response that is not OK, or that is OK with no data, shows the server's own
                // message.
                if (info == null || !info.isStateOK() || info.getData() == null) {
                    ToastUtil.showError(info == null ? "服务异常！" : info.getMsg());
                    return;
                }
                RebateListVo.Rebate rebate = info.getData();
                // The remark line is added only when the remark is non-null and non-empty. The
                // other fields are printed as returned, even when null.
                new AlertDialog.Builder(_mActivity)
                        .setTitle(rebate.getGamename())
                        .setMessage("区服：" + rebate.getServername() + "\n角色：" + rebate.getRolename()
                                + "\n充值：" + rebate.getMoney() + "元\n返利：" + rebate.getContent()
                                + "\n状态：" + rebate.getStatusText()
                                + (rebate.getRemark() == null || rebate.getRemark().isEmpty() ? "" : "\n备注：" + rebate.getRemark()))
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    /** A rebate application: game, server and role, the recharge, the date and its state. */
    static class RebateBinder extends BaseRecyclerAdapter<RebateListVo.Rebate, RebateBinder.Holder> {

        RebateBinder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_rebate;
        }

        @Override
        public Holder createViewHolder(View view) {
            return new Holder(view);
        }

        @Override
        protected void bindViewHolder(@NonNull Holder holder, @NonNull RebateListVo.Rebate rebate) {
            GlideUtils.loadImageDefault(context, rebate.getGameicon(), holder.icon);
            holder.name.setText(rebate.getGamename());
            // Server and role are joined with a middle dot, for example "S1 · Hero".
            holder.role.setText(rebate.getServername() + " · " + rebate.getRolename());
            // add_time is in seconds. Multiplying by 1000L makes the product long, so
            // 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow. Only the date part
            // is shown.
            holder.money.setText("充值" + rebate.getMoney() + "元 · " + DateUtils.formatDate(rebate.getAdd_time() * 1000L, "yyyy-MM-dd"));
            holder.status.setText(rebate.getStatusText());
        }

        static class Holder extends BaseViewHolder {
            /**
             * These field initializers run after the super(view) call, so the holder already has
             * its item view when findViewById runs.
             */
            final ImageView icon = findViewById(R.id.iv_game_icon);
            final TextView name = findViewById(R.id.tv_game_name);
            final TextView role = findViewById(R.id.tv_role);
            final TextView money = findViewById(R.id.tv_money);
            final TextView status = findViewById(R.id.tv_status);

            Holder(View view) {
                super(view);
            }
        }
    }
}
