package com.renvorio.hap.genericsearch.filter.view;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Panel to encompass all filter GUI and change on varying conditions.
 * 
 * 
 */
public class PnlFilter extends JPanel {
  private static final long serialVersionUID = 1L;

  /**
   * Creates new form PnlFilter
   */
  public PnlFilter() {
    initComponents();
    // Must run after initComponents: it replaces the name "this" with "PnlFilter".
    setName(getClass().getSimpleName());
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {
    this.setName("this");
    setLayout(new BorderLayout());
  }
}
