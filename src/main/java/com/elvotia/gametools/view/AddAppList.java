package com.elvotia.gametools.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.elvotia.gametools.R;
import com.elvotia.gametools.info.IconAppInfo;
import com.elvotia.gametools.store.AppInfo;
import com.elvotia.gametools.store.ApplicationStore;
import com.elvotia.gametools.utils.AppFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加游戏: lists the installed apps that are not added yet (extra "data", a map keyed by package
 * name) and returns the package names picked, as an ArrayList under "data" with RESULT_OK.
 */
public class AddAppList extends BaseButtonActivity {

	/**
	 * Both listeners hold this activity and report to it.
	 */
	View.OnClickListener itemClickListener = new AppListClickListener(this);
	CompoundButton.OnCheckedChangeListener checkListener = new AppListCheckListener(this);
	AppListAdapter adapter;
	Map<String, ?> addedApps;
	private AppFilter filter = new AppListFilter(this);
	private List<ContentInfo> items = new ArrayList<ContentInfo>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_app_list);
		setTitleText("\u6dfb\u52a0\u6e38\u620f");
		rightButton.setText("\u5b8c\u6210");
		rightButton.setVisibility(View.VISIBLE);
		// A missing extra gives an empty map, so nothing counts as added yet.
		addedApps = (Map<String, ?>) getIntent().getSerializableExtra("data");
		if (addedApps == null) {
			addedApps = new HashMap<String, Object>();
		}
		// Only packages the filter accepts become rows, in the store's order.
		for (AppInfo app : ApplicationStore.getInstance().getApps()) {
			if (filter.accept(app.getPackageName())) {
				ContentInfo info = new ContentInfo(app);
				// The text under the app's name is its package name.
				info.desc = app.getPackageName();
				items.add(info);
			}
		}
		adapter = new AppListAdapter(this, this);
		// items is the list that onRightButtonClick reads back.
		adapter.setItems(items);
		((ListView) findViewById(R.id.add_app_list)).setAdapter(adapter);
	}

	@Override
	public void onRightButtonClick() {
		// Picks are kept in list order. With no picks, an empty list still returns with RESULT_OK.
		ArrayList<String> selected = new ArrayList<String>();
		for (ContentInfo info : items) {
			if (info.select) {
				selected.add(info.getPackageName());
			}
		}
		Intent intent = new Intent();
		intent.putExtra("data", selected);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * One installed app in the list, with the text under its name and whether it is picked.
	 */
	public static class ContentInfo extends IconAppInfo {

		/**
		 * Fixed version, so a change in the fields needs this raised.
		 */
		private static final long serialVersionUID = 1L;

		public String desc;

		public boolean select;

		public ContentInfo(IconAppInfo info) {
			super(info);
		}
	}
}
