/*
 * Callback that receives the id of the view that was clicked.
 */
package com.quavizo.app.core.view.main.dialog;

/**
 * 根据ID的点击事件
 */

public interface IdClickListener {
    void onIdClick(int id);
}
