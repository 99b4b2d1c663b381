/*
 * Builds and maintains a Swing editor for groups of search criteria, where each group is a list of
 * rows with a filter combo, an operator combo and a value component, and the groups are shown
 * joined by an OR label. Changes to the model's group list trigger updateCriteriaGroups, which
 * calls createOrUpdateCriteriaGroupPanel for each group; that calls updateCriterias, which calls
 * addPanelFor for each row, and addPanelFor reuses or creates a CriteriaPanel with its own
 * BindingGroup. Four maps cache group panels, per-criteria wrappers, row panels and binding
 * groups, so a rebuild reuses existing components. No view work is done until getView has created
 * the view; before that, the methods only change the model.
 */
package com.renvorio.hap.genericsearch.filter.controller.advanced;

import com.renvorio.hap.ext.components.HapMenuButton;
import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.filter.Messages;
import com.renvorio.hap.genericsearch.filter.controller.advanced.support.CriteriaGroupPopupMenu;
import com.renvorio.hap.genericsearch.filter.controller.advanced.support.FilterListCellRenderer;
import com.renvorio.hap.genericsearch.filter.controller.advanced.support.OperatorListCellRenderer;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ComponentFactoryRegistry;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.IComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.support.AbstractFilterViewController;
import com.renvorio.hap.genericsearch.filter.model.AdvancedFilterViewModel;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterModel;
import com.renvorio.hap.genericsearch.filter.model.Operator;
import com.renvorio.hap.genericsearch.filter.model.support.DefaultObservableListListener;
import com.renvorio.hap.genericsearch.filter.view.advanced.AdvancedFilterView;
import com.renvorio.hap.genericsearch.filter.view.advanced.CriteriaGroupPanel;
import com.renvorio.hap.genericsearch.filter.view.advanced.CriteriaPanel;
import com.renvorio.hap.genericsearch.filter.view.advanced.SearchControl;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.beansbinding.AbstractBindingListener;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;
import org.jdesktop.swingbinding.SwingBindings;

public class AdvancedFilterViewController extends AbstractFilterViewController<AdvancedFilterViewModel> {

	/**
	 * One panel per group, reused on every rebuild; updateCriterias and addPanelFor render rows
	 * only into groups that have an entry here.
	 */
	private final Map<CriteriaGroup, CriteriaGroupPanel> criteriaGroupPanels = new HashMap<>();
	/**
	 * Identity keys, so two criteria with equal content, such as two empty rows, still get
	 * separate AdvancedCriteria wrappers.
	 */
	private final Map<Criteria, AdvancedCriteria> advancedCriterias = new IdentityHashMap<>();
	/**
	 * Row panels keyed by wrapper; addPanelFor re-adds a cached panel instead of building a new
	 * one, so its bindings and listeners persist across rebuilds.
	 */
	private final Map<AdvancedCriteria, CriteriaPanel> criteriaPanels = new HashMap<>();
	/**
	 * Binding group of each row; it is unbound and dropped when the row or its group is removed.
	 */
	private final Map<AdvancedCriteria, BindingGroup> bindingGroups = new HashMap<>();

	protected AdvancedFilterView view;
	protected ComponentFactoryRegistry componentFactoryRegistry;

	/**
	 * Shared menu helper; createOrUpdateCriteriaGroupPanel refills each group's popup from it.
	 */
	private final CriteriaGroupPopupMenu criteriaGroupPopupMenu = new CriteriaGroupPopupMenu(this);

	// listener
	private final ObservableListListener criteriaGroupListener = new DefaultObservableListListener(){
		// Rebuilds the whole group view whenever this callback fires for the model's group list;
		// it only fires after addPropertyChangeListeners has registered it.
		public void listElementEvent(ObservableList<?> list, int index) {
			updateCriteriaGroups();
		}
	};

	public AdvancedFilterViewController() {
		super(new AdvancedFilterViewModel());
	}

	@Override
	public AdvancedFilterView getView() {
		// The view is created lazily, and on first creation the model is given at least one group
		// before everything is rendered.
		if (view == null) {
			view = new AdvancedFilterView();
			if (model.getCriteriaGroups().size() == 0) {
				addCriteriaGroup();
			}
			updateCriteriaGroups();
		}
		return view;
	}

