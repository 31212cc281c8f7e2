/*
 * Dialog for entering two numbers for a waves estimation: a convergence radius in jTextField1 and
 * the group with the initial recruit in jTextField2. jbInit sets the defaults 0.02 and 1 in both
 * the fields and the text boxes. Each key-typed handler re-parses its box after every keystroke,
 * so convergenceRadius and startGroup track the text. initialize stores the partition analysis.
 * WavesEstimationAliasAspect is notified after construction and reaches the widgets through static
 * accessors and delegating script methods.
 */
package peltavel;

import edu.nornedor.peltavel.api.Messages;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.aspectj.internal.lang.annotation.ajcITD;

import rds.RdsPartitionAnalysis;
import rds.WavesEstimation;

import tools.script.WavesEstimationAliasAspect;

public class WavesEstimationDialog extends JDialog{

	WavesEstimation we;
	/**
	 * Kept in step with jTextField1 on each keystroke; it is 0.0 when that field is emptied.
	 */
	double convergenceRadius;
	/**
	 * Kept in step with jTextField2; it falls back to 1 when the field is emptied or a keystroke
	 * is rejected.
	 */
	int startGroup;
	RdsPartitionAnalysis rdspa;
	JPanel panel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JTextField jTextField1 = new JTextField();
	JLabel jLabel1 = new JLabel();
	JTextField jTextField2 = new JTextField();
	JLabel jLabel2 = new JLabel();
	JButton jButton1 = new JButton();

