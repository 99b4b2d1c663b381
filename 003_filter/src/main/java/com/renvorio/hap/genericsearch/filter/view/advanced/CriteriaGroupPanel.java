package com.renvorio.hap.genericsearch.filter.view.advanced;

import com.renvorio.hap.ext.components.HapMenuButton;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * This class represents the filter view of one criteria group.
 * 
 * 
 */
public class CriteriaGroupPanel
  extends JPanel {

  private static final long serialVersionUID = 1L;

  private javax.swing.JLabel lblGroupIndex;
  private javax.swing.JPanel pnlCriteria;

  /** This button is used to open a popup menu on which commands can be selected which affects the whole group. */
  private javax.swing.JButton btnPopupMenu;

  /**
   * Creates a new form.
   */
  public CriteriaGroupPanel() {
    initComponents();
  }

  public javax.swing.JButton getBtnPopupMenu() {
    return this.btnPopupMenu;
  }

  public javax.swing.JPanel getPnlCriteria() {
    return this.pnlCriteria;
  }

  public javax.swing.JLabel getLblGroupIndex() {
    return this.lblGroupIndex;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {

    this.lblGroupIndex = new javax.swing.JLabel();
    this.pnlCriteria = new javax.swing.JPanel();
    this.btnPopupMenu = new HapMenuButton();

    CellConstraints cc = new CellConstraints();

    this.setName("this"); // NOI18N
    // Five columns: index label, gap, criteria panel, gap, menu button. The single row is
    // top-aligned, so the label and button stay at the top while criteria stack below.
    this.setLayout(new FormLayout(new ColumnSpec[] { FormFactory.DEFAULT_COLSPEC,
      FormFactory.LABEL_COMPONENT_GAP_COLSPEC, FormFactory.PREF_COLSPEC, FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
      FormFactory.DEFAULT_COLSPEC }, RowSpec.decodeSpecs("top:default")));

    // Only the initial text; callers change it through getLblGroupIndex.
    this.lblGroupIndex.setText("1"); // NOI18N
    this.lblGroupIndex.setBorder(new javax.swing.border.EmptyBorder(5, 5, 5, 5));
    this.lblGroupIndex.setName("lblGroupIndex"); // NOI18N
    // Components go in columns 1, 3 and 5; columns 2 and 4 are gaps.
    this.add(this.lblGroupIndex, cc.xy(1, 1));

    this.pnlCriteria.setName("pnlCriteria"); // NOI18N
    // Criteria panels added here stack vertically.
    this.pnlCriteria.setLayout(new BoxLayout(this.pnlCriteria, BoxLayout.Y_AXIS));
    this.add(this.pnlCriteria, cc.xy(3, 1));

    this.btnPopupMenu.setText("v"); // NOI18N
    // A fixed 20x20 size keeps the button small beside the criteria.
    this.btnPopupMenu.setPreferredSize(new java.awt.Dimension(20, 20));
    this.btnPopupMenu.setName("btnPopupMenu"); // NOI18N
    this.add(this.btnPopupMenu, cc.xy(5, 1));
  }

}
