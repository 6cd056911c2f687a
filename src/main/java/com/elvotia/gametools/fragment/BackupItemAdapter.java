/*
 * Binds BackupView.ContentInfo items into list rows that show an icon, a label, a description and
 * a no-root tag, and sends each row's backup button clicks to BackupView. The title's maximum
 * width depends on two widths that all rows share: the name column and the tag. While totalWidth
 * is still 0, bindView posts a BackupItemMeasureTask, which reads both widths after layout and
 * calls updateMaxWidth. Once the widths are set, later binds apply the limit directly.
 */
package com.elvotia.gametools.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvotia.gametools.R;
import com.elvotia.gametools.base.BaseItemAdapter;

class BackupItemAdapter extends BaseItemAdapter {
    
    final BackupView backupView;

    /**
     * Measured width of a row's name column, shared by every row; 0 means it has not been measured
     * yet.
     */
    int totalWidth = 0;

    /**
     * Measured width of the no-root tag, subtracted from totalWidth while the tag is visible.
     */
    int fixedWidth = 0;

    public BackupItemAdapter(BackupView backupView, Context context) {
        super(context);
        this.backupView = backupView;
    }

    @Override
    public void bindView(int position, Object holder, Object item) {
        // The holder must come from createHolder and the item must be a ContentInfo, or these
        // casts throw ClassCastException.
        bindView(position, (BackupItemViews) holder, (BackupView.ContentInfo) item);
    }

    @Override
    public Object createViewHolder(View convertView) {
        return createHolder(convertView);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.bottom_bar_layout, parent, false);
    }

    public BackupItemViews createHolder(View v) {
        BackupItemViews h = new BackupItemViews(this);
        h.rootLayout = (RelativeLayout) v.findViewById(R.id.ad_bottom_bar);
        h.icon = (ImageView) v.findViewById(R.id.my_game_icon);
        h.versionText = (TextView) v.findViewById(R.id.bottom_bar_badge_text);
        h.backupButton = (LinearLayout) v.findViewById(R.id.my_game_tab);
        h.titleText = (TextView) v.findViewById(R.id.my_game_text);
        h.nameColumn = (LinearLayout) v.findViewById(R.id.home_tab);
        h.noRootTag = (LinearLayout) v.findViewById(R.id.game_tab);
        // Each row's backup button click goes to BackupView, which reads the ContentInfo from the tag set in
        // bindView.
        h.backupButton.setOnClickListener(backupView);
        return h;
    }

    public void bindView(final int position, final BackupItemViews holder, BackupView.ContentInfo item) {
        // A missing holder or item leaves the row as it was.
        if (holder == null || item == null)
            return;
        holder.icon.setImageDrawable(item.getIcon());
        holder.titleText.setText(item.getLabel());
        holder.versionText.setText(item.getDesc());
        // INVISIBLE keeps the tag's width, so measuring still works.
        holder.noRootTag.setVisibility(item.isRootWay() ? View.INVISIBLE : View.VISIBLE);
        holder.backupButton.setTag(item);
        updateLayout(holder);
    }

    private void updateLayout(BackupItemViews holder) {
        if (totalWidth == 0) {
            // Widths read before layout are 0, so measuring waits for the tag's post; rows bound
            // before the task runs each post their own task.
            holder.noRootTag.post(new BackupItemMeasureTask(this, holder));
        } else
            updateMaxWidth(holder);
    }

    void updateMaxWidth(BackupItemViews holder) {
        // The title gets the full width minus the no-root tag's width when the tag is visible. For
        // example, 600 px total with a 120 px tag gives 480 px; an invisible tag gives 600.
        int offset = fixedWidth;
        if (View.INVISIBLE == holder.noRootTag.getVisibility()) {
            offset = 0;
        }
        holder.titleText.setMaxWidth(totalWidth - offset);
    }
}