	/**
	 * Creates new form Dialog
	 */
	public WavesEstimationDialog(java.awt.Frame parent, String string, boolean modal) {
                super(parent, string, modal);
		try {
			try {
				jbInit();
				pack();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} finally {
			// The aspect's after-construction hook sits in the finally block, so it fires even if
			// building the form fails.
			WavesEstimationAliasAspect.aspectOf().ajc$after$tools_script_WavesEstimationAliasAspect$1$8c36c27d(this);
		}

	}

	public WavesEstimationDialog() {
		this(null, "", false);
		WavesEstimationAliasAspect.aspectOf().ajc$after$tools_script_WavesEstimationAliasAspect$1$8c36c27d(this);
	}

	private void jbInit() throws Exception {
		// These defaults must match the initial texts set below, because the fields are only
		// re-parsed when a key is typed.
		startGroup = 1;
		convergenceRadius = .02;
		panel1.setLayout(gridBagLayout1);
		setResizable(false);
		jTextField1.setText("0.02");
		jTextField1.setColumns(8);
		jTextField1.addKeyListener(new WavesEstimationDialog_jTextField1_keyAdapter(this));
		jLabel1.setText("Convergence Radius");
		jTextField2.setText("1");
		jTextField2.setColumns(8);
		jTextField2.addKeyListener(new WavesEstimationDialog_jTextField2_keyAdapter(this));
		jLabel2.setText("Group with Initial Recruit");
		jButton1.setText("OK");
		// Grid layout: column 0 holds the text fields and column 1 their labels. The group field
		// and its label are in row 0, the radius field and its label in row 1, and OK is alone at
		// column 2, row 2. Negative ipadx values make the fields narrower than their 8-column
		// preferred width.
		panel1.add(jLabel1, new GridBagConstraints(
				1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(1, 3, 1, 8), 15, 0));
		panel1.add(jTextField2, new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
				GridBagConstraints.NONE, new Insets(6, 10, 7, 8), -18,0));
		panel1.add(jLabel2, new GridBagConstraints(
				1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 8, 0, 7), 4, 0));
		panel1.add(jButton1,  new GridBagConstraints(
				2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 44, 12, 37), 0,0));
		panel1.add(jTextField1,   new GridBagConstraints(
				0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 9, 9, 21), -15, -1));

		getContentPane().add(panel1, BorderLayout.CENTER);

	}

	public void initialize(RdsPartitionAnalysis rdspa) {
		this.rdspa = rdspa;
	}

	/**
	 * During keyTyped the field does not yet contain the new character, so it is appended to
	 * preview the result; for text "1" and key '2' this parses "12". A backspace has already
	 * deleted its character, so the text is read as it stands.
	 */
	void jTextField2_keyTyped(KeyEvent e) {
		if (e.getSource() == jTextField2) {
			String tmpstring = e.getKeyChar() == KeyEvent.VK_BACK_SPACE ? jTextField2.getText() : ""+jTextField2.getText()+e.getKeyChar();
			if (tmpstring.compareToIgnoreCase("") == 0) {
				startGroup = 1;
			}
			else {
				try {
					startGroup = Integer.parseInt(tmpstring);
				}
				catch (java.lang.NumberFormatException f) {
					// A backspace that leaves unparseable text passes without a message and
					// startGroup keeps its previous value.
					if (e.getKeyChar() != KeyEvent.VK_BACK_SPACE) {
						// A rejected typed character resets both the text and startGroup to 1, and
						// consuming the event keeps that character out of the field.
						Messages.INT_VALUES_ONLY.show(this);
						jTextField2.setText("1");
						startGroup = 1;
						e.consume();
					}
				}
			}
		}
	}



	/**
	 * Same preview-and-parse scheme as jTextField2_keyTyped, but with Double.parseDouble: text
	 * "0.0" plus '5' gives 0.05. An empty field yields 0.0 rather than the 0.02 default. A
	 * character that makes the text unparseable, such as '.' typed into an empty field, shows a
	 * message, resets the field to "0.0" and is consumed so it is not inserted.
	 */
	void jTextField1_keyTyped(KeyEvent e) {
		if (e.getSource() == jTextField1) {
			String tmpstring = e.getKeyChar() == KeyEvent.VK_BACK_SPACE ? jTextField1.getText() : ""+jTextField1.getText()+e.getKeyChar();
			if (tmpstring.compareToIgnoreCase("") == 0) {
				convergenceRadius = 0.0;
			}
			else {
				try {
					convergenceRadius = Double.parseDouble(tmpstring);
				}
				catch (java.lang.NumberFormatException f) {
					if (e.getKeyChar() != KeyEvent.VK_BACK_SPACE) {
						Messages.NON_NUMERIC_VALUES.show(this);
						jTextField1.setText("0.0");
						convergenceRadius = 0.0;
						e.consume();
					}
				}
			}
		}
	}

	/**
	 * Static accessor pair through which WavesEstimationAliasAspect reads or replaces jTextField2;
	 * the next pairs cover jTextField1 and jButton1.
	 */
	public static JTextField ajc$privFieldGet$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$jTextField2(WavesEstimationDialog dialog) {
		return dialog.jTextField2;
	}

	public static void ajc$privFieldSet$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$jTextField2(WavesEstimationDialog dialog,
			JTextField jTextField2) {
		dialog.jTextField2 = jTextField2;
	}

	public static JTextField ajc$privFieldGet$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$jTextField1(WavesEstimationDialog dialog) {
		return dialog.jTextField1;
	}

	public static void ajc$privFieldSet$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$jTextField1(WavesEstimationDialog dialog,
			JTextField jTextField1) {
		dialog.jTextField1 = jTextField1;
	}

	public static JButton ajc$privFieldGet$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$jButton1(WavesEstimationDialog dialog) {
		return dialog.jButton1;
	}

	public static void ajc$privFieldSet$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$jButton1(WavesEstimationDialog dialog,
			JButton jButton1) {
		dialog.jButton1 = jButton1;
	}

	// scripting hooks supplied by the alias aspect

	@ajcITD(targetType = "peltavel.WavesEstimationDialog", name = "moveTo", modifiers = 1)
	public void moveTo(int x, int y) throws Exception {
		// Each scripting hook forwards this dialog and its arguments to the matching static
		// implementation in WavesEstimationAliasAspect.
		WavesEstimationAliasAspect.ajc$interMethod$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$moveTo(this,
				x, y);
	}

	@ajcITD(targetType = "peltavel.WavesEstimationDialog", name = "ok", modifiers = 1)
	public void ok() throws Exception {
		WavesEstimationAliasAspect.ajc$interMethod$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$ok(this);
	}

	@ajcITD(targetType = "peltavel.WavesEstimationDialog", name = "resizeTo", modifiers = 1)
	public void resizeTo(int width, int height) throws Exception {
		WavesEstimationAliasAspect.ajc$interMethod$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$resizeTo(this,
				width, height);
	}

	@ajcITD(targetType = "peltavel.WavesEstimationDialog", name = "setConvergenceRadius", modifiers = 1)
	public void setConvergenceRadius(String value) throws Exception {
		WavesEstimationAliasAspect.ajc$interMethod$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$setConvergenceRadius(this,
				value);
	}

	@ajcITD(targetType = "peltavel.WavesEstimationDialog", name = "setGroupWithInitialRecruit", modifiers = 1)
	public void setGroupWithInitialRecruit(String value) throws Exception {
		WavesEstimationAliasAspect.ajc$interMethod$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$setGroupWithInitialRecruit(this,
				value);
	}
}
