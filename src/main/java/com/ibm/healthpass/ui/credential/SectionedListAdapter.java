package com.ibm.healthpass.ui.credential;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import gov.ny.its.healthpassport.wallet.R;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An base clas for any list item adapter that needs to display a section header and its content.
 *
 * This will load using a "section" and a list of models. This is used in places where a list
 * header and its corresponding values are needed. A section should be one or more
 * small text items whereas, the model could be as complicated as needed.
 */
public abstract class SectionedListAdapter<Section, Model> extends RecyclerView.Adapter<ModelViewHolder> {

  private final boolean hasFooter;
  private final boolean hasHeader;

  /**
   * This starts true, so the footer shows the loading layout (view type 4) until the flag changes.
   */
  private boolean loadingState = true;
  private final PublishSubject<Pair<Section, Model>> clickedEvents;

  /**
   * Contains each section and each of its items.
   */
  private final LinkedHashMap<Section, ArrayList<Model>> sectionMap;

  public SectionedListAdapter(boolean hasFooter, boolean hasHeader) {
    this.hasFooter = hasFooter;
    this.hasHeader = hasHeader;

    this.clickedEvents = PublishSubject.create();
    // Insertion order fixes the order in which sections appear in the list.
    this.sectionMap = new LinkedHashMap<>();
    PublishSubject.create();
  }

  /**
   * @return the subject that the item clicks are published to
   */
  protected final PublishSubject<Pair<Section, Model>> getClickEventChannel() {
    return clickedEvents;
  }

  /**
   * @return the layout that represents the header item
   */
  protected int getHeaderLayout() {
    // -1 is not a layout, so a subclass built with hasHeader true must override this or inflating
    // view type 0 fails.
    return -1;
  }

  /**
   * @return the layout that represents the section item (such as a text label)
   */
  protected abstract int getSectionLayout();

  /**
   * @return the layout that represents the row item
   */
  protected abstract int getItemLayout();

  /**
   * Provide the layout for the footer you want to place at the bottom of your list.
   * @param showLoading true if we are at the end of content and need to load more, false
   *                    otherwise
   * @return the layout integer to inflate for the footer
   */
  protected int getFooterLayout(boolean showLoading) {
    return showLoading ? R.layout.loading : R.layout.recycler_centered_text;
  }

  /**
   * @return a reference to the click events that emit a {@link Pair} where the first
   *         value is the section for the clicked item and the second is the model of the item.
   */
  public Observable<Pair<Section, Model>> getClickedEvents() {
    PublishSubject<Pair<Section, Model>> events = this.clickedEvents;
    return events;
  }

  protected void onBindHeader(ModelViewHolder holder) {
  }

  protected abstract void bindSectionHeader(ModelViewHolder holder, Section section, int position, boolean isHeader, int adapterPosition);

  protected abstract void bindItem(ModelViewHolder holder, Section section,  Model model, boolean hasNext, int currentPosition);

  protected void bindFooter(ModelViewHolder holder, boolean showLoading) {
    // Only the non-loading footer gets text; the loading layout is left as inflated.
    if (!showLoading) {
      TextView footerText = (TextView)holder.itemView.findViewById(R.id.text_footer);
      if (footerText != null) {
        View itemView = holder.itemView;
        footerText.setText(itemView.getContext().getString(R.string.loading));
      }
    }
  }

  @Override
  public void onBindViewHolder(ModelViewHolder holder, int position) {
    // The footer check runs first and claims the last position, even when a header is present.
    if (this.hasFooter && position == this.getItemCount() - 1) {
      this.bindFooter(holder, this.loadingState);
      return;
    }

    if (this.hasHeader && position == 0) {
      this.onBindHeader(holder);
      return;
    }

    // Shift past the header so that position 0 maps to the first section row.
    int positionAfterHeader =!this.hasHeader ? position : position - 1;
    Triple<Section, Model, Integer> location = this.locateItem(positionAfterHeader);
    // Nothing is bound when no list is found, e.g. an empty map yields a null section.
    if (this.sectionMap.get(location.getFirst()) != null) {
      int index = location.getThird();
      ArrayList<Model> models = this.sectionMap.get(location.getFirst());
      // hasNext is false for a section's last model; with 3 models, index 2 gives false.
      boolean hasNext = index < models.size() - 1;
      // A null model marks the section's own row, and the index is then the section's ordinal.
      if (location.getSecond() == null) {
        Section section = location.getFirst();
        holder.setItem(section);
        this.bindSectionHeader(holder, location.getFirst(), location.getThird(), true, position);
      } else {
        Model model = location.getSecond();
        holder.setItem(model);
        View view = holder.itemView;
        this.bindItemClick(view, location.getFirst(), location.getSecond(), location.getThird());
        this.bindItem(holder, location.getFirst(), location.getSecond(), hasNext, location.getThird());
      }
    }
  }

  /**
   * A helper that will assign a click listener to the view passed in.
   * Override to meet your needs.
   *
   * @param itemView view to be bound to requested behavior
   * @param section the section the view belongs to
   * @param model data that this view holds, could be null
   * @param position the position that the view is being bound to
   */
  protected void bindItemClick(View itemView, Section section, Model model, int position) {
    itemView.setOnClickListener(
        v -> {
          // Emits the tapped row's section and model to the click subject.
          getClickEventChannel().onNext(TuplesKt.to(section, model));
        }
    );
  }

