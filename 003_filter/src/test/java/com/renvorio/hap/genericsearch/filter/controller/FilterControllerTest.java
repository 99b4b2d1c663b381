/*
 * Exercises the filter controller end to end through its real Swing view. Each test starts from
 * six filters, one per filter type, shown in the simple view, with a ward list provider and a
 * doctor suggestion provider already registered. Tests find fields by component name: the filter
 * code plus "Field" in the simple view, and criteria_filter_N, criteria_operator_N or
 * criteria_value_N in the advanced view. They then assert on the criteria the controller reports,
 * on switching between the simple and advanced views, and on clearing, enabling, layout and field
 * input rules.
 */
package com.renvorio.hap.genericsearch.filter.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvorio.hap.ext.components.HapMenuButton;
import com.renvorio.hap.ext.components.suggestionbox.SuggestionBox;
import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestionDataProvider;
import com.renvorio.hap.ext.fieldconfig.configuration.FieldConfigSetupService;
import com.renvorio.hap.ext.fieldconfig.layout.FieldConfigLayout;
import com.renvorio.hap.ext.fieldconfig.layout.model.ComponentInfo;
import com.renvorio.hap.genericsearch.core.ExpertMode;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController.FilterViewType;
import com.renvorio.hap.genericsearch.filter.controller.advanced.AdvancedFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ListComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.SuggestionComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.simple.SimpleFilterViewController;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterType;
import com.renvorio.hap.genericsearch.filter.model.Layout;
import com.renvorio.hap.genericsearch.filter.model.LayoutConstraint;
import com.renvorio.hap.genericsearch.filter.model.Operator;
import com.renvorio.hap.genericsearch.filter.model.support.CriteriaUse;
import com.renvorio.hap.genericsearch.filter.view.advanced.SearchControl;
import com.renvorio.hap.genericsearch.filter.view.components.JBindableDatePicker;
import com.renvorio.hap.genericsearch.filter.view.components.PnlDetailDefaultValue;

