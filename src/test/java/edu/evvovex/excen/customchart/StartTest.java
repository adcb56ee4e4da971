/*
 * Runs each tool in a JVM of its own and checks what it shows and how it ends. In that child JVM,
 * main starts the tool's main on a background thread, waits, prints the title of every showing
 * window, then ends the tool on the event thread by closing its frame or clicking File | Exit. If
 * the child is still alive ten seconds later, it exits with code 3. run launches the child with
 * the same Java and classpath, collects everything it prints, and requires it to end within 30
 * seconds with exit code 0.
 */
package edu.evvovex.excen.customchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Each tool's start, run in a JVM of its own: the windows it opens, and that
 * File | Exit and closing the window each end the program.
 */
public class StartTest {

	/** Runs the main of args[0], prints the titles of the windows shown, then "exit"s or "close"s. */
	public static void main(String[] args) throws Exception {
		// The empty array is cast to Object so that invoke passes it as the single String[]
		// argument instead of spreading it as varargs.
		Thread start = new Thread(() -> {
			try {
				Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// As a daemon, this thread on its own never keeps the child JVM running.
		start.setDaemon(true);
		start.start();
		// Windows that open after this fixed three-second wait are neither printed nor used below.
		Thread.sleep(3000);
		JFrame frame = null;
		for (Window window : Window.getWindows()) {
			if (!window.isShowing())
				continue;
			// If several JFrames are showing, the last one that getWindows returns is the one that
			// gets closed.
			if (window instanceof JFrame)
				frame = (JFrame) window;
			// Any showing window that is not a Frame is treated as a Dialog.
			System.out.println(window instanceof Frame ? ((Frame) window).getTitle() : ((Dialog) window).getTitle());
		}
		// Copied into a final local so that the lambda below can capture it.
		JFrame shown = frame;
		SwingUtilities.invokeLater(() -> {
			// Any second argument other than "close" takes the File | Exit path, clicking every
			// item named Exit in the first menu.
			if (args[1].equals("close"))
				shown.dispatchEvent(new WindowEvent(shown, WindowEvent.WINDOW_CLOSING));
			else
				for (MenuElement item : shown.getJMenuBar().getMenu(0).getPopupMenu().getSubElements())
					if (((JMenuItem) item).getText().equals("Exit"))
						((JMenuItem) item).doClick();
		});
		Thread.sleep(10000);
		// This line is reached only if the tool did not end the JVM itself, and code 3 then fails
		// run's exit-value check.
		System.exit(3);
	}

	private static String run(String startClass, String how) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				StartTest.class.getName(), startClass, how).redirectErrorStream(true).start();
		// Reading to end of stream waits for the child to close its output, and the merged stderr
		// puts any stack trace into this text.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(process.waitFor(30, TimeUnit.SECONDS));
		// The child's output is the failure message, so a failing run shows what the child
		// printed.
		assertEquals(output, 0, process.exitValue());
		return output;
	}

	@Test
	public void supplyAndDemandToolOpensAndEnds() throws Exception {
		assertTrue(run("edu.evvovex.excen.marketchart.Gui", "exit").contains("Supply and Demand Graphing Tool"));
		// The close path only has to end with code 0; its titles are checked by the other runs.
		run("edu.evvovex.excen.marketchart.Gui", "close");
	}

	@Test
	public void customGraphingToolOpensAndEnds() throws Exception {
		assertTrue(run("edu.evvovex.excen.customchart.MainFrame", "close").contains("Custom Chart"));
		run("edu.evvovex.excen.customchart.MainFrame", "exit");
	}

	@Test
	public void publicGoodToolOpensWithItsStartupDialogAndEnds() throws Exception {
		String output = run("edu.evvovex.excen.customchart.PublicGoodChart", "close");
		assertTrue(output, output.contains("Public Good Results") && output.contains("Welcome to Public Good Chart"));
		run("edu.evvovex.excen.customchart.PublicGoodChart", "exit");
	}
}