  @Override
  public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View viewItem;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch(viewType) {

      case 0:
        viewItem = inflater.inflate(this.getHeaderLayout(),parent,false);
        return new ModelViewHolder(viewItem);

      case 1:
        viewItem = inflater.inflate(this.getSectionLayout(),parent,false);
        return new ModelViewHolder(viewItem);

      case 2:
        viewItem = inflater.inflate(this.getItemLayout(),parent,false);
        return new ModelViewHolder(viewItem);

      case 3:
      case 4:
        // Both footer types inflate by the current loadingState, not by the requested view type.
        viewItem = inflater.inflate(this.getFooterLayout(this.loadingState),parent,false);
        return new ModelViewHolder(viewItem);
      default:
        throw new IllegalStateException("you didn't handle this type");
    }
  }

  /**
   * Finds the section, the model (null for a section row) and the index for a position.
   */
  private final Triple<Section, Model, Integer> locateItem(int position) {

    Model model = null;
    Section section = null;
    int previousMax = 0;
    int index = 0;
    for (Map.Entry<Section, ArrayList<Model>> item : sectionMap.entrySet()) {
      int sectionSize = item.getValue().size() + 1;
      section = item.getKey();
      int mark = sectionSize + previousMax;
      if (position < mark) {
        int rootPos = position - previousMax;
        if (rootPos != 0) {
          index = rootPos - 1;
          model = item.getValue().get(index);
        }
        return new Triple<>(section, model, index);
      }

      index++;
      previousMax = mark;

    }

    return new Triple<>(section, null, 0);
  }

  /**
   * Check if the position is a section position or a model position.
   *
   * @return true if section position, false otherwise.
   */
  private boolean isSectionPosition(int position) {
    /**
     * A accumulator for positions of the data set.
     */
    int listGoalPosition = 0;
    // Same layout as locateItem: true only for the first row of each section. With sections of 2
    // and 1 models, rows 0 and 3 are section rows.
    for (Map.Entry<Section, ArrayList<Model>> item : sectionMap.entrySet()) {
      listGoalPosition += item.getValue().size() + 1;
      if(position < listGoalPosition){
        if(position - (listGoalPosition - (item.getValue().size() + 1)) == 0 || position == 0){
          return true;
        }
        else{
          return false;
        }
      }
    }
    return false;
  }

  @Override
  public long getItemId(int position) {
    // Ids equal positions, so an item's id changes when rows before it are added or removed.
    return (long)position;
  }

  @Override
  public int getItemViewType(int position) {
    // View types are 0 header, 1 section, 2 model, 3 text footer and 4 loading footer;
    // onCreateViewHolder must handle the same set.
    if (this.hasFooter && this.loadingState && position == this.getItemCount() - 1) {
      return 4;
    } else if (this.hasFooter && !this.loadingState && position == this.getItemCount() - 1) {
      return 3;
    } else if (this.hasHeader && position == 0) {
      return 0;
    } else {
      int pos =this.hasHeader ? position - 1 : position;
      return this.isSectionPosition(pos) ? 1 : 2;
    }
  }

  /**
   * Get the total number of sections and models
   * @return the total number of items in the list
   */
  @Override
  public int getItemCount() {
    // The count is one row per section, plus all models, plus the optional footer and header.
    // Sections of 2 and 1 models with both flags give 2+3+1+1 = 7. An empty map gives 0, so the
    // header and footer are not shown either.
    int counter = this.sectionMap.size();
    if (counter == 0) {
      return 0;
    } else {
      for (Map.Entry<Section, ArrayList<Model>> item : sectionMap.entrySet()) {
        counter += item.getValue().size();
      }

      if (this.hasFooter) {
        ++counter;
      }

      return this.hasHeader ? counter + 1 : counter;
    }
  }

  /**
   * Updates the section with the provided one, if it already exists it will just update its list with
   * the contents of the new list.
   *
   * @param section a new section to display or a section container with a list.
   */
  public void updateSection(SectionGroup<Section, Model> section) {
    // An existing section's stored list is refilled in place. A new section stores the caller's
    // list object itself, so later changes to that list appear after the next notify.
    if (section.hasModels()) {
      this.getItemCount();
      if (this.sectionMap.containsKey(section.getSection())) {
        // Copied first: the group may wrap the stored list itself, which clear() empties.
        ArrayList<Model> newModels = new ArrayList<>(section.getModelList());
        ArrayList<Model> models = this.sectionMap.get(section.getSection());
        if (models != null) {
          models.clear();
        }

        models = this.sectionMap.get(section.getSection());
        if (models != null) {
          models.addAll(newModels);
        }
      } else {
        this.sectionMap.put(section.getSection(), section.getModelList());
      }
    } else {
      // An empty group clears a known section but keeps its section row. An unknown empty section
      // is ignored without a refresh.
      if (!this.sectionMap.containsKey(section.getSection())) {
        return;
      }

      ArrayList<Model> list = this.sectionMap.get(section.getSection());
      if (list != null) {
        list.clear();
      }
    }

    // A full refresh is used because the rows of every later section shift.
    this.notifyDataSetChanged();
  }

}
