package edu.evvovex.excen.customchart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class PublicGoodFrame$9 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        frame.dataRadioButton_actionPerformed(e);
    }

    public PublicGoodFrame$9(PublicGoodFrame frame) {
        this.frame = frame;
    }

    final PublicGoodFrame frame;
}
