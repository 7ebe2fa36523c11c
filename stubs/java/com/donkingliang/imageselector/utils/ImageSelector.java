// Stand-in for ImageSelector's entry (com.donkingliang.imageselector.utils.ImageSelector): the
// builder's start opens the picker (ImageSelectorActivity) for the fragment's result.
package com.donkingliang.imageselector.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {

        /** The ticked pictures' paths reach the fragment's onActivityResult under "select_result". */
        public void start(Fragment fragment, int requestCode) {
            fragment.startActivityForResult(new Intent(fragment.getContext(), ImageSelectorActivity.class), requestCode);
        }
    }
}
