package edu.evvovex.excen.customchart;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PublicGoodAboutPanel extends JPanel {

    private String VERSION;

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel versionJLabel;

    private void initFields(){
        // Shown as "Version: " followed by this value in versionJLabel.
        VERSION = "1.0.0";
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        versionJLabel = new JLabel();


    }
    /**
     * jbInit sets the placeholder text "Version", so the real version text must be set after it,
     * or the placeholder would remain.
     */
    public PublicGoodAboutPanel() {
        this.initFields();
        try {
            jbInit();
            versionJLabel.setText("Version: "+VERSION) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // With no layout manager, each label appears exactly at its setBounds rectangle; they
        // stack top down by y (10, 35, 50, 70, 85) regardless of the order they are added.
        this.setLayout(null);
        this.setSize(new Dimension(304, 117));
        this.setPreferredSize(new Dimension(292, 117));
        jLabel1.setText("Georgia State Univerity");
        jLabel1.setBounds(new Rectangle(20, 85, 185, 25));
        jLabel2.setText("Experimental Economics Center");
        jLabel2.setBounds(new Rectangle(20, 70, 175, 20));
        jLabel3.setText("Public Good Graphing Tool");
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