	@Override
	public boolean clear() {
		// Caches are emptied before the group list, so the next rebuild creates fresh panels; a
		// single new group with one empty row is then added, and the method always returns true.
		bindingGroups.clear();
		advancedCriterias.clear();
		criteriaGroupPanels.clear();
		criteriaPanels.clear();
		model.getCriteriaGroups().clear();

		addCriteriaGroup();
		return true;
	}

	@Override
	public void addPropertyChangeListeners() {
		getModel().getCriteriaGroups().addObservableListListener(criteriaGroupListener);
	}

	@Override
	public void removePropertyChangeListeners() {
		getModel().getCriteriaGroups().removeObservableListListener(criteriaGroupListener);
	}


	@Override
	public void setComponentFactoryRegistry(final ComponentFactoryRegistry componentFactoryRegistry) {
		this.componentFactoryRegistry = componentFactoryRegistry;
	}

	@Override
	public void setFilterModel(final FilterModel filterModel) {
		// A null filter model leaves the model with an empty filter list.
		model.setFilters(filterModel == null ? Collections.<Filter>emptyList() : filterModel.getFilters());
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Before getView there are no panels to enable or disable.
		if (view == null) {
			return;
		}

		for (CriteriaGroupPanel criteriaGroupPanel : criteriaGroupPanels.values()) {
			criteriaGroupPanel.getBtnPopupMenu().setEnabled(enabled);
		}

		for (Map.Entry<AdvancedCriteria, CriteriaPanel> entry : criteriaPanels.entrySet()) {
			for (Component component : entry.getValue().getComponents()) {
				// Toggles every direct child of the row, including both combos and the remove
				// button.
				component.setEnabled(enabled);
			}
			// The value component sits inside the value panel; the placeholder shown while no
			// filter is chosen stays disabled.
			for (Component component : entry.getValue().getPnlValue().getComponents()) {
				component.setEnabled(enabled && entry.getKey().getFilter() != null);
			}
		}
	}

	@Override
	public List<CriteriaGroup> getSearchCriteria() {
		// Shallow copy: callers can change the returned list without touching the model, but the
		// groups inside are the model's own objects.
		return new ArrayList<CriteriaGroup>(model.getCriteriaGroups());
	}

	@Override
	public void setSearchCriteria(final List<CriteriaGroup> searchCriteria) {
		// An empty list leaves the current criteria unchanged instead of clearing them.
		if (searchCriteria.isEmpty()) {
			return;
		}

		List<CriteriaGroup> groups = new ArrayList<>();
		for (CriteriaGroup sourceGroup : searchCriteria) {
			CriteriaGroup targetGroup = new CriteriaGroup();
			for (Criteria source : sourceGroup.getCriteriaList()) {
				if (source.isEmpty()) {
					// the source criteria object is not relevant
					continue;
				}

				// find filter
				Filter filter = model.getFilter(source.getFilter().getCode());
				if (filter == null) {
					// the source filter was not found
					continue;
				}
				
				// create criteria
				Criteria target = new Criteria();
				target.setFilter(filter);
				target.setOperator(source.getOperator());
				// Operator and value are copied by reference from the source criteria.
				target.setValue(source.getValue());
				targetGroup.getCriteriaList().add(target);
			}
			// A group is kept even when all its criteria were skipped; for example, a source group
			// holding only empty criteria becomes an empty group and later gets one empty row.
			groups.add(targetGroup);
		}

		// The current groups are removed first, so their bindings are unbound and dropped.
		for (CriteriaGroup group : new ArrayList<>(model.getCriteriaGroups())) {
			// The loop walks a copy because removeCriteriaGroup removes each group from the model
			// list.
			removeCriteriaGroup(group);
		}
		model.setCriteriaGroups(groups);
		
		// each group needs -at least- one empty criteria
		for (CriteriaGroup group : groups) {
			// Appends an empty row when the group is empty or its last row has a filter; the
			// panels are built by the rebuild that follows.
			addEmptyCriteriaIfNecessary(group);
		}

		// and the view needs to be updated
		updateCriteriaGroups();
	}

