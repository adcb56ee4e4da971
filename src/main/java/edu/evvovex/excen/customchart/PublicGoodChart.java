package edu.evvovex.excen.customchart;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Starts the Public Good Graphing Tool: a PublicGoodFrame centred on the
 * screen, then its startup dialog. Closing the frame ends the program.
 */
public class PublicGoodChart {

	public static void main(String[] args) {
		try {
			// If the system look and feel cannot be set, Swing keeps its default one and startup
			// continues.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		PublicGoodFrame frame = new PublicGoodFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		// Runs after setVisible, so the startup dialog is centred on a frame that is already
		// showing.
		frame.start();
	}
}
