package peltavel;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import edu.nornedor.peltavel.api.Messages;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rds.RdsPartitionAnalysis;
import rds.WavesEstimation;

/**
 * Panel counterpart of WavesEstimationDialog, laid out with absolute XYLayout positions. Here
 * jTextField1 holds the start group and jTextField2 holds the radius, the reverse of the dialog.
 */
public class WavesEstimationPanel extends JPanel implements WindowListener {
    WavesEstimation we;
    double convergenceRadius;
    int startGroup;
    RdsPartitionAnalysis rdspa;
    XYLayout xYLayout1 = new XYLayout();
    JButton jButton1 = new JButton();
    JTextField jTextField1 = new JTextField();
    JTextField jTextField2 = new JTextField();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();

    public WavesEstimationPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        // These defaults match the initial texts "0.02" and "1".
        convergenceRadius = .02;
        startGroup = 1;
        jButton1.setText("OK");
        // The layout size equals the fixed preferred, minimum and maximum sizes set below, so the
        // absolute positions stay inside the panel.
        xYLayout1.setWidth(400);
        xYLayout1.setHeight(146);
        this.setLayout(xYLayout1);
        jTextField1.setText("1");
        jTextField1.addKeyListener(new
                                   WavesEstimationPanel_jTextField1_keyAdapter(this))
        ;
        jTextField2.setText("0.02");
        jTextField2.addKeyListener(new
                                   WavesEstimationPanel_jTextField2_keyAdapter(this))
        ;
        jLabel1.setText("Starting group for Markov Process");
        jLabel2.setText("Convergence Radius");
        this.setEnabled(true);
        this.setBorder(BorderFactory.createRaisedBevelBorder());
        this.add(jTextField1, new XYConstraints(35, 23, 56, 28));
        this.add(jTextField2, new XYConstraints(35, 65, 56, 28));
        this.add(jLabel1, new XYConstraints(117, 25, 208, 22));
        this.add(jLabel2, new XYConstraints(121, 69, 176, 22));
        this.add(jButton1, new XYConstraints(289, 65, 74, 32));
        this.setPreferredSize(new Dimension(400, 146));
        this.setSize(new Dimension(400, 146));
        this.setMaximumSize(new Dimension(400, 146));
        this.setMinimumSize(new Dimension(400, 146));
    }

    public void initialize(RdsPartitionAnalysis rdspa) {
        this.rdspa = rdspa;
    }

    /**
     * Called when the user tries to modify the value in the starting group
     * textbox. If the user types a valid integer, then the
     * startGroup field of this component is automatically updated.
     * If this was an invalid integer value for startGroup, then an error is
     * indicated and startGroup is set to 1
     *@param e Event object describing the key typed event
     */
    void jTextField1_keyTyped(KeyEvent e) {
        if (e.getSource() == jTextField1) {
            // Appends the typed character because the field does not yet contain it; for text "2"
            // and key '3' this parses 23.
            String tmpstring = e.getKeyChar() == KeyEvent.VK_BACK_SPACE ?
                    jTextField1.getText() :
                    new StringBuilder(String.valueOf(jTextField1.getText())).
                    append(e.getKeyChar()).toString();
            if ("".equals(tmpstring)) {
                startGroup = 1;
            } else {
                try {
                    startGroup = Integer.parseInt(tmpstring);
                } catch (java.lang.NumberFormatException f) {
                    // A backspace that leaves unparseable text passes silently and the
                    // previous value stays.
                    if (e.getKeyChar() != KeyEvent.VK_BACK_SPACE) {
                        Messages.INT_VALUES_ONLY.show(this);
                        jTextField1.setText("1");
                        startGroup = 1;
                        e.consume();
                    }
                }
            }
        }
    }

    /**
     * Called when the user tries to modify the value in the convergence
     * radius textbox. If the user types a valid number, then the
     * convergenceRadius field of this component is automatically updated.
     * If this was an invalid value for convergenceRadius, then an error is
     * indicated and convergenceRadius is set to 0.0
     *@param e Event object describing the key typed event
     */
    void jTextField2_keyTyped(KeyEvent e) {
        if (e.getSource() == jTextField2) {
            // Same preview rule; for text "0.0" and key '1' this parses 0.01.
            String tmpstring = e.getKeyChar() == KeyEvent.VK_BACK_SPACE ?
                    jTextField2.getText() :
                    new StringBuilder(String.valueOf(jTextField2.getText())).
                    append(e.getKeyChar()).toString();
            if ("".equals(tmpstring)) {
                convergenceRadius = 0.0;
            } else {
                try {
                    convergenceRadius = Double.parseDouble(tmpstring);
                } catch (java.lang.NumberFormatException f) {
                    // Backspace passes silently; any other bad character resets the radius to 0.0.
                    if (e.getKeyChar() != KeyEvent.VK_BACK_SPACE) {
                        Messages.INT_VALUES_ONLY.show(this);
                        jTextField2.setText("0");
                        convergenceRadius = 0.0;
                        e.consume();
                    }
                }
            }
        }
    }

    /**
     * All window callbacks are empty, so window events have no effect on this panel.
     */
    public void windowOpened(WindowEvent windowEvent) {
    }

    public void windowClosing(WindowEvent windowEvent) {
    }

    public void windowClosed(WindowEvent windowEvent) {
    }

    public void windowIconified(WindowEvent windowEvent) {
    }

    public void windowDeiconified(WindowEvent windowEvent) {
    }

    public void windowActivated(WindowEvent windowEvent) {
    }

    public void windowDeactivated(WindowEvent windowEvent) {
    }
}
