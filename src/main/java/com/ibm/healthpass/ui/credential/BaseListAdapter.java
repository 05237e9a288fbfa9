package com.ibm.healthpass.ui.credential;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import java.util.ArrayList;

/**
 * An base clas for any list item adapter that is backed by a list of items.
 * If you want sections AND items look at {@link SectionedListAdapter} instead.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder<T>> {
  /**
   * The list of items this adapter is presenting.
   */
  private ArrayList<T> items = new ArrayList<>();
  /**
   * A channel that collects the tap events on the items.
   */
  private final Channel<Pair<View, T>> clickEvents
      = ChannelKt.Channel(Channel.RENDEZVOUS, BufferOverflow.SUSPEND, null);

  protected final ArrayList<T> getItems() {
    return items;
  }

  /**
   * Returns the layout resource to inflate for the given view type.
   */
  public abstract int getItemLayout(int viewType);

  public abstract void bindItem(ItemViewHolder<T> holder, T item, int position);

  @Override
  public ItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // The view is not attached here; passing parent only supplies layout params, and RecyclerView
    // adds the view itself.
    View listItem = inflater.inflate(getItemLayout(viewType), parent,false);

    return new ItemViewHolder<T>(listItem);
  }

  @Override
  public void onBindViewHolder(ItemViewHolder<T> holder, int position) {
    // The position must be within items; an out-of-range index throws.
    T model = items.get(position);
    holder.setItem(model);

    View view = holder.itemView;
    // The listener is set before bindItem, so a subclass can replace it while binding.
    bindClickListener(view, model, position);

    bindItem(holder, model, position);
  }

  /**
   * A helper that will assign a click listener to the view passed in.
   * Override to meet your needs.
   *
   * @param itemView view to be bound to requested behavior
   * @param model data that this view holds, could be null
   * @param position the position that the view is being bound to
   */
  protected void bindClickListener(View itemView, T model, int position) {
    // Each tap sends the tapped view and its model as a pair. On a recycled view, the new listener
    // replaces the old one.
    itemView.setOnClickListener(
        v -> {
          BaseListAdapter.this.clickEvents.offer(TuplesKt.to(itemView, model));
        }
    );
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
