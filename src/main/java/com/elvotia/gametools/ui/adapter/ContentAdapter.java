/*
 * Base list adapter that holds a list of typed items and leaves view creation, holder creation and
 * binding to subclasses. getView asks the item at each position for its type. When no recycled
 * view is passed in, it builds a new view and stores a holder in that view's tag. It then always
 * calls bindView with the holder and the item cast to Content. Callers replace the list with
 * setItems and must call notifyDataSetChanged themselves. A null list counts as empty in getCount.
 */
package com.elvotia.gametools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 终极策略适配器,对列表适配器的进一步简化<br>
 */
public abstract class ContentAdapter<Content extends ViewTypeItem> extends
        BaseAdapter {

    private LayoutInflater inflater;
    private List<Content> items;
    private Context context;
    /**
     * Every type returned by the items must be below this value, because the list view uses types
     * as indexes into its recycle pools. The default of 1 allows only type 0.
     */
    private int viewTypeCount = 1;

    public ContentAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public void setItems(List<Content> items) {
        this.items = items;
    }

    public void setViewTypeCount(int viewTypeCount) {
        this.viewTypeCount = viewTypeCount;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return items == null ? 0 : items.get(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewTypeItem item = (ViewTypeItem) getItem(position);
        int type = item.getItemType();
        if (convertView == null) {
            // A recycled view is reused with the holder it was tagged with, so createViewHolder
            // runs once for each created view, not once per bind.
            convertView = createView(type, inflater, parent);
            convertView.setTag(createViewHolder(type, convertView));
        }
        bindView(position, type, (ViewHolder) convertView.getTag(),
                (Content) item);
        return convertView;
    }

    /**
     * 便于优化子类控件的visibility设置,visibility未变化时不重复赋值
     */
    public void setViewVisibility(View view, int visibility) {
        if (view != null && visibility != view.getVisibility()) {
            view.setVisibility(visibility);
        }
    }

    public abstract View createView(int type, LayoutInflater inflater,
                                    ViewGroup parent);

    public abstract ViewHolder createViewHolder(int type, View convertView);

    public abstract void bindView(int position, int type, ViewHolder holder,
                                  Content content);
}
