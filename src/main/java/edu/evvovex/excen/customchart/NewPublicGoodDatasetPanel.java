/*
 * First wizard step: a text area where the user types or pastes delimited rows, plus a checkbox
 * saying whether the first row is a header. The dialog reads both through getText and hasHeader
 * and does all parsing itself. A popup menu on the text area inserts the system clipboard's text
 * at the caret, which gives a mouse route for pasting.
 */
package edu.evvovex.excen.customchart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class NewPublicGoodDatasetPanel extends JPanel
{
	private GridBagLayout gridBagLayout1;
	private JLabel jLabel1;
	private JCheckBox headerCheckBox;
	private JScrollPane jScrollPane1;
	/**
	 * Holds the raw text that goes unparsed to the dialog.
	 */
	private JTextArea importTextArea;
	private JPopupMenu pastePopupMenu;
	private JMenuItem pasteMenuItem;

	private void initFields()
	{
		gridBagLayout1 = new GridBagLayout();
		jLabel1 = new JLabel();
		headerCheckBox = new JCheckBox();
		jScrollPane1 = new JScrollPane();
		importTextArea = new JTextArea();
		pastePopupMenu = new JPopupMenu();
		pasteMenuItem = new JMenuItem();
	}

	public NewPublicGoodDatasetPanel()
	{
		initFields();
		try
		{
			jbInit();
			importTextArea.add(pastePopupMenu);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The popup trigger arrives on mouse press on some platforms and on release on others, so both
	 * handlers test it and open the menu at the click point.
	 */
	private void importTextArea_mousePressed(MouseEvent e)
	{
		int x = e.getX();
		int y = e.getY();
		if (e.isPopupTrigger())
		{
			pastePopupMenu.show(importTextArea, x, y);
		}
	}

	private void importTextArea_mouseReleased(MouseEvent e)
	{
		int x = e.getX();
		int y = e.getY();
		if (e.isPopupTrigger())
		{
			pastePopupMenu.show(importTextArea, x, y);
		}
	}

	private void jbInit() throws Exception
	{
		setSize(new Dimension(630, 506));
		setLayout(gridBagLayout1);
		// The notice states the rules the dialog's import enforces: column 0 is the ID, and only
		// numeric columns are kept.
		jLabel1.setText("This software will use first column as control or subject id and it will only import data that can be converted to number.");
		jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setMinimumSize(new Dimension(568, 25));
		jLabel1.setPreferredSize(new Dimension(568, 25));
		headerCheckBox.setText("First row contain Header");
		importTextArea.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				importTextArea_mousePressed(e);
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				importTextArea_mouseReleased(e);
			}
		});
		pastePopupMenu.setLabel("jPopupMenu1");
		pasteMenuItem.setText("Paste");
		pasteMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				pasteMenuItem_actionPerformed(e);
			}
		});
		add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		add(headerCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		jScrollPane1.getViewport().add(importTextArea, null);
		// The text area takes all remaining width and height below the notice and the checkbox.
		add(jScrollPane1, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pastePopupMenu.add(pasteMenuItem);
	}

	private void pasteMenuItem_actionPerformed(ActionEvent e)
	{
		// Inserts at the caret without replacing any selection; when the clipboard holds no text,
		// an empty string is inserted and nothing changes.
		importTextArea.insert(getClipboardContents(), importTextArea.getCaretPosition());
	}

	/**
	 * Returns the empty string when the clipboard offers no string flavor or reading it fails;
	 * failures are only printed, so such a paste adds nothing.
	 */
	private String getClipboardContents()
	{
		String result = "";
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable contents = clipboard.getContents(null);
		boolean hasTransferableText = ((contents != null) && contents.isDataFlavorSupported(DataFlavor.stringFlavor));
		if (hasTransferableText)
		{
			try
			{
				result = (String)contents.getTransferData(DataFlavor.stringFlavor);
			}
			catch (UnsupportedFlavorException ex)
			{
				System.out.println(ex);
				ex.printStackTrace();
			}
			catch (IOException ex)
			{
				System.out.println(ex);
				ex.printStackTrace();
			}
		}
		return result;
	}

	public String getText()
	{
		return importTextArea.getText();
	}

	public boolean hasHeader()
	{
		// Read when Next is pressed, so the checkbox state at that moment decides whether the
		// first line is treated as headers.
		return this.headerCheckBox.isSelected();
	}
}