	/**
	 * add a criteria group
	 * {@code model.getCriteriaGroups()} will get change
	 */
	public void addCriteriaGroup() {
		// The condition adds an empty criteria when the new group has none or when its first
		// criteria is not empty, so the group always ends up with at least one row.
		CriteriaGroup group = new CriteriaGroup();
		if (group.getCriteriaList().isEmpty() || (!group.getCriteriaList().isEmpty() && !group.getCriteriaList().get(0).isEmpty())) {
			group.getCriteriaList().add(new Criteria());				
		}
		model.getCriteriaGroups().add(group);
		// Renders nothing unless the group already has a panel; a new group appears through the
		// list listener's rebuild or through getView.
		updateCriterias(group);
	}

	private void updateCriterias(CriteriaGroup group) {
		// Rebuilds one group's rows: it empties the holder and adds a panel for each criteria in
		// list order, passing 0-based indexes that become the component names.
		Assert.notNull(group, "group cannot be null");
		if (view == null) {
			return;
		}
		if (!criteriaGroupPanels.containsKey(group)) {
			return;
		}
		
		// update grid of criteria
		CriteriaGroupPanel criteriaGroupPanel = criteriaGroupPanels.get(group);
		JPanel holderPanel = criteriaGroupPanel.getPnlCriteria();
		// Removing and re-adding is enough, because cached CriteriaPanels come back with their
		// bindings intact.
		holderPanel.removeAll();
		int criteriaIndex = 0;
		for (Criteria criteria : group.getCriteriaList()) {
			addPanelFor(group, criteria, criteriaIndex);
			criteriaIndex++;
		}

		forceLayout();
	}

	private void addPanelFor(final CriteriaGroup criteriaGroup, final Criteria criteria, final int criteriaIndex) {
		// Wrappers are created on first use and then reused for the same criteria object.
		AdvancedCriteria advancedCriteria = advancedCriterias.get(criteria);
		if (advancedCriteria == null) {
			advancedCriteria = new AdvancedCriteria(criteria);
			advancedCriterias.put(criteria, advancedCriteria);
		}

		ObservableList<Filter> filters = model.getFilters();
		// Sorts the model's filter list in place by label, using the default-locale Collator, each
		// time a row is added; every wrapper receives this same list instance.
		Collections.sort(filters, new Comparator<Filter>() {

			@Override
			public int compare(final Filter o1, final Filter o2) {
				Collator collator = Collator.getInstance();
				return collator.compare(o1.getLabel(), o2.getLabel());
			}
		});
		advancedCriteria.setFilters(filters);

		// Without a group panel, only the wrapper is prepared and no row panel is built.
		if (!criteriaGroupPanels.containsKey(criteriaGroup)) {
			return;
		}
		JPanel panel = criteriaGroupPanels.get(criteriaGroup).getPnlCriteria();
		// A reused panel is renamed with its current position; for example, after row 0 is
		// removed, the former row 1 becomes pnlCriteria_0.
		if (criteriaPanels.containsKey(advancedCriteria)) {
			CriteriaPanel criteriaPanel = criteriaPanels.get(advancedCriteria);
			criteriaPanel.setName("pnlCriteria_" + criteriaIndex);
			panel.add(criteriaPanel);
		} else {
			createCriteriaPanel(advancedCriteria, criteriaIndex, criteriaGroup, criteria, panel);
		}

		forceLayout();
	}

