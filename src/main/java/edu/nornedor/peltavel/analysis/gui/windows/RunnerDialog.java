/*
 * Builds a non-modal window titled "Running Analysis..." that shows a read-only HTML message log
 * in a scroll pane, with "Save message log", "Cancel" and a "Close" button that starts disabled.
 * The constructors only set the owner and call initComponents, which creates every child
 * component, assigns the layouts and packs the window. The class itself attaches no listeners and
 * never changes the log. It hands the text pane and the three buttons out through getters, and
 * main shows an ownerless instance on the event dispatch thread.
 */
package edu.nornedor.peltavel.analysis.gui.windows;

import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextPane;

public class RunnerDialog extends JDialog
{

    /** Creates new form Dialog */
    public RunnerDialog( )
    {
        // With no owner the dialog is a top-level window of its own, and main uses this
        // constructor.
        initComponents( );
    }

    public RunnerDialog( java.awt.Dialog parent )
    {
        // The owner must reach the JDialog constructor before any component is built. No modality
        // is passed, so the dialog stays non-modal.
        super( parent );
        initComponents( );
    }

    public RunnerDialog( java.awt.Frame parent )
    {
        super( parent );
        initComponents( );
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents( )
    {

        pnlMessages = new javax.swing.JPanel( );
        spMessages = new javax.swing.JScrollPane( );
        tpMessages = new javax.swing.JTextPane( );
        bottomSeparator = new javax.swing.JSeparator( );
        btnCancel = new javax.swing.JButton( );
        btnClose = new javax.swing.JButton( );
        btnSaveMessageLog = new javax.swing.JButton( );

        // Closing the window disposes it and frees its native resources instead of only hiding it,
        // so a closed instance has to be rebuilt before it can be shown again.
        setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
        setTitle( "Running Analysis..." );

        pnlMessages.setBackground( SystemColor.window );
        pnlMessages.setBorder( BorderFactory.createTitledBorder( "Message Log" ) );

        // The content type has to be set before setText, or the markup in the string would be
        // shown as literal text instead of being rendered as HTML.
        tpMessages.setContentType( "text/html" );
        tpMessages.setEditable( false );
        tpMessages.setText( "<html>    <body style=\"border: 0px; margin: 0px;\">      The quick brown fox jumps over the lazy dogs     <ol style=\"border: 1px solid red;\">         <li>Value 1</li>         <li>Value 2</li>         <li>Value 3</li>         <li>Value 4</li>     </ol>    After the sunset.    </body>  </html>  " );
        spMessages.setViewportView( tpMessages );

        org.jdesktop.layout.GroupLayout pnlMessagesLayout = new org.jdesktop.layout.GroupLayout( pnlMessages );
        pnlMessages.setLayout( pnlMessagesLayout );
        // The scroll pane gets container gaps on both sides, a preferred width of 597 and room to
        // grow to Short.MAX_VALUE, so it takes every extra pixel of panel width.
        pnlMessagesLayout.setHorizontalGroup( pnlMessagesLayout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING )
            .add( pnlMessagesLayout.createSequentialGroup( ).addContainerGap( ).add( spMessages, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE ).addContainerGap( ) ) );

        // There is no top gap because the titled border already supplies space. The preferred
        // height of 249 can grow without limit.
        pnlMessagesLayout.setVerticalGroup( pnlMessagesLayout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING )
            .add( pnlMessagesLayout.createSequentialGroup( ).add( spMessages, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE ).addContainerGap( ) ) );

        btnCancel.setText( "Cancel" );

        btnClose.setText( "Close" );
        // Close starts disabled, and the dialog itself never enables it. Any change to that state
        // has to go through getBtnClose.
        btnClose.setEnabled( false );

        btnSaveMessageLog.setText( "Save message log" );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout( getContentPane( ) );
        getContentPane( ).setLayout( layout );
        // Horizontally, the panel and a separator (preferred width 633) stretch across the window.
        // Below them, the save button is fixed at 146 pixels and a related gap that prefers 351
        // can grow, which pushes Cancel and Close to the right edge.
        layout.setHorizontalGroup( layout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING )
            .add( org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup( ).addContainerGap( ).add( layout.createParallelGroup( org.jdesktop.layout.GroupLayout.TRAILING )
                .add( org.jdesktop.layout.GroupLayout.LEADING, pnlMessages, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE ).add( org.jdesktop.layout.GroupLayout.LEADING, bottomSeparator, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 633, Short.MAX_VALUE ).add(
                    layout.createSequentialGroup( ).add( btnSaveMessageLog, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 146,
                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE ).addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED, 351, Short.MAX_VALUE ).add( btnCancel )
                        .addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED ).add( btnClose ) ) ).addContainerGap( ) ) );

        // Cancel and Close get the same width, the width of the wider label, so the two buttons
        // line up as a pair.
        layout.linkSize( new java.awt.Component[]
        { btnCancel, btnClose }, org.jdesktop.layout.GroupLayout.HORIZONTAL );

        // Vertically, only the message panel can grow. The separator is fixed at 10 pixels, and
        // the three buttons sit on one row aligned by text baseline.
        layout.setVerticalGroup( layout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING )
            .add( org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup( ).addContainerGap( ).add( pnlMessages, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ).addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED ).add( bottomSeparator,
                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE ).addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED ).add(
                layout.createParallelGroup( org.jdesktop.layout.GroupLayout.BASELINE ).add( btnCancel ).add( btnClose ).add( btnSaveMessageLog ) ).addContainerGap( ) ) );

        // pack sizes the window to the preferred sizes above, so it must run after both layouts
        // are fully set.
        pack( );
    }

    /**
     * @param args
     *            the command line arguments
     */
    public static void main( String args[] )
    {
        // Swing components must be created and shown on the event dispatch thread, so the dialog
        // is built inside invokeLater and not on the main thread.
        java.awt.EventQueue.invokeLater( new Runnable( )
        {
            public void run( )
            {
                new RunnerDialog( ).setVisible( true );
            }
        } );
    }

    // Variables declaration
    private javax.swing.JSeparator bottomSeparator;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnClose;
    private javax.swing.JButton btnSaveMessageLog;
    private javax.swing.JPanel pnlMessages;
    private javax.swing.JScrollPane spMessages;
    private javax.swing.JTextPane tpMessages;

    // End of variables declaration

    public JTextPane getTpMessages( )
    {
        // These getters return the live components instead of copies, so callers can fill the log
        // and attach actions to the buttons.
        return tpMessages;
    }

    public javax.swing.JButton getBtnCancel( )
    {
        return btnCancel;
    }

    public javax.swing.JButton getBtnClose( )
    {
        return btnClose;
    }

    public JButton getBtnSaveMessageLog( )
    {
        return btnSaveMessageLog;
    }

}
