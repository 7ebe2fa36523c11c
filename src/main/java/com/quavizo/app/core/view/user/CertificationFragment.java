/*
 * Real-name verification screen: the user enters a name and an ID card number and submits them
 * through the view model, or sees them locked when both are passed in. initView reads the
 * arguments, then getCertJson fills the tip and dialog HTML from the CERT_INFO preferences,
 * falling back to the bundled cert.json asset and then to a string resource. saveInfo refreshes
 * that cache from the server for later openings, and bindView wires the views. Tapping the tip
 * opens a detail dialog, and a successful submission sets a result and pops the fragment.
 */
package com.quavizo.app.core.view.user;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.core.vm.user.CertificationViewModel;
import com.quavizo.app.network.request.CouponRequest;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.utils.sp.SpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public class CertificationFragment extends BaseFragment<CertificationViewModel> implements View.OnClickListener {

    private TextView mTvTips;
    private EditText mEditRealName;
    private EditText mEditIdCardNumber;
    private TextView mBtnCommit;
    private String id_card_number;
    private String name;
    /**
     * HTML body of the detail dialog; when it is empty, tapping the tip does nothing.
     */
    private String dialog;
    private String tips;
    /**
     * Set only by the tips-only factory; together with the SHOW_NEXT flag it decides whether the
     * skip control appears.
     */
    private boolean isPay;
    private TextView nextFlag;//跳过标志

    /**
     * Factory for showing existing details: each non-empty value is pre-filled and locked, and
     * with both present the tip and submit button are hidden. pay stays false, so the skip control
     * never appears.
     */
    public static CertificationFragment newInstance(String name, String id_card_number) {
        Bundle args = new Bundle();
        CertificationFragment fragment = new CertificationFragment();
        args.putString("name", name);
        args.putString("id_card_number", id_card_number);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_certification;
    }

    public static final String CERT_INFO = "CERT_INFO";

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            name = getArguments().getString("name");
            id_card_number = getArguments().getString("id_card_number");
            // The tips value read here is reassigned by getCertJson before bindView displays it.
            tips = getArguments().getString("tips", _mActivity.getResources().getString(R.string.string_certification_tip));
            isPay = getArguments().getBoolean("pay", false);
        }
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("实名认证");
        showSuccess();

        // Order matters: getCertJson must set tips before bindView renders it, and saveInfo only
        // writes the cache, so server text shows from the next opening onward.
        getCertJson();
        saveInfo();
        bindView();
    }

    private void bindView() {
        mTvTips = findViewById(R.id.tv_tips);
        mEditRealName = findViewById(R.id.edit_real_name);
        mEditIdCardNumber = findViewById(R.id.edit_id_card_number);
        mBtnCommit = findViewById(R.id.btn_commit);
        nextFlag = findViewById(R.id.next_flag);
        mTvTips.setText(Html.fromHtml(tips));
        mBtnCommit.setOnClickListener(this);

        SpHelper spHelper = new SpHelper("SP_COMMON_NAME");
        // SHOW_NEXT defaults to 1, so the skip control stays hidden unless the value 0 has been
        // stored.
        int shouldPop = spHelper.getInt("SHOW_NEXT", 1);
        if (isPay && shouldPop == 0) {
            nextFlag.setVisibility(View.VISIBLE);
            nextFlag.setOnClickListener(v -> {
                // Marks SHOW_REAL in the common preferences before leaving without verifying.
                spHelper.markFlag("SHOW_REAL");
                pop();
            });
        }

        if (!TextUtils.isEmpty(name)) {
            mEditRealName.setText(name);
            mEditRealName.setSelection(name.length());
            mEditRealName.setEnabled(false);
        }

        if (!TextUtils.isEmpty(id_card_number)) {
            mEditIdCardNumber.setText(id_card_number);
            mEditIdCardNumber.setSelection(id_card_number.length());
            mEditIdCardNumber.setEnabled(false);
        }

        // With both values known there is nothing to submit, so the screen becomes read-only.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id_card_number)) {
            mTvTips.setVisibility(View.GONE);
            mBtnCommit.setVisibility(View.GONE);
        }

        mTvTips.setOnClickListener(v -> showDetailDialog());
    }

    private void getCertJson() {
        //先尝试拿本地的缓存数据
        SpHelper shared = new SpHelper(CERT_INFO);
        tips = shared.getString("text1");
        dialog = shared.getString("text2");

        Log.e("adad", tips + dialog);


        // The asset is read when either cached text is missing; asset values replace only entries
        // that are non-empty there, so one cached value can survive.
        if (TextUtils.isEmpty(tips) || TextUtils.isEmpty(dialog)) {
            String dataJson = "";
            try {
                InputStream open = _mActivity.getAssets().open("cert.json");
                // The whole file is read with one read call into a buffer sized by available().
                int length = open.available();
                byte[] buffer = new byte[length];
                open.read(buffer);
                dataJson = new String(buffer, "utf8");
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                Type type = new TypeToken<LinkedHashMap<String, String>>() {
                }.getType();
                Gson gson = new Gson();
                // An empty string from a failed asset read makes fromJson return null, so src.get
                // throws and the catch supplies the fallback tip with no dialog text.
                LinkedHashMap<String, String> src = gson.fromJson(dataJson, type);
                if (!TextUtils.isEmpty(src.get("text1"))) {
                    tips = src.get("text1");
                }
                if (!TextUtils.isEmpty(src.get("text2"))) {
                    dialog = src.get("text2");
                }
            } catch (Exception e) {
                e.printStackTrace();
                tips = ResourceUtils.getString(R.string.string_certification_tip);
                dialog = null;
            }
        }
    }

    /**
     * Factory used on the payment path: only the tip text is given and pay is set, enabling the
     * optional skip control.
     */
    public static CertificationFragment newInstance(String tips) {
        Bundle args = new Bundle();
        CertificationFragment fragment = new CertificationFragment();
        args.putString("tips", tips);
        args.putBoolean("pay", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 调接口保存文本到本地，无回调
     *
     */
    private void saveInfo() {
        CouponRequest request = new CouponRequest();
        // Errors are ignored; each non-empty text returned is written to CERT_INFO, leaving the
        // other key's old value in place.
        request.getRealNameText(new CouponRequest.RealNameCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onRealNameLoaded(LinkedHashMap<String, String> map) {
                SpHelper shared = new SpHelper(CERT_INFO);
                if (map != null) {
                    if (!TextUtils.isEmpty(map.get("text1"))) {
                        shared.putString("text1", map.get("text1"));
                    }

                    if (!TextUtils.isEmpty(map.get("text2"))) {
                        shared.putString("text2", map.get("text2"));
                    }
                }
            }
        });
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both fields are trimmed and must be non-empty; the field's own hint is shown as the
        // warning, and submission stops at the first empty field.
        if (id == R.id.btn_commit) {
            String real_name = mEditRealName.getText().toString().trim();
            if (TextUtils.isEmpty(real_name)) {
                ToastUtil.warning(mEditRealName.getHint());
                return;
            }
            String id_card_number = mEditIdCardNumber.getText().toString().trim();
            if (TextUtils.isEmpty(id_card_number)) {
                ToastUtil.warning(mEditIdCardNumber.getHint());
                return;
            }

            userCertification(real_name, id_card_number);
        }
    }

    private void showDetailDialog() {
        if (TextUtils.isEmpty(dialog)) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_text_warn, null);
        CenterDialog centerDialog = new CenterDialog(activity, view, -1, -2, Gravity.CENTER);
        // The dialog cannot be dismissed by tapping outside or pressing back, so the confirm
        // button is its only way out.
        centerDialog.setCanceledOnTouchOutside(false);
        centerDialog.setCancelable(false);

        TextView content = centerDialog.findViewById(R.id.content);
        // Scrolling movement lets long HTML text scroll inside the content view.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        content.setText(Html.fromHtml(dialog));
        centerDialog.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            centerDialog.dismiss();
        });

        centerDialog.show();
    }

    private void userCertification(String name, String id_card_number) {
        // Without a view model the tap does nothing. The callback shows a loading indicator before
        // the request and removes it afterwards.
        if (mViewModel != null) {
            mViewModel.submitCertification(name, id_card_number, new DataCallback() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("正在实名认证...");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(BaseVo vo) {
                    // A null response does nothing; a non-OK state shows the server message and
                    // keeps the screen open for correction.
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            ToastUtil.success("实名认证成功");
                            // Result code -1 and no data are handed back before popping.
                            setFragmentResult(-1, null);
                            pop();
                        } else {
                            ToastUtil.error(vo.getMsg());
                        }
                    }
                }
            });
        }
    }
}
