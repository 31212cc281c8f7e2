/*
 * A step-by-step "Define Job" dialog with four body pages (files, analysis, output, save) stacked
 * in a CardLayout. Above the pages is a strip of step labels with arrow icons, and below them are
 * Previous, Next, Save and Save-and-add buttons. setBody is the one place that changes the step:
 * it shows the matching card, highlights that step's label, shows its arrow and sets which buttons
 * are visible. Each constructor must call initComponents, then storeColors, then setBody(FILES),
 * because storeColors reads label colours that initComponents sets and setBody paints with the
 * stored colours. No listeners are attached here, so steps change only when a caller calls
 * setBody.
 */
package edu.nornedor.peltavel.analysis.gui.windows;

import edu.nornedor.peltavel.analysis.gui.panels.AnalysisPanel;
import edu.nornedor.peltavel.analysis.gui.panels.FilesPanel;
import edu.nornedor.peltavel.analysis.gui.panels.OutputPanel;
import edu.nornedor.peltavel.analysis.gui.panels.SaveAndAddPanel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class BuildAnalysisDialog extends JDialog {
    /**
     * No action listener is attached in this class, so pressing Next does nothing until a caller
     * wires it, for example to call setBody.
     */
    public JButton getBtnNext() {
        return btnNext;
    }

    public JButton getBtnPrevious() {
        return btnPrevious;
    }

    /**
     * @return the filesPanel
     */
    public FilesPanel getFilesPanel() {
        return filesPanel;
    }

    /**
     * @return the pnlBody
     */
    public JPanel getPnlBody() {
        // The CardLayout on this panel is keyed by the Panel constant names; setBody looks cards
        // up by those keys.
        return pnlBody;
    }

    //Enum for the body panels
    public enum Panel {

        /**
         * Each constant's name must match the card name used in initComponents, because setBody
         * passes panel.toString() to CardLayout.show; if a constant is renamed without its card,
         * show finds no card and the displayed page does not change.
         */
        FILES,
        ANALYSIS,
        OUTPUT,
        SAVEANDADD
    };

    private JSeparator actionsSeparator;
    private AnalysisPanel analysisPanel;
    private JButton btnNext;
    private JButton btnPrevious;
    private JButton btnSave;
    private JButton btnSaveAndAddToBatch;
    private FilesPanel filesPanel;
    private JPanel jPanel1;
    private JLabel lblAnalysis;
    private JLabel lblAnalysisArrow;
    private JLabel lblFiles;
    private JLabel lblFilesArrow;
    private JLabel lblOutput;
    private JLabel lblOutputArrow;
    private JLabel lblSaveAndAdd;
    private JLabel lblSaveAndAddArrow;
    private OutputPanel outputPanel;
    private JPanel pnlBody;
    private JPanel pnlNavigation;
    private JPanel pnlOuterBody;
    private SaveAndAddPanel saveAndAddPanel;

    /**
     * Holds the step shown last by setBody; it starts as FILES and every constructor sets it to
     * FILES again.
     */
    private Panel body = Panel.FILES;

    /**
     * Captured from lblFiles, whose background initComponents sets to (204, 204, 255); clrNormal
     * is lblAnalysis's default background.
     */
    private Color clrHighlight;
    private Color clrNormal;

    /**
     * Creates new form BuildAnalysisDialog
     */
    public BuildAnalysisDialog() {
        // The order matters: setBody would paint with null colours if it ran before storeColors.
        initComponents();
        setTitle("Define Job");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        storeColors();

        setBody(Panel.FILES);
    }

    public BuildAnalysisDialog(Dialog owner) {
        super(owner);
        initComponents();
        setTitle("Define Job");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        storeColors();

        setBody(Panel.FILES);
    }

    /**
     * Must run after initComponents and before the first setBody, because setBody overwrites these
     * labels' backgrounds; if it ran later, for example after setBody(ANALYSIS), the two colours
     * would be captured swapped.
     */
    private void storeColors() {
        clrHighlight = lblFiles.getBackground();
        clrNormal = lblAnalysis.getBackground();
    }

    public BuildAnalysisDialog(Frame owner) {
        super(owner);
        initComponents();
        setTitle("Define Job");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        storeColors();

        setBody(Panel.FILES);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlOuterBody = new JPanel();
        pnlBody = new JPanel();
        filesPanel = new FilesPanel();
        analysisPanel = new AnalysisPanel();
        outputPanel = new OutputPanel();
        saveAndAddPanel = new SaveAndAddPanel();
        actionsSeparator = new JSeparator();
        btnPrevious = new JButton();
        btnNext = new JButton();
        btnSaveAndAddToBatch = new JButton();
        btnSave = new JButton();
        jPanel1 = new JPanel();
        pnlNavigation = new JPanel();
        lblFilesArrow = new JLabel();
        lblFiles = new JLabel();
        lblAnalysisArrow = new JLabel();
        lblAnalysis = new JLabel();
        lblOutputArrow = new JLabel();
        lblOutput = new JLabel();
        lblSaveAndAddArrow = new JLabel();
        lblSaveAndAdd = new JLabel();

        pnlOuterBody.setBackground(SystemColor.window);
        pnlOuterBody.setBorder(BorderFactory.createEtchedBorder());

        pnlBody.setBackground(SystemColor.window);
        pnlBody.setBorder(BorderFactory.createEtchedBorder());
        pnlBody.setForeground(SystemColor.window);
        // The card names added below are exactly the Panel constant names, which lets setBody use
        // panel.toString() as the card key.
        pnlBody.setLayout(new CardLayout());
        pnlBody.add(filesPanel, "FILES");
        pnlBody.add(analysisPanel, "ANALYSIS");
        pnlBody.add(outputPanel, "OUTPUT");
        pnlBody.add(saveAndAddPanel, "SAVEANDADD");

        btnPrevious.setText("<< PREVIOUS");

        btnNext.setText("NEXT >>");

        btnSaveAndAddToBatch.setText("SAVE AND ADD TO BATCH");

        btnSave.setText("SAVE");

        jPanel1.setBackground(SystemColor.window);
        jPanel1.setLayout(new GridBagLayout());

        pnlNavigation.setBackground(SystemColor.window);

        // Each of the four step labels has its own arrow label loading the same image from the
        // class path; setBody shows only the arrow for the current step.
        lblFilesArrow.setIcon(new ImageIcon(getClass().getResource("/peltavel/silverarrow.png")));

        // Only lblFiles gets an explicit background, and storeColors takes that as the highlight
        // colour for every step.
        lblFiles.setBackground(new Color(204, 204, 255));
        lblFiles.setFont(new Font("Tahoma", 1, 11));
        lblFiles.setHorizontalAlignment(SwingConstants.CENTER);
        lblFiles.setText("Files");
        lblFiles.setBorder(BorderFactory.createEtchedBorder());
        lblFiles.setHorizontalTextPosition(SwingConstants.CENTER);
        // JLabels are not opaque by default, so without setOpaque(true) the highlight colour set
        // by setBody would never be painted.
        lblFiles.setOpaque(true);

        lblAnalysisArrow.setIcon(new ImageIcon(getClass().getResource("/peltavel/silverarrow.png")));

        lblAnalysis.setFont(new Font("Tahoma", 1, 11));
        lblAnalysis.setHorizontalAlignment(SwingConstants.CENTER);
        lblAnalysis.setText("Analysis");
        lblAnalysis.setBorder(BorderFactory.createEtchedBorder());
        lblAnalysis.setHorizontalTextPosition(SwingConstants.CENTER);
        lblAnalysis.setOpaque(true);

        lblOutputArrow.setIcon(new ImageIcon(getClass().getResource("/peltavel/silverarrow.png")));

        lblOutput.setFont(new Font("Tahoma", 1, 11));
        lblOutput.setHorizontalAlignment(SwingConstants.CENTER);
        lblOutput.setText("Output");
        lblOutput.setBorder(BorderFactory.createEtchedBorder());
        lblOutput.setHorizontalTextPosition(SwingConstants.CENTER);
        lblOutput.setOpaque(true);

        lblSaveAndAddArrow.setIcon(new ImageIcon(getClass().getResource("/peltavel/silverarrow.png")));

        lblSaveAndAdd.setFont(new Font("Tahoma", 1, 11));
        lblSaveAndAdd.setHorizontalAlignment(SwingConstants.CENTER);
        lblSaveAndAdd.setText("Save");
        lblSaveAndAdd.setBorder(BorderFactory.createEtchedBorder());
        lblSaveAndAdd.setHorizontalTextPosition(SwingConstants.CENTER);
        lblSaveAndAdd.setOpaque(true);

        GroupLayout pnlNavigationLayout = new GroupLayout(pnlNavigation);
        pnlNavigation.setLayout(pnlNavigationLayout);
        // The flexible leading gap fills any extra width, so the labels and arrows stay packed
        // together at the right end of the strip.
        pnlNavigationLayout.setHorizontalGroup(
            pnlNavigationLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlNavigationLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(lblFilesArrow)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblFiles, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblAnalysisArrow)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblAnalysis, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblOutputArrow)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblOutput)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblSaveAndAddArrow)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblSaveAndAdd, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
        );

        // All four step labels take the widest of their preferred widths: at least 97 pixels from
        // lblAnalysis, or more if lblOutput's text is wider.
        pnlNavigationLayout.linkSize(new Component[] {lblAnalysis, lblFiles, lblOutput, lblSaveAndAdd}, GroupLayout.HORIZONTAL);

        pnlNavigationLayout.linkSize(new Component[] {lblAnalysisArrow, lblFilesArrow, lblOutputArrow, lblSaveAndAddArrow}, GroupLayout.HORIZONTAL);

        pnlNavigationLayout.setVerticalGroup(
            pnlNavigationLayout.createParallelGroup(GroupLayout.LEADING)
            .add(lblSaveAndAdd)
            .add(lblSaveAndAddArrow)
            .add(pnlNavigationLayout.createParallelGroup(GroupLayout.TRAILING)
                .add(lblOutput)
                .add(lblOutputArrow)
                .add(lblAnalysis)
                .add(pnlNavigationLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblFiles)
                    .add(pnlNavigationLayout.createParallelGroup(GroupLayout.TRAILING)
                        .add(lblAnalysisArrow)
                        .add(lblFilesArrow)))));

        // Every label and arrow in the strip gets the same height, the tallest of their preferred
        // heights, so the highlighted boxes line up.
        pnlNavigationLayout.linkSize(new Component[] {lblAnalysis, lblAnalysisArrow, lblFiles, lblFilesArrow, lblOutput, lblOutputArrow, lblSaveAndAdd, lblSaveAndAddArrow}, GroupLayout.VERTICAL);

        // Default GridBagConstraints place pnlNavigation alone, centred at its preferred size, so
        // the strip stays centred as the dialog widens.
        jPanel1.add(pnlNavigation, new GridBagConstraints());

        GroupLayout pnlOuterBodyLayout = new GroupLayout(pnlOuterBody);
        pnlOuterBody.setLayout(pnlOuterBodyLayout);
        pnlOuterBodyLayout.setHorizontalGroup(
            pnlOuterBodyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlOuterBodyLayout.createSequentialGroup()
                .add(pnlOuterBodyLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, 719, Short.MAX_VALUE)
                    .add(pnlOuterBodyLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlOuterBodyLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, actionsSeparator, GroupLayout.DEFAULT_SIZE, 707, Short.MAX_VALUE)
                            .add(pnlOuterBodyLayout.createSequentialGroup()
                                .add(btnPrevious)
                                .addPreferredGap(LayoutStyle.RELATED, 221, Short.MAX_VALUE)
                                .add(btnSave)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(btnSaveAndAddToBatch)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(btnNext))
                            .add(GroupLayout.LEADING, pnlBody, GroupLayout.DEFAULT_SIZE, 707, Short.MAX_VALUE))))
                .addContainerGap())
        );

        // Next and Previous share the wider of their two preferred widths, so the left and right
        // navigation buttons match.
        pnlOuterBodyLayout.linkSize(new Component[] {btnNext, btnPrevious}, GroupLayout.HORIZONTAL);

        pnlOuterBodyLayout.setVerticalGroup(
            pnlOuterBodyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlOuterBodyLayout.createSequentialGroup()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlBody, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(actionsSeparator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(pnlOuterBodyLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnNext)
                    .add(btnSaveAndAddToBatch)
                    .add(btnSave)
                    .add(btnPrevious))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlOuterBody, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlOuterBody, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * @param panel the body to set
     */
    public void setBody(Panel panel) {
        // body is assigned before the card lookup, so a null panel leaves body null and then
        // throws NullPointerException at panel.toString().
        this.body = panel;
        ((CardLayout)pnlBody.getLayout()).show(pnlBody, panel.toString());

        // Every label and arrow is reset first, so exactly one step ends up highlighted no matter
        // which step was shown before.
        lblAnalysis.setBackground(clrNormal);
        lblFiles.setBackground(clrNormal);
        lblOutput.setBackground(clrNormal);
        lblSaveAndAdd.setBackground(clrNormal);

        lblAnalysisArrow.setVisible(false);
        lblFilesArrow.setVisible(false);
        lblOutputArrow.setVisible(false);
        lblSaveAndAddArrow.setVisible(false);

        // Example, setBody(OUTPUT): the "OUTPUT" card is shown, lblOutput gets the highlight and
        // its arrow appears, and afterwards Previous and Next are visible while both Save buttons
        // are hidden; FILES hides Previous, and SAVEANDADD hides Next and shows Save and Save and
        // Add.
        switch(panel){
            case FILES:
                lblFiles.setBackground(clrHighlight);
                lblFilesArrow.setVisible(true);
                break;
            case ANALYSIS:
                lblAnalysis.setBackground(clrHighlight);
                lblAnalysisArrow.setVisible(true);
                break;
            case OUTPUT:
                lblOutput.setBackground(clrHighlight);
                lblOutputArrow.setVisible(true);
                break;
            case SAVEANDADD:
                lblSaveAndAdd.setBackground(clrHighlight);
                lblSaveAndAddArrow.setVisible(true);
                break;
        }

        //previous
        btnPrevious.setVisible(this.body != Panel.FILES);

        //next
        btnNext.setVisible(this.body != Panel.SAVEANDADD);

        //save
        btnSave.setVisible(this.body == Panel.SAVEANDADD);

        //save and add to batch
        btnSaveAndAddToBatch.setVisible(this.body == Panel.SAVEANDADD);

    }

    /**
     * @return the body
     */
    public Panel getBody() {
        // Returns the value last passed to setBody, which is FILES right after construction.
        return body;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Creates and shows the dialog on the event dispatch thread, where Swing components are
        // meant to be built.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new BuildAnalysisDialog().setVisible(true);
            }
        });
    }

    /**
     * @return the analysisPanel
     */
    public AnalysisPanel getAnalysisPanel() {
        return analysisPanel;
    }

    /**
     * @return the lblAnalysis
     */
    public JLabel getLblAnalysis() {
        // setBody resets this label's background on every call, so any colour a caller sets here
        // lasts only until the next step change.
        return lblAnalysis;
    }

    /**
     * @return the lblFiles
     */
    public JLabel getLblFiles() {
        return lblFiles;
    }

    /**
     * @return the lblOutput
     */
    public JLabel getLblOutput() {
        return lblOutput;
    }

    /**
     * @return the lblSaveAndAdd
     */
    public JLabel getLblSaveAndAdd() {
        return lblSaveAndAdd;
    }

    /**
     * @return the outputPanel
     */
    public OutputPanel getOutputPanel() {
        return outputPanel;
    }

    /**
     * @return the saveAndAddPanel
     */
    public SaveAndAddPanel getSaveAndAddPanel() {
        return saveAndAddPanel;
    }


    /**
     * @return the btnSave
     */
    public JButton getBtnSave() {
        // setBody makes this button visible only on the SAVEANDADD step; a caller still has to
        // attach the save action.
        return btnSave;
    }

    /**
     * @return the btnSaveAndAddToBatch
     */
    public JButton getBtnSaveAndAddToBatch() {
        // Like Save, this button is shown only on the SAVEANDADD step and has no listener until a
        // caller adds one.
        return btnSaveAndAddToBatch;
    }
}
