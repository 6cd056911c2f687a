/*
 * Applies the archive progress dialog's view changes on the handler's thread, keyed by
 * message.what. Messages 1 and 4 show the progress panel for restore and backup; 2, 3 and 7 show
 * the message panel and re-tag the confirm button with the next action that
 * ArchiveDialogClickListener will run. Messages 5, 6, 9 and 10 retitle the dialog, and 8 opens the
 * GameManage screen. Worker-thread callbacks post here so that view updates run on the dialog's
 * thread.
 */
package com.elvotia.gametools.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvotia.gametools.utils.LogUtils;

class ArchiveDialogHandler implements Handler.Callback {
    final ArchiveProgressDialog dialog;

    ArchiveDialogHandler(ArchiveProgressDialog progressDialog)
    {
        dialog = progressDialog;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        // Reattached on every message because ArchiveDialogClickListener detaches it on each
        // confirm tap; this re-enables the button for the state the message sets.
        dialog.confirmButton.setOnClickListener(dialog.clickListener);
        switch (message.what) {
        case 1:
        {
            dialog.messageLayout.setVisibility(View.GONE);
            dialog.progressLayout.setVisibility(View.VISIBLE);
            // arg1 is the percent from RestoreCallback.onProgress; e.g. 25 appears as "25%"
            // through the string resource and as a bar at 25 of 100.
            int percent = message.arg1;
            dialog.progressText.setText(String.format(dialog.context.getResources().getString(2131230810), percent + "%"));
            dialog.progressBar.setMax(100);
            dialog.progressBar.setProgress(percent);
            break;
        }
        case 2:
            dialog.messageLayout.setVisibility(View.VISIBLE);
            dialog.progressLayout.setVisibility(View.GONE);
            dialog.contentText.setText("\u5904\u7406\u6210\u529F\uFF01");
            dialog.subContentText.setText("\u662F\u5426\u6253\u5F00\u6E38\u620F\uFF1F");
            dialog.confirmButton.setText("\u6253\u5F00");
            // Tag 102 makes the next confirm tap launch the game and dismiss the dialog.
            dialog.confirmButton.setTag(Integer.valueOf(102));
            break;
        case 3:
            dialog.messageLayout.setVisibility(View.VISIBLE);
            dialog.progressLayout.setVisibility(View.GONE);
            dialog.contentText.setText("\u5931\u8D25\u4E86>_<");
            dialog.subContentText.setText("\u662F\u5426\u91CD\u65B0\u5904\u7406\uFF1F");
            dialog.confirmButton.setText("\u91CD\u8BD5");
            // Tag 101 makes confirm retry recovery; the callbacks put an error code in arg1, but
            // this case does not read it.
            dialog.confirmButton.setTag(Integer.valueOf(101));
            break;
        case 4:
        {
            dialog.messageLayout.setVisibility(View.GONE);
            dialog.progressLayout.setVisibility(View.VISIBLE);
            int percent = message.arg1;
            dialog.progressText.setText("\u6B63\u5728\u5907\u4EFD\u6E38\u620F\u6570\u636E");
            dialog.progressBar.setMax(100);
            dialog.progressBar.setProgress(percent);
            break;
        }
        case 5:
            dialog.titleText.setText("\u63D0\u793A");
            break;
        case 6:
            dialog.titleText.setText("\u63D0\u793A");
            // The listener is optional; without one, message 6 only changes the title.
            if (dialog.viewChangeListener != null)
                dialog.viewChangeListener.onViewChange();
            break;
        case 7:
            dialog.messageLayout.setVisibility(View.VISIBLE);
            dialog.progressLayout.setVisibility(View.GONE);
            dialog.contentText.setText("\u5B58\u6863\u7248\u672C\u4E0D\u901A\u7528\uFF0C\u53EF\u80FD\u5BFC\u81F4\u6E38\u620F\u65E0\u6CD5\u542F\u52A8\uFF0C\u662F\u5426\u7EE7\u7EED\uFF1F");
            dialog.confirmButton.setText("\u7EE7\u7EED");
            // Tag 103 continues recovery without the retry notice that message 10 shows.
            dialog.confirmButton.setTag(Integer.valueOf(103));
            LogUtils.log("======================= 7 => GOON_BTN");
            break;
        case 8:
            Toast.makeText(dialog.context, "\u5DF2\u6DFB\u52A0\u5230\u5185\u5BB9\u7BA1\u7406\u4E0B\u8F7D", Toast.LENGTH_SHORT).show();
            dialog.context.startActivity(new Intent(dialog.context, GameManage.class));
            dialog.cancel();
            break;
        case 9:
            Toast.makeText(dialog.context, "\u65B0\u6E38\u620F\u6CA1\u6709\u5B58\u6863\u5907\u4EFD\u54E6\uFF01", Toast.LENGTH_SHORT).show();
            dialog.titleText.setText("\u63D0\u793A");
            break;
        case 10:
            dialog.titleText.setText("\u63D0\u793A");
            dialog.contentText.setText("\u6B63\u5728\u5C1D\u8BD5\u91CD\u65B0\u4FEE\u6539\uFF01");
            dialog.subContentText.setText("");
            break;
        default:
            break;
        }
        // Returning false lets Handler.handleMessage run after this callback; the plain Handler
        // here does not override it, so nothing more happens.
        return false;
    }
}
