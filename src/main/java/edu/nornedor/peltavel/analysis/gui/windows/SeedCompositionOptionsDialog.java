/*
 * Builds a non-modal dialog titled "Waves Calculation Options", which always has a dialog as its
 * owner. It holds two titled panels. One has a single free-text tolerance field. The other has
 * three radio buttons that exclude each other, and below the third an indented table inside a
 * scroll pane. An OK button sits under a separator. The constructor sets the owner and then calls
 * initComponents, which creates, configures and lays out every component and finally packs the
 * window. The class adds no listeners, selects no radio button and never reads the field or the
 * table. All interaction happens through the getters, which return the live components.
 */
package edu.nornedor.peltavel.analysis.gui.windows;

import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

public class SeedCompositionOptionsDialog extends JDialog
{

    public SeedCompositionOptionsDialog( JDialog parent )
    {
        // The only constructor needs an owning JDialog, and it passes that owner on before any
        // component exists.
        super( parent );
        initComponents( );
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents( )
    {

        // One ButtonGroup holds the three algorithm radio buttons, so selecting one deselects the
        // others. No button is selected at first, so none may be selected when the dialog is read.
        bgWavesOption = new javax.swing.ButtonGroup( );
        pnlConvergenceTolerance = new javax.swing.JPanel( );
        txtConvergenceTolerance = new javax.swing.JTextField( );
        pnlWavesAlgorithm = new javax.swing.JPanel( );
        rbCalculateMeanWavesForHomgenousSeeds = new javax.swing.JRadioButton( );
        rbUseTheSampleSeedComposition = new javax.swing.JRadioButton( );
        rbUseSpecifiedSeedComposition = new javax.swing.JRadioButton( );
        spSpecifiedSeedComposition = new javax.swing.JScrollPane( );
        tblSpecifiedSeedComposition = new javax.swing.JTable( );
        sepBottom = new javax.swing.JSeparator( );
        btnOK = new javax.swing.JButton( );

        setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
        setTitle( "Waves Calculation Options" );

        // Giving the panels, and later the radio buttons, the SystemColor.window background makes
        // them blend with each other instead of showing the default control colour.
        pnlConvergenceTolerance.setBackground( SystemColor.window );
        pnlConvergenceTolerance.setBorder( BorderFactory.createTitledBorder( "Convergence Tolerance" ) );

        org.jdesktop.layout.GroupLayout pnlConvergenceToleranceLayout = new org.jdesktop.layout.GroupLayout( pnlConvergenceTolerance );
        pnlConvergenceTolerance.setLayout( pnlConvergenceToleranceLayout );
        // The tolerance field has container gaps on both sides and a preferred width of 327, and
        // it stretches with the panel.
        pnlConvergenceToleranceLayout.setHorizontalGroup( pnlConvergenceToleranceLayout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING ).add(
            pnlConvergenceToleranceLayout.createSequentialGroup( ).addContainerGap( ).add( txtConvergenceTolerance, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 327,
                Short.MAX_VALUE ).addContainerGap( ) ) );

        // The field keeps its preferred height, and the gap below it may grow. Extra vertical
        // space therefore goes under the field instead of making the field taller.
        pnlConvergenceToleranceLayout.setVerticalGroup( pnlConvergenceToleranceLayout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING ).add(
            pnlConvergenceToleranceLayout.createSequentialGroup( ).add( txtConvergenceTolerance, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE ).addContainerGap( org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) ) );

        pnlWavesAlgorithm.setBackground( SystemColor.window );
        pnlWavesAlgorithm.setBorder( BorderFactory.createTitledBorder( "Waves Algorithm" ) );

        rbCalculateMeanWavesForHomgenousSeeds.setBackground( SystemColor.window );
        // A radio button must be added to bgWavesOption to take part in exclusive selection.
        // Adding it before setting its label makes no difference.
        bgWavesOption.add( rbCalculateMeanWavesForHomgenousSeeds );
        rbCalculateMeanWavesForHomgenousSeeds.setText( "Calculate mean waves for homogenous seeds" );

        rbUseTheSampleSeedComposition.setBackground( SystemColor.window );
        bgWavesOption.add( rbUseTheSampleSeedComposition );
        rbUseTheSampleSeedComposition.setText( "Use the sample seed composition" );

        rbUseSpecifiedSeedComposition.setBackground( SystemColor.window );
        bgWavesOption.add( rbUseSpecifiedSeedComposition );
        rbUseSpecifiedSeedComposition.setText( "Use specified seed composition:" );

        // The table model starts with no rows and no columns, so the table shows nothing until a
        // model or columns are supplied through getTblSpecifiedSeedComposition.
        tblSpecifiedSeedComposition.setModel( new javax.swing.table.DefaultTableModel( new Object[][]
        {

        }, new String[]
        {

        } ) );
        // The table is placed in a scroll pane, which shows its column headers and lets its rows
        // scroll.
        spSpecifiedSeedComposition.setViewportView( tblSpecifiedSeedComposition );

