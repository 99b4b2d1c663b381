/*
 * Drives a Swing filter panel from a SimpleFilterViewModel. For each filter it asks the component
 * factory registry for an input component and a label, binds the component to a Criteria in a
 * Beans Binding group, and arranges the panel with a FieldConfigLayout built from the model's
 * Layout. Changes to the model's layout or filter list rebuild the panel through updateLayout and
 * updateFilters. A reconfiguration by the user reloads the layout and resets the values. The
 * loaded layout, the first layout kept as default and the binding group are shared state that
 * these steps replace in turn.
 */
package com.renvorio.hap.genericsearch.filter.controller.simple;

import com.renvorio.hap.ext.config.ContextProviderListenerProxy;
import com.renvorio.hap.ext.config.IContextHelpListener;
import com.renvorio.hap.ext.fieldconfig.configuration.FieldConfigSetupService;
import com.renvorio.hap.ext.fieldconfig.configuration.model.FieldConfigSetupModel;
import com.renvorio.hap.ext.fieldconfig.layout.FieldConfigLayout;
import com.renvorio.hap.ext.fieldconfig.layout.controller.FieldConfigUtils;
import com.renvorio.hap.ext.fieldconfig.layout.controller.IUnmanagedComponentsRetriever;
import com.renvorio.hap.ext.fieldconfig.layout.model.ComponentInfo;
import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.core.ExpertMode;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ComponentFactoryRegistry;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.IComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.defaultvalues.IDefaultValueFactory;
import com.renvorio.hap.genericsearch.filter.controller.support.AbstractFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.support.FilterMapper;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Layout;
import com.renvorio.hap.genericsearch.filter.model.LayoutConstraint;
import com.renvorio.hap.genericsearch.filter.model.SimpleFilterViewModel;
import com.renvorio.hap.genericsearch.filter.model.support.DefaultObservableListListener;
import com.renvorio.hap.genericsearch.filter.view.SimpleFilterView;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingWorker;

import org.jdesktop.beansbinding.AbstractBindingListener;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

/**
 * Controller for {@link SimpleFilterView}, acting on a {@link SimpleFilterView} and using a {@link ComponentFactoryRegistry} for
 * each of the filters.
 */
public class SimpleFilterViewController extends AbstractFilterViewController<SimpleFilterViewModel> implements IUnmanagedComponentsRetriever {

	/**
	 * Key under which getCache stores the model's layout and applyCache reads it back.
	 */
	private static final String CACHE_PROPERTY_LAYOUT = "layout";
	/**
	 * Created lazily by getView; while it is null, updateFilters, applyLayout and setEnabled
	 * return without doing anything.
	 */
	protected SimpleFilterView						view;
	/**
	 * Supplies the factory for each filter; it must be set before updateFilters or clear needs a
	 * factory.
	 */
	protected ComponentFactoryRegistry				componentFactoryRegistry;
	protected PropertyChangeListener				layoutListener;
	protected ObservableListListener				filtersListener;
	/**
	 * Layout in force, rebuilt by reloadLayout and possibly replaced by a stored version or by the
	 * view's own layout after a reconfiguration.
	 */
	protected FieldConfigLayout						loadedLayout;
	/**
	 * The first layout built by reloadLayout; it is kept afterwards and handed to
	 * createDefaultIfNeeded each time the layout is set on the view.
	 */
	protected FieldConfigLayout						defaultLayout;
	/**
	 * Holds one binding per displayed filter component; replaced on each updateFilters and emptied
	 * by deleteCriteriaBindings.
	 */
	protected BindingGroup							bindingGroup;
	
	/**
	 * Proxy given to the popup menu when the view is created, so a listener set later through
	 * setContextHelpListener still receives the help.
	 */
	private ContextProviderListenerProxy contextHelpListener;
	
	public SimpleFilterViewController() {
		super(new SimpleFilterViewModel());
		contextHelpListener = new ContextProviderListenerProxy();
		// Each event passed to listElementEvent re-runs the uniqueness check, so a change to the
		// criteria list that leaves two criteria for one filter code throws.
		model.getCriterias().addObservableListListener(new DefaultObservableListListener(){
			@Override
			public void listElementEvent(ObservableList<?> list, int idx) {
				assertCriteriaUniqueness();
			}
		});
	}

