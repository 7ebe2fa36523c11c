/*
 * Shows the stored profile at once, then refreshes it from the server through the view model. The
 * nickname dialog, the picked avatar and a successful phone binding all end in reload. Reload
 * merges the fetched profile with the stored uid, token and username, stores the result and
 * redraws the rows. The field user is shared by the click handlers, setData and reload, and each
 * successful reload replaces it.
 */
package com.quavizo.app.core.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.vm.user.UserViewModel;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.rxbus.RxBus;
import com.yqsy.yuanqi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The logged-in user's profile: avatar and nickname (changed here), uid, phone (bind), real name
 * (certification) and the password change. Each change reloads the profile, stores it and posts
 * "UPDATE_USER".
 */
public class UserInfoFragment extends BaseFragment<UserViewModel> {

    /**
     * Separate codes let onActivityResult pick out the avatar picker's result and onFragmentResult
     * pick out the bind-phone screen's result.
     */
    private static final int REQUEST_AVATAR = 1001;
    private static final int REQUEST_BIND_PHONE = 1002;

    /**
     * Null until initView reads UserManager. The nickname, phone and real-name handlers read it
     * when clicked, so they see the profile of the latest successful reload.
     */
    private UserInfoVo.DataBean user;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_info;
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
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("个人资料");
        showSuccess();
        findViewById(R.id.ll_avatar).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_AVATAR));
        findViewById(R.id.ll_nickname).setOnClickListener(v -> editNickname());
        // Passes whether a phone is already bound and the current number. A RESULT_OK from that
        // screen triggers reload in onFragmentResult.
        findViewById(R.id.ll_mobile).setOnClickListener(v -> startForResult(
                BindPhoneFragment.newInstance(UserManager.getInstance().isBindPhone(), user.getMobile()), REQUEST_BIND_PHONE));
        findViewById(R.id.ll_real_name).setOnClickListener(v -> start(
                CertificationFragment.newInstance(user.getReal_name(), user.getIdcard())));
        findViewById(R.id.ll_modify_password).setOnClickListener(v -> start(new ModifyPasswordFragment()));
        // The listeners are attached before user is read; they only dereference it at click time.
        user = UserManager.getInstance().getUserInfo();
        // Without a stored profile nothing is drawn and nothing is fetched, because reload needs
        // the uid.
        if (user != null) {
            setData();
            reload();
        }
    }

    /**
     * Copies user into the rows; an empty mobile shows the not-bound text and an empty real name
     * the not-certified text, otherwise both go through DateUtils for display.
     */
    private void setData() {
        // The mipmap avatar is passed as the default picture for the Glide load.
        GlideUtils.loadImage(_mActivity, user.getUser_icon(), (ImageView) findViewById(R.id.iv_avatar), R.mipmap.ic_user_avatar);
        ((TextView) findViewById(R.id.tv_nickname)).setText(user.getUser_nickname());
        ((TextView) findViewById(R.id.tv_uid)).setText(String.valueOf(user.getUid()));
        ((TextView) findViewById(R.id.tv_mobile)).setText(TextUtils.isEmpty(user.getMobile()) ? "未绑定" : DateUtils.maskMobile(user.getMobile()));
        ((TextView) findViewById(R.id.tv_real_name)).setText(TextUtils.isEmpty(user.getReal_name()) ? "未认证" : DateUtils.formatRealName(user.getReal_name()));
    }

    /** Loads the profile, keeps the stored uid, token and username, stores and shows it. */
    private void reload() {
        // Without a view model the profile is simply not refreshed.
        if (mViewModel == null) {
            return;
        }
        mViewModel.fetchUserInfo(user.getUid(), new DataCallback<UserInfoVo>() {
            @Override
            public void onSuccess(UserInfoVo data) {
                // The store is read again when the reply arrives; if it is empty by then, the
                // reply is dropped and nothing is stored, drawn or posted.
                UserInfoVo.DataBean stored = UserManager.getInstance().getUserInfo();
                if (data.isStateOK() && data.getData() != null && stored != null) {
                    user = data.getData();
                    // The fetched profile's uid, token and username are overwritten with the
                    // stored ones so the login fields survive the refresh.
                    user.setUid(stored.getUid());
                    user.setToken(stored.getToken());
                    user.setUsername(stored.getUsername());
                    UserManager.getInstance().setUserInfo(user);
                    setData();
                    // Other subscribers to "UPDATE_USER" learn the stored profile changed; the 0
                    // is the posted value.
                    RxBus.getDefault().post("UPDATE_USER", 0);
                }
            }
        });
    }

    private void editNickname() {
        // The input is prefilled with the current nickname.
        EditText editText = new EditText(_mActivity);
        editText.setText(user.getUser_nickname());
        new AlertDialog.Builder(_mActivity).setTitle("修改昵称").setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Trimmed first, so a name of only spaces counts as empty and only warns; the
                    // dialog closes either way.
                    String nickname = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(nickname)) {
                        ToastUtil.warning("昵称不能为空");
                    } else if (mViewModel != null) {
                        // On a successful change the callback reloads the profile, so the new
                        // nickname is drawn from the server reply.
                        mViewModel.updateNickname(nickname, changed("昵称已修改"));
                    }
                }).show();
    }

    /** Reloads the profile when the change went through, else shows why not. */
    private DataCallback<BaseVo> changed(String message) {
        // A null reply shows nothing and does not reload; a reply that is not OK shows its msg.
        return new DataCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data != null && data.isStateOK()) {
                    ToastUtil.success(message);
                    reload();
                } else if (data != null) {
                    ToastUtil.error(data.getMsg());
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled picker or a result without a Uri leave the avatar
        // unchanged.
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picture is copied to a file of the app's own for the upload.
        File file = new File(_mActivity.getCacheDir(), "avatar.jpg");
        // The file name is fixed, so each pick overwrites the previous copy in the cache
        // directory.
        try (InputStream in = _mActivity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read stops returning a positive count (it returns
            // -1 at the end of the stream).
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            // A read or write failure stops here, so nothing is uploaded.
            ToastUtil.error("图片读取失败");
            return;
        }
        if (mViewModel != null) {
            // The uploaded avatar shows only after the reload that changed() starts on success.
            mViewModel.uploadAvatar(file, changed("头像已更新"));
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A cancelled or failed binding leaves the shown profile as it is.
        if (requestCode == REQUEST_BIND_PHONE && resultCode == RESULT_OK) {
            reload();
        }
    }
}
