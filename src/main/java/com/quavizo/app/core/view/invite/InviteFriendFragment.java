/*
 * Drives the invite screen through InviteViewModel and two LiveBus channels. loadInviteRecord
 * replies on INVITE_RECORD, which setRecord draws, and submitInviteCode replies on
 * INVITE_CODE_RESULT, which onCodeSubmitted handles. A successful code submission and a retry from
 * the error state both load the record again, so the code, the counts and the friend list are
 * redrawn from each reply.
 */
package com.quavizo.app.core.view.invite;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mvvm.base.LiveBus;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.share.InviteDataVo;
import com.quavizo.app.core.source.repository.invite.InviteRepository;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.vm.invite.InviteViewModel;
import com.quavizo.app.utils.DateUtils;
import com.yqsy.yuanqi.R;

/**
 * 邀请好友: the user's invite code and the friends it brought (invite_record), and a box to name
 * the friend who invited the user (invite_code_submit).
 */
public class InviteFriendFragment extends BaseFragment<InviteViewModel> {

    private TextView mTvInviteCode;
    private TextView mTvInviteCount;
    private LinearLayout mLlRecord;
    private EditText mEtInviteCode;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_invite_friend;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("邀请好友");
        mTvInviteCode = findViewById(R.id.tv_invite_code);
        mTvInviteCount = findViewById(R.id.tv_invite_count);
        mLlRecord = findViewById(R.id.ll_invite_record);
        mEtInviteCode = findViewById(R.id.et_invite_code);
        // An empty code is stopped here with a warning, and no request is made.
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String code = mEtInviteCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showWarning("请输入邀请码");
                return;
            }
            mViewModel.submitInviteCode(code);
        });
        // The observers are tied to the view's lifecycle, so they stop when the view is destroyed
        // and are added afresh with a new view. Both are in place before the first load is
        // requested.
        LiveBus.<InviteDataVo>channel(InviteRepository.INVITE_RECORD).observe(getViewLifecycleOwner(), this::setRecord);
        LiveBus.<BaseVo>channel(InviteRepository.INVITE_CODE_RESULT).observe(getViewLifecycleOwner(), this::onCodeSubmitted);
        mViewModel.loadInviteRecord(1);
    }

    private void setRecord(InviteDataVo vo) {
        // A missing or failed reply shows the error state, and onStateRefresh reloads from there.
        if (vo == null || !vo.isStateOK() || vo.getData() == null) {
            showErrorTag1();
            return;
        }
        showSuccess();
        InviteDataVo.DataBean data = vo.getData();
        mTvInviteCode.setText(data.getInvite_code());
        // For 3 friends and 30 points, the line reads 已邀请3人，获得30积分.
        mTvInviteCount.setText("已邀请" + data.getInvite_count() + "人，获得" + data.getReward_total() + "积分");
        // The rows are removed before redrawing, so a reload replaces the list rather than adding
        // to it.
        mLlRecord.removeAllViews();
        if (data.getRecord_list() != null) {
            for (InviteDataVo.RecordBean record : data.getRecord_list()) {
                TextView row = new TextView(_mActivity);
                // Gives 8 dp above and below each row, converted with the screen density.
                row.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
                // add_time is in seconds; multiplying by 1000L as a long gives the milliseconds
                // that formatDate is handed, without int overflow. Each row reads nickname, date
                // and "+reward积分", separated by two spaces.
                row.setText(record.getUser_nickname() + "  " + DateUtils.formatDate(record.getAdd_time() * 1000L, "yyyy-MM-dd")
                        + "  +" + record.getReward() + "积分");
                mLlRecord.addView(row);
            }
        }
    }

    private void onCodeSubmitted(BaseVo vo) {
        if (vo.isStateOK()) {
            ToastUtil.showSuccess("提交成功");
            // On success the box is emptied and the record reloaded, so the screen shows the
            // record as the server now holds it; on failure the server's message is shown and the
            // typed code is kept.
            mEtInviteCode.getText().clear();
            mViewModel.loadInviteRecord(1);
        } else {
            ToastUtil.showError(vo.getMsg());
        }
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        mViewModel.loadInviteRecord(1);
    }
}
