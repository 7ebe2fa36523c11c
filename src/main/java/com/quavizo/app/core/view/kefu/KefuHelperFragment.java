/*
 * Runs the customer-service helper screen. One row opens KefuCenterFragment. The submit button
 * sends the typed contact, its type and the app's package name through FeedBackViewModel, and the
 * reply is reported in a toast.
 */
package com.quavizo.app.core.view.kefu;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.vm.kefu.FeedBackViewModel;
import com.yqsy.yuanqi.R;

/** 客服助手: the way to the customer service, and a contact (QQ or phone) left for a call back. */
public class KefuHelperFragment extends BaseFragment<FeedBackViewModel> {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_kefu_helper;
    }

    @Override
    public int getContentResId() {
        return 0;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("客服助手");
        findViewById(R.id.ll_kefu_center).setOnClickListener(v -> startFragment(new KefuCenterFragment()));
        EditText contact = findViewById(R.id.et_contact);
        RadioGroup type = findViewById(R.id.rg_contact_type);
        // An empty contact is refused with a warning before any request is made.
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String text = contact.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showWarning("请输入联系方式");
                return;
            }
            // Only rb_phone maps to phone; any other checked button, or none checked (-1), sends
            // qq.
            String contactType = type.getCheckedRadioButtonId() == R.id.rb_phone ? "phone" : "qq";
            mViewModel.submitFeedbackWithContact(contactType, text, _mActivity.getPackageName(), new DataCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data.isStateOK()) {
                        ToastUtil.showSuccess("提交成功，客服将尽快联系你");
                        // The field is cleared only when the server reports success, so a failed
                        // submit keeps the text for another try.
                        contact.getText().clear();
                    } else {
                        ToastUtil.showError(data.getMsg());
                    }
                }
            });
        });
    }
}