	/**
	 * Validation of model: a criterion should not be added more than once
	 * 
	 */
	protected void assertCriteriaUniqueness() {
		// Collects the filter codes seen so far; criteria with a null filter are skipped and never
		// count as duplicates. For codes A, B, A, the third entry throws.
		List<String> filterCodes = new ArrayList<>();
		for (Criteria c : model.getCriterias()) {
			if (c.getFilter() != null && filterCodes.contains(c.getFilter().getCode())) {
				throw new RuntimeException("Duplicate criteria for filter: " + c.getFilter().getCode());
			}
			if (c.getFilter() != null) {
				filterCodes.add(c.getFilter().getCode());
			}
		}
	}

	/**
	 * Set the listener, to which context help has to be forwarded by the view.
	 * @param contextHelpListener
	 */
	public void setContextHelpListener(IContextHelpListener contextHelpListener) {
		this.contextHelpListener.setListener(contextHelpListener);
	}
	
	/**
	 * Get the view.
	 */
	@Override
	public SimpleFilterView getView() {
		// Built only once, so the popup menu and the reconfiguration listener are registered a
		// single time and later calls return the same view.
		if (view == null) {
			view = new SimpleFilterView();
			// setup for field chooser
			FieldConfigSetupModel configModel = new FieldConfigSetupModel();
			// The field chooser dialog takes its texts from the localized Messages bundle, and
			// dividers are turned off for this panel.
			configModel.setAvailableFieldsTableName(Messages.SimpleFilterViewController_1);
			configModel.setDialogTitle(Messages.SimpleFilterViewController_2);
			configModel.setDisplayedFieldsTableName(Messages.SimpleFilterViewController_3);
			configModel.setDividersTableName(Messages.SimpleFilterViewController_4);
			configModel.setDividerSupport(false);
			configModel.setDetailsSectionTitle(Messages.SimpleFilterViewController_5);
			configModel.setTableAreaTitle(Messages.SimpleFilterViewController_6);
			// add popup menu for field chooser and context help
			JPopupMenu popupMenu = new JPopupMenu();
			popupMenu.setName("configureFieldsPopupMenu"); //$NON-NLS-1$
			FieldConfigUtils.registerPopupAction(null, configModel, view, popupMenu, contextHelpListener);
			// listen to reconfiguration
			view.addPropertyChangeListener(FieldConfigSetupService.LAYOUT_RECONFIGURED_PROPERTY, new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// After a reconfiguration, enabling is re-applied to the components, the
					// view's layout becomes the loaded layout, and clear resets the values, which
					// also picks up default values from the new layout.
					setEnabled(model.isEnabled());
					if (view.getLayout() != null) {
						loadedLayout = (FieldConfigLayout) view.getLayout();
					}
					clear();
				}
			});
		}
		return view;
	}

	@Override
	public void addPropertyChangeListeners() {
		// A new layout on the model rebuilds the loaded layout and re-applies it, with focus going
		// to the first managed field.
		layoutListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateLayout((Layout) evt.getNewValue());
			}
		};
		model.addPropertyChangeListener("layout", layoutListener);
		// Additions, removals and replacements in the filter list rebuild the whole panel;
		// property changes of single filters are ignored.
		filtersListener = new ObservableListListener() {

			public void listElementsRemoved(ObservableList list, int index, List oldElements) {
				updateFilters(true);
			}

			public void listElementsAdded(ObservableList list, int index, int length) {
				updateFilters(true);
			}

			@Override
			public void listElementReplaced(ObservableList list, int index, Object oldElement) {
				updateFilters(true);
			}

			@Override
			public void listElementPropertyChanged(ObservableList list, int index) {
				// not interested here
			}

		};
		model.getFilters().addObservableListListener(filtersListener);
		// Applies the current state once right away, because the listeners only react to later
		// changes.
		updateLayout(model.getLayout());
		updateFilters(true);
	}

	@Override
	public void removePropertyChangeListeners() {
		model.removePropertyChangeListener("layout", layoutListener);
		model.getFilters().removeObservableListListener(filtersListener);
		// Bindings exist only once the view has been built.
		if (view != null) {
			deleteCriteriaBindings();
		}
	}

	/**
	 * Try to clear bindings.
	 */
	protected void deleteCriteriaBindings() {
		if (bindingGroup == null) {
			return;
		}
		// Unbinds first, then walks backwards so that removals do not shift the indexes still to
		// visit; source and target are nulled on each binding before it is removed.
		bindingGroup.unbind();
		for (int i = bindingGroup.getBindings().size() - 1; i >= 0; i--) {
			Binding b = bindingGroup.getBindings().get(i);
			b.setSourceObject(null);
			b.setTargetObject(null);
			bindingGroup.removeBinding(b);
		}
	}

	/**
	 * Sets every criteria to null, then writes each filter's default value, and finally applies
	 * the defaultValue entries found in the loaded layout's component details. Returns false if
	 * any default value factory reports failure; an exception while reading details is rethrown
	 * unchecked.
	 */
	@Override
	public boolean clear() {
		// replace values with null
		for (Criteria crit : model.getCriterias()) {
			crit.setValue(null);
		}
		for (Filter filter : model.getFilters()) {
			// A filter without criteria gets a new one with its default operator, so that the
			// default values below have a target.
			Criteria criteria = model.getCriteriaForFilter(filter);
			if (criteria == null) {
				criteria = new Criteria();
				criteria.setFilter(filter);
				criteria.setOperator(filter.getDefaultOperator());
				model.getCriterias().add(criteria);
			}
			if (filter.getDefaultValue() != null) {
				criteria.setValue(filter.getDefaultValue());
			}
		}
		// now apply possible defaults
		boolean success = true;
		try {
			if (loadedLayout != null) {
				for (ComponentInfo info : loadedLayout.getManagedComponentInfos()) {
					// Details are properties text; a component with no details, or with an empty
					// defaultValue, keeps the value set above.
					if (info.getDetails() == null || info.getDetails().length() <= 0) {
						continue;
					}
					Properties detailProps = new Properties();
					detailProps.load(new StringReader(info.getDetails()));
					Object defaultValue = detailProps.get("defaultValue");
					if (defaultValue == null || String.valueOf(defaultValue).length() == 0) {
						continue;
					}
					// apply it in the criteria
					Criteria criteria = null;
					for (Criteria cr : model.getCriterias()) {
						// Components are matched to criteria by filter code plus Field; for
						// example, code city matches the unique name cityField.
						if (info.getUniqueName().equals(cr.getFilter().getCode() + "Field")) {
							criteria = cr;
							break;
						}
					}
					Assert.notNull(criteria, "Impossible: there should have been a criteria for " + info.getUniqueName());
					IDefaultValueFactory factory = componentFactoryRegistry.get(criteria.getFilter()).getDefaultValueFactory();
					// success stays true only if every factory call returns true; a single false
					// makes clear return false.
					success &= factory.setStringInCriteria(String.valueOf(defaultValue), criteria, info.getField());
				}
			}
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
		return success;
	}

	protected void updateFilters(boolean limitToLayout) {
		if (view == null) {
			return;
		}
		// Old bindings and components are torn down before the layout is reloaded, so each rebuild
		// starts from an empty panel.
		deleteCriteriaBindings();
		view.removeAll();
		List<Criteria> dynamicInstances = new ArrayList<>();
		reloadLayout(model.getLayout());
		bindingGroup = new BindingGroup();
		bindingGroup.addBindingListener(new AbstractBindingListener(){
			@Override
			public void synced(Binding binding) {
				// Each time a binding syncs, updateHasCriteriasWithValues is called with this
				// group.
				updateHasCriteriasWithValues(Arrays.asList(bindingGroup));
			}
		});
		for (Filter filter : model.getFilters()) {
			// Expert filters are left out unless expert mode is on.
			if (filter.isExpert() && !ExpertMode.isEnabled()) {
				continue;
			}
			// should be managed in the panel?
			if (limitToLayout && loadedLayout.getManagedComponentInfos().size() > 0) {
				boolean managed = false;
				for (ComponentInfo info : loadedLayout.getManagedComponentInfos()) {
					if (info.getUniqueName().equals(filter.getCode() + "Field")) {
						managed = true;
						break;
					}
				}
				if (!managed) {
					continue;
				}
			}
			// create component and bind it
			IComponentFactory factory = componentFactoryRegistry.get(filter);
			JComponent comp = factory.createComponent(filter);
			// Spaces and dots in the code become underscores in the component names; for example,
			// code a.b c gives a_b_cField and a_b_cLabel.
			comp.setName(filter.getCode().replaceAll("[ \\.]", "_") + "Field");
			view.add(comp);
			JLabel label = factory.createLabelForComponent(filter);
			if (label != null) {
				label.setLabelFor(comp);
				label.setName(filter.getCode().replaceAll("[ \\.]", "_") + "Label");
				view.add(label);
			}
			// Missing criteria are created with the default operator and an empty value, and added
			// to the model together after the loop.
			Criteria criteria = model.getCriteriaForFilter(filter);
			if (criteria == null) {
				criteria = new Criteria();
				criteria.setFilter(filter);
				criteria.setOperator(filter.getDefaultOperator());
				criteria.setValue(null);
				dynamicInstances.add(criteria);
			}
			bindingGroup.addBinding(factory.bind(criteria, comp));
		}
		if (dynamicInstances.size() > 0) {
			model.getCriterias().addAll(dynamicInstances);
		}
		// Binds all components at once, then lays them out; when limitToLayout is true, the first
		// managed field also gets focus.
		bindingGroup.bind();
		applyLayout(limitToLayout);
		view.revalidate();
		view.repaint();
	}

	protected Criteria getCriteriaForComponent(Component comp) {
		// Finds the binding whose target is the component and returns its source only when that
		// source is a Criteria; labels and unbound components yield null.
		for (Binding<?, ?, ?, ?> binding : bindingGroup.getBindings()) {
			if (comp.equals(binding.getTargetObject())) {
				if (binding.getSourceObject() instanceof Criteria) {
					return (Criteria) binding.getSourceObject();
				}
				return null;
			}
		}
		return null;
	}

	protected void updateLayout(Layout layout) {
		reloadLayout(layout);
		applyLayout(true);
	}

	@Override
	public void setComponentFactoryRegistry(ComponentFactoryRegistry componentFactoryRegistry) {
		this.componentFactoryRegistry = componentFactoryRegistry;
	}

	/**
	 * The default layout is passed to the setup service first, then the loaded layout is installed
	 * on the view.
	 */
	protected void setLayoutOnView() {
		if (defaultLayout != null) {
			FieldConfigSetupService.createDefaultIfNeeded(defaultLayout, view);
		}
		view.setLayout(loadedLayout);
	}

	protected void applyLayout(boolean popupFirstComp) {
		if (view == null) {
			return;
		}
		setLayoutOnView();
		// Every child of the view is registered with the loaded layout, which was set on the view
		// just before.
		for (Component c : view.getComponents()) {
			loadedLayout.addLayoutComponent(null, c);
		}
		view.doLayout();
		if (popupFirstComp) {
			// wait shortly in the background, then give focus to the first managed field
			new SwingWorker<Object, Object>() {
				@Override
				protected Object doInBackground() throws Exception {
					Thread.sleep(50);
					return null;
				}
				@Override
				protected void done() {
					try {
						get();
					}
					catch (Exception e) {
						// A failure of the background step is rethrown unchecked.
						throw new RuntimeException(e);
					}
					FieldConfigLayout loadedLayout = (FieldConfigLayout) view.getLayout();
					if (loadedLayout != null && loadedLayout.getManagedComponentInfos()!=null && loadedLayout.getManagedComponentInfos().size()>0) {
						JComponent field = loadedLayout.getManagedComponentInfos().get(0).getField();
						if (field != null) {
							field.requestFocusInWindow();
						}
					}
				}
			}.execute();
		}
	}
	
	protected void reloadLayout(Layout layout) {
		// A null layout yields an empty layout with an empty id and no managed components.
		String id = layout == null ? "" : layout.getId();
		loadedLayout = new FieldConfigLayout(id);
		if (layout != null) {
			// Sorts the model's constraint list in place by sequence, so managed components are
			// added in sequence order. Adjacent equal sequences fail the assert; for example,
			// sequences 1, 2, 2 fail at the third.
			Collections.sort(layout.getDefaultConstraints(), new Comparator<LayoutConstraint>(){
				@Override
				public int compare(LayoutConstraint o1, LayoutConstraint o2) {
					return o1.getSequence() - o2.getSequence();
				}
			});
			int previousSequence = Integer.MIN_VALUE;
			for (LayoutConstraint constraint : layout.getDefaultConstraints()) {
				Assert.isFalse(previousSequence == constraint.getSequence(), "Sequences must be unique (found " + previousSequence + " more than once)");
				ComponentInfo info = new ComponentInfo(constraint.getCode() + "Field");
				info.setMandatory(false);
				// Every info gets a defaultValue detail, which is empty when the constraint has
				// none.
				if (constraint.getDetailProperties()==null || constraint.getDetailProperties().getProperty("defaultValue")==null) {
					info.updateDetailValue("defaultValue", "");
				}
				else {
					info.updateDetailValue("defaultValue", constraint.getDetailProperties().getProperty("defaultValue"));
				}
				info.setColumnSpan(constraint.getColspan());
				info.setSequence(constraint.getSequence());
				// Mandatory comes from the filter with the same code; without a matching filter,
				// it stays false.
				for (Filter f : model.getFilters()) {
					if (f.getCode().equals(constraint.getCode())) {
						info.setMandatory(f.isMandatory());
						break;
					}
				}
				previousSequence = constraint.getSequence();
				loadedLayout.getManagedComponentInfos().add(info);
			}
			loadedLayout.setEmbeddedLabelsAllowed(true);
			loadedLayout.setEmbeddedLabels(true);
			loadedLayout.setNrOfColumnsMinimum(layout.getNrOfColumnsMinimum());
			loadedLayout.setNrOfColumnsMaximum(layout.getNrOfColumnsMaximum());
			loadedLayout.setNrOfColumns(layout.getNrOfColumns());
		}
		// Lets the layout ask this controller for the components that are not on the panel.
		loadedLayout.setUnmanagedComponentsRetriever(this);
		// Only the layout from the first call becomes the default; later reloads leave it
		// unchanged.
		if (defaultLayout == null) {
			// first time
			defaultLayout = loadedLayout;
		}
		// A layout stored by the setup service replaces the built one whenever load returns
		// non-null.
		FieldConfigLayout loaded = FieldConfigSetupService.load(null, loadedLayout);
		if (loaded != null) {
			loadedLayout = loaded;
		}
		if (view != null) {
			setLayoutOnView();
			view.doLayout();
		}
	}

	@Override
	public List<ComponentInfo> getUnmanagedComponentInfos() {
		// Rebuilds the panel with every filter, not only the managed ones, so the layout can
		// gather infos for all of them. Managed entries are then removed, walking backwards so
		// that removals skip nothing.
		updateFilters(false); // to know about all possible filters
		List<ComponentInfo> list = loadedLayout.gatherAllInfos();
		List<ComponentInfo> managedList = loadedLayout.getManagedComponentInfos();
		for (int i = list.size() - 1; i >= 0; i--) {
			ComponentInfo info = list.get(i);
			for (ComponentInfo onLayout : managedList) {
				if (FieldConfigLayout.isEqual(onLayout.getUniqueName(), info.getUniqueName())) {
					list.remove(i);
					break;
				}
			}
		}
		for (ComponentInfo info : list) {
			// The remaining infos take colspan and detail properties from the additional
			// constraint whose code plus Field matches; colspan is at least 1, so 0 becomes 1.
			for (LayoutConstraint constraint : model.getLayout().getAdditionalConstraints()) {
				if (info.getUniqueName().equals(constraint.getCode() + "Field")) {
					// get the constraints info if possible
					info.setColumnSpan(Math.max(1L, 1L * constraint.getColspan()));
					if (constraint.getDetailProperties() != null) {
						for (Map.Entry<Object,Object> entry : constraint.getDetailProperties().entrySet()) {
							info.updateDetailValue((String)entry.getKey(), (String)entry.getValue());
						}
					}
					break;
				}
			}
		}
		return list;
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (view == null) {
			return;
		}
		model.setEnabled(enabled);
		for (Component comp : view.getComponents()) {
			// Labels and other components without criteria follow the flag alone; bound components
			// are enabled only if their filter is also enabled specifically.
			Criteria criteria = getCriteriaForComponent(comp);
			if (criteria == null) {
				comp.setEnabled(enabled);
			}
			else {
				comp.setEnabled(enabled && criteria.getFilter().isEnabledSpecifically());
			}
		}
	}

	@Override
	public List<CriteriaGroup> getSearchCriteria() {
		// All current criteria, empty ones included, go into one group as a copied list, so later
		// changes to that list do not touch the model.
		CriteriaGroup group = new CriteriaGroup(); // only one level
		group.setCriteriaList(new ArrayList<Criteria>(getModel().getCriterias()));
		return Collections.singletonList(group);
	}

	@Override
	public void setSearchCriteria(List<CriteriaGroup> searchCriteria) {
		// first make all values empty
		clear();
		if (searchCriteria.isEmpty()) {
			return;
		}
		for (CriteriaGroup criteriaGroup : searchCriteria) {
			for (Criteria source : criteriaGroup.getCriteriaList()) {
				// Empty source criteria and codes unknown to the model are skipped; only the value
				// is copied, so the target keeps its own operator.
				if (source.isEmpty()) {
					continue;
				}
				Filter filter = model.getFilter(source.getFilter().getCode());
				if (filter == null) {
					continue; // and no error
				}
				Criteria target = model.getCriteriaForFilter(filter);
				if (target == null) {
					target = new Criteria();
					target.setFilter(filter);
					target.setOperator(filter.getDefaultOperator());
					model.getCriterias().add(target);
				}
				target.setValue(source.getValue());
			}
		}
	}
	
	@Override
	public Map<?, ?> getCache() {
		Map<String,Object> m = new HashMap<>();
		// Only the layout is cached; applyCache sets it back on the model, and a missing or null
		// entry leaves the layout unchanged.
		m.put(CACHE_PROPERTY_LAYOUT, model.getLayout());
		return m;
	}
	
	@Override
	public void applyCache(Map<?, ?> cache) {
		Object layout = cache.get(CACHE_PROPERTY_LAYOUT);
		if (layout != null) {
			model.setLayout((Layout)layout);
		}
	}
	
	@Override
	public boolean canBeApplied(List<CriteriaGroup> searchCriteria, FilterMapper mapper) {
		// Returns false as soon as a non-empty criteria has no managed component on the freshly
		// reloaded layout, matched either by name or through the mapper; otherwise the superclass
		// decides. For example, with cityField managed, a criteria for city passes.
		reloadLayout(model.getLayout());
		for (CriteriaGroup group : searchCriteria) {
			for (Criteria crit : group.getCriteriaList()) {
				if (crit.isEmpty()) {
					continue;
				}
				boolean onGui = false;
				if (loadedLayout != null) {
					for (ComponentInfo info : loadedLayout.getManagedComponentInfos()) {
						// The mapper gets the component name with Field removed, so cityField is
						// checked as city.
						boolean mapped = mapper != null && mapper.isMapped(info.getUniqueName().replace("Field", ""), crit.getFilter().getCode());
						if (mapped || info.getUniqueName().equals(crit.getFilter().getCode() + "Field")) {
							onGui = true;
						}
					}
				}
				if (!onGui) {
					return false;
				}
			}
		}
		return super.canBeApplied(searchCriteria, mapper);
	}
}
