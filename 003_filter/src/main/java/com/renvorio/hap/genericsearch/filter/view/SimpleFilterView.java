/*
 * Empty Swing panel that lays out its children left to right with a FlowLayout; its final name is
 * the class's simple name, set after initComponents.
 */
package com.renvorio.hap.genericsearch.filter.view;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public class SimpleFilterView extends JPanel {

  private static final long serialVersionUID = 1L;

  /**
   * Creates a new instance.
   */
  public SimpleFilterView() {
    initComponents();
    this.setName(this.getClass().getSimpleName());
  }

  private void initComponents() {
    this.setName("this");
    setLayout(new FlowLayout());
  }

}
