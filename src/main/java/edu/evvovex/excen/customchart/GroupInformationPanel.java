package edu.evvovex.excen.customchart;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Group Information of the Data tab: each group in order, as "Group n" with
 * the IDs of its subjects.
 */
public class GroupInformationPanel extends JPanel {
	private GridBagLayout gridBagLayout1;
	/**
	 * Each element lists Subject objects, and element g is shown as Group g + 1.
	 */
	private ArrayList[] groups;

	private void initFields() {
		gridBagLayout1 = new GridBagLayout();
	}

	public GroupInformationPanel(ArrayList[] groups) {
		initFields();
		this.groups = groups;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		JLabel label = null;
		for (int g = 0; g < groups.length; g++) {
			StringBuffer ids = new StringBuffer();
			// An empty group still gets its own row, with nothing after the label text.
			for (int s = 0; s < groups[g].size(); s++) {
				if (s > 0)
					ids.append(", ");
				ids.append(((Subject) groups[g].get(s)).getID());
			}
			label = new JLabel();
			label.setText("Group " + (g + 1) + ":   " + ids);
			label.setFont(new Font("Tahoma", Font.PLAIN, 24));
			// Row g holds group g, and the WEST anchor keeps each label at the left edge.
			this.add(label, new GridBagConstraints(0, g, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
		}
		// An empty label under the last group takes up the spare space, so the groups stay at the top.
		this.add(new JLabel(), new GridBagConstraints(0, groups.length, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
}
