package com.renvorio.hap.genericsearch.filter.model.support;

/**
 * Tells how the criteria is used.
 * 
 * 
 */
public enum CriteriaUse {
  /**
   * Reordering these constants changes their ordinal() values and values() order.
   */
  GUI, QUERY, PERSIST;
}
