package com.renvorio.hap.genericsearch.filter.view.advanced;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Filter that lets decide the user each operation that is made to create the query.
 * 
 * 
 */
public class AdvancedFilterView
  extends JPanel {
  private static final long serialVersionUID = 1L;

  /**
   * Creates a new instance of this class.
   */
  public AdvancedFilterView() {
    initComponents();
    // Replaces the name "this" set in initComponents; keep it after that call.
    this.setName(this.getClass().getSimpleName());
  }

  private void initComponents() {
    // Five-pixel empty margin on every side.
    setBorder(new EmptyBorder(5, 5, 5, 5));
    setName("this");
    setLayout(new BorderLayout());

  }
}