import java.awt.Component;
import java.awt.Container;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FilterControllerTest {

	/**
	 * Item of the ward list filter. The provider renders it by "name" and identifies it by "id",
	 * so the query criteria carry the id (2 for South) while the GUI criteria keep the Ward object
	 * itself.
	 */
	public static class Ward implements Serializable {
		private static final long serialVersionUID = 1L;
		private final Integer id;
		private final String name;

		Ward(Integer id, String name) {
			this.id = id;
			this.name = name;
		}

		public Integer getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Suggestion of the doctor filter. toString gives the value, which convertToString shows as
	 * the box text and which the query criteria carry ("Smith").
	 */
	static class Person implements ISuggestion<String> {
		private static final long serialVersionUID = 1L;
		private final String value;

		Person(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			return value;
		}
	}

	/**
	 * Fixed data shared by the providers; index 1 is South with id 2, the value the search test
	 * expects in the query.
	 */
	static final List<Ward> WARDS = Arrays.asList(new Ward(1, "North"), new Ward(2, "South"));
	static final Person SMITH = new Person("Smith");

	/**
	 * JUnit 5 creates a new test instance per test method by default, so each test gets its own
	 * controller and filters.
	 */
	FilterController fc = new FilterController();
	Filter name, age, born, ward, doctor, urgent;

	/**
	 * Builds a bare filter whose label is the upper-cased code, e.g. "age" gives "AGE"; no
	 * operators are set here, and the first test checks what the controller installs once the
	 * filter is added.
	 */
	static Filter filter(String code, FilterType type) {
		Filter f = new Filter();
		f.setCode(code);
		f.setLabel(code.toUpperCase());
		f.setType(type);
		return f;
	}

	/**
	 * Registers both providers first, then adds the filters, then selects the simple view and
	 * calls getView so every field component exists before a test looks it up.
	 */
	@BeforeEach
	void setUp() {
		((ListComponentFactory) fc.getComponentFactoryRegistry().get(FilterType.ListFilterType)).addListProvider(new ListComponentFactory.ListProvider() {
			public boolean isListProviderForFilter(Filter filter) {
				return true;
			}

			public boolean isMultiSelection() {
				return false;
			}

			public String getRenderingAttribute() {
				return "name";
			}

			public String getIdentifierAttribute() {
				return "id";
			}

			public void addData(JComboBox component, Criteria criteria) {
				WARDS.forEach(component::addItem);
			}

			public String convertToString(List<Object> items, JComboBox component) {
				return ((Ward) items.get(0)).getName();
			}

			public List<Serializable> convertToItems(String value, JComboBox component) {
				List<Serializable> items = new ArrayList<>();
				WARDS.stream().filter(w -> w.getName().equals(value)).forEach(items::add);
				return items;
			}
		});
		((SuggestionComponentFactory) fc.getComponentFactoryRegistry().get(FilterType.SuggestionFilterType)).addSuggestionListProvider(new SuggestionComponentFactory.SuggestionListProvider() {
			public ISuggestionDataProvider<? extends ISuggestion<?>, ? extends ISuggestion<?>> getDataProvider() {
				return new ISuggestionDataProvider<Person, Person>() {
					public List<Person> getSuggestions(String text) {
						return Collections.singletonList(SMITH);
					}

					public List<Person> getFixedSuggestions() {
						return Collections.singletonList(SMITH);
					}
				};
			}

			public boolean isSuggestionListProviderForFilter(Filter filter) {
				return true;
			}

			public boolean isMultiSelection() {
				return false;
			}

			public String convertToString(List<? extends ISuggestion<?>> suggestions, SuggestionBox suggestionBox) {
				return suggestions.isEmpty() ? "" : suggestions.get(0).toString();
			}

			public List<? extends ISuggestion<?>> convertToSuggestions(String text, SuggestionBox suggestionBox) {
				return Collections.singletonList(new Person(text));
			}
		});
		name = filter("name", FilterType.TextFilterType);
		// A length of 5 is what the length test relies on when it cuts "abcdefgh" down to "abcde".
		name.setLength(5);
		age = filter("age", FilterType.NumberFilterType);
		born = filter("born", FilterType.DateFilterType);
		ward = filter("ward", FilterType.ListFilterType);
		doctor = filter("doctor", FilterType.SuggestionFilterType);
		urgent = filter("urgent", FilterType.CheckBoxFilterType);
		// The query values asserted in the search test follow this order; urgent, left unchecked
		// there, gives no value.
		fc.getModel().getFilters().addAll(Arrays.asList(name, age, born, ward, doctor, urgent));
		fc.getModel().setFilterViewType(FilterViewType.Simple);
		// Builds the view now so that find can reach the field components.
		fc.getView();
	}

	/**
	 * Depth-first search by component name that returns the first match in child order, or null
	 * when nothing below c has the name. On a hit inside a child, it searches that child again to
	 * return the match.
	 */
	static Component find(Container c, String name) {
		for (Component child : c.getComponents()) {
			if (name.equals(child.getName())) {
				return child;
			}
			if (child instanceof Container && find((Container) child, name) != null) {
				return find((Container) child, name);
			}
		}
		return null;
	}

	/**
	 * Simple view fields are named after the filter code plus "Field", e.g. "age" gives
	 * "ageField"; the result is null when no component has that name, as for the hidden expert
	 * filter.
	 */
	Component field(String code) {
		return find(fc.getView(), code + "Field");
	}

	/**
	 * The result type is inferred from the call site; it is meaningful only while the simple view
	 * is active.
	 */
	SimpleFilterViewController simple() {
		return fc.getViewController();
	}

	/**
	 * Lays out exactly the given codes with sequences 0, 1, …; e.g. setLayout("name", "age") gives
	 * name 0 and age 1, and every other filter has no constraint.
	 */
	void setLayout(String... codes) {
		Layout layout = new Layout("test");
		for (int i = 0; i < codes.length; i++) {
			LayoutConstraint c = new LayoutConstraint();
			c.setCode(codes[i]);
			c.setSequence(i);
			layout.getDefaultConstraints().add(c);
		}
		simple().getModel().setLayout(layout);
	}

	/**
	 * Checks what adding a filter installs: the default and possible operators for each type, a
	 * field component of the matching kind per filter, and a label named after the code plus
	 * "Label".
	 */
	@Test
	void declaringFiltersInstallsOperatorsAndShowsAFieldPerFilter() {
		assertEquals("STARTS_WITH", name.getDefaultOperator().getCode());
		assertEquals(6, name.getPossibleOperators().size());
		assertEquals("IN", ward.getDefaultOperator().getCode());
		assertEquals("Is", ward.getDefaultOperator().getLabel());
		assertEquals(Arrays.asList("Is", "Is not", "Smaller than", "Greater than"),
				age.getPossibleOperators().stream().map(Operator::getLabel).toList());
		assertTrue(field("name") instanceof JTextField);
		assertTrue(field("born") instanceof JBindableDatePicker);
		assertTrue(field("ward") instanceof JComboBox);
		assertTrue(field("doctor") instanceof SuggestionBox);
		assertTrue(field("urgent") instanceof JCheckBox);
		assertNotNull(find(fc.getView(), "ageLabel"));
	}

	/**
	 * A search fired by Enter in a text field is counted once, then the query criteria are checked
	 * against what the user entered. The field and the GUI criteria keep the text and objects as
	 * typed or chosen.
	 */
	@Test
	void searchGivesQueryCriteriaWithoutChangingTheFields() {
		AtomicInteger searches = new AtomicInteger();
		fc.addSearchRequestListener(searches::incrementAndGet);
		Date day = new Date(0);
		((JTextField) field("name")).setText("ab*c?");
		((JTextField) field("age")).setText("42");
		((JBindableDatePicker) field("born")).setSelectedDate(day);
		((JComboBox<?>) field("ward")).setSelectedItem(WARDS.get(1));
		((SuggestionBox) field("doctor")).setSelectedSuggestion(SMITH);
		((JTextField) field("name")).postActionEvent();
		// postActionEvent fires the text field's action, which reaches the search listener exactly
		// once.
		assertEquals(1, searches.get());

		List<CriteriaGroup> query = fc.getSearchCriteria();
		assertEquals(1, query.size());
		List<Object> values = query.get(0).getCriteriaList().stream().map(Criteria::getValue).map(Object.class::cast).toList();
		// Query values follow filter order: "ab*c?" becomes "ab%c_", "42" becomes 42L, the date is
		// unchanged, South becomes its id 2 and SMITH becomes "Smith".
		assertEquals(Arrays.asList("ab%c_", 42L, day, 2, "Smith"), values);
		assertEquals("ab*c?", ((JTextField) field("name")).getText());
		assertEquals("ab*c?", fc.getCriteriaForFilter("name").getValue());
		// With CriteriaUse.GUI, the ward criteria at index 3 holds the Ward object rather than its
		// id.
		assertEquals(WARDS.get(1), fc.getSearchCriteria(CriteriaUse.GUI).get(0).getCriteriaList().get(3).getValue());
	}

	/**
	 * Filling row 0 of the advanced view gives its group a second criteria. The group menu's
	 * delete entry stays disabled while one group exists, and duplicating copies the operator and
	 * value into a new group.
	 */
	@Test
	void advancedViewAddsDuplicatesAndDeletesGroups() {
		fc.getModel().setFilterViewType(FilterViewType.Advanced);
		AdvancedFilterViewController avc = fc.getViewController();
		((SearchControl) find(fc.getView(), "criteria_filter_0")).setSelectedObject(name);
		((SearchControl) find(fc.getView(), "criteria_operator_0")).setSelectedObject(Operator.DefaultOperator.CONTAINS.createOperator());
		((JTextField) find(fc.getView(), "criteria_value_0")).setText("x");
		assertEquals(2, avc.getModel().getCriteriaGroups().get(0).getCriteriaList().size());

		JMenuItem delete = (JMenuItem) find(((HapMenuButton) find(fc.getView(), "btnPopupMenu")).getPopupMenu(), "menu_deleteCriteriaGroup");
		assertFalse(delete.isEnabled());
		JMenuItem duplicate = (JMenuItem) find(delete.getParent(), "menu_duplicateCriteriaGroup");
		duplicate.doClick();
		delete = (JMenuItem) find(((HapMenuButton) find(fc.getView(), "btnPopupMenu")).getPopupMenu(), "menu_deleteCriteriaGroup");
		assertTrue(delete.isEnabled());

		List<CriteriaGroup> criteria = fc.getSearchCriteria();
		assertEquals(2, criteria.size());
		Criteria copy = criteria.get(1).getCriteriaList().get(0);
		assertEquals("CONTAINS", copy.getOperator().getCode());
		assertEquals("x", copy.getValue());

		delete.doClick();
		// Deleting the copy leaves one group, which disables delete again.
		assertEquals(1, avc.getModel().getCriteriaGroups().size());
		assertFalse(((JMenuItem) find(((HapMenuButton) find(fc.getView(), "btnPopupMenu")).getPopupMenu(), "menu_deleteCriteriaGroup")).isEnabled());
	}

	/**
	 * The layout places name in the simple view, so the typed "Ann" appears in advanced row 0 and
	 * comes back on the way back.
	 */
	@Test
	void switchingViewsCarriesTheCriteriaOver() {
		setLayout("name", "age");
		((JTextField) field("name")).setText("Ann");
		fc.getModel().setFilterViewType(FilterViewType.Advanced);
		assertEquals("Ann", ((JTextField) find(fc.getView(), "criteria_value_0")).getText());

		fc.getModel().setFilterViewType(FilterViewType.Simple);
		assertEquals("Ann", ((JTextField) field("name")).getText());
	}

	/**
	 * The simple view accepts only a single group of criteria on filters in its layout, each with
	 * its default operator. A second group, a filter outside the layout (ward) or a non-default
	 * operator (IS for name) each make canSwitchFilterViewType false.
	 */
	@Test
	void criteriaTheOtherViewCannotShowNeedConfirmation() {
		setLayout("name", "age");
		fc.getModel().setFilterViewType(FilterViewType.Advanced);
		CriteriaGroup one = new CriteriaGroup();
		one.getCriteriaList().add(new Criteria(name, name.getDefaultOperator(), "Ann"));
		assertTrue(fc.canSwitchFilterViewType(FilterViewType.Simple, Arrays.asList(one)));
		assertFalse(fc.canSwitchFilterViewType(FilterViewType.Simple, Arrays.asList(one, one)));
		CriteriaGroup notShown = new CriteriaGroup();
		notShown.getCriteriaList().add(new Criteria(ward, ward.getDefaultOperator(), WARDS.get(0)));
		assertFalse(fc.canSwitchFilterViewType(FilterViewType.Simple, Arrays.asList(notShown)));
		CriteriaGroup otherOperator = new CriteriaGroup();
		otherOperator.getCriteriaList().add(new Criteria(name, Operator.DefaultOperator.IS.createOperator(), "Ann"));
		assertFalse(fc.canSwitchFilterViewType(FilterViewType.Simple, Arrays.asList(otherOperator)));
	}

	/**
	 * clear fires the clear listener once and resets every field, then applies defaults. Age gets
	 * the layout's defaultValue "7" as Long 7, name gets its filter default "Bob", and urgent, now
	 * unchecked, has a null value.
	 */
	@Test
	void clearResetsValuesAndAppliesDefaults() {
		Layout layout = new Layout("defaults");
		LayoutConstraint c = new LayoutConstraint();
		c.setCode("age");
		c.addDetailProperty("defaultValue", "7");
		layout.getDefaultConstraints().add(c);
		LayoutConstraint n = new LayoutConstraint();
		n.setCode("name");
		n.setSequence(1);
		layout.getDefaultConstraints().add(n);
		simple().getModel().setLayout(layout);
		name.setDefaultValue("Bob");
		AtomicInteger cleared = new AtomicInteger();
		fc.addClearListener(cleared::incrementAndGet);
		((JTextField) field("name")).setText("Ann");
		((JCheckBox) field("urgent")).setSelected(true);

		fc.clear();
		assertEquals(1, cleared.get());
		assertEquals("Bob", ((JTextField) field("name")).getText());
		assertEquals(7L, fc.getCriteriaForFilter("age").getValue());
		assertNull(fc.getCriteriaForFilter("urgent").getValue());

		((JTextField) field("age")).setText("7");
		assertEquals(7L, fc.getCriteriaForFilter("age").getValue());
	}

	/**
	 * The panel reads and writes the default value through the field of its ComponentInfo. After
	 * switching to an info without a field, a value set is not kept and getValue gives null.
	 */
	@Test
	void defaultValuePanelDropsTheComponentOfAnEarlierField() {
		PnlDetailDefaultValue pnl = new PnlDetailDefaultValue();
		ComponentInfo info = new ComponentInfo("ageField");
		info.setField((JComponent) field("age"));
		pnl.setField(info);
		pnl.setValue("3");
		assertEquals("3", pnl.getValue());
		pnl.setField(new ComponentInfo("noField"));
		pnl.setValue("4");
		assertNull(pnl.getValue());
	}

	/**
	 * setEnabled switches every field, but a filter disabled on its own stays disabled after
	 * re-enabling and updateEnabledStates. An expert filter has no field until the ExpertMode
	 * property is "true" and another filter has been added.
	 */
	@Test
	void enablingTheFilterAndSingleFields() {
		fc.setEnabled(false);
		assertFalse(field("name").isEnabled());
		assertFalse(field("urgent").isEnabled());
		age.setEnabledSpecifically(false);
		fc.setEnabled(true);
		fc.updateEnabledStates();
		assertTrue(field("name").isEnabled());
		assertFalse(field("age").isEnabled());

		Filter secret = filter("secret", FilterType.TextFilterType);
		secret.setExpert(true);
		fc.getModel().getFilters().add(secret);
		assertNull(field("secret"));
		System.setProperty(ExpertMode.PROPERTY, "true");
		try {
			fc.getModel().getFilters().add(filter("other", FilterType.TextFilterType));
			assertNotNull(field("secret"));
		} finally {
			// The property is JVM-wide, so it is cleared in finally to keep expert mode out of
			// other tests.
			System.clearProperty(ExpertMode.PROPERTY);
		}

		// In the advanced view, disabling and enabling again leaves the typed value in place: the
		// query still gives Long 12.
		fc.getModel().setFilterViewType(FilterViewType.Advanced);
		((SearchControl) find(fc.getView(), "criteria_filter_0")).setSelectedObject(age);
		((JTextField) find(fc.getView(), "criteria_value_0")).setText("12");
		fc.setEnabled(false);
		assertFalse(find(fc.getView(), "criteria_value_0").isEnabled());
		fc.setEnabled(true);
		assertTrue(find(fc.getView(), "criteria_value_0").isEnabled());
		assertEquals(12L, fc.getSearchCriteria().get(0).getCriteriaList().get(0).getValue());
	}

	/**
	 * The simple view shows only the filters in the layout, ordered by sequence (age 1 before name
	 * 2), in three columns with name spanning two; born has no constraint and is hidden.
	 * setSearchCriteria on the view controller writes a value back into its field.
	 */
	@Test
	void simpleViewLaysOutTheLayoutAndRestoresCriteria() {
		Layout layout = new Layout("layout");
		layout.setNrOfColumns(3);
		LayoutConstraint n = new LayoutConstraint();
		n.setCode("name");
		n.setSequence(2);
		n.setColspan(2);
		LayoutConstraint a = new LayoutConstraint();
		a.setCode("age");
		a.setSequence(1);
		layout.getDefaultConstraints().addAll(Arrays.asList(n, a));
		simple().getModel().setLayout(layout);

		FieldConfigLayout fieldLayout = (FieldConfigLayout) simple().getView().getLayout();
		assertEquals(Arrays.asList("ageField", "nameField"), fieldLayout.getManagedComponentInfos().stream().map(i -> i.getUniqueName()).toList());
		assertEquals(2, fieldLayout.getManagedComponentInfos().get(1).getColumnSpan());
		assertEquals(field("name"), fieldLayout.getManagedComponentInfos().get(1).getField());
		assertTrue(field("name").isVisible());
		assertFalse(field("born").isVisible());
		// Name must follow age, either further right or on a later row; the test accepts both.
		assertTrue(field("name").getX() > field("age").getX() || field("name").getY() > field("age").getY());

		CriteriaGroup group = new CriteriaGroup();
		group.getCriteriaList().add(new Criteria(name, name.getDefaultOperator(), "Ann"));
		simple().setSearchCriteria(Arrays.asList(group));
		assertEquals("Ann", ((JTextField) field("name")).getText());
	}

	/**
	 * A component created straight from the registry, outside the view, still keeps the filter
	 * length: of "abcdefgh" only the first 5 characters remain. The number field rejects "4x" as a
	 * whole and stays empty.
	 */
	@Test
	void textFieldsKeepTheFilterLengthAndNumberFieldsTakeDigitsOnly() {
		JTextField unbound = (JTextField) fc.getComponentFactoryRegistry().get(name).createComponent(name);
		unbound.setText("abcdefgh");
		assertEquals("abcde", unbound.getText());
		((JTextField) field("age")).setText("4x");
		assertEquals("", ((JTextField) field("age")).getText());
	}

	/**
	 * Only getModel is used on a fresh controller, yet adding a list filter still installs its two
	 * possible operators.
	 */
	@Test
	void operatorsAreInstalledBeforeTheComponentRegistryExists() {
		FilterController fresh = new FilterController();
		Filter list = filter("list", FilterType.ListFilterType);
		list.setDefaultOperator(Operator.DefaultOperator.IN.createOperator());
		fresh.getModel().getFilters().add(list);
		assertEquals(2, list.getPossibleOperators().size());
	}

	/**
	 * The simple model holds one criteria per filter, so adding another for name throws. The test
	 * then drops the last entry of the list, and setting LAYOUT_RECONFIGURED_PROPERTY on the view
	 * empties the fields.
	 */
	@Test
	void simpleViewRejectsASecondCriteriaForOneFilterAndClearsOnReconfiguration() {
		assertThrows(RuntimeException.class, () -> simple().getModel().addCriteria(new Criteria(name, null, "x")));
		simple().getModel().getCriterias().remove(simple().getModel().getCriterias().size() - 1);

		((JTextField) field("name")).setText("Ann");
		simple().getView().putClientProperty(FieldConfigSetupService.LAYOUT_RECONFIGURED_PROPERTY, Boolean.TRUE);
		assertEquals("", ((JTextField) field("name")).getText());
	}
}
