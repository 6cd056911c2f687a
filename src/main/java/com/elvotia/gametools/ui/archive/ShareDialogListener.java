/*
 * Passes the text submitted in the share dialog on to DetailsActivity.postComment.
 */
package com.elvotia.gametools.ui.archive;

class ShareDialogListener implements TextSubmitListener {

    final DetailsActivity activity;

    ShareDialogListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void submit(String text) {
        activity.postComment(text);
    }
}
