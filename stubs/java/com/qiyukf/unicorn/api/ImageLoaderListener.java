// Stand-in for the Qiyu chat SDK's ImageLoaderListener: the result of an asynchronous load.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
