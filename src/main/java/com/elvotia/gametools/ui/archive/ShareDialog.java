/*
 * Modal text-entry dialog for writing a comment; touching outside it does not close it. Submit
 * passes non-empty text without emoji to a TextSubmitListener and then closes the dialog, while
 * cancel just closes it.
 */
package com.elvotia.gametools.ui.archive;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elvotia.gametools.R;
import com.elvotia.gametools.utils.EmojiUtil;
import com.elvotia.gametools.utils.ToastUtil;

public class ShareDialog extends Dialog implements View.OnClickListener {

	private EditText input;
	private Button cancelButton;
	private Button submitButton;

	private TextSubmitListener callback;

	public ShareDialog(Context context) {
		super(context, R.style.Theme_IM_Dialog_NoTitle);
		this.setContentView(R.layout.details_share_dialog);
		this.setCanceledOnTouchOutside(false);
		input = (EditText) findViewById(R.id.share_edit_text);
		cancelButton = (Button) findViewById(R.id.dialog_cancel_button);
		submitButton = (Button) findViewById(R.id.dialog_submit_button);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.dialog_submit_button == id) {
			String text = input.getText().toString();
			// Empty input keeps the dialog open and shows a hint; text made only of spaces is not
			// empty and goes through.
			if (TextUtils.isEmpty(text)) {
				ToastUtil.showToast(getContext().getString(
						R.string.common_has_value));
			} else {
				// Text with emoji also keeps the dialog open, so the user can edit it.
				if (EmojiUtil.containsEmoji(text)) {
					ToastUtil.showToast("输入内容暂不支持emoji字符,请重新输入");
					return;
				}

				// 提交评论
				if (callback != null) {
					callback.submit(text);
				}
				cancel();
			}
		} else if (R.id.dialog_cancel_button == id) {
			cancel();
		}
	}

	public void setCallback(TextSubmitListener callback) {
		this.callback = callback;
	}
}
