/*
 * Builds a dialog for picking groups, with an Available Groups list on the left and two stacked
 * >>/<< button pairs in the middle. Numerator and Denominator lists are stacked on the right, and
 * a Cancel/OK row sits at the bottom. Each constructor calls initComponents first and then sets
 * the title "Custom Prevalence Report". The class adds no listeners and moves no entries, so
 * outside code does that through the getters, which return the live lists and buttons. Each list
 * starts with a read-only model of five fixed strings.
 */
package edu.nornedor.peltavel.analysis.gui.windows;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PrevalenceReportDialog extends JDialog {

    private JSeparator bottomSeparator;
    private JButton btnAddDenominator;
    private JButton btnAddNumerator;
    private JButton btnCancel;
    private JButton btnDelDenominator;
    private JButton btnDelNumerator;
    private JButton btnOK;
    private JList lstAvailable;
    private JList lstDenominator;
    private JList lstNumerator;
    private JPanel pnlAvailable;
    private JPanel pnlBody;
    private JPanel pnlButtons;
    private JPanel pnlDenominator;
    private JPanel pnlDenominatorButtons;
    private JPanel pnlNumerator;
    private JPanel pnlNumeratorButtons;
    private JPanel pnlNumeratorDenominator;
    private JScrollPane spAvailable;
    private JScrollPane spDenominator;
    private JScrollPane spNumerator;

    /**
     * The three constructors differ only in owner: a Dialog, a Frame or none. initComponents sets
     * no title, so the setTitle call after it is the only one.
     */
    public PrevalenceReportDialog(Dialog parent) {
        super(parent);
        initComponents();
        setTitle("Custom Prevalence Report");
    }

    public PrevalenceReportDialog(Frame parent) {
        super(parent);
        initComponents();
        setTitle("Custom Prevalence Report");
    }

    public PrevalenceReportDialog() {
        initComponents();
        setTitle("Custom Prevalence Report");
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are created first because the layouts below refer to each of them.
        pnlBody = new JPanel();
        pnlAvailable = new JPanel();
        spAvailable = new JScrollPane();
        lstAvailable = new JList<>();
        pnlButtons = new JPanel();
        pnlNumeratorButtons = new JPanel();
        btnAddNumerator = new JButton();
        btnDelNumerator = new JButton();
        pnlDenominatorButtons = new JPanel();
        btnAddDenominator = new JButton();
        btnDelDenominator = new JButton();
        pnlNumeratorDenominator = new JPanel();
        pnlNumerator = new JPanel();
        spNumerator = new JScrollPane();
        lstNumerator = new JList<>();
        pnlDenominator = new JPanel();
        spDenominator = new JScrollPane();
        lstDenominator = new JList<>();
        bottomSeparator = new JSeparator();
        btnCancel = new JButton();
        btnOK = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        pnlBody.setBackground(SystemColor.window);

        pnlAvailable.setBackground(SystemColor.window);
        pnlAvailable.setBorder(BorderFactory.createTitledBorder("Available Groups"));

        // This anonymous model has no add or remove methods and fires no change events. Its
        // contents are exactly the five strings in its array.
        lstAvailable.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        spAvailable.setViewportView(lstAvailable);

        GroupLayout pnlAvailableLayout = new GroupLayout(pnlAvailable);
        pnlAvailable.setLayout(pnlAvailableLayout);
        pnlAvailableLayout.setHorizontalGroup(
            pnlAvailableLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlAvailableLayout.createSequentialGroup()
                .addContainerGap()
                .add(spAvailable, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
                .addContainerGap())
        );
        // There is only a bottom gap here, so the list's top sits directly under the titled
        // border.
        pnlAvailableLayout.setVerticalGroup(
            pnlAvailableLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlAvailableLayout.createSequentialGroup()
                .add(spAvailable, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addContainerGap())
        );

        pnlButtons.setBackground(SystemColor.window);
        // Both button pairs use gridx 1 with the default relative gridy, so the second lands in
        // the row below the first. Each has weighty 1.0, so extra height is split evenly. With the
        // default centre anchor and no fill, each pair is centred in its half of the height.
        pnlButtons.setLayout(new GridBagLayout());

        pnlNumeratorButtons.setLayout(new BoxLayout(pnlNumeratorButtons, BoxLayout.Y_AXIS));

        btnAddNumerator.setText(">>");
        // Side margins of 4 pixels keep the arrow buttons narrow, which keeps the middle column
        // slim.
        btnAddNumerator.setMargin(new Insets(2, 4, 2, 4));
        pnlNumeratorButtons.add(btnAddNumerator);

        btnDelNumerator.setText("<<");
        btnDelNumerator.setMargin(new Insets(2, 4, 2, 4));
        pnlNumeratorButtons.add(btnDelNumerator);

        // The first row of pnlButtons holds the numerator pair.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.weighty = 1.0;
        pnlButtons.add(pnlNumeratorButtons, gridBagConstraints);

        pnlDenominatorButtons.setLayout(new BoxLayout(pnlDenominatorButtons, BoxLayout.Y_AXIS));

        btnAddDenominator.setText(">>");
        btnAddDenominator.setMargin(new Insets(2, 4, 2, 4));
        pnlDenominatorButtons.add(btnAddDenominator);

        btnDelDenominator.setText("<<");
        btnDelDenominator.setMargin(new Insets(2, 4, 2, 4));
        pnlDenominatorButtons.add(btnDelDenominator);

        // A fresh constraints object keeps earlier settings from carrying over. The denominator
        // pair goes in the same column, one row lower.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.weighty = 1.0;
        pnlButtons.add(pnlDenominatorButtons, gridBagConstraints);

        // Two rows and zero columns tell GridLayout to derive the column count from the
        // components. With the two panels added below, each gets one full-width row of half the
        // height.
        pnlNumeratorDenominator.setLayout(new GridLayout(2, 0));

        pnlNumerator.setBackground(SystemColor.window);
        pnlNumerator.setBorder(BorderFactory.createTitledBorder("Numerator"));

        lstNumerator.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        spNumerator.setViewportView(lstNumerator);

        GroupLayout pnlNumeratorLayout = new GroupLayout(pnlNumerator);
        pnlNumerator.setLayout(pnlNumeratorLayout);
        pnlNumeratorLayout.setHorizontalGroup(
            pnlNumeratorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlNumeratorLayout.createSequentialGroup()
                .addContainerGap()
                .add(spNumerator, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The Numerator and Denominator panels share the same sizes, 181 wide and 169 tall, so the
        // two halves match.
        pnlNumeratorLayout.setVerticalGroup(
            pnlNumeratorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlNumeratorLayout.createSequentialGroup()
                .add(spNumerator, GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The order of adding sets the rows: Numerator on top, Denominator under it.
        pnlNumeratorDenominator.add(pnlNumerator);

        pnlDenominator.setBackground(SystemColor.window);
        pnlDenominator.setBorder(BorderFactory.createTitledBorder("Denominator"));

        lstDenominator.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        spDenominator.setViewportView(lstDenominator);

        GroupLayout pnlDenominatorLayout = new GroupLayout(pnlDenominator);
        pnlDenominator.setLayout(pnlDenominatorLayout);
        pnlDenominatorLayout.setHorizontalGroup(
            pnlDenominatorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlDenominatorLayout.createSequentialGroup()
                .addContainerGap()
                .add(spDenominator, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlDenominatorLayout.setVerticalGroup(
            pnlDenominatorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlDenominatorLayout.createSequentialGroup()
                .add(spDenominator, GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)
                .addContainerGap())
        );

        pnlNumeratorDenominator.add(pnlDenominator);

        GroupLayout pnlBodyLayout = new GroupLayout(pnlBody);
        pnlBody.setLayout(pnlBodyLayout);
        // The horizontal group holds two independent rows. One is Available plus the buttons,
        // followed by a gap that starts at 237 and can grow. The other is the
        // Numerator/Denominator column, which starts after a fixed 255-pixel gap and stretches to
        // the right edge. Because these rows are parallel, only that 255-pixel offset separates
        // them. The left pair must therefore stay narrower than 255 pixels to keep clear of the
        // right column.
        pnlBodyLayout.setHorizontalGroup(
            pnlBodyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBodyLayout.createSequentialGroup()
                .add(pnlAvailable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(237, Short.MAX_VALUE))
            .add(pnlBodyLayout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, pnlBodyLayout.createSequentialGroup()
                    .add(255, 255, 255)
                    .add(pnlNumeratorDenominator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        // Vertically, all three parts start at the top and stretch together. The button column and
        // the stacked lists both start at 421 pixels, so each button pair stays level with its
        // list half.
        pnlBodyLayout.setVerticalGroup(
            pnlBodyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlButtons, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
            .add(pnlAvailable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(pnlBodyLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlNumeratorDenominator, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE))
        );

        btnCancel.setText("Cancel");

        btnOK.setText("OK");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The body and the separator take the full width. Cancel and OK are aligned to the
        // trailing edge, with Cancel left of OK.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, pnlBody, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, bottomSeparator, GroupLayout.DEFAULT_SIZE, 482, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnCancel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnOK)))
                .addContainerGap())
        );

        // Cancel and OK are made equally wide.
        layout.linkSize(new Component[] {btnCancel, btnOK}, GroupLayout.HORIZONTAL);

        // The body absorbs all extra height. The separator stays 10 pixels high, and the button
        // row keeps its preferred height on a shared baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlBody, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(bottomSeparator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnOK)
                    .add(btnCancel))
                .addContainerGap())
        );

        // No setSize call follows, so the sizes given in the layouts above decide the opening
        // size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Creates and shows an ownerless dialog on the event dispatch thread. DISPOSE_ON_CLOSE
        // releases it when the window is closed.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new PrevalenceReportDialog().setVisible(true);
            }
        });
    }

    /**
     * The getters return the live components, so listeners and models set through them act on what
     * is shown.
     */
    public JButton getBtnAddDenominator() {
        return btnAddDenominator;
    }

    public JButton getBtnAddNumerator() {
        return btnAddNumerator;
    }

    public JButton getBtnDelDenominator() {
        return btnDelDenominator;
    }

    public JButton getBtnDelNumerator() {
        return btnDelNumerator;
    }

    /**
     * The lists are returned as raw JList. Each keeps its five fixed strings until a caller sets
     * another model.
     */
    public JList getLstAvailable() {
        return lstAvailable;
    }

    public JList getLstDenominator() {
        return lstDenominator;
    }

    public JList getLstNumerator() {
        return lstNumerator;
    }

    public JButton getBtnCancel() {
        return btnCancel;
    }

    public JButton getBtnOK() {
        return btnOK;
    }

}
