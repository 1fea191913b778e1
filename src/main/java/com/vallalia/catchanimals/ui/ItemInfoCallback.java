/*
 * Download callback for ItemDetailDialog: when the requested image finishes, it passes the
 * finished entry's URL to the setImage method of the dialog's card.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.RequestCallback;
import com.vallalia.catchanimals.dispatch.ResourceEntry;

final class ItemInfoCallback implements RequestCallback
{
    final ItemDetailDialog dialog;

    ItemInfoCallback(ItemDetailDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onRequestFinished(ResourceEntry entry)
    {
        dialog.itemWidget.setImage(entry.url);
    }
}
