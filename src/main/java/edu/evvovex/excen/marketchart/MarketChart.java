package edu.evvovex.excen.marketchart;

import javax.swing.JFrame;

/**
 * Starts the Supply and Demand Graphing Tool: a Gui centred on the screen.
 * Closing the window ends the program, as File | Exit does.
 */
public class MarketChart {

	// Construct the application
	public MarketChart() {
		Gui frame = new Gui();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Null centres the frame on the screen; it is shown only once placed.
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
