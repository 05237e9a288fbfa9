package com.ibm.healthpass.common.di;

import androidx.lifecycle.ViewModel;

import java.util.Map;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewModelMapFactory implements g.a.a {
  private final g.a.a<Map<Class<? extends ViewModel>, g.a.a<ViewModel>>> viewModelMapProvider;

  public ViewModelMapFactory(
      g.a.a<Map<Class<? extends ViewModel>, g.a.a<ViewModel>>> viewModelMapProvider) {
    this.viewModelMapProvider = viewModelMapProvider;
  }

  @Override
  public ViewModelFactory get() {
    return newInstance(viewModelMapProvider.get());
  }

  public static ViewModelMapFactory create(
      g.a.a<Map<Class<? extends ViewModel>, g.a.a<ViewModel>>> viewModelMapProvider) {
    return new ViewModelMapFactory(viewModelMapProvider);
  }

  // Keys are ViewModel classes and values are their providers.
  public static ViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, g.a.a<ViewModel>> viewModelMap) {
    return new ViewModelFactory(viewModelMap);
  }
}