	private void createCriteriaPanel(final AdvancedCriteria advancedCriteria, final int criteriaIndex,
			final CriteriaGroup criteriaGroup,
			final Criteria criteria, final JPanel panel) {

		// Collects every binding of one row, so the row can be bound and unbound as a unit.
		BindingGroup bindingGroup = new BindingGroup();
		bindingGroup.addBindingListener(new AbstractBindingListener() {
			@Override
			public void synced(Binding binding) {
				// After any binding in this row syncs, all rows' binding groups are passed to
				// updateHasCriteriasWithValues.
				updateHasCriteriasWithValues(bindingGroups.values());
			}
		});

		// Registered before binding, so the sync listener already finds this group among the
		// values.
		bindingGroups.put(advancedCriteria, bindingGroup);
		CriteriaPanel criteriaPanel = new CriteriaPanel();
		criteriaPanel.setName("pnlCriteria_" + criteriaIndex);
		criteriaPanels.put(advancedCriteria, criteriaPanel);

		criteriaPanel.getCmbFilter().setRenderer(new FilterListCellRenderer());
		criteriaPanel.getCmbOperator().setRenderer(new OperatorListCellRenderer());

		criteriaPanel.getCmbFilter().setName("criteria_filter_" + criteriaIndex);
		criteriaPanel.getCmbOperator().setName("criteria_operator_" + criteriaIndex);

		criteriaPanel.getCmbFilter().putClientProperty("borderless", Boolean.TRUE);
		criteriaPanel.getCmbOperator().putClientProperty("borderless", Boolean.TRUE);

		// add a text matcher to filter combobox
		SearchControl.SearchControlTextMatcher matcher = new SearchControl.SearchControlTextMatcher() {

			// Returns the combo index of the first filter, in the wrapper's sorted order, whose
			// label starts with the typed text, ignoring case with US-locale lowercasing; for
			// example, typing "st" with Name, Status, Street selects Status. Returns -1 when there
			// is no list or no match.
			public int getRowMatchIndex(JComboBox cbo, String text) {
				if (advancedCriteria.getFilters() == null) {
					return -1;
				}

				for (Filter f : advancedCriteria.getFilters()) {
					if (f.getLabel().toLowerCase(Locale.US).startsWith(text.toLowerCase(Locale.US))) {
						for (int x = 0; x < cbo.getItemCount(); x++) {
							if (cbo.getItemAt(x) == f) {
								return x;
							}
						}
					}
				}
				return -1;
			}
		};
		((SearchControl) criteriaPanel.getCmbFilter()).setMatcher(matcher);
		// add a text matcher to operator combobox
		matcher = new SearchControl.SearchControlTextMatcher() {

			// Same prefix search as the filter matcher, but over the wrapper's current operators.
			public int getRowMatchIndex(JComboBox cbo, String text) {
				if (advancedCriteria.getOperators() == null) {
					return -1;
				}

				for (Operator o : advancedCriteria.getOperators()) {
					if (o.getLabel().toLowerCase(Locale.US).startsWith(text.toLowerCase(Locale.US))) {
						for (int x = 0; x < cbo.getItemCount(); x++) {
							if (cbo.getItemAt(x) == o) {
								return x;
							}
						}
					}
				}
				return -1;
			}
		};
		((SearchControl) criteriaPanel.getCmbOperator()).setMatcher(matcher);

		// bind filter list
		bindingGroup.addBinding(SwingBindings.createJComboBoxBinding(
				AutoBinding.UpdateStrategy.READ_ONCE,
				advancedCriteria.getFilters(),
				criteriaPanel.getCmbFilter()));

		// bind selected filter
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Binding binding = Bindings.createAutoBinding(
				AutoBinding.UpdateStrategy.READ_WRITE,
				advancedCriteria,
				BeanProperty.<AdvancedCriteria, Filter> create("filter"),
				(SearchControl) criteriaPanel.getCmbFilter(),
				BeanProperty.<SearchControl, Object> create("selectedObject"));
		// The forward direction passes the filter through; the reverse direction rejects a combo
		// selection that is not a Filter with a RuntimeException.
		@SuppressWarnings("unchecked")
		Converter<Filter, Object> filterConverter = new Converter<Filter, Object>() {

			@Override
			public Object convertForward(final Filter value) {
				return value;
			}

			@Override
			public Filter convertReverse(final Object value) {
				if (!Filter.class.isAssignableFrom(value.getClass())) {
					throw new RuntimeException("Object type not supported");
				}
				return Filter.class.cast(value);
			}
		};
		// The converter must be set before the binding is added to the group and bound.
		binding.setConverter(filterConverter);
		bindingGroup.addBinding(binding);

		// bind visibility of button 'remove'
		bindingGroup.addBinding(Bindings.createAutoBinding(
				AutoBinding.UpdateStrategy.READ,
				advancedCriteria,
				ELProperty.create("${filter != null}"),
				criteriaPanel.getBtnRemove(),
				BeanProperty.create("visible")));

		// bind operator list
		bindingGroup.addBinding(SwingBindings.createJComboBoxBinding(
				AutoBinding.UpdateStrategy.READ,
				advancedCriteria,
				BeanProperty.<AdvancedCriteria, List<Operator>> create("operators"),
				(SearchControl) criteriaPanel.getCmbOperator()));

		// bind selected operator
		binding = Bindings.createAutoBinding(
				AutoBinding.UpdateStrategy.READ_WRITE,
				advancedCriteria,
				BeanProperty.<AdvancedCriteria, Operator> create("operator"),
				(SearchControl) criteriaPanel.getCmbOperator(),
				BeanProperty.<SearchControl, Object> create("selectedObject"));
		// Same pass-through and type check as the filter converter, for operators.
		@SuppressWarnings("unchecked")
		Converter<Operator, Object> operatorConverter = new Converter<Operator, Object>() {

			@Override
			public Object convertForward(final Operator value) {
				return value;
			}

			@Override
			public Operator convertReverse(final Object value) {
				if (!Operator.class.isAssignableFrom(value.getClass())) {
					throw new RuntimeException("Object type not supported");
				}
				return Operator.class.cast(value);
			}
		};
		binding.setConverter(operatorConverter);
		bindingGroup.addBinding(binding);

		// bind visibility of panel 'value'
		bindingGroup.addBinding(Bindings.createAutoBinding(
				AutoBinding.UpdateStrategy.READ,
				advancedCriteria,
				ELProperty.create("${operator != null}"),
				criteriaPanel.getPnlValue(),
				BeanProperty.create("visible")));

		// create and add the new panel
		panel.add(criteriaPanel);

		// add component depending on filter
		if (criteria.getFilter() != null) {
			// A value component is built here only when the criteria already has a filter, for
			// example one restored by setSearchCriteria; its binding is bound together with the
			// group at the end.
			IComponentFactory factory = componentFactoryRegistry.get(criteria.getFilter());
			JComponent comp = factory.createComponent(criteria.getFilter());
			comp.setName("criteria_value_" + criteriaIndex);
			criteriaPanel.getPnlValue().add(comp);
			// The filter listener below looks this binding up by the name criteria_value_<index>.
			bindingGroup.addBinding(factory.bind(criteria, comp));
		}

		// add listener to filter change
		advancedCriteria.addPropertyChangeListener(new PropertyChangeListenerProxy("filter", new PropertyChangeListener() {

			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				// The first time a row gets a filter, a new empty row is appended if this was the
				// last row, so there is always a blank row to fill.
				if (evt.getOldValue() == null && evt.getNewValue() != null) {
					addEmptyCriteriaIfNecessary(criteriaGroup);
				}

				Filter filter = (Filter) evt.getNewValue();
				// Uses the index captured when the panel was created to find the previous value
				// binding, which must be unbound and removed before it is replaced.
				Binding<?, ?, ?, ?> oldBinding = bindingGroup.getBinding("criteria_value_" + criteriaIndex);
				if (oldBinding != null && oldBinding.isBound()) {
					oldBinding.unbind();
					bindingGroup.removeBinding(oldBinding);
				}
				// The old value component is removed whether the filter was changed or cleared.
				criteriaPanel.getPnlValue().removeAll();
				if (filter != null) {
					IComponentFactory factory = componentFactoryRegistry.get(filter);
					JComponent comp = factory.createComponent(filter);
					comp.setName("criteria_value_" + criteriaIndex);
					criteriaPanel.getPnlValue().add(comp);
					Binding<?, ?, ?, ?> binding = factory.bind(criteria, comp);
					bindingGroup.addBinding(binding);
					// Bound at once, because the group's bind call has already run.
					binding.bind();
				} else {
					// add a dummy component (otherwise layout
					// is destroyed if another component is
					// added)
					final JTextField dummy = new JTextField();
					// The placeholder stays disabled; setEnabled keeps it disabled too, because it
					// checks whether a filter is set.
					dummy.setEnabled(false);
					criteriaPanel.getPnlValue().add(dummy);
				}
			}
		}));

