package launch.ui.page;

import android.content.Intent;
import android.os.Bundle;

import com.quavizo.app.base.BaseFragment;

/**
 * The start page (BaseActivity.startPage): goes back to the app's start, its launcher screen, and
 * closes.
 */
public class StartFragment extends BaseFragment {

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // This is null when the package has no launcher activity. The page then only closes.
        Intent start = _mActivity.getPackageManager().getLaunchIntentForPackage(_mActivity.getPackageName());
        if (start != null) {
            startActivity(start);
        }
        // The host activity finishes in either case.
        _mActivity.finish();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getContentResId() {
        return 0;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
