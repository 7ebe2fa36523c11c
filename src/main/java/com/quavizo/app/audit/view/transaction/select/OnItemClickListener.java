/*
 * Callback that a list reports a tapped row's view and adapter position through.
 */
package com.quavizo.app.audit.view.transaction.select;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
