package com.renvorio.hap.genericsearch.filter.model.support;

import java.util.List;

import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

/**
 * A default implementation of an ObservableListListener, which delegates all the call to
 * <code>listElementEvent</code>.
 * 
 * 
 */
public abstract class DefaultObservableListListener implements ObservableListListener {

  /**
   * Delegate method from the ObservableListListener to the
   * {@link DefaultObservableListListener#listElementEvent(ObservableList, int)}
   * method.
   * 
   * {@inheritDoc}
   */
  public void listElementPropertyChanged(@SuppressWarnings("rawtypes") ObservableList list, int index) {
    // The element at index changed one of its properties.
    listElementEvent(list, index);
  }

  /**
   * Delegate method from the ObservableListListener to the
   * {@link DefaultObservableListListener#listElementEvent(ObservableList, int)}
   * method.
   * 
   * {@inheritDoc}
   */
  public void listElementReplaced(@SuppressWarnings("rawtypes") ObservableList list, int index, Object oldElement) {
    // The replaced element is dropped; implementations only see the index.
    listElementEvent(list, index);
  }

  /**
   * Delegate method from the ObservableListListener to the
   * {@link DefaultObservableListListener#listElementEvent(ObservableList, int)}
   * method.
   * 
   * {@inheritDoc}
   */
  public void listElementsAdded(@SuppressWarnings("rawtypes") ObservableList list, int index, int length) {
    // Only the start index is passed; the length of the added range is dropped, so implementations
    // must read the list to find every added element.
    listElementEvent(list, index);
  }

  /**
   * Delegate method from the ObservableListListener to the
   * {@link DefaultObservableListListener#listElementEvent(ObservableList, int)}
   * method.
   * 
   * {@inheritDoc}
   */
  public void listElementsRemoved(@SuppressWarnings("rawtypes") ObservableList list, int index,
    @SuppressWarnings("rawtypes") List oldElements) {
    // The removed elements are dropped; index marks where the removal began and may no longer hold
    // an element.
    listElementEvent(list, index);
  }

  /**
   * This method is called if any event occurs on the list.
   * 
   * @param list
   *          the list where the event occurred
   * @param index
   *          the index of the element
   */
  public abstract void listElementEvent(ObservableList<?> list, int index);

}
