/*
 * Coordinates the filter panel. It holds a FilterModel and, each time the model's filterViewType
 * changes, swaps in a new view controller of that type inside a lazily created PnlFilter. Per-type
 * state goes into FilterCache, and existing criteria are carried over, or the user is asked to
 * confirm when the new view cannot represent them. Listeners registered in the constructor do
 * three things when the model changes: install operators, mirror the filter list into the view
 * model, and push the enabled state. Callers get cleaned, adapted, cloned criteria groups, and
 * search and clear requests are passed on to registered listeners.
 */
package com.renvorio.hap.genericsearch.filter.controller;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.filter.Messages;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController.FilterViewType;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.CheckBoxComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ComponentFactoryRegistry;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.DateComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ListComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.NumberComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.SuggestionComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.TextComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.operatorfactory.CheckBoxOperatorFactory;
import com.renvorio.hap.genericsearch.filter.controller.operatorfactory.DateOperatorFactory;
import com.renvorio.hap.genericsearch.filter.controller.operatorfactory.ListOperatorFactory;
import com.renvorio.hap.genericsearch.filter.controller.operatorfactory.NumberOperatorFactory;
import com.renvorio.hap.genericsearch.filter.controller.operatorfactory.OperatorFactoryRegistry;
import com.renvorio.hap.genericsearch.filter.controller.operatorfactory.SuggestionOperatorFactory;
import com.renvorio.hap.genericsearch.filter.controller.operatorfactory.TextOperatorFactory;
import com.renvorio.hap.genericsearch.filter.controller.support.ClearListener;
import com.renvorio.hap.genericsearch.filter.controller.support.FilterCache;
import com.renvorio.hap.genericsearch.filter.controller.support.FilterMapper;
import com.renvorio.hap.genericsearch.filter.controller.support.SearchRequestListener;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterModel;
import com.renvorio.hap.genericsearch.filter.model.FilterType;
import com.renvorio.hap.genericsearch.filter.model.support.AbstractFilterViewModel;
import com.renvorio.hap.genericsearch.filter.model.support.CriteriaUse;
import com.renvorio.hap.genericsearch.filter.model.support.DefaultObservableListListener;
import com.renvorio.hap.genericsearch.filter.view.PnlFilter;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.hap.workspace.ui.HapOptionPane.DefaultHapOptionPaneAction;
import com.renvorio.hap.workspace.ui.HapOptionPane.MessageType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.jdesktop.observablecollections.ObservableList;

public class FilterController {
		protected FilterModel model = new FilterModel();
		/**
		 * Null until the first view-type switch creates a controller, and stays null for type
		 * None; most methods check for this.
		 */
		protected IFilterViewController viewController;
		protected FilterMapper filterMapper;
		protected ComponentFactoryRegistry componentFactoryRegistry;
		protected OperatorFactoryRegistry operatorFactoryRegistry;
		protected List<SearchRequestListener> searchRequestListeners = new ArrayList<SearchRequestListener>();
		protected List<ClearListener> clearListeners = new ArrayList<ClearListener>();
		/**
		 * Created only by getView; until then, switches build controllers but add no components.
		 */
		protected PnlFilter view;
		/**
		 * Keeps each view type's controller state so that switching back restores it.
		 */
		protected FilterCache filterCache = new FilterCache();

		public FilterController() {
			// The event's old and new values are FilterViewType constants; updateFilterViewType
			// casts them.
			model.addPropertyChangeListener("filterViewType",
					new PropertyChangeListener() {
						@Override
						public void propertyChange(PropertyChangeEvent evt) {
							updateFilterViewType(evt);
						}
					});

			// Runs on any element event of the filter list. installOperators only fills in missing
			// operators, so filters that already have them keep them.
			model.getFilters().addObservableListListener(new DefaultObservableListListener() {
				@Override
				public void listElementEvent(ObservableList<?> list, int index) {
					installOperators();
				}
			});

			// Pushes the whole filter list to the current view's model after each change; it is
			// skipped before any view controller exists.
			model.getFilters().addObservableListListener(new DefaultObservableListListener() {
				@Override
				public void listElementEvent(ObservableList<?> list, int index) {
					if (viewController != null) {
						viewController.getModel().setFilters(model.getFilters());
					}
				}
			});

			model.addPropertyChangeListener("enabled",
					new PropertyChangeListener() {
						@Override
						public void propertyChange(PropertyChangeEvent evt) {
							updateEnabledState(evt);
						}
					});
		}

