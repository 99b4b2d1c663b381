/*
 * Opens a window with a search filter of each of the six filter types, a ward list and a doctor
 * suggestion box. Both providers are registered before the filters are added, and a layout lists
 * every filter in declaration order for the simple view. The buttons fire a search, which prints
 * the criteria through the search listener, clear the fields, toggle between the simple and
 * advanced views and toggle enabling. All of it is built on the Swing event thread.
 */
package com.renvorio.examples.filter;

import com.renvorio.hap.ext.components.suggestionbox.SuggestionBox;
import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestionDataProvider;
import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController.FilterViewType;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ListComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.SuggestionComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.simple.SimpleFilterViewController;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterType;
import com.renvorio.hap.genericsearch.filter.model.Layout;
import com.renvorio.hap.genericsearch.filter.model.LayoutConstraint;

import java.awt.BorderLayout;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Opens a window with a search filter of each filter type; Search prints the criteria.
 */
public class FilterExample {

	/** An item of the ward list. */
	public static class Ward implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * WardProvider names these as identifier attribute "id" and rendering attribute "name".
		 */
		private final int id;
		private final String name;

		public Ward(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	/** A suggestion of the doctor box. */
	public static class Doctor implements ISuggestion<String> {
		private static final long serialVersionUID = 1L;
		/**
		 * toString gives the name, which DoctorProvider.convertToString shows as the box text.
		 */
		private final String name;

		public Doctor(String name) {
			this.name = name;
		}

		public String getValue() {
			return name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * Fixed data both providers search; DOCTORS is also returned as the fixed suggestion list.
	 */
	static final List<Ward> WARDS = Arrays.asList(new Ward(1, "Cardiology"), new Ward(2, "Neurology"), new Ward(3, "Radiology"));
	static final List<Doctor> DOCTORS = Arrays.asList(new Doctor("Adams"), new Doctor("Baker"), new Doctor("Brown"), new Doctor("Clark"));

	/** The ward list for list filters. */
	static class WardProvider implements ListComponentFactory.ListProvider {
		/**
		 * Answers for every list filter; here the ward filter is the only one.
		 */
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

		/**
		 * Adds all three wards on each call; the criteria argument is not used.
		 */
		public void addData(JComboBox component, Criteria criteria) {
			WARDS.forEach(component::addItem);
		}

		/**
		 * Single selection: only the first item becomes text, e.g. [Neurology] gives "Neurology";
		 * an empty list makes get(0) throw IndexOutOfBoundsException.
		 */
		public String convertToString(List<Object> items, JComboBox component) {
			return ((Ward) items.get(0)).getName();
		}

		/**
		 * Exact, case-sensitive name match: "Neurology" gives [Neurology], "neurology" an empty
		 * list.
		 */
		public List<Serializable> convertToItems(String value, JComboBox component) {
			List<Serializable> items = new ArrayList<>();
			WARDS.stream().filter(w -> w.getName().equals(value)).forEach(items::add);
			return items;
		}
	}

	/** The doctors for suggestion filters: those whose name starts with the typed text. */
	static class DoctorProvider implements SuggestionComponentFactory.SuggestionListProvider, ISuggestionDataProvider<Doctor, Doctor> {
		/**
		 * Case-insensitive prefix match, e.g. "b" gives Baker and Brown and "" gives all four;
		 * Stream.toList returns an unmodifiable list.
		 */
		public List<Doctor> getSuggestions(String text) {
			return DOCTORS.stream().filter(d -> d.getValue().toLowerCase().startsWith(text.toLowerCase())).toList();
		}

		public List<Doctor> getFixedSuggestions() {
			return DOCTORS;
		}

		/**
		 * The provider serves as its own data provider.
		 */
		public ISuggestionDataProvider<Doctor, Doctor> getDataProvider() {
			return this;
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

		/**
		 * Stored text goes back through the same prefix match: "Baker" gives [Baker], while a text
		 * that is a prefix of several names gives all of them.
		 */
		public List<? extends ISuggestion<?>> convertToSuggestions(String text, SuggestionBox suggestionBox) {
			return getSuggestions(text);
		}
	}

	public static void main(String[] args) {
		// Swing components are created on the event dispatch thread.
		SwingUtilities.invokeLater(FilterExample::show);
	}

	static void show() {
		final FilterController fc = new FilterController();
		((ListComponentFactory) fc.getComponentFactoryRegistry().get(FilterType.ListFilterType)).addListProvider(new WardProvider());
		((SuggestionComponentFactory) fc.getComponentFactoryRegistry().get(FilterType.SuggestionFilterType)).addSuggestionListProvider(new DoctorProvider());
		// Each row holds a code, a label and a filter type.
		Object[][] declarations = { { "name", "Patient name", FilterType.TextFilterType }, { "age", "Age", FilterType.NumberFilterType },
				{ "born", "Born", FilterType.DateFilterType }, { "ward", "Ward", FilterType.ListFilterType },
				{ "doctor", "Doctor", FilterType.SuggestionFilterType }, { "urgent", "Urgent only", FilterType.CheckBoxFilterType } };
		Layout layout = new Layout("example");
		for (Object[] d : declarations) {
			Filter filter = new Filter();
			filter.setCode((String) d[0]);
			filter.setLabel((String) d[1]);
			filter.setType((FilterType) d[2]);
			fc.getModel().getFilters().add(filter);
			LayoutConstraint constraint = new LayoutConstraint();
			constraint.setCode(filter.getCode());
			// The sequence is the count of constraints so far, so the layout keeps declaration
			// order: 0 for name up to 5 for urgent.
			constraint.setSequence(layout.getDefaultConstraints().size());
			layout.getDefaultConstraints().add(constraint);
		}
		// Selecting the simple view first makes getViewController return the simple view
		// controller for the cast below.
		fc.getModel().setFilterViewType(FilterViewType.Simple);
		// the simple view shows the fields of this layout, so criteria can be carried over from the advanced view
		((SimpleFilterViewController) fc.getViewController()).getModel().setLayout(layout);
		// Each search request, whether from the button or from the fields, prints the current
		// criteria.
		fc.addSearchRequestListener(() -> System.out.println("Search: " + fc.getSearchCriteria()));

		JButton search = new JButton("Search");
		search.addActionListener(e -> fc.fireSearchRequest());
		JButton clear = new JButton("Clear");
		clear.addActionListener(e -> fc.clear());
		JButton switchView = new JButton("Simple/Advanced");
		// Toggles between the two views; the controller carries the criteria over.
		switchView.addActionListener(e -> fc.getModel().setFilterViewType(
				fc.getModel().getFilterViewType() == FilterViewType.Simple ? FilterViewType.Advanced : FilterViewType.Simple));
		JButton enable = new JButton("Enable");
		// Flips the model's enabled flag, so the one button both disables and enables all fields.
		enable.addActionListener(e -> fc.setEnabled(!fc.getModel().isEnabled()));
		JPanel buttons = new JPanel();
		for (JButton b : new JButton[] { search, clear, switchView, enable }) {
			buttons.add(b);
		}

		JFrame frame = new JFrame("Search filter example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The filter view scrolls when it outgrows the 820 by 320 window.
		frame.add(new JScrollPane(fc.getView()), BorderLayout.CENTER);
		frame.add(buttons, BorderLayout.SOUTH);
		frame.setSize(820, 320);
		frame.setVisible(true);
	}
}
