package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tools.script.MainAppFrameAliasAspect;

/**
 * Forwards clicks on jButton3 to the MainAppFrame, notifying the
 * script alias aspect first.
 */
class mainframe_jButton3_actionAdapter implements ActionListener {
    MainAppFrame adaptee;

    mainframe_jButton3_actionAdapter(MainAppFrame adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * The aspect's before-advice runs ahead of jButton3_actionPerformed, so scripts see the click
     * before its effects.
     */
    public void actionPerformed(ActionEvent e) {
        MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$3$7d251e7f(adaptee);
        adaptee.jButton3_actionPerformed(e);
    }
}
