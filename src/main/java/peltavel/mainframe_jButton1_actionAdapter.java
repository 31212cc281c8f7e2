package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tools.script.MainAppFrameAliasAspect;

/**
 *  Forwards clicks on jButton1 to the MainAppFrame, notifying the
 *  script alias aspect first.
 */

class mainframe_jButton1_actionAdapter implements ActionListener {
    MainAppFrame adaptee;

    mainframe_jButton1_actionAdapter(MainAppFrame adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * The aspect's before-advice runs before the frame handler, so scripts see the click before
     * its effects.
     */
    public void actionPerformed(ActionEvent e) {
        MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$1$ba7fe541(adaptee);
        adaptee.jButton1_actionPerformed(e);
    }
}
