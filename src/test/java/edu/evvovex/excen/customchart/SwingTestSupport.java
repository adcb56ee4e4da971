package edu.evvovex.excen.customchart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Test support: reads the tools' private fields, and answers the modal
 * message, confirm and file dialogs that a handler opens while a test runs it.
 */
public class SwingTestSupport implements AutoCloseable {

	/** How a shown dialog is answered: the value that closes a JOptionPane. */
	public interface Answer {
		/**
		 * For an option pane, the returned value becomes the pane's value, and null closes it as
		 * CLOSED_OPTION; a file dialog ignores it.
		 */
		Object answer(JComponent shown) throws Exception;
	}

	/** Answers every JOptionPane with OK. */
	public static final Answer OK = shown -> JOptionPane.OK_OPTION;

	/** Answers a file dialog with this file. */
	public static Answer chooseFile(File file) {
		// Approving the selection closes the chooser as if the file had been picked.
		return shown -> {
			((JFileChooser) shown).setSelectedFile(file);
			((JFileChooser) shown).approveSelection();
			return null;
		};
	}

	/** Answers a file dialog with this file, and a message with OK. */
	public static Answer chooseFileThenOk(File file) {
		return shown -> shown instanceof JOptionPane ? JOptionPane.OK_OPTION : chooseFile(file).answer(shown);
	}

	private final Answer answer;
	/**
	 * The watcher adds on the event thread while the test thread reads.
	 */
	private final List<Object> shown = Collections.synchronizedList(new ArrayList<Object>());
	private final Thread watcher;
	private volatile boolean open = true;
	private volatile Exception failure;

	/** Answers each dialog that opens until closed, with answer. */
	public SwingTestSupport(Answer answer) {
		this.answer = answer;
		// A daemon thread, so that a helper left open cannot hold the JVM.
		watcher = new Thread(this::watch, "dialog answerer");
		watcher.setDaemon(true);
		watcher.start();
	}

	/** The messages of the option panes answered so far, and the file dialogs, in order. */
	public List<Object> shown() {
		synchronized (shown) {
			// Iterating a synchronized list needs its lock, so a copy is made under it.
			return new ArrayList<Object>(shown);
		}
	}

	public void close() throws Exception {
		// The watcher stops only between scans, and its last failure is thrown here.
		open = false;
		watcher.join();
		if (failure != null)
			throw failure;
	}

	private void watch() {
		// A pane whose dialog is still showing after its answer is not answered a second time.
		List<JComponent> done = new ArrayList<JComponent>();
		while (open) {
			try {
				for (Window window : Window.getWindows()) {
					if (!(window instanceof JDialog) || !window.isShowing())
						continue;
					JComponent pane = find((JDialog) window);
					if (pane == null || done.contains(pane))
						continue;
					done.add(pane);
					// A JOptionPane resets its value once its dialog has been shown: answer after that.
					Thread.sleep(100);
					Object[] value = new Object[1];
					// Recording and answering run on the event thread, so the messages keep the
					// order in which they were shown.
					SwingUtilities.invokeAndWait(() -> {
						try {
							// An option pane is recorded by its message and a file dialog as
							// itself.
							shown.add(pane instanceof JOptionPane ? ((JOptionPane) pane).getMessage() : pane);
							value[0] = answer.answer(pane);
						} catch (Exception e) {
							failure = e;
						}
						// a null value would leave the dialog open
						if (pane instanceof JOptionPane)
							((JOptionPane) pane).setValue(value[0] == null ? JOptionPane.CLOSED_OPTION : value[0]);
					});
				}
				Thread.sleep(20);
			} catch (Exception e) {
				// A failure is kept, and watching goes on until close.
				failure = e;
			}
		}
	}

	/**
	 * Depth first, returning the first option pane or file chooser found.
	 */
	private static JComponent find(Container container) {
		for (Component child : container.getComponents()) {
			if (child instanceof JOptionPane || child instanceof JFileChooser)
				return (JComponent) child;
			if (child instanceof Container) {
				JComponent found = find((Container) child);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Waits until a showing window of this class opens, and returns it. */
	public static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
		// 500 polls of 20 ms give about ten seconds.
		for (int i = 0; i < 500; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing())
					return type.cast(window);
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + type.getSimpleName() + " opened");
	}

	/** Runs the action on its own thread, as a modal dialog's opener blocks until it closes. */
	public static Thread inBackground(Runnable action) {
		Thread thread = new Thread(action, "opener");
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	/** Waits for the opener, for the dialogs that its dialog's closing opened, and for their events. */
	public static void finish(Thread opener) throws Exception {
		opener.join(10000);
		// the closing's events run first, and a dialog that they open shows before this returns
		SwingUtilities.invokeAndWait(() -> { });
		// A dialog opened by that closing must close, as the helper answers it, within about ten
		// seconds.
		for (int i = 0; i < 500 && dialogShows(); i++)
			Thread.sleep(20);
		if (opener.isAlive() || dialogShows())
			throw new AssertionError("a dialog is still open");
		// The last dialog's closing events have run before the test reads any state.
		SwingUtilities.invokeAndWait(() -> { });
	}

	private static boolean dialogShows() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing())
				return true;
		}
		return false;
	}

	/** Closes the windows that a test left open, so that the next one starts without them. */
	public static void disposeWindows() {
		// Hidden windows are disposed as well, so a later waitForWindow cannot find one left over
		// from an earlier test.
		for (Window window : Window.getWindows())
			window.dispose();
	}

	/**
	 * Pastes text into the import panel of a dialog's first step and presses its Next button;
	 * returns the messages that shows.
	 */
	public static List<Object> importText(Object dialog, boolean header, String text) throws Exception {
		NewPublicGoodDatasetPanel panel = field(dialog, "centerPanel");
		((JCheckBox) field(panel, "headerCheckBox")).setSelected(header);
		((JTextArea) field(panel, "importTextArea")).setText(text);
		// Any message the import shows is answered with OK and returned.
		try (SwingTestSupport dialogs = new SwingTestSupport(OK)) {
			((JButton) field(dialog, "nextjButton")).doClick();
			return dialogs.shown();
		}
	}

	/** The value of a private field, looked up in the object's class and its superclasses. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) throws Exception {
		// getDeclaredField sees only one class, so the search climbs to fields declared in
		// superclasses.
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
