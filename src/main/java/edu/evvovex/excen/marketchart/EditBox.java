package edu.evvovex.excen.marketchart;

import javax.swing.JTextField;

/**
 * Text field of an axis bound on the Chart tab.
 */
public class EditBox extends JTextField {

	// The text as a number
	public double getValue() {
		// Empty or non-numeric text throws NumberFormatException, which is why callers check for
		// empty text first.
		return Double.parseDouble(getText());
	}
}
