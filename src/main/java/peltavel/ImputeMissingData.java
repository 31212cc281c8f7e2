/*
 * Dialog that lists the attribute names of rdso.rdsDataFile1 in a combo box and fills missing
 * values in the chosen column with that column's median. It disposes itself on success and shows a
 * failure message otherwise. The constructor builds the layout through jbInit and then pack.
 * Inside the control flow tracked by ImputeMissingDataAliasAspect, it then hands this dialog and
 * the enclosing EditData to that aspect. imputeDegreeData instead fills degree data from a
 * partition analysis, and the static accessors and forwarding methods let the aspect drive the
 * dialog.
 */
package peltavel;

import edu.nornedor.peltavel.api.Messages;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Array;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.aspectj.internal.lang.annotation.ajcITD;

import rds.RdsOptions;
import rds.RdsPartitionAnalysis;

import tools.script.ImputeMissingDataAliasAspect;

public class ImputeMissingData extends JDialog{
	
	/**
	 * Holds the data file read by jbInit and by both impute methods; it is assigned once, before
	 * jbInit runs.
	 */
	private final RdsOptions rdso;
	/**
	 * Attribute names in the same order as the combo box items, so a selected index indexes this
	 * array directly.
	 */
	String[] traits;
	int[] newMisdataValues;
	JPanel panel1 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JComboBox jComboBox1 = new JComboBox();
	JLabel jLabel2 = new JLabel();
	JButton jButton1 = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	
	public ImputeMissingData(Frame frame, String title, boolean modal, RdsOptions rdsOptions){
		super(frame, title, modal);
		// The finally block makes the aspect call run however the body ends; exceptions from
		// jbInit are only printed, so a partly built dialog can still be handed to the aspect.
		try {
			rdso = rdsOptions;
			try {	
				jbInit();
				pack();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		finally {
			// after advice of the alias aspect, when constructed within its control flow
			if (ImputeMissingDataAliasAspect.ajc$cflowStack$0.isValid()) {
				// The first entry of the control-flow stack is cast to EditData, so any other type
				// there makes the constructor throw ClassCastException.
				ImputeMissingDataAliasAspect.aspectOf()
						.ajc$after$tools_script_ImputeMissingDataAliasAspect$1$c1fb6ae(
								(EditData) ImputeMissingDataAliasAspect.ajc$cflowStack$0.get(0), this);
			}
		}
	}
	
	private void jbInit() throws Exception {
		int traitslength;
		int ind;
		
		// make a list of traits
		traits = rdso.rdsDataFile1.getAttributeNames();
		
		// get the number of traits
		traitslength = Array.getLength(traits);
		// Inserting from the last name to the first, each at index 0, leaves the items in array
		// order: for names a, b, c the box holds c, then b c, then a b c.
		for (ind= 0;ind<traitslength; ind++) {
			jComboBox1.insertItemAt(traits[traitslength-ind-1], 0);
		}
		
		// With no traits there is nothing to select, so index 0 is selected only when it exists
		// and the layout below is still built.
		if (traitslength > 0) {
			jComboBox1.setSelectedIndex(0);
		}
        panel1.setLayout(gridBagLayout1);
        jLabel1.setText("Attributes:");
        jLabel2.setText("Selected attribute will have missing data replaced with median values:");
        jButton1.setText("Commit Changes");
        // Overrides the modal flag passed to the superclass constructor, so the dialog is always
        // non-modal.
        this.setModal(false);
        this.setResizable(false);
        this.getContentPane().setLayout(gridBagLayout2);
        // pack() runs after jbInit and resizes the window from the layout's preferred sizes, which
        // this panel size feeds, so the setSize calls below do not decide the final size.
        panel1.setMaximumSize(new Dimension(412, 178));
        panel1.setPreferredSize(new Dimension(412, 178));

        // Rows from top to bottom are jLabel2, jLabel1, the combo box and the button; only the
        // combo box has horizontal weight and fill, so it alone widens.
        panel1.add(jLabel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 8), 15, 9));
        panel1.add(jComboBox1, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 19, 0, 8), 15, 3));
        panel1.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 26, 5, 8), 15, 6));
        panel1.add(jButton1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 71, 4, 6), 8, 7));
        this.getContentPane().add(panel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 25), 0, 0));
        this.getContentPane().setSize(panel1.getPreferredSize());
        
        this.setSize(panel1.getPreferredSize());
	}
	
	public void imputeMissingData() {
		int i, cindex;
		String selString;
		
		// Stays -1 when no column name matches the selected attribute, and is passed on as is.
		cindex = -1;
		// With no traits nothing is selected, so there is no column to impute.
		if (jComboBox1.getSelectedIndex() < 0) {
			Messages.IMPUTE_FAILED.show(this);
			return;
		}
		selString = traits[jComboBox1.getSelectedIndex()];
		// The loop does not stop at a match, so with columns Age and AGE and selection age, cindex
		// ends as 1, the last match.
		for(i = 0; i < rdso.rdsDataFile1.getColumnNames().length; i ++) {
			if(rdso.rdsDataFile1.getColumnNames()[i].compareToIgnoreCase(selString) == 0) {
				cindex = i;
			}
		}
		boolean result = rdso.rdsDataFile1.imputeMedianValue(cindex);
		// On failure the dialog stays open so another attribute can be tried; only success
		// disposes it.
		if(!result) {
			Messages.IMPUTE_FAILED.show(this);
		} else {
			this.dispose();
		}
	}
	
	/**
	  * Imputes missing degree data from the group memberships and average
	  * network sizes of the given partition analysis.
	  */
	public void imputeDegreeData(RdsPartitionAnalysis rdsPa) {
		if(rdsPa == null) {
			Messages.IMPUTE_FAILED_NO_ANALYSIS.show(this);
			return;
		}
		double[] avgSizes = rdsPa.getAvgNetSizes();
		int[] groupMembershipArray = rdsPa.getGroupMembershipArray();
		boolean result = rdso.rdsDataFile1.imputeDegree(groupMembershipArray, avgSizes);
		if(!result) {
			Messages.IMPUTE_FAILED_UNKNOWN_ERROR.show(this);
		} else {
			this.dispose();
		}
	}

	// field accessors used by the alias aspect
	public static JComboBox ajc$privFieldGet$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$jComboBox1(ImputeMissingData data) {
		return data.jComboBox1;
	}

	public static void ajc$privFieldSet$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$jComboBox1(ImputeMissingData data,
			JComboBox jComboBox1) {
		data.jComboBox1 = jComboBox1;
	}

	public static JButton ajc$privFieldGet$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$jButton1(ImputeMissingData data) {
		return data.jButton1;
	}

	public static void ajc$privFieldSet$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$jButton1(ImputeMissingData data,
			JButton jButton1) {
		data.jButton1 = jButton1;
	}

	// methods introduced by the alias aspect
	@ajcITD(targetType = "peltavel.ImputeMissingData", name = "commitChanges", modifiers = 1)
	public void commitChanges() throws Exception {
		ImputeMissingDataAliasAspect.ajc$interMethod$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$commitChanges(this);
	}

	@ajcITD(targetType = "peltavel.ImputeMissingData", name = "moveTo", modifiers = 1)
	public void moveTo(int x, int y) throws Exception {
		ImputeMissingDataAliasAspect.ajc$interMethod$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$moveTo(this,
				x, y);
	}

	@ajcITD(targetType = "peltavel.ImputeMissingData", name = "resizeTo", modifiers = 1)
	public void resizeTo(int w, int h) throws Exception {
		ImputeMissingDataAliasAspect.ajc$interMethod$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$resizeTo(this,
				w, h);
	}

	@ajcITD(targetType = "peltavel.ImputeMissingData", name = "select", modifiers = 1)
	public void select(String attribute) throws Exception {
		ImputeMissingDataAliasAspect.ajc$interMethod$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$select(this,
				attribute);
	}
}
