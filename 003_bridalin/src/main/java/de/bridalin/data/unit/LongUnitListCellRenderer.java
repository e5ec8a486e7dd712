/*
 * Shows each Unit in a Swing list by its toLongString text. Any other value, along with selection
 * and focus styling, is left to DefaultListCellRenderer.
 */
package de.bridalin.data.unit;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class LongUnitListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		if (value instanceof Unit) {
			Unit unit = (Unit) value;
			// The superclass then draws this string as a plain label.
			value = unit.toLongString();
		}
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}

}
