// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.fieldconfig.layout;

import com.renvorio.hap.ext.fieldconfig.layout.controller.IUnmanagedComponentsRetriever;
import com.renvorio.hap.ext.fieldconfig.layout.model.ComponentInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Lays the fields of a panel out in a grid of columns, each column holding a label and a field. The
 * managed component infos decide which fields are shown (matched by component name, see
 * {@link #isEqual(String, String)}), in the order of their sequence, each spanning its number of
 * columns; the other fields and their labels are hidden. Without managed infos every field is shown in
 * the order it was added. A label belongs to the field it is the label for (JLabel.setLabelFor).
 * With embedded labels the label text is also put into the field as client property "embeddedLabel".
 */
public class FieldConfigLayout implements LayoutManager {

	/**
	 * Used when no column count is set; minimum and maximum still apply to it.
	 */
	private static final int DEFAULT_COLUMNS = 2;
	private static final int HGAP = 6;
	private static final int VGAP = 4;

	private final String id;
	private final List<ComponentInfo> managedComponentInfos = new ArrayList<>();
	private boolean embeddedLabelsAllowed;
	private boolean embeddedLabels;
	private int nrOfColumns;
	private int nrOfColumnsMinimum;
	private int nrOfColumnsMaximum;
	private IUnmanagedComponentsRetriever unmanagedComponentsRetriever;
	/**
	 * The panel last seen by addLayoutComponent or by a Grid; gatherAllInfos returns an empty list
	 * until one of them has run.
	 */
	private Container container;

	public FieldConfigLayout(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * @return the live list of the fields to show
	 */
	public List<ComponentInfo> getManagedComponentInfos() {
		return managedComponentInfos;
	}

	/**
	 * @return a new info for each field of the panel this layout is on, with the field set
	 */
	public List<ComponentInfo> gatherAllInfos() {
		// Labels that are the label for a component are not fields, and unnamed fields are skipped
		// because the name is the unique name.
		List<ComponentInfo> infos = new ArrayList<>();
		if (container != null) {
			for (Component c : container.getComponents()) {
				if (isField(c) && c.getName() != null) {
					ComponentInfo info = new ComponentInfo(c.getName());
					info.setField((JComponent) c);
					infos.add(info);
				}
			}
		}
		return infos;
	}

	public void setEmbeddedLabelsAllowed(boolean embeddedLabelsAllowed) {
		this.embeddedLabelsAllowed = embeddedLabelsAllowed;
	}

	public void setEmbeddedLabels(boolean embeddedLabels) {
		this.embeddedLabels = embeddedLabels;
	}

	/** Number of columns (0: the default); kept between minimum and maximum where these are above 0. */
	public void setNrOfColumns(int nrOfColumns) {
		this.nrOfColumns = nrOfColumns;
	}

	public void setNrOfColumnsMinimum(int nrOfColumnsMinimum) {
		this.nrOfColumnsMinimum = nrOfColumnsMinimum;
	}

	public void setNrOfColumnsMaximum(int nrOfColumnsMaximum) {
		this.nrOfColumnsMaximum = nrOfColumnsMaximum;
	}

	public IUnmanagedComponentsRetriever getUnmanagedComponentsRetriever() {
		return unmanagedComponentsRetriever;
	}

	public void setUnmanagedComponentsRetriever(IUnmanagedComponentsRetriever unmanagedComponentsRetriever) {
		this.unmanagedComponentsRetriever = unmanagedComponentsRetriever;
	}

	/**
	 * Compares unique names with component names, in which spaces and dots are written as "_".
	 */
	public static boolean isEqual(String name1, String name2) {
		if (name1 == null || name2 == null) {
			// Two nulls are equal; one null never equals a name.
			return name1 == name2;
		}
		// Example: "Order No." and "Order_No_" are equal, since both become "Order_No_".
		return name1.replaceAll("[ .]", "_").equals(name2.replaceAll("[ .]", "_"));
	}

	/**
	 * @return a layout with the same settings and copies of the managed infos, for another panel
	 */
	public FieldConfigLayout copy() {
		FieldConfigLayout copy = new FieldConfigLayout(id);
		for (ComponentInfo info : managedComponentInfos) {
			copy.managedComponentInfos.add(info.copy());
		}
		copy.embeddedLabelsAllowed = embeddedLabelsAllowed;
		copy.embeddedLabels = embeddedLabels;
		copy.nrOfColumns = nrOfColumns;
		copy.nrOfColumnsMinimum = nrOfColumnsMinimum;
		copy.nrOfColumnsMaximum = nrOfColumnsMaximum;
		// The retriever is shared with the copy, not copied.
		copy.unmanagedComponentsRetriever = unmanagedComponentsRetriever;
		return copy;
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
		container = comp.getParent();
		for (ComponentInfo info : managedComponentInfos) {
			// Binding here is not required: collect binds each info again whenever the grid is
			// built.
			if (comp instanceof JComponent && isEqual(info.getUniqueName(), comp.getName())) {
				info.setField((JComponent) comp);
			}
		}
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		for (ComponentInfo info : managedComponentInfos) {
			// Matched by identity, so only the removed instance is unbound.
			if (info.getField() == comp) {
				info.setField(null);
			}
		}
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return new Grid(parent, false).size();
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		// The minimum is the preferred size, so columns are never squeezed below their preferred
		// widths.
		return preferredLayoutSize(parent);
	}

	@Override
	public void layoutContainer(Container parent) {
		new Grid(parent, true).place();
	}

	private int getColumns() {
		// The maximum is applied last and wins when the two clash: columns 0, minimum 4, maximum 3
		// gives 3.
		int columns = nrOfColumns > 0 ? nrOfColumns : DEFAULT_COLUMNS;
		if (nrOfColumnsMinimum > 0) {
			columns = Math.max(columns, nrOfColumnsMinimum);
		}
		if (nrOfColumnsMaximum > 0) {
			columns = Math.min(columns, nrOfColumnsMaximum);
		}
		return columns;
	}

	private static boolean isField(Component c) {
		// A JLabel counts as a field unless it is the label for some component; components that
		// are not JComponents are never laid out.
		return c instanceof JComponent && !(c instanceof JLabel && ((JLabel) c).getLabelFor() != null);
	}

	private static JLabel labelOf(Container parent, Component field) {
		for (Component c : parent.getComponents()) {
			// The first label pointing at this very field wins; the match is by identity, not by
			// name.
			if (c instanceof JLabel && ((JLabel) c).getLabelFor() == field) {
				return (JLabel) c;
			}
		}
		return null;
	}

	/** A shown field with its label and place. */
	private static class Cell {
		JComponent field;
		JLabel label;
		int span;
		int row;
		int column;
	}

	/** The cells of a panel placed in rows and columns, with the column widths and row heights. */
	private class Grid {

		private final Container parent;
		private final List<Cell> cells = new ArrayList<>();
		/**
		 * Fixed when the grid is built; the width arrays are sized from it.
		 */
		private final int columns = getColumns();
		private final int[] labelWidths = new int[columns];
		private final int[] fieldWidths = new int[columns];
		private final List<Integer> rowHeights = new ArrayList<>();

		Grid(Container parent, boolean apply) {
			this.parent = parent;
			// Keeps gatherAllInfos on the panel that was measured or laid out last.
			container = parent;
			collect(apply);
			arrange();
		}

		private void collect(boolean apply) {
			List<Component> shown = new ArrayList<>();
			// Without managed infos every field is shown in the order it was added, each spanning
			// one column.
			if (managedComponentInfos.isEmpty()) {
				for (Component c : parent.getComponents()) {
					if (isField(c)) {
						addCell((JComponent) c, 1, shown);
					}
				}
			} else {
				List<ComponentInfo> infos = new ArrayList<>(managedComponentInfos);
				// Sorts a copy so the live list keeps its order; the sort is stable, so equal
				// sequences keep list order.
				infos.sort(Comparator.comparingInt(ComponentInfo::getSequence));
				for (ComponentInfo info : infos) {
					// Only the first component matching the info's name is taken.
					for (Component c : parent.getComponents()) {
						if (isField(c) && isEqual(info.getUniqueName(), c.getName())) {
							info.setField((JComponent) c);
							// The span is clamped to 1..columns before the cast to int, so a huge
							// long cannot overflow: span 5 with 2 columns gives 2, and span 0
							// gives 1.
							addCell((JComponent) c, (int) Math.max(1, Math.min(columns, info.getColumnSpan())), shown);
							break;
						}
					}
				}
			}
			// Measuring for the preferred size must not change visibility or client properties;
			// only layoutContainer applies them.
			if (!apply) {
				return;
			}
			for (Component c : parent.getComponents()) {
				// Anything not collected is hidden, including labels of hidden fields and
				// components that are not JComponents.
				c.setVisible(shown.contains(c));
			}
			for (Cell cell : cells) {
				boolean embedded = embeddedLabelsAllowed && embeddedLabels && cell.label != null;
				// A null value removes the property, so switching embedded labels off clears the
				// old text.
				cell.field.putClientProperty("embeddedLabel", embedded ? cell.label.getText() : null);
			}
		}

		private void addCell(JComponent field, int span, List<Component> shown) {
			Cell cell = new Cell();
			cell.field = field;
			cell.label = labelOf(parent, field);
			cell.span = span;
			cells.add(cell);
			shown.add(field);
			if (cell.label != null) {
				shown.add(cell.label);
			}
		}

		/** Places the cells row by row and measures the columns and rows. */
		private void arrange() {
			int row = 0;
			int column = 0;
			for (Cell cell : cells) {
				// Wraps before a cell that does not fit, except at column 0, where a clamped span
				// always fits. With 3 columns and spans 2, 2, the second cell starts row 1.
				if (column > 0 && column + cell.span > columns) {
					row++;
					column = 0;
				}
				cell.row = row;
				cell.column = column;
				column += cell.span;
				// A full row sends the next cell to a new row.
				if (column >= columns) {
					row++;
					column = 0;
				}
			}
			for (Cell cell : cells) {
				Dimension field = cell.field.getPreferredSize();
				Dimension label = cell.label == null ? new Dimension() : cell.label.getPreferredSize();
				labelWidths[cell.column] = Math.max(labelWidths[cell.column], label.width);
				// A spanning field does not size its first column; it is handled below, once all
				// single widths are known.
				if (cell.span == 1) {
					fieldWidths[cell.column] = Math.max(fieldWidths[cell.column], field.width);
				}
				while (rowHeights.size() <= cell.row) {
					rowHeights.add(0);
				}
				rowHeights.set(cell.row, Math.max(rowHeights.get(cell.row), Math.max(field.height, label.height)));
			}
			// a spanning field wider than its columns widens the last of them
			for (Cell cell : cells) {
				// Example: span 2 at column 0, fields 100 and 80, label 50 in column 1: spanned
				// width 100+6+50+6+80 = 242; a preferred width of 300 adds 58 to column 1.
				int missing = cell.field.getPreferredSize().width - spannedWidth(cell);
				if (missing > 0) {
					fieldWidths[cell.column + cell.span - 1] += missing;
				}
			}
		}

		private int spannedWidth(Cell cell) {
			int width = fieldWidths[cell.column];
			for (int c = cell.column + 1; c < cell.column + cell.span; c++) {
				// A spanning field also covers the label slots and gaps of the later columns.
				width += HGAP + labelWidths[c] + HGAP + fieldWidths[c];
			}
			return width;
		}

		Dimension size() {
			Insets insets = parent.getInsets();
			int width = 0;
			for (int c = 0; c < columns; c++) {
				// Each column is label, gap, field, with a gap before every column but the first:
				// labels 40, 50 and fields 100, 80 give 288.
				width += labelWidths[c] + HGAP + fieldWidths[c] + (c > 0 ? HGAP : 0);
			}
			int height = 0;
			for (int h : rowHeights) {
				height += h;
			}
			// Gaps lie only between rows, so one row needs none and no rows give height 0.
			height += VGAP * Math.max(0, rowHeights.size() - 1);
			return new Dimension(insets.left + width + insets.right, insets.top + height + insets.bottom);
		}

		void place() {
			Insets insets = parent.getInsets();
			// Spare width goes evenly to the field columns; the remainder of the division stays
			// unused (10 px over 3 columns adds 3 each). A panel narrower than preferred shrinks
			// nothing.
			int extra = parent.getWidth() - size().width;
			if (extra > 0) {
				for (int c = 0; c < columns; c++) {
					fieldWidths[c] += extra / columns;
				}
			}
			int[] x = new int[columns];
			x[0] = insets.left;
			for (int c = 1; c < columns; c++) {
				x[c] = x[c - 1] + labelWidths[c - 1] + HGAP + fieldWidths[c - 1] + HGAP;
			}
			int[] y = new int[rowHeights.size()];
			for (int r = 0; r < y.length; r++) {
				// Each row starts below the previous row plus the vertical gap.
				y[r] = r == 0 ? insets.top : y[r - 1] + rowHeights.get(r - 1) + VGAP;
			}
			for (Cell cell : cells) {
				int height = rowHeights.get(cell.row);
				if (cell.label != null) {
					Dimension label = cell.label.getPreferredSize();
					// Labels are centred vertically in their row, rounding down.
					cell.label.setBounds(x[cell.column], y[cell.row] + (height - label.height) / 2, labelWidths[cell.column], label.height);
				}
				Dimension field = cell.field.getPreferredSize();
				// The field starts after its column's label slot and a gap, and is as wide as all
				// the columns it spans.
				cell.field.setBounds(x[cell.column] + labelWidths[cell.column] + HGAP, y[cell.row] + (height - field.height) / 2,
						spannedWidth(cell), field.height);
			}
		}
	}
}
