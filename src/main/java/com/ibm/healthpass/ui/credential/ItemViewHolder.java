/*
 * RecyclerView holder that keeps the item last bound to it; BaseListAdapter sets it on every bind.
 */
package com.ibm.healthpass.ui.credential;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder<T> extends RecyclerView.ViewHolder {
  private T item;

  public ItemViewHolder(View view) {
    super(view);
  }

  public final void setItem(T item) {
    this.item = item;
  }

}
