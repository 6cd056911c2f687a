/*
 * Implements the ListView row recycling shared by the archive and backup adapters. getView
 * inflates a row and builds its holder only when no recycled view is passed, keeps the holder in
 * the row's tag, and binds content on every call. Subclasses supply the three abstract steps, and
 * this class holds the item list and context.
 */
package com.elvotia.gametools.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的Adapter, 减少重复代码
 */
public abstract class BaseItemAdapter<Content, ViewHolder> extends BaseAdapter {
  //内容数据
  private List<Content> items;
  //视图
  private LayoutInflater inflater;

  private Context context;

  public BaseItemAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  public Context getContext() {
    return context;
  }

  /**
   * 限定数据集合类型，防止实际的使用过程中出现传错类型的情况
   *
   * @param items
   */
  public void setItems(List<Content> items) {
    // Stores the list itself without notifying; call notifyDataSetChanged afterwards so the
    // ListView sees it, and later changes to the same list show through.
    this.items = items;
  }


  @Override
  public int getCount() {
    // A null list counts as empty, so the view can be shown before setItems.
    return items == null ? 0 : items.size();
  }

  @Override
  public Content getItem(int position) {
    // With a list set, a position outside it throws from List.get.
    return items == null ? null : items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids change when items move.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Content content = getItem(position);
    if (convertView == null) {
      convertView = createView(inflater, parent);
      // Each inflated row gets one holder, and a recycled convertView reuses it; createViewHolder
      // must return the type bindView expects, because the unchecked cast below does not check it.
      convertView.setTag(createViewHolder(convertView));
    }
    bindView(position, (ViewHolder) convertView.getTag(), content);
    return convertView;
  }

  /**
   * 创建View, 继承类可以返回自定义的View,无需自己处理LayoutInflater
   *
   * @param inflater inflater
   * @param parent   ViewGroup
   * @return View
   */
  public abstract View createView(LayoutInflater inflater, ViewGroup parent);

  /**
   * 创建ViewHolder, ViewHolder可以是任意类型
   *
   * @param convertView view
   * @return
   */
  public abstract ViewHolder createViewHolder(View convertView);

  /**
   * 子类需要重新实现这个方法，来进行填充数据
   *
   * @param position
   * @param holder
   * @param content
   */
  public abstract void bindView(int position, ViewHolder holder, Content content);
}
