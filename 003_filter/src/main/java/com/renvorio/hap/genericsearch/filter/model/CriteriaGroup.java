package com.renvorio.hap.genericsearch.filter.model;

import com.renvorio.hap.genericsearch.core.Assert;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a criteria group
 *
 */
public class CriteriaGroup implements Cloneable {

	/**
	 * Copied into on set, so callers never share their list with the group.
	 */
	protected List<Criteria> criteriaList = new ArrayList<Criteria>();
	
	public CriteriaGroup() {
	}
	
	public List<Criteria> getCriteriaList() {
		return criteriaList;
	}

	public void setCriteriaList(List<Criteria> criteriaList) {
		Assert.notNull(criteriaList, "criteriaList cannot be null");
		
		this.criteriaList.clear();
		this.criteriaList.addAll(criteriaList);
	}

	/**
	 * A CriteriaGroup is considered empty if none of its criteria has both a filter and a non-empty value set.
	 * @return true if the CriteriaGroup is empty.
	 */
	public boolean isEmpty() {
		for (Criteria criteria : getCriteriaList()) {
			// A criteria with both a filter and a non-empty value makes the group non-empty. 
			if (criteria.getFilter() != null && !criteria.isEmpty()) {
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	public Object clone() {
		try {
			CriteriaGroup clone = (CriteriaGroup) super.clone();
			// The list is replaced before copying so the clone does not share the original's list.
			clone.criteriaList = new ArrayList<Criteria>();
			
			for (Criteria criteria : criteriaList) {
				clone.getCriteriaList().add(criteria.clone());
			}
			
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException("error cloning CriteriaGroup", e);
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CriteriaGroup[");
		builder.append("criteriaList=");
		builder.append(criteriaList);
		builder.append("]");
		return builder.toString();
	}
	
}
