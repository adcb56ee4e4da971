package edu.evvovex.excen.customchart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class PublicGoodFrame$8 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        frame.resultRadioButton_actionPerformed(e);
    }

    public PublicGoodFrame$8(PublicGoodFrame frame) {
        this.frame = frame;
    }

    final PublicGoodFrame frame;
}
