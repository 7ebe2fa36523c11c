/*
 * Dialog button listener that only closes the dialog; the adapter passed to its constructor is not
 * kept.
 */
package com.quavizo.app.core.view.user.welfare.adapter;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener(FavouriteGameAdapter favouriteGameAdapter) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
