/*
 * Holds one row's child views so BackupAdapter can rebind a recycled row without repeated lookups;
 * BackupAdapter.findViews fills the fields, and BaseItemAdapter keeps the holder in the row's tag.
 */
package com.elvotia.gametools.base;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 存档Item对应ViewHolder
 *
 */
public class BackupViewHolder {
  protected LinearLayout container;
  protected ImageView icon;
  protected TextView nameText;
  protected TextView titleText;
  protected TextView subtitleText;
  protected TextView descriptionText;
  /**
   * Column whose measured width sets the name's max width.
   */
  protected LinearLayout nameColumn;
  /**
   * Status area, shown for disabled selections; while shown, its width is subtracted from the
   * name's max width.
   */
  protected LinearLayout statusContainer;
  /**
   * 显示的主按钮
   */
  protected Button primaryButton;
  /**
   * 进度条
   */
  protected ProgressBar progressBar;
  /**
   * 操作按钮
   */
  protected Button actionButton;
  /**
   * 显示进度
   */
  protected TextView progressText;
  /**
   * 选择框
   */
  protected CheckBox checkBox;

  /**
   * 分隔线
   */
  protected View divider;

  /**
   * Adapter that created this holder.
   */
  final BackupAdapter adapter;

  public BackupViewHolder(BackupAdapter adapter) {
    this.adapter = adapter;
  }
}
