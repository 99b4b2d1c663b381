/*
 * One row of Swing controls for editing a single criterion: a filter combo, an operator combo, a
 * value cell and a remove button, in fixed-width columns. The two combos are anonymous
 * SearchControl subclasses whose editors show the label of the selected Filter or Operator rather
 * than the object itself. The value cell holds a disabled text field until other code puts
 * something else into pnlValue, which the getters expose along with the other controls.
 */
package com.renvorio.hap.genericsearch.filter.view.advanced;

import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Operator;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.BorderLayout;

import javax.swing.ComboBoxEditor;
import javax.swing.JPanel;

/**
 * Class representing the panel with the criteries.
 * 
 * 
 */
public class CriteriaPanel
  extends JPanel {
  private static final long serialVersionUID = 1L;
  private javax.swing.JComboBox cmbFilter;
  private javax.swing.JComboBox cmbOperator;
  private javax.swing.JPanel pnlValue;
  private javax.swing.JTextField dummy;
  private javax.swing.JButton btnRemove;

  /** Creates a new panel. */
  public CriteriaPanel() {
    initComponents();
  }

  public javax.swing.JComboBox getCmbFilter() {
    return this.cmbFilter;
  }

  public javax.swing.JComboBox getCmbOperator() {
    return this.cmbOperator;
  }

  public javax.swing.JButton getBtnRemove() {
    return this.btnRemove;
  }

  public javax.swing.JPanel getPnlValue() {
    return this.pnlValue;
  }

  private void createUIComponents() {
    // The editor text is taken from Filter.getLabel(), so every item must be a Filter or null, or
    // the cast throws ClassCastException.
    this.cmbFilter = new SearchControl() {
      @Override
      public void configureEditor(ComboBoxEditor anEditor, Object anItem) {
        String value = null;
        // A null item, for example when nothing is selected, is shown as an empty string.
        if (anItem == null) {
          value = "";
        } else {
          value = ((Filter) anItem).getLabel();
        }
        super.configureEditor(this.getEditor(), value);
      }
    };
    // Operator items are handled the same way, using Operator.getLabel() as the editor text.
    this.cmbOperator = new SearchControl() {
      @Override
      public void configureEditor(ComboBoxEditor anEditor, Object anItem) {
        String value = null;
        if (anItem == null) {
          value = "";
        } else {
          value = ((Operator) anItem).getLabel();
        }
        super.configureEditor(this.getEditor(), value);
      }
    };
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {

    // Must run first: the setName and add calls below dereference cmbFilter and cmbOperator, which
    // are only created here.
    createUIComponents();
    this.pnlValue = new javax.swing.JPanel();
    this.dummy = new javax.swing.JTextField();
    this.btnRemove = new javax.swing.JButton();

    CellConstraints cc = new CellConstraints();

    this.setName("this"); // NOI18N
    // Seven columns in this order: filter 100 dlu, gap, operator 50 dlu, gap, value 150 dlu, gap,
    // remove 20px. The components therefore go into the odd columns 1, 3, 5 and 7.
    this.setLayout(new FormLayout(new ColumnSpec[] { new ColumnSpec(Sizes.dluX(100)),
      FormFactory.LABEL_COMPONENT_GAP_COLSPEC, new ColumnSpec(Sizes.dluX(50)), FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
      new ColumnSpec(Sizes.dluX(150)), FormFactory.LABEL_COMPONENT_GAP_COLSPEC, new ColumnSpec("20px") },
      RowSpec.decodeSpecs("pref")));

    this.cmbFilter.setName("cmbFilter"); // NOI18N
    this.add(this.cmbFilter, cc.xy(1, 1));

    this.cmbOperator.setName("cmbOperator"); // NOI18N
    this.add(this.cmbOperator, cc.xy(3, 1));

    this.pnlValue.setName("pnlValue"); // NOI18N
    this.pnlValue.setLayout(new BorderLayout());

    // A disabled placeholder that fills the value cell so the row keeps its layout without an
    // editor.
    this.dummy.setEnabled(false);
    this.dummy.setName("dummy"); // NOI18N
    this.pnlValue.add(this.dummy, BorderLayout.CENTER);

    this.add(this.pnlValue, cc.xy(5, 1));

    this.btnRemove.setText("-"); // NOI18N
    // 20x20 fits the fixed 20px last column.
    this.btnRemove.setPreferredSize(new java.awt.Dimension(20, 20));
    this.btnRemove.setName("btnRemove"); // NOI18N
    this.add(this.btnRemove, cc.xy(7, 1));
  }
}