		public List<CriteriaGroup> getSearchCriteria() {
			return getSearchCriteria(CriteriaUse.QUERY);
		}

		/**
		 * Drops empty criteria and groups, then adapts values only for QUERY or PERSIST, then
		 * clones each group. Callers therefore get groups detached from the view's own list; other
		 * uses skip adaptation. Returns an empty list when no view controller exists.
		 */
		public List<CriteriaGroup> getSearchCriteria(CriteriaUse criteriaUse) {
			if (viewController == null) {
				return Collections.emptyList();
			}
			List<CriteriaGroup> searchCriteria = filter(viewController.getSearchCriteria());
			if (criteriaUse.equals(CriteriaUse.QUERY) || criteriaUse.equals(CriteriaUse.PERSIST)) {
				searchCriteria = adapt(criteriaUse, searchCriteria);
			}
			return cloneSearchCriteria(searchCriteria);
		}

		/**
		 * Returns null when there is no view controller; otherwise the current view model resolves
		 * the criteria.
		 */
		public Criteria getCriteriaForFilter(Filter filter) {
			if (viewController == null) {
				return null;
			}
			return viewController.getModel().getCriteriaForFilter(filter);
		}

		/**
		 * Setting false then true makes the enabled property change at least once whatever its
		 * current value, so listeners such as updateEnabledState run again. The sequence ends on
		 * the original value.
		 */
		public void updateEnabledStates() {
			boolean originalValue = getModel().isEnabled();
			setEnabled(false);
			setEnabled(true);
			setEnabled(originalValue);
		}

		/**
		 * Returns null both for an unknown filter code and when no view controller exists.
		 */
		public Criteria getCriteriaForFilter(String filterCode) {
			Filter filter = model.getFilter(filterCode);
			if (filter == null) {
				return null;
			}
			return getCriteriaForFilter(filter);
		}

		/**
		 * Builds new groups instead of editing the input, and keeps only non-empty criteria.
		 * Example: [[empty, A], [empty]] becomes [[A]], because a group left with no criteria is
		 * dropped entirely; the kept Criteria objects are the same instances.
		 */
		private List<CriteriaGroup> filter(List<CriteriaGroup> criteriaGroups) {
			List<CriteriaGroup> filteredCriteriaGroups = new ArrayList<CriteriaGroup>();
			for (CriteriaGroup criteriaGroup : criteriaGroups) {
				List<Criteria> filteredCriterias = new ArrayList<Criteria>();
				for (Criteria criteria : criteriaGroup.getCriteriaList()) {
					if (!criteria.isEmpty()) {
						filteredCriterias.add(criteria);
					}
				}
				if (!filteredCriterias.isEmpty()) {
					CriteriaGroup filteredGroup = new CriteriaGroup();
					filteredGroup.setCriteriaList(filteredCriterias);
					filteredCriteriaGroups.add(filteredGroup);
				}
			}
			return filteredCriteriaGroups;
		}

		/**
		 * Produces one new group per input group, with each criteria passed through adaptValue in
		 * order.
		 */
		private List<CriteriaGroup> adapt(CriteriaUse criteriaUse, List<CriteriaGroup> rawCriteriaGroups) {
			List<CriteriaGroup> adaptedCriteriaGroups = new ArrayList<CriteriaGroup>();
			for (CriteriaGroup rawCriteriaGroup : rawCriteriaGroups) {
				List<Criteria> adaptedCriterias = new ArrayList<Criteria>();
				for (Criteria rawCriteria : rawCriteriaGroup.getCriteriaList()) {
					adaptedCriterias.add(adaptValue(criteriaUse, rawCriteria));
				}
				CriteriaGroup adaptedCriteriaGroup = new CriteriaGroup();
				adaptedCriteriaGroup.setCriteriaList(adaptedCriterias);
				adaptedCriteriaGroups.add(adaptedCriteriaGroup);
			}
			return adaptedCriteriaGroups;
		}

