/*
 * Positive-button handler of the delete prompt. It reads the adapter and the favorite from the
 * click listener that created it.
 */
package com.s132.micronews.activities;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteConfirmListener(DeleteClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked because this listener is set only on the positive
        // button.
        parent.adapter.deleteFavorite(parent.news);
    }
}
