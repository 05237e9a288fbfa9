/*
 * Holder for SectionedListAdapter; item is an Object because a row holds either a section or a
 * model.
 */
package com.ibm.healthpass.ui.credential;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ModelViewHolder extends RecyclerView.ViewHolder {
  public Object item;

  public ModelViewHolder(View view) {
    super(view);
  }

  public final void setItem(Object item) {
    this.item = item;
  }
}
