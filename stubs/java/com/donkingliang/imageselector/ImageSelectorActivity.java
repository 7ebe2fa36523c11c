// Stand-in for ImageSelector's ImageSelectorActivity (com.donkingliang.imageselector): the device's
// pictures (MediaStore images, newest first) in a grid, loaded with Glide, each with a tick box;
// 确定 returns the ticked pictures' paths under "select_result".
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> paths = new ArrayList<>();
        // The pictures are queried straight from MediaStore and no storage permission is asked
        // for, unlike the library's activity, which requests it before loading.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        final int size = (int) (100 * getResources().getDisplayMetrics().density);
        final GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(size);
        grid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = new FrameLayout(getContext());
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(size, size));
                Glide.with(ImageSelectorActivity.this).load(getItem(position)).into(image);
                CheckBox tick = new CheckBox(getContext());
                tick.setClickable(false);
                tick.setFocusable(false);
                tick.setChecked(grid.isItemChecked(position));
                cell.addView(tick, new FrameLayout.LayoutParams(-2, -2, Gravity.END));
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) ->
                ((CheckBox) ((ViewGroup) view).getChildAt(1)).setChecked(grid.isItemChecked(position)));

        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            ArrayList<String> picked = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                if (grid.isItemChecked(i)) {
                    picked.add(paths.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(grid, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
    }
}