        org.jdesktop.layout.GroupLayout pnlWavesAlgorithmLayout = new org.jdesktop.layout.GroupLayout( pnlWavesAlgorithm );
        pnlWavesAlgorithm.setLayout( pnlWavesAlgorithmLayout );
        // Horizontally, the scroll pane is indented 27 pixels on the left and 4 on the right, with
        // a preferred width of 312. This places it visually under the "Use specified seed
        // composition:" option. Each radio button prefers 335 pixels, and all of them stretch with
        // the panel.
        pnlWavesAlgorithmLayout.setHorizontalGroup( pnlWavesAlgorithmLayout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING ).add(
            org.jdesktop.layout.GroupLayout.TRAILING,
            pnlWavesAlgorithmLayout.createSequentialGroup( ).add(
                pnlWavesAlgorithmLayout.createParallelGroup( org.jdesktop.layout.GroupLayout.TRAILING ).add(
                    org.jdesktop.layout.GroupLayout.LEADING,
                    pnlWavesAlgorithmLayout.createSequentialGroup( ).add( 27, 27, 27 ).add( spSpecifiedSeedComposition, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE ).add( 4, 4,
                        4 ) ).add( pnlWavesAlgorithmLayout.createSequentialGroup( ).addContainerGap( ).add(
                        pnlWavesAlgorithmLayout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING ).add( rbCalculateMeanWavesForHomgenousSeeds,
                            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE ).add( rbUseTheSampleSeedComposition, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 335,
                            Short.MAX_VALUE ).add( rbUseSpecifiedSeedComposition, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE ) ) ) ).addContainerGap( ) ) );

        // The three radio buttons are stacked top to bottom with related gaps. The scroll pane
        // comes last, with a preferred height of 200, and it is the only part of this panel that
        // grows vertically.
        pnlWavesAlgorithmLayout.setVerticalGroup( pnlWavesAlgorithmLayout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING ).add(
            pnlWavesAlgorithmLayout.createSequentialGroup( ).add( rbCalculateMeanWavesForHomgenousSeeds ).addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED ).add(
                rbUseTheSampleSeedComposition ).addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED ).add( rbUseSpecifiedSeedComposition ).addPreferredGap(
                org.jdesktop.layout.LayoutStyle.RELATED ).add( spSpecifiedSeedComposition, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE ).addContainerGap( ) ) );

        // OK is the only button, and nothing here gives it an action. A listener has to be added
        // through getBtnOK.
        btnOK.setText( "OK" );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout( getContentPane( ) );
        getContentPane( ).setLayout( layout );
        // Horizontally, the two panels and the separator (preferred width 363) fill the window
        // width. The OK button is fixed at 110 pixels and, because of the trailing alignment, sits
        // at the right edge.
        layout.setHorizontalGroup( layout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING ).add(
            org.jdesktop.layout.GroupLayout.TRAILING,
            layout.createSequentialGroup( ).addContainerGap( ).add(
                layout.createParallelGroup( org.jdesktop.layout.GroupLayout.TRAILING ).add( org.jdesktop.layout.GroupLayout.LEADING, pnlWavesAlgorithm, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ).add( org.jdesktop.layout.GroupLayout.LEADING, pnlConvergenceTolerance,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ).add( org.jdesktop.layout.GroupLayout.LEADING, sepBottom,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE ).add( btnOK, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 110,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE ) ).addContainerGap( ) ) );

        // Vertically, the tolerance panel stays at its preferred height and the waves panel takes
        // all extra height. The separator is fixed at 10 pixels and is followed by the OK button.
        layout.setVerticalGroup( layout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING ).add(
            layout.createSequentialGroup( ).addContainerGap( ).add( pnlConvergenceTolerance, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE ).addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED ).add( pnlWavesAlgorithm, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ).addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED ).add( sepBottom,
                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE ).addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED ).add( btnOK ).addContainerGap( ) ) );

        // pack sizes the window from the preferred sizes defined above, so it must come after both
        // layouts are set.
        pack( );
    }

    // Variables declaration
    private javax.swing.ButtonGroup bgWavesOption;
    private javax.swing.JButton btnOK;
    private javax.swing.JPanel pnlConvergenceTolerance;
    private javax.swing.JPanel pnlWavesAlgorithm;
    private javax.swing.JRadioButton rbCalculateMeanWavesForHomgenousSeeds;
    private javax.swing.JRadioButton rbUseSpecifiedSeedComposition;
    private javax.swing.JRadioButton rbUseTheSampleSeedComposition;
    private javax.swing.JSeparator sepBottom;
    private javax.swing.JScrollPane spSpecifiedSeedComposition;
    private javax.swing.JTable tblSpecifiedSeedComposition;
    private javax.swing.JTextField txtConvergenceTolerance;

    // End of variables declaration

    public JButton getBtnOK( )
    {
        // The getters return the components themselves and not snapshots. Anything read from them
        // reflects the current on-screen state.
        return btnOK;
    }

    public JRadioButton getRbCalculateMeanWavesForHomgenousSeeds( )
    {
        return rbCalculateMeanWavesForHomgenousSeeds;
    }

    public JRadioButton getRbUseSpecifiedSeedComposition( )
    {
        return rbUseSpecifiedSeedComposition;
    }

    public JRadioButton getRbUseTheSampleSeedComposition( )
    {
        return rbUseTheSampleSeedComposition;
    }

    public JTable getTblSpecifiedSeedComposition( )
    {
        // The returned table still has the empty model from initComponents unless a caller has
        // replaced it.
        return tblSpecifiedSeedComposition;
    }

    public JTextField getTxtConvergenceTolerance( )
    {
        // The dialog never reads or checks this field's text, so any meaning or validation of the
        // tolerance lies with the caller.
        return txtConvergenceTolerance;
    }

    public javax.swing.JScrollPane getSpSpecifiedSeedComposition( )
    {
        // The scroll pane is exposed together with the table, for example to change the visibility
        // or layout of the specified-composition area as a whole.
        return spSpecifiedSeedComposition;
    }
}
