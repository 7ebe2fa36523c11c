/*
 * Wraps game reservation requests and the calendar permission flow used around subscribing. Three
 * methods hand a game id and a callback to one ReserveRequest per manager, and each of their
 * callback interfaces reports onFinish, a result or an error string. checkCalendarPermission
 * checks the read and write calendar permissions. It calls GrantedCallback at once when the
 * helper's check returns 1; otherwise it shows a confirm dialog whose confirm button requests the
 * permissions and passes the outcome to CalendarPermissionCallback.
 */
package com.quavizo.app.core.vm.subscribe;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.core.vm.sub.data.SubData;
import com.quavizo.app.core.vm.sub.data.SubGameListData;
import com.quavizo.app.permission.PermissionHelper;
import com.quavizo.app.network.request.ReserveRequest;

import java.util.List;

public class SubscribeManager {
    private ReserveRequest reserveRequest = new ReserveRequest();

    public interface SubDataCallback {
        void onFinish();

        void onSubData(SubData subData);

        void onError(String str);
    }

    public interface SubGameItemsCallback {
        void onFinish();

        void onSubGameItems(List<SubGameListData.SubGameItem> list);

        void onError(String str);
    }

    public interface SubGameListCallback {
        void onFinish();

        void onSubGameList(SubGameListData subGameListData);

        void onError(String str);
    }

    public void subscribe(int gameId, final SubGameListCallback callback) {
        // This only calls getReserveGameList; the reserveGame request itself is made by
        // subscribeData.
        this.reserveRequest.getReserveGameList(gameId, callback);
    }
    public void subscribeGames(int gameId, final SubGameItemsCallback callback) {
        this.reserveRequest.getMyReserveList(gameId, callback);
    }
    public void subscribeData(int gameId, final SubDataCallback callback) {
        this.reserveRequest.reserveGame(gameId, callback);
    }
    public interface GrantedCallback{
        void onGranted();
    }

    //检查日历权限
    public void checkCalendarPermission(final boolean autoSub, final Activity activity, final GrantedCallback grantedCallback) {
        final PermissionHelper permissionHelper = new PermissionHelper(activity);
        final String[] permissionArr = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

        // With autoSub true, any non-null result from getDeniedPermissions ends the check with no
        // dialog and no callback.
        if(autoSub && permissionHelper.getDeniedPermissions(permissionArr) != null) return;
        int permCode = permissionHelper.checkPermissions(permissionArr);
        // Codes -1 and 0 lead to the dialog and 1 grants at once; any other code does nothing, so
        // grantedCallback is not called.
        if (-1 == permCode || 0 == permCode) {
            //申请权限
            showPermissionDialog(grantedCallback, activity, permissionArr);
        } else if (1 == permCode) {
            grantedCallback.onGranted();
        }
    }

    private void showPermissionDialog(final GrantedCallback grantedCallback, final Activity activity, final String[] permissionArr) {
        // A second PermissionHelper for the same activity is built here; the dialog's request and
        // the settings fallback both use this one.
        final PermissionHelper permissionHelper = new PermissionHelper(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.dialog_warn_sub, null);

        final CenterDialog dialog = new CenterDialog(activity, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17);
        // A touch outside does not close the dialog, while cancelling through setCancelable is
        // still allowed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        ((TextView) dialog.findViewById(R.id.btn_confirm)).setOnClickListener(view -> {
            // The dialog stays open during the request; CalendarPermissionCallback dismisses it
            // once the outcome arrives.
            permissionHelper.requestPermissions(permissionArr, new CalendarPermissionCallback(this,dialog,grantedCallback,permissionHelper));
        });
        ((TextView) dialog.findViewById(R.id.btn_cancel)).setOnClickListener(view -> {
            // Cancelling only closes the dialog; grantedCallback is not run, so the caller's
            // action does not proceed.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
