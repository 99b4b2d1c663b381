/*
 * Handles plain text default values: the editor is a new JTextField, and the string moves
 * unchanged between text component and Criteria, ignoring the filter and component wherever they
 * are passed.
 */
package com.renvorio.hap.genericsearch.filter.controller.defaultvalues;

import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.view.components.PnlDetailDefaultValue;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class TextDefaultValueFactory implements IDefaultValueFactory {

    @Override
    public String getStringFromDefaultComponent(JComponent comp) {
        JTextComponent field = (JTextComponent) comp;
        return field.getText();
    }

    @Override
    public boolean setStringInCriteria(String string, Criteria criteria,
            JComponent comp) {
        // Stores the raw string, null included, and always reports success; the component is not
        // consulted.
        criteria.setValue(string);
        return true;
    }

    @Override
    public void setStringInDefaultComponent(String string, JComponent comp) {
        JTextComponent field = (JTextComponent) comp;
        field.setText(string);
    }

    @Override
    public JTextField createDefaultValueComponent(Filter filter) {
        return new JTextField();
    }

    @Override
    public void addUpdateListeners(final JComponent comp,
            final PnlDetailDefaultValue pnl) {
        ((JTextField) comp).addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                // Only key releases trigger the panel update, so text changed through setText or
                // setStringInDefaultComponent does not notify the panel.
                pnl.update(TextDefaultValueFactory.this);
            }
        });
    }

}
