package edu.evvovex.excen.customchart;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class PublicGoodFrame$12 implements ListSelectionListener {

    public void valueChanged(ListSelectionEvent e) {
        frame.datasetList_valueChanged(e);
    }

    public PublicGoodFrame$12(PublicGoodFrame frame) {
        this.frame = frame;
    }

    final PublicGoodFrame frame;
}
