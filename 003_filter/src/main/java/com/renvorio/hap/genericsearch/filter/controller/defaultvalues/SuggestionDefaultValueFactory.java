/*
 * Bridges a filter's default value between its string form, a SuggestionBox editor and a Criteria
 * value. Every conversion goes through the SuggestionListProvider that the shared
 * SuggestionComponentFactory returns for the filter. createDefaultValueComponent builds the box
 * and tags it with its Filter, which getProvider later reads back to reach the same provider. The
 * string-to-box and box-to-string methods move values in both directions, and setStringInCriteria
 * shapes the criteria value by the box's selection mode. addUpdateListeners makes box selection
 * changes notify the detail panel.
 */
package com.renvorio.hap.genericsearch.filter.controller.defaultvalues;

import com.renvorio.hap.ext.components.suggestionbox.SuggestionBox;
import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.SuggestionComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.SuggestionComponentFactory.SuggestionListProvider;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.view.components.PnlDetailDefaultValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class SuggestionDefaultValueFactory implements IDefaultValueFactory {

    protected SuggestionComponentFactory suggestionFactory;

    public SuggestionDefaultValueFactory(SuggestionComponentFactory suggestionFactory) {
        super();
        this.suggestionFactory = suggestionFactory;
    }

    /**
     * Prefers the Filter stored on the component as a client property, as set by
     * createDefaultValueComponent; a component tagged only with a Criteria resolves the filter
     * through that criteria instead.
     */
    protected SuggestionListProvider getProvider(JComponent comp) {
        Filter filter = (Filter) comp.getClientProperty(Filter.class.getSimpleName());
        // if filter is still null,
        // get filter from criteria
        if (filter == null) {
            filter = ((Criteria) comp.getClientProperty(Criteria.class
                    .getSimpleName())).getFilter();
        }
        return suggestionFactory.getProvider(filter);
    }

    @Override
    public String getStringFromDefaultComponent(JComponent comp) {
        SuggestionBox field = (SuggestionBox) comp;
        return getProvider(comp).convertToString(field.getSelectedSuggestions(),
                field);
    }

    @Override
    public boolean setStringInCriteria(String string, Criteria criteria,
            JComponent comp) {
        // A null component yields false and leaves the criteria untouched; every other path
        // returns true.
        if (comp == null)
            return false;
        List<? extends ISuggestion<?>> list = getProvider(comp)
                .convertToSuggestions(string, (SuggestionBox) comp);
        // Multi-selection stores a list even when conversion returns null, so the value becomes an
        // empty list rather than null. Single selection keeps only the first suggestion: three
        // converted suggestions store the first one, and an empty or null result stores null.
        if (((SuggestionBox) comp).isMultiSelection()) {
            ArrayList<ISuggestion<?>> serializableList = new ArrayList<>();
            if (list != null)
                serializableList.addAll(list);
            criteria.setValue(serializableList);
        } else {
            if (list == null || list.size() == 0) {
                criteria.setValue(null);
            } else {
                criteria.setValue(list.get(0));
            }
        }
        return true;
    }

    @Override
    public void setStringInDefaultComponent(String string, JComponent comp) {
        SuggestionBox field = (SuggestionBox) comp;
        List<? extends ISuggestion<?>> list = getProvider(comp).convertToSuggestions(
                string, field);
        // A null conversion result becomes an empty list, so the box receives a list in both
        // branches.
        if (list == null)
            field.setSelectedSuggestions(new ArrayList<>());
        else
            field.setSelectedSuggestions(list);
    }

    @Override
    public SuggestionBox createDefaultValueComponent(Filter filter) {
        SuggestionBox box = new SuggestionBox();
        SuggestionListProvider lp = suggestionFactory.getProvider(filter);
        Assert.notNull(lp, "There should be a SuggestionListProvider for filter "
                + filter.getCode());
        // Tagging the box with its filter lets getProvider find the provider again from the
        // component alone.
        box.putClientProperty(Filter.class.getSimpleName(), filter);
        box.setDataProvider(lp.getDataProvider());
        box.setMultiSelection(lp.isMultiSelection());
        return box;
    }

    @Override
    public void addUpdateListeners(final JComponent comp,
            final PnlDetailDefaultValue pnl) {
        final String property;
        // Only the property matching the box's selection mode is observed, so changes reported
        // under the other property name do not update the panel.
        if (((SuggestionBox)comp).isMultiSelection()) {
            property = "selectedSuggestions";
        } else {
            property = "selectedSuggestion";
        }
        comp.addPropertyChangeListener(property, new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                pnl.update(SuggestionDefaultValueFactory.this);
            }
        });
    }

}
