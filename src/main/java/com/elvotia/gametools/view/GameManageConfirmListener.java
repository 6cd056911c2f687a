/*
 * Confirm handler for a GameManage dialog. On any button press it ignores which button it was and
 * passes the captured list to cancelItems, then leaves edit mode and refreshes the empty view, in
 * that order.
 */
package com.elvotia.gametools.view;

import android.content.DialogInterface;

import java.util.List;

class GameManageConfirmListener implements DialogInterface.OnClickListener {

	final GameManage manage;
	final List data;
	
	GameManageConfirmListener ( GameManage manage, List data ) {
		
		this.manage = manage;
		this.data = data;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		manage.cancelItems(data);
		manage.exitEditMode();
		manage.updateEmptyView();
	}

}
