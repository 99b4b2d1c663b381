/*
 * Keeps a component's font scaled to the resizing factor reported by the scalable look-and-feel
 * toolkit. The usual chain is new ResizingFactorChangeHandler(c).install().initialize(). install
 * registers the handler with the toolkit and as the component's hierarchy and property listener,
 * and initialize reads the current factor and rescales. After that, factor changes, font changes
 * and hierarchy changes each rescale again. Each public entry point does nothing while the
 * scalable look and feel is disabled.
 */
package com.renvorio.hap.genericsearch.filter.view.advanced;

import com.renvorio.hap.ui.swing.plaf.IScalableLookAndFeel;
import com.renvorio.hap.ui.swing.plaf.ResizingFactorChangeListener;
import com.renvorio.hap.ui.swing.plaf.ScalableLookAndFeelToolkit;

import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.naming.OperationNotSupportedException;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Handles updating the scale of the component in response to changes to the resizing factor.
 * 
 * 
 */
public class ResizingFactorChangeHandler
  implements ResizingFactorChangeListener, PropertyChangeListener, HierarchyListener {
  /**
   * Client-property key. Only a value of Boolean.TRUE on the component stops the font from being
   * scaled.
   */
  public static final String DO_NOT_UPDATE_SCALE = "doNotUpdateScale";

  private JComponent component;

  /**
   * Last factor read from the toolkit; it stays 1.0 until updateScale runs.
   */
  private double resizingFactor = 1.0;

  public ResizingFactorChangeHandler(JComponent component) {
    super();
    this.component = component;
  }

  public ResizingFactorChangeHandler install() {
    if (ScalableLookAndFeelToolkit.isScalableLookAndFeelEnabled()) {
      ScalableLookAndFeelToolkit.addResizingFactorChangeListener(getComponent(), this);
      getComponent().addHierarchyListener(this);
      getComponent().addPropertyChangeListener(this);
    }
    return this;
  }

  public void uninstall() {
    if (ScalableLookAndFeelToolkit.isScalableLookAndFeelEnabled()) {
      getComponent().removePropertyChangeListener(this);
      getComponent().removeHierarchyListener(this);
      ScalableLookAndFeelToolkit.removeResizingFactorChangeListener(getComponent(), this);
    }
  }

  public ResizingFactorChangeHandler initialize() {
    if (ScalableLookAndFeelToolkit.isScalableLookAndFeelEnabled()) {
      updateScale();
    }
    return this;
  }

  protected JComponent getComponent() {
    return this.component;
  }

  protected Component getBoundComponent() {
    return getComponent();
  }

  protected double getResizingFactor() {
    return this.resizingFactor;
  }

  protected void updateScale() {
    // The factor is read from getBoundComponent, which subclasses may point at a component other
    // than the one being scaled.
    this.resizingFactor = ScalableLookAndFeelToolkit.getResizingFactor(getBoundComponent());
    scaleFont();
    getComponent().invalidate();
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // A resizingFactor change re-reads the factor and rescales. A font change only re-applies the
    // stored factor to the new font.
    if (evt.getPropertyName().equals("resizingFactor")) {
      initialize();
    } else if (evt.getPropertyName().equals("font")) {
      scaleFont();
    }
  }

  /**
   * Guards against re-entry. If setting the font fires a font property change back into this
   * handler, the flag stops scaleFont from running again.
   */
  private boolean scalingFont = false;

  private void scaleFont() {
    if (!this.scalingFont) {
      Object value = getComponent().getClientProperty(DO_NOT_UPDATE_SCALE);
      // A missing or non-Boolean property, or Boolean.FALSE, lets scaling proceed.
      if (!(value instanceof Boolean) || value.equals(Boolean.FALSE)) {
        try {
          this.scalingFont = true;
          setFontSize();
        } finally {
          this.scalingFont = false;
        }
      }
    }
  }

  protected void setFontSize() {
    ScalableLookAndFeelToolkit.setFontSize(getComponent(), getResizingFactor());
  }

  protected Icon getScaledIcon(Icon icon) {
    // Scalable icons are rescaled in place. If that throws OperationNotSupportedException, a
    // derived copy at the factor is returned instead. Any other icon is returned unchanged.
    if (icon instanceof IScalableLookAndFeel) {
      try {
        ((IScalableLookAndFeel) icon).setResizingFactor(getResizingFactor());
      } catch (OperationNotSupportedException ex) {
        icon = (Icon) ((IScalableLookAndFeel) icon).derive(getResizingFactor());
      }
    }
    return icon;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void hierarchyChanged(HierarchyEvent e) {
    // The flags are compared with ==, so only events carrying exactly one of these two bits
    // trigger this. The handler then drops and re-adds its toolkit registration and rescales.
    if (e.getChangeFlags() == HierarchyEvent.DISPLAYABILITY_CHANGED
      || e.getChangeFlags() == HierarchyEvent.PARENT_CHANGED) {
      ScalableLookAndFeelToolkit.removeResizingFactorChangeListener(getComponent(), this);
      ScalableLookAndFeelToolkit.addResizingFactorChangeListener(getComponent(), this);
      initialize();
    }
  }
}
