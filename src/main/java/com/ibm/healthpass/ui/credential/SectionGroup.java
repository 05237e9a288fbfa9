/*
 * Pairs a section key with its list of models, the unit SectionedListAdapter.updateSection
 * accepts. Equality, hashing and toString all use both fields, so two groups with equal sections
 * and equal lists are equal.
 */
package com.ibm.healthpass.ui.credential;

import java.util.ArrayList;
import java.util.Objects;

public final class SectionGroup<Section, Model> {
  private final Section section;
  private final ArrayList<Model> modelList;

  public SectionGroup(Section section, ArrayList<Model> modelList) {
    this.section = section;
    // The list is stored, not copied, so later changes made by the caller show through;
    // updateSection may keep this same list in its map.
    this.modelList = modelList;
  }

  public final ArrayList<Model> getModelList() {
    return this.modelList;
  }

  public final Section getSection() {
    return this.section;
  }

  /**
   * Checks to see if we have any models in our list.
   *
   * @return true if this has models, false otherwise.
   */
  public final boolean hasModels() {
    return !this.modelList.isEmpty();
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof SectionGroup) {
        SectionGroup other = (SectionGroup)obj;
        if (Objects.equals(this.section, other.section) && Objects.equals(this.modelList, other.modelList)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }

  }

  @Override
  public int hashCode() {
    Object value = this.section;
    // A null field hashes as 0; for example, section hash 2 and list hash 5 give 2 * 31 + 5 = 67.
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = this.modelList;
    return result + (value != null ? value.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "Section(section=" + this.section + ", modelList=" + this.modelList + ")";
  }
}
