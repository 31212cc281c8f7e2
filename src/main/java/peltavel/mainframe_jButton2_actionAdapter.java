package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tools.script.MainAppFrameAliasAspect;

/**
 * Forwards clicks on jButton2 to the MainAppFrame, notifying the
 * script alias aspect first.
 */
class mainframe_jButton2_actionAdapter implements ActionListener {
    MainAppFrame adaptee;

    mainframe_jButton2_actionAdapter(MainAppFrame adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * The aspect is notified before the frame handles the click, so scripts see the click before
     * its effects.
     */
    public void actionPerformed(ActionEvent e) {
        MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$2$1bd281e0(adaptee);
        adaptee.jButton2_actionPerformed(e);
    }
}