		// listen to removing of a criteria
		criteriaPanel.getBtnRemove().setAction(new AbstractAction("-") {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Removes using the group and criteria captured when the panel was built; the
				// button is visible only while the row has a filter, so the trailing empty row
				// normally cannot be removed.
				removeCriteria(criteriaGroup, criteria);
			}
		});

		// Binds everything at once after all bindings are added; the READ_ONCE binding fills the
		// filter combo a single time.
		bindingGroup.bind();
	}

	private void forceLayout() {
		// No layout work while the view is not attached to a parent.
		if (view == null || view.getParent() == null) {
			return;
		}
		// revalidate the parent of the enclosing JScrollPane so that it picks up the new size
		final JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, view);
		// Outside a scroll pane there is nothing further to revalidate.
		if (scrollPane == null) {
			return;
		}
		// The scroll pane's parent is cast to JComponent so it can be revalidated.
		JComponent searchScreenView = (JComponent) scrollPane.getParent();
		searchScreenView.revalidate();
	}

	public void addEmptyCriteriaIfNecessary(final CriteriaGroup group) {
		Assert.notNull(group, "group cannot be null");

		// Examples: rows [A] gives [A, empty], placed at index 1; rows [A, empty] is left
		// unchanged.
		if (group.getCriteriaList().isEmpty() || group.getCriteriaList().get(group.getCriteriaList().size() - 1).getFilter() != null) {
			Criteria criteria = new Criteria();
			group.getCriteriaList().add(criteria);
			addPanelFor(group, criteria, group.getCriteriaList().size() - 1);
		}
	}

	/**
	 * @param group
	 *            the criteriaGroup that includes the criteria
	 * @param criteria
	 *            the criteria to remove
	 */
	public void removeCriteria(final CriteriaGroup group, final Criteria criteria) {
		Assert.notNull(group, "group cannot be null");
		Assert.notNull(criteria, "criteria cannot be null");

		// Cache cleanup runs only for criteria that have a wrapper; for others, only the list
		// removal and rebuild happen.
		if (advancedCriterias.containsKey(criteria)) {
			AdvancedCriteria advancedCriteria = advancedCriterias.remove(criteria);
			if (bindingGroups.containsKey(advancedCriteria)) {
				BindingGroup bindingGroup = bindingGroups.remove(advancedCriteria);
				for (Binding<?, ?, ?, ?> binding : bindingGroup.getBindings()) {
					if (binding.isBound()) {
						// Each bound binding is unbound one at a time before the row's panel is
						// dropped from the cache.
						binding.unbind();
					}
				}
			}
			criteriaPanels.remove(advancedCriteria);
		}
		// Removed from the list before updateCriterias, so the rebuild no longer shows the row.
		group.getCriteriaList().remove(criteria);

		// finally remove the dismissed criteria
		updateCriterias(group);
	}

	/**
	 * @param group
	 *            the criteriaGroup to remove
	 */
	public void removeCriteriaGroup(final CriteriaGroup group) {
		Assert.notNull(group, "group cannot be null");

		// Caches are cleared only for groups that were rendered; groups without a panel go
		// straight to the model removal.
		if (criteriaGroupPanels.containsKey(group)) {
			criteriaGroupPanels.remove(group);

			for (Criteria criteria : group.getCriteriaList()) {
				if (advancedCriterias.containsKey(criteria)) {
					AdvancedCriteria advancedCriteria = advancedCriterias.remove(criteria);

					if (bindingGroups.containsKey(advancedCriteria)) {
						BindingGroup bindingGroup = bindingGroups.remove(advancedCriteria);
						// Unbinds the whole row group at once, unlike removeCriteria, which
						// unbinds binding by binding.
						bindingGroup.unbind();
					}

					criteriaPanels.remove(advancedCriteria);
				}
			}
		}
		// Removing the group from the model triggers the listener's rebuild, if the listener is
		// registered.
		model.getCriteriaGroups().remove(group);
	}
	
	/**
	 * duplicate the criteria group
	 * @param group
	 *            the criteriaGroup to duplicate
	 */
	public void duplicateCriteriaGroup(final CriteriaGroup group) {
		Assert.notNull(group, "group cannot be null");
		
		// The criteria of the clone are matched to the source by index, so the clone's criteria
		// list must have the same size and order.
		CriteriaGroup cloned = (CriteriaGroup) group.clone();
		// find pendant of criteria in group + set values
		for (int i = 0; i < group.getCriteriaList().size(); i++) {
			Criteria sourceCriteria = group.getCriteriaList().get(i);
			Criteria targetCriteria = cloned.getCriteriaList().get(i);

			// Source rows without a wrapper get none here; addPanelFor creates one when the clone
			// is rendered.
			if (advancedCriterias.containsKey(sourceCriteria)) {
				// get extended criteria
				AdvancedCriteria source = advancedCriterias.get(sourceCriteria);
				// create cloned extended criteria
				AdvancedCriteria target = new AdvancedCriteria(targetCriteria);
				// clone content
				target.setFilter(source.getFilter());
				// The filter list instance is shared with the source wrapper, not copied.
				target.setFilters(source.getFilters());
				target.setOperator(source.getOperator());
				target.setOperators(source.getOperators());
				target.setValue(source.getValue());
				
				// put object to map
				advancedCriterias.put(targetCriteria, target);
			}
		}
		// add the cloned object to the model
		model.getCriteriaGroups().add(cloned);
	}

	private void updateCriteriaGroups() {
		if (view == null) {
			return;
		}

		// A new outer container is built on each rebuild, while the cached group panels are reused
		// inside it.
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		for (int i = 0; i < model.getCriteriaGroups().size(); i++) {
			CriteriaGroup group = model.getCriteriaGroups().get(i);

			CriteriaGroupPanel criteriaGroupPanel = createOrUpdateCriteriaGroupPanel(group, i);

			panel.add(criteriaGroupPanel);

			// if not last criteria group then add OR between criteria groups
			if (i < model.getCriteriaGroups().size() - 1) {
				JLabel OR = new JLabel(Messages.AdvancedFilterViewController_OR);
				OR.setAlignmentX(Component.LEFT_ALIGNMENT);
				panel.add(OR);
			}
		}

		view.removeAll();
		view.add(panel);
		view.revalidate();

		forceLayout();
	}

	private CriteriaGroupPanel createOrUpdateCriteriaGroupPanel(final CriteriaGroup group, final int groupIndex) {
		Assert.notNull(group, "group cannot be null");
		Assert.isTrue(groupIndex >= 0, "groupIndex must be greater than or equal to 0");

		CriteriaGroupPanel criteriaGroupPanel = null;
		// New group panels are cached; the popup's name uses the index the group had when its
		// panel was first created.
		if (criteriaGroupPanels.containsKey(group)) {
			criteriaGroupPanel = criteriaGroupPanels.get(group);
		} else {
			criteriaGroupPanel = new CriteriaGroupPanel();
			criteriaGroupPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			criteriaGroupPanels.put(group, criteriaGroupPanel);

			HapMenuButton btnPopupMenu = (HapMenuButton) criteriaGroupPanel.getBtnPopupMenu();
			btnPopupMenu.setForceNoText(true);
			btnPopupMenu.getPopupMenu().setName("popup_criteriaGroup_" + groupIndex);
		}
		// The popup menu is refilled on every rebuild, so the Delete item follows the group count.
		criteriaGroupPopupMenu.populate(((HapMenuButton) criteriaGroupPanel.getBtnPopupMenu()).getPopupMenu(), group);

		// The label shows the group's 1-based position, so the first group reads 1.
		criteriaGroupPanel.getLblGroupIndex().setText(String.valueOf(groupIndex + 1));
		criteriaGroupPanel.setName("pnlCriteriaGroup_" + groupIndex);

		// Row panels are rebuilt every time the group is rendered.
		updateCriterias(group);

		return criteriaGroupPanel;
	}
}
