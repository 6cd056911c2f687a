/*
 * Shows the games held by the shared SultGameStore, asking the store for the count and each game
 * on every call, so the adapter keeps no copy and positions are store indices. Each row shows the
 * game's icon drawable, its app name and its version name.
 */
package com.elvotia.gametools.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotia.gametools.R;
import com.elvotia.gametools.db.SultGame;
import com.elvotia.gametools.store.SultGameStore;

/**
 * 我的游戏列表Adapter: the games held by SultGameStore, read at each bind, so a store reload shows
 * after notifyDataSetChanged.
 */
public class GameListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private SultGameStore store;

	public GameListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		// The store is a singleton, so reloads anywhere show here after notifyDataSetChanged.
		store = SultGameStore.getInstance();
	}

	@Override
	public int getCount() {
		return store.getGameCount();
	}

	@Override
	public SultGame getItem(int position) {
		return store.getGame(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the store's order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.game_list_item, parent, false);
			holder = new ViewHolder();
			holder.iconImg = (ImageView) convertView.findViewById(R.id.game_item_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.game_item_name);
			holder.versionText = (TextView) convertView.findViewById(R.id.game_item_description);
			convertView.setTag(holder);
		} else {
			// A recycled row keeps its holder in the tag, so the views are looked up only once.
			holder = (ViewHolder) convertView.getTag();
		}
		SultGame game = getItem(position);
		// The icon is a Drawable from the game object, set directly with no image loader.
		holder.iconImg.setImageDrawable(game.getIcon());
		holder.nameText.setText(game.getAppName());
		// The version name gets a "v" prefix, e.g. 1.2 is shown as v1.2.
		holder.versionText.setText("v" + game.getAppVersionName());
		return convertView;
	}

	static class ViewHolder {
		ImageView iconImg;
		TextView nameText;
		TextView versionText;
	}
}
