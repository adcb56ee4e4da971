/*
 * Builds a fixed about box whose labels are placed at absolute positions, and fills in the version
 * text once the layout is done. The constructor runs initFields, then jbInit, then sets the
 * version label, and this order matters: jbInit configures the labels that initFields creates.
 */
package edu.evvovex.excen.customchart;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Class to dispaly information about( about box)
 */
public class AboutPanel extends JPanel {
    private String VERSION;
    private JLabel jLabel3;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel1;
    private JLabel versionJLabel;
    
    //initialize fields
    private void initFields(){
        // Shown as "Version: 1.0.0" once jbInit completes.
        VERSION = "1.0.0";
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        versionJLabel = new JLabel();
    }
    //Default constructor
    public AboutPanel() {
        // Must run before jbInit; with the labels still null, jbInit would throw and the catch
        // below would only print the trace.
        initFields();
        try {
            jbInit();
            // Replaces the "Version" placeholder that jbInit sets; this is skipped if jbInit
            // throws.
            versionJLabel.setText("Version: " + VERSION);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    //GUI code
    private void jbInit() throws Exception {
        // With no layout manager, each label keeps exactly the bounds set below.
        this.setLayout(null);
        this.setSize(new Dimension(304, 117));
        this.setPreferredSize(new Dimension(292, 117));
        jLabel1.setText("Georgia State Univerity");
        jLabel1.setBounds(new Rectangle(20, 85, 185, 25));
        jLabel2.setText("Experimental Economics Center");
        jLabel2.setBounds(new Rectangle(20, 70, 175, 20));
        jLabel3.setText("Custom Graphing Tool");
        jLabel3.setBounds(new Rectangle(20, 10, 265, 20));
        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel3.setToolTipText("null");
        jLabel4.setText("Copyright \u00a9 2006.  All Rights Reserved.");
        jLabel4.setBounds(new Rectangle(20, 50, 210, 25));
        versionJLabel.setText("Version");
        versionJLabel.setBounds(new Rectangle(20, 35, 190, 15));
        versionJLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        this.add(versionJLabel, null);
        this.add(jLabel4, null);
        this.add(jLabel3, null);
        this.add(jLabel2, null);
        this.add(jLabel1, null);
    }
}