		/**
		 * Rebuilds list and suggestion criteria with identifier values in place of the selected
		 * objects. Text criteria are adapted on a copy: "ab*c?" becomes "ab%c_". Other types are
		 * returned unchanged.
		 */
		private Criteria adaptValue(CriteriaUse criteriaUse, Criteria criteria) {
			// The cast relies on getComponentFactoryRegistry having registered a
			// ListComponentFactory for the list filter type.
			if (criteria.getFilter().getType().equals(FilterType.ListFilterType)) {
				Criteria crit = new Criteria();
				crit.setFilter(criteria.getFilter());
				crit.setOperator(criteria.getOperator());
				@SuppressWarnings("rawtypes")
				ListComponentFactory f = (ListComponentFactory) componentFactoryRegistry.get(criteria.getFilter());
				try {
					// Multi-selection values are a List, and each element is replaced by its
					// identifier attribute, read as a bean property path. Example: with identifier
					// attribute "code", elements whose codes are 7 and 9 become [7, 9].
					if (f.getProvider(criteria.getFilter()).isMultiSelection()) {
						ArrayList<Object> values = new ArrayList<Object>();
						List<?> list = ((List<?>) criteria.getValue());
						for (Object listObject : list) {
							values.add(BeanUtilsBean
								.getInstance()
								.getPropertyUtils()
								.getNestedProperty(listObject,
									f.getProvider(criteria.getFilter()).getIdentifierAttribute()));
						}
						crit.setValue(values);
						return crit;

					} else {
						// A single selection holds one object, whose identifier attribute becomes
						// the criteria value.
						Serializable id = (Serializable) BeanUtilsBean
							.getInstance()
							.getPropertyUtils()
							.getNestedProperty(criteria.getValue(),
								f.getProvider(criteria.getFilter()).getIdentifierAttribute());
						crit.setValue(id);
						return crit;
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			} else if (criteria.getFilter().getType().equals(FilterType.SuggestionFilterType)) {
				Criteria crit = new Criteria();
				crit.setFilter(criteria.getFilter());
				crit.setOperator(criteria.getOperator());
				SuggestionComponentFactory f = (SuggestionComponentFactory) componentFactoryRegistry
						.get(criteria.getFilter());
				try {
					// Suggestion values are ISuggestion objects whose getValue is taken as the
					// identifier, element by element for multi-selection.
					if (f.getProvider(criteria.getFilter()).isMultiSelection()) {
						ArrayList<Object> values = new ArrayList<Object>();
						@SuppressWarnings("unchecked")
						List<ISuggestion> list = ((List<ISuggestion>) criteria.getValue());
						for (ISuggestion listObject : list) {
							Serializable id = (Serializable) listObject.getValue();
							values.add(id);
						}
						crit.setValue(values);
						return crit;
					} else {
						Serializable id = (Serializable) ((ISuggestion) criteria.getValue()).getValue();
						crit.setValue(id);
						return crit;
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			} else if (criteria.getFilter().getType().equals(FilterType.TextFilterType)) {
				// A null text value is returned untouched. Otherwise the criteria is cloned first
				// so the view's own criteria keep the user's wildcards.
				if (criteria.getValue() != null) {
					criteria = criteria.clone();
					criteria.setValue(((String) criteria.getValue()).replace("*", "%").replace("?", "_"));
				}
			}
			return criteria;
		}

		/**
		 * Changing the model's enabled property triggers the constructor's listener, which calls
		 * updateEnabledState.
		 */
		public void setEnabled(boolean enabled) {
			model.setEnabled(enabled);
		}

		/**
		 * Built on first use with one operator factory for each of the six filter types. Later
		 * calls return the same registry.
		 */
		public OperatorFactoryRegistry getOperatorFactoryRegistry() {
			if (operatorFactoryRegistry == null) {
				operatorFactoryRegistry = new OperatorFactoryRegistry();
				operatorFactoryRegistry.register(FilterType.TextFilterType, new TextOperatorFactory());
				operatorFactoryRegistry.register(FilterType.NumberFilterType, new NumberOperatorFactory());
				operatorFactoryRegistry.register(FilterType.ListFilterType, new ListOperatorFactory());
				operatorFactoryRegistry.register(FilterType.DateFilterType, new DateOperatorFactory());
				operatorFactoryRegistry.register(FilterType.SuggestionFilterType, new SuggestionOperatorFactory());
				operatorFactoryRegistry.register(FilterType.CheckBoxFilterType, new CheckBoxOperatorFactory());
			}
			return operatorFactoryRegistry;
		}

		/**
		 * Built lazily like the operator registry; each component factory gets this controller.
		 * The same registry is handed to every new view controller.
		 */
		public ComponentFactoryRegistry getComponentFactoryRegistry() {
			if (componentFactoryRegistry == null) {
				componentFactoryRegistry = new ComponentFactoryRegistry();
				componentFactoryRegistry.register(FilterType.TextFilterType, new TextComponentFactory(this));
				componentFactoryRegistry.register(FilterType.NumberFilterType, new NumberComponentFactory(this));
				componentFactoryRegistry.register(FilterType.ListFilterType, new ListComponentFactory(this));
				componentFactoryRegistry.register(FilterType.DateFilterType, new DateComponentFactory(this));
				componentFactoryRegistry.register(FilterType.SuggestionFilterType, new SuggestionComponentFactory(this));
				componentFactoryRegistry.register(FilterType.CheckBoxFilterType, new CheckBoxComponentFactory(this));
			}
			return componentFactoryRegistry;
		}

		public FilterModel getModel() {
			return model;
		}

		/**
		 * On first call this creates the panel and then synthesizes an event whose old and new
		 * values are both the current type. That runs updateFilterViewType, which stores and
		 * reapplies cached state and adds the controller's view. Enabled state is then synced; the
		 * null event is fine because updateEnabledState ignores its argument.
		 */
		public PnlFilter getView() {
			if (view == null) {
				view = new PnlFilter();
				// populate the newly created view with the current filter view type

				PropertyChangeEvent event = new PropertyChangeEvent(model, "", model.getFilterViewType(), model
						.getFilterViewType());
				updateFilterViewType(event);
				updateEnabledState(null);
			}
			return view;
		}

		/**
		 * Clears the view first and then notifies clear listeners. Listeners are notified even
		 * when no view controller exists.
		 */
		public void clear() {

			if (viewController != null) {
				viewController.clear();
			}

			for (ClearListener l : clearListeners) {
				l.cleared();
			}
		}

		public void removeClearListener(ClearListener l) {
			clearListeners.remove(l);
		}

		public void addClearListener(ClearListener l) {
			clearListeners.add(l);
		}

		public void removeSearchRequestListener(SearchRequestListener l) {
			searchRequestListeners.remove(l);
		}

		public void addSearchRequestListener(SearchRequestListener l) {
			searchRequestListeners.add(l);
		}

		/**
		 * Listeners are called synchronously in registration order.
		 */
		public void fireSearchRequest() {
			for (SearchRequestListener l : searchRequestListeners) {
				l.searchRequested();
			}
		}

		/**
		 * Updates the enabled state of the current view controller
		 */
		protected void updateEnabledState(PropertyChangeEvent evt) {

			// Before getView has created the panel there is nothing to update.
			if (view == null) {
				return;
			}

			if (viewController != null) {
				viewController.setEnabled(model.isEnabled());
			}
		}

		/**
		 * Installs for every filter the default operator and the possible
		 * operators
		 */
		protected void installOperators() {

			// For each filter, the operator factory of its type supplies a default operator only
			// when none is set, and possible operators only when the list is null or empty.
			for (Filter filter : model.getFilters()) {
				if (filter.getDefaultOperator() == null) {
					filter.setDefaultOperator(getOperatorFactoryRegistry().get(filter).getDefaultOperator(filter,
							getComponentFactoryRegistry()));
				}
				if (filter.getPossibleOperators() == null || filter.getPossibleOperators().size() == 0) {
					filter.setPossibleOperators(getOperatorFactoryRegistry().get(filter).getPossibleOperators(filter,getComponentFactoryRegistry()));
				}
			}
		}

		public FilterMapper getFilterMapper() {
			return filterMapper;
		}

		public void setFilterMapper(FilterMapper filterMapper) {
			this.filterMapper = filterMapper;
		}

		/**
		 * Returns true for a null or None target, or when there are no criteria. Otherwise it
		 * builds a throwaway controller of the target type with the model and cached state, and
		 * asks it whether the criteria can be expressed through filterMapper.
		 */
		protected boolean canSwitchFilterViewType(FilterViewType filterViewType, List<CriteriaGroup> searchCriteria) {
			// a controller should always be able to take over a null resp. None
			// state
			if (filterViewType == null || FilterViewType.None == filterViewType) {
				return true;
			}

			// searchCriteria may be null (no search criteria yet, on startup)
			if (searchCriteria == null || searchCriteria.isEmpty()) {
				// it's always possible to switch when there are no search
				// criteria
				return true;
			} else {
				IFilterViewController controller = filterViewType.createController();

				controller.setFilterModel(model);
				filterCache.applyCache(filterViewType, controller);

				if (!controller.canBeApplied(searchCriteria, filterMapper)) {
					return false;
				}
				return true;
			}
		}

		/**
		 * Returns true only when the OK action was executed; choosing cancel yields false.
		 */
		private boolean askConfirmationForSwitch(FilterViewType filterViewType) {
			HapOptionPaneModel optionPaneModel = new HapOptionPaneModel();
			optionPaneModel.setTitle(Messages.FilterController_switchConfirmationDialog_title);
			optionPaneModel.setMessageType(MessageType.WARNING_MESSAGE);
			optionPaneModel.setMainInstruction(Messages.FilterController_switchConfirmationDialog_mainInstruction);
			optionPaneModel.setContent(Messages.FilterController_switchConfirmationDialog_content);

			DefaultHapOptionPaneAction okAction = new DefaultHapOptionPaneAction();
			okAction.putValue(Action.NAME, Messages.FilterController_switchConfirmationDialog_OK);

			DefaultHapOptionPaneAction cancelAction = new DefaultHapOptionPaneAction();
			cancelAction.putValue(Action.NAME, Messages.FilterController_switchConfirmationDialog_Cancel);

			optionPaneModel.setActions(Arrays.asList(new Action[] { okAction, cancelAction }));

			// getView creates the panel if needed; the dialog's parent is the window containing
			// that panel.
			HapOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(getView()), optionPaneModel);

			return okAction.isExecuted();
		}

		/**
		 * Set when a declined switch reverts the model's type. The property change caused by that
		 * revert is then ignored once instead of starting another switch.
		 */
		private boolean skipSwitch = false;

		/**
		 * Returns a new list with each group cloned.
		 */
		private List<CriteriaGroup> cloneSearchCriteria(List<CriteriaGroup> list) {

			List<CriteriaGroup> searchCriteria = new ArrayList<CriteriaGroup>();
			for (CriteriaGroup criteriaGroup : list) {
				searchCriteria.add((CriteriaGroup) criteriaGroup.clone());
			}
			return searchCriteria;
		}

		/**
		 * Swaps the existing view controller with a new one based on the the
		 * property <code>FilterViewType</code>
		 *
		 * @param evt
		 *            the observable that fires the PropertyChanged *
		 */
		protected void updateFilterViewType(PropertyChangeEvent evt) {
			// Consumes the flag set by a declined switch so that only that one revert event is
			// skipped.
			if (skipSwitch) {
				skipSwitch = false;
				return;
			}
			Assert.notNull(evt, "Event may not be null"); //$NON-NLS-1$

			// Saves the outgoing controller's state under the old type before the controller is
			// discarded.
			filterCache.updateCache((FilterViewType) evt.getOldValue(), viewController);

			List<CriteriaGroup> searchCriteria;

			// Captures the outgoing view's criteria, minus empty ones, so they can be handed to
			// the new view.
			if (viewController != null && viewController.getSearchCriteria() != null) {
				// cloned search criteria, prevent uncontrolled modifications
				// from outside!
				searchCriteria = cloneSearchCriteria(filter(viewController.getSearchCriteria()));
			} else {
				searchCriteria = Collections.emptyList();
			}

			boolean setSearchCriteriaOnNewView = true;

			// If the target cannot represent the criteria, the user decides. Declining reverts the
			// type. Confirming switches but starts the new view without the old criteria.
			if (!canSwitchFilterViewType((FilterViewType) evt.getNewValue(), searchCriteria)) {
				if (!askConfirmationForSwitch((FilterViewType) evt.getNewValue())) {
					skipSwitch = true;
					// This set fires the type listener again, and that call returns early through
					// the skipSwitch flag.
					model.setFilterViewType((FilterViewType) evt.getOldValue());
					return;
				}
				setSearchCriteriaOnNewView = false;
			}

			// Detaches the old controller from its listeners, from the hasCriteriasWithValues
			// mirror and from the model, so it stops reacting to changes.
			if (viewController != null) {
				viewController.removePropertyChangeListeners();
				if (viewController.getModel() != null && viewController.getModel() instanceof AbstractFilterViewModel) {
					((AbstractFilterViewModel) viewController.getModel()).removePropertyChangeListener(
							"hasCriteriasWithValues", hasCriteriasWithValuesListener);
				}
				viewController.setFilterModel(null);
			}
			if (view != null) {
				view.removeAll();
				view.revalidate();
				view.repaint();
			}
			// A null type leaves the panel empty.
			if (model.getFilterViewType() == null) {
				return;
			}

			// For type None, createController returns null and the method returns after the cache
			// step, leaving the panel empty.
			viewController = model.getFilterViewType().createController();
			if (viewController != null && viewController.getModel() != null
					&& viewController.getModel() instanceof AbstractFilterViewModel) {
				((AbstractFilterViewModel) viewController.getModel()).addPropertyChangeListener(
						"hasCriteriasWithValues", hasCriteriasWithValuesListener);
			}
			filterCache.applyCache(model.getFilterViewType(), viewController);

			if (viewController == null) {
				return;
			}

			// The model is set before the view is added and the criteria are applied. The
			// controller's own listeners are attached only after the criteria have been set.
			viewController.setFilterModel(model);
			if (view != null) {
				view.add(viewController.getView());
				view.revalidate();
				view.repaint();
			}
			viewController.setComponentFactoryRegistry(getComponentFactoryRegistry());
			if (setSearchCriteriaOnNewView) {
				viewController.setSearchCriteria(searchCriteria);
			}

			viewController.addPropertyChangeListeners();
			// Makes the new controller match the model's current enabled state.
			updateEnabledState(evt);
		}

		/**
		 * Unchecked cast: the caller picks the type, and a wrong choice fails with
		 * ClassCastException where the result is used.
		 */
		@SuppressWarnings("unchecked")
		public <T extends IFilterViewController> T getViewController() {
			return (T) viewController;
		}

		/**
		 * Mirrors the view model's hasCriteriasWithValues into the FilterModel. It is attached to
		 * each new view model and removed from the old one on every switch.
		 */
		private final PropertyChangeListener hasCriteriasWithValuesListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				model.setHasCriteriasWithValues((Boolean) evt.getNewValue());
			}
		};

	}
