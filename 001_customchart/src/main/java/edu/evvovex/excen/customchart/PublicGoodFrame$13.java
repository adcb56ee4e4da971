package edu.evvovex.excen.customchart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class PublicGoodFrame$13 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        frame.removeDatasetButton_actionPerformed(e);
    }

    public PublicGoodFrame$13(PublicGoodFrame frame) {
        this.frame = frame;
    }

    final PublicGoodFrame frame;
}
