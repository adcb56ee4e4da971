package edu.evvovex.excen.customchart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class PublicGoodFrame$14 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        frame.addDatasetButton_actionPerformed(e);
    }

    public PublicGoodFrame$14(PublicGoodFrame frame) {
        this.frame = frame;
    }

    final PublicGoodFrame frame;
}
