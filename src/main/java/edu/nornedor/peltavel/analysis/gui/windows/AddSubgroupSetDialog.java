/*
 * Builds a Swing dialog for defining subgroups. It holds two lists of not-included and included
 * variables with move buttons between them, per-variable options chosen by one radio group, an
 * equilibrium-waves checkbox and its options button, an embedded PrevalenceReportsTablePanel,
 * estimation options chosen by a second radio group plus three checkboxes, a warning strip, and
 * two action buttons. Every constructor first runs initComponents, which creates, configures and
 * lays out all components and packs the dialog, then replaces the title and hides the warning. The
 * class attaches no listeners and reads no values itself; behaviour and data come from the holder
 * of the dialog, through getters that return the live components or forward to the prevalence
 * reports panel.
 */
package edu.nornedor.peltavel.analysis.gui.windows;

import edu.nornedor.peltavel.analysis.gui.panels.PrevalenceReportsTablePanel;

import javax.swing.BorderFactory;
import javax.swing.WindowConstants;

/**
 * Extends JDialog directly, so owner and modality come from whichever JDialog constructor is
 * chained to; the ones used here create a modeless dialog unless a caller later calls
 * setModal(true).
 */
public class AddSubgroupSetDialog extends javax.swing.JDialog {

	/**
	 * Creates new form AddSubgroupSetDialog
	 */
	public AddSubgroupSetDialog() {
		// initComponents must come first, because every component field is still null until it
		// runs, and the next lines would throw a NullPointerException on lblWarning without it.
		initComponents();
		// Replaces the "Add Subgroup Set..." title that initComponents sets, so a freshly built
		// dialog shows "Define Subgroup".
		this.setTitle("Define Subgroup");
		// The warning starts hidden; to show it a caller gets the label through getLblWarning and
		// makes it visible, after setting its text, which otherwise still reads the default text
		// from initComponents.
		lblWarning.setVisible(false);
		// Closing the window disposes it, releasing its native resources, while the Java object
		// and its component state remain for any caller still holding it.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	/**
	 * Creates new form AddSubgroupSetDialog
	 * 
	 * @param parent
	 */
	public AddSubgroupSetDialog(java.awt.Dialog parent) {
		// Chains to JDialog(Dialog), so the dialog is owned by parent and stays in front of it
		// while remaining modeless.
		super(parent);
		// Same sequence as the no-argument constructor: build the form, then retitle and hide the
		// warning.
		initComponents();
		this.setTitle("Define Subgroup");
		lblWarning.setVisible(false);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	/**
	 * Creates new form AddSubgroupSetDialog
	 * 
	 * @param parent
	 */
	public AddSubgroupSetDialog(java.awt.Frame parent) {
		// Chains to JDialog(Frame), making a modeless dialog owned by the given frame.
		super(parent);
		initComponents();
		this.setTitle("Define Subgroup");
		lblWarning.setVisible(false);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:
																// initComponents
	private void initComponents() {
		// All components are created before any is configured, because the layout groups below
		// refer to many of them at once and each must already exist when added.
		bgPerVariableOptions = new javax.swing.ButtonGroup();
		bgEstimationOptions = new javax.swing.ButtonGroup();
		pnlBody = new javax.swing.JPanel();
		pnlVariables = new javax.swing.JPanel();
		spAvailable = new javax.swing.JScrollPane();
		// Raw JList type; it displays whatever Object its model returns for each index.
		lstAvailable = new javax.swing.JList();
		spAssigned = new javax.swing.JScrollPane();
		lstAssigned = new javax.swing.JList();
		pnlMoveActions = new javax.swing.JPanel();
		pnlCenteredMoveActions = new javax.swing.JPanel();
		btnAdd = new javax.swing.JButton();
		btnRemove = new javax.swing.JButton();
		pnlPerVariableOptions = new javax.swing.JPanel();
		rbComplete = new javax.swing.JRadioButton();
		rbBreakpoint = new javax.swing.JRadioButton();
		txtBreakpoint = new javax.swing.JTextField();
		pnlContinuous = new javax.swing.JPanel();
		rbContinuous = new javax.swing.JRadioButton();
		txtContinuous = new javax.swing.JTextField();
		rbCustomCategories = new javax.swing.JRadioButton();
		txtCustomCategories = new javax.swing.JTextField();
		btnHelp = new javax.swing.JButton();
		cbCalculateEquilibriumWavesReachedAndRequired = new javax.swing.JCheckBox();
		btnSeedCompositionOptions = new javax.swing.JButton();
		pnlEstimationOptions = new javax.swing.JPanel();
		rbDefaultEstimation = new javax.swing.JRadioButton();
		rbCustomEstimation = new javax.swing.JRadioButton();
		btnSetCustomOptions = new javax.swing.JButton();
		cbCalculateAggregateEstimates = new javax.swing.JCheckBox();
		cbExcludeFilesWithErrors = new javax.swing.JCheckBox();
		cbCalculateEstimatesPerDataFile = new javax.swing.JCheckBox();
		actionsSeparator = new javax.swing.JSeparator();
		btnDone = new javax.swing.JButton();
		btnAddThisSubgroup = new javax.swing.JButton();
		lblWarning = new javax.swing.JLabel();
		prevalenceReportsTable = new PrevalenceReportsTablePanel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Add Subgroup Set...");

		pnlBody.setBackground(java.awt.SystemColor.window);
		pnlBody.setBorder(javax.swing.BorderFactory
				.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

		pnlVariables.setBackground(java.awt.SystemColor.window);
		pnlVariables.setBorder(javax.swing.BorderFactory
				.createTitledBorder("Variables"));

		spAvailable.setBackground(java.awt.SystemColor.window);
		spAvailable.setBorder(javax.swing.BorderFactory
				.createTitledBorder("Not Included"));

		lstAvailable.setBorder(javax.swing.BorderFactory
				.createLineBorder(java.awt.SystemColor.controlShadow));
		// A fixed array-backed model with three entries, the last a single space;
		// AbstractListModel offers no add or remove, so filling or changing this list means
		// installing another model with setModel.
		lstAvailable.setModel(new javax.swing.AbstractListModel() {
			String[] strings = { "Variable1", "Variable2", " " };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
		// The list is shown through the scroll pane's viewport, so a long list scrolls inside its
		// titled pane instead of stretching the dialog.
		spAvailable.setViewportView(lstAvailable);

		spAssigned.setBackground(java.awt.SystemColor.window);
		spAssigned.setBorder(javax.swing.BorderFactory
				.createTitledBorder("Included"));

		lstAssigned.setBorder(javax.swing.BorderFactory
				.createLineBorder(java.awt.SystemColor.controlShadow));
		// Same fixed three-entry model as the available list, so both lists start with identical
		// entries.
		lstAssigned.setModel(new javax.swing.AbstractListModel() {
			String[] strings = { "Variable1", "Variable2", " " };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
		spAssigned.setViewportView(lstAssigned);

		pnlMoveActions.setBackground(java.awt.SystemColor.window);
		// GridBagLayout with one child and default GridBagConstraints (zero weights, no fill,
		// CENTER anchor) keeps the button stack at its preferred size, centred both ways in the
		// 32-pixel-wide column it is given.
		pnlMoveActions.setLayout(new java.awt.GridBagLayout());

		pnlCenteredMoveActions.setBackground(java.awt.SystemColor.window);
		// Y_AXIS BoxLayout stacks the ">>" button above the "<<" button.
		pnlCenteredMoveActions.setLayout(new javax.swing.BoxLayout(
				pnlCenteredMoveActions, javax.swing.BoxLayout.Y_AXIS));

		btnAdd.setText(">>");
		btnAdd.setMargin(new java.awt.Insets(2, 4, 2, 4));
		pnlCenteredMoveActions.add(btnAdd);

		btnRemove.setText("<<");
		btnRemove.setMargin(new java.awt.Insets(2, 4, 2, 4));
		pnlCenteredMoveActions.add(btnRemove);

		pnlMoveActions.add(pnlCenteredMoveActions, new java.awt.GridBagConstraints());

		org.jdesktop.layout.GroupLayout pnlVariablesLayout = new org.jdesktop.layout.GroupLayout(
				pnlVariables);
		pnlVariables.setLayout(pnlVariablesLayout);
		// Horizontally, the two lists each prefer 229 pixels and may grow without limit, while the
		// move column is held at exactly 32 pixels; widening the dialog by 100 pixels thus splits
		// the extra width between the two lists.
		pnlVariablesLayout
				.setHorizontalGroup(pnlVariablesLayout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(pnlVariablesLayout
								.createSequentialGroup()
								.addContainerGap()
								.add(spAvailable,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										229, Short.MAX_VALUE)
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.UNRELATED)
								.add(pnlMoveActions,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										32,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(spAssigned,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										229, Short.MAX_VALUE)
								.addContainerGap()));
		// Vertically, all three share one row preferring 97 pixels that can grow, with a container
		// gap only below the row.
		pnlVariablesLayout
				.setVerticalGroup(pnlVariablesLayout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(pnlVariablesLayout
								.createSequentialGroup()
								.add(pnlVariablesLayout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.LEADING)
										.add(pnlMoveActions,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												97, Short.MAX_VALUE)
										.add(spAvailable,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												97, Short.MAX_VALUE)
										.add(spAssigned,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												97, Short.MAX_VALUE))
								.addContainerGap()));

		pnlPerVariableOptions
				.setBackground(java.awt.SystemColor.window);
		pnlPerVariableOptions
				.setBorder(javax.swing.BorderFactory
						.createTitledBorder("Per Variable Options"));

		rbComplete.setBackground(java.awt.SystemColor.window);
		// Adding the four per-variable radio buttons to one ButtonGroup makes them mutually
		// exclusive; nothing is selected at construction, so the group's selection stays null
		// until the user or a caller picks one.
		bgPerVariableOptions.add(rbComplete);
		rbComplete.setText("Complete");

		rbBreakpoint.setBackground(java.awt.SystemColor.window);
		bgPerVariableOptions.add(rbBreakpoint);
		rbBreakpoint.setText("Breakpoint");

		// Initial text only; the field is plain text and nothing in this class parses it.
		txtBreakpoint.setText("0.0");

		pnlContinuous.setBackground(java.awt.SystemColor.window);

		rbContinuous.setBackground(java.awt.SystemColor.window);
		bgPerVariableOptions.add(rbContinuous);
		rbContinuous.setText("Continuous with mean cell size:");

		// Starting text "12" for the mean cell size.
		txtContinuous.setText("12");
		// The layout below fixes this field's width at 51 pixels, overriding the 32-pixel
		// preferred width set next; the 20-pixel preferred height still sets its height, because
		// the vertical group uses the component's own preferred size.
		txtContinuous.setMinimumSize(new java.awt.Dimension(32, 20));
		txtContinuous.setPreferredSize(new java.awt.Dimension(32, 20));

		org.jdesktop.layout.GroupLayout pnlContinuousLayout = new org.jdesktop.layout.GroupLayout(
				pnlContinuous);
		pnlContinuous.setLayout(pnlContinuousLayout);
		// The trailing gap of at least 258 pixels, growable without limit, absorbs extra width so
		// the text field stays right beside its radio button instead of drifting right.
		pnlContinuousLayout.setHorizontalGroup(pnlContinuousLayout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING)
				.add(pnlContinuousLayout
						.createSequentialGroup()
						.add(rbContinuous)
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(txtContinuous,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								51,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(
								258, Short.MAX_VALUE)));
		// BASELINE alignment lines up the radio button's label text with the text inside the
		// field.
		pnlContinuousLayout.setVerticalGroup(pnlContinuousLayout
				.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(pnlContinuousLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.BASELINE)
						.add(rbContinuous)
						.add(txtContinuous,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)));

		rbCustomCategories.setBackground(java.awt.SystemColor.window);
		bgPerVariableOptions.add(rbCustomCategories);
		rbCustomCategories.setText("Custom Categories:");

		// getResource returns null when /peltavel/help3.png is not on the classpath, and ImageIcon
		// then throws a NullPointerException from its URL constructor, so the dialog cannot be
		// built without that image.
		btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/peltavel/help3.png")));
		btnHelp.setMargin(new java.awt.Insets(2, 2, 2, 2));

		org.jdesktop.layout.GroupLayout pnlPerVariableOptionsLayout = new org.jdesktop.layout.GroupLayout(
				pnlPerVariableOptions);
		pnlPerVariableOptions.setLayout(pnlPerVariableOptionsLayout);
		// Horizontally, each option sits on its own line. The breakpoint field is fixed at 50
		// pixels. The custom-categories field prefers 335 pixels and takes any extra width,
		// followed by a fixed 8-pixel gap and the help button, so the button stays pinned to the
		// right end of that row.
		pnlPerVariableOptionsLayout
				.setHorizontalGroup(pnlPerVariableOptionsLayout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(org.jdesktop.layout.GroupLayout.TRAILING,
								pnlPerVariableOptionsLayout
										.createSequentialGroup()
										.add(pnlPerVariableOptionsLayout
												.createParallelGroup(
														org.jdesktop.layout.GroupLayout.TRAILING)
												.add(org.jdesktop.layout.GroupLayout.LEADING,
														pnlContinuous,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.add(org.jdesktop.layout.GroupLayout.LEADING,
														rbComplete)
												.add(org.jdesktop.layout.GroupLayout.LEADING,
														pnlPerVariableOptionsLayout
																.createSequentialGroup()
																.add(rbCustomCategories)
																.addPreferredGap(
																		org.jdesktop.layout.LayoutStyle.UNRELATED)
																.add(txtCustomCategories,
																		org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																		335,
																		Short.MAX_VALUE)
																.add(8, 8, 8)
																.add(btnHelp))
												.add(org.jdesktop.layout.GroupLayout.LEADING,
														pnlPerVariableOptionsLayout
																.createSequentialGroup()
																.add(rbBreakpoint)
																.addPreferredGap(
																		org.jdesktop.layout.LayoutStyle.RELATED)
																.add(txtBreakpoint,
																		org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																		50,
																		org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
								.addContainerGap()));
		// Vertical order is Complete, Breakpoint row, continuous sub-panel, then the
		// custom-categories row. Rows with a field use BASELINE alignment, and the help button is
		// fixed at 23 pixels high. The growable gap before the last row only widens if the panel
		// gets more than its preferred height.
		pnlPerVariableOptionsLayout
				.setVerticalGroup(pnlPerVariableOptionsLayout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(pnlPerVariableOptionsLayout
								.createSequentialGroup()
								.add(rbComplete)
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(pnlPerVariableOptionsLayout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.BASELINE)
										.add(rbBreakpoint)
										.add(txtBreakpoint,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(pnlContinuous,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.add(pnlPerVariableOptionsLayout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.BASELINE)
										.add(rbCustomCategories)
										.add(txtCustomCategories,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(btnHelp,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												23,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))));

		cbCalculateEquilibriumWavesReachedAndRequired
				.setBackground(java.awt.SystemColor.window);
		cbCalculateEquilibriumWavesReachedAndRequired
				.setText("Calculate Equilibrium Waves Reached and Required");

		btnSeedCompositionOptions.setText("Waves Calculation Options");

		pnlEstimationOptions.setBackground(java.awt.SystemColor.window);
		pnlEstimationOptions.setBorder(javax.swing.BorderFactory
				.createTitledBorder("Estimation Options"));

		rbDefaultEstimation.setBackground(java.awt.SystemColor.window);
		// Default and Custom form a second, separate ButtonGroup, so choosing an estimation option
		// does not clear the per-variable option; this group also starts with no selection.
		bgEstimationOptions.add(rbDefaultEstimation);
		rbDefaultEstimation.setText("Default");

		rbCustomEstimation.setBackground(java.awt.SystemColor.window);
		bgEstimationOptions.add(rbCustomEstimation);
		rbCustomEstimation.setText("Custom");

		btnSetCustomOptions.setText("Set Custom Options for this Subgroup...");

		cbCalculateAggregateEstimates
				.setBackground(java.awt.SystemColor.window);
		cbCalculateAggregateEstimates.setText("Calculate Aggregate Estimates");

		cbExcludeFilesWithErrors.setBackground(java.awt.SystemColor.window);
		cbExcludeFilesWithErrors.setText("Exclude files that generate errors");

		cbCalculateEstimatesPerDataFile
				.setBackground(java.awt.SystemColor.window);
		cbCalculateEstimatesPerDataFile
				.setText("Calculate Estimates for each data file individually");

		// This layout manages pnlEstimationOptions; the local variable name does not match that
		// panel.
		org.jdesktop.layout.GroupLayout pnlOptionalCalculationsLayout = new org.jdesktop.layout.GroupLayout(
				pnlEstimationOptions);
		pnlEstimationOptions.setLayout(pnlOptionalCalculationsLayout);
		// Horizontally, the first row is Default, Custom and the custom-options button. The
		// aggregate checkbox sits below at the left margin. The other two checkboxes are indented
		// a fixed 21 pixels so they appear nested under it. The trailing gap of at least 117
		// pixels keeps everything left-aligned as the panel widens.
		pnlOptionalCalculationsLayout.setHorizontalGroup(pnlOptionalCalculationsLayout
				.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(pnlOptionalCalculationsLayout
						.createSequentialGroup()
						.addContainerGap()
						.add(pnlOptionalCalculationsLayout
								.createParallelGroup(
										org.jdesktop.layout.GroupLayout.LEADING)
								.add(pnlOptionalCalculationsLayout
										.createSequentialGroup()
										.add(rbDefaultEstimation)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.UNRELATED)
										.add(rbCustomEstimation)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(btnSetCustomOptions))
								.add(cbCalculateAggregateEstimates)
								.add(pnlOptionalCalculationsLayout
										.createSequentialGroup()
										.add(21, 21, 21)
										.add(pnlOptionalCalculationsLayout
												.createParallelGroup(
														org.jdesktop.layout.GroupLayout.LEADING)
												.add(cbExcludeFilesWithErrors)
												.add(cbCalculateEstimatesPerDataFile))))
						.addContainerGap(117,
								Short.MAX_VALUE)));
		// Vertical order is the radio row, the aggregate checkbox, the per-data-file checkbox and
		// then the exclude-errors checkbox; this order, not the horizontal group's listing,
		// decides what the user sees.
		pnlOptionalCalculationsLayout.setVerticalGroup(pnlOptionalCalculationsLayout
				.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(pnlOptionalCalculationsLayout
						.createSequentialGroup()
						.add(pnlOptionalCalculationsLayout
								.createParallelGroup(
										org.jdesktop.layout.GroupLayout.BASELINE)
								.add(rbDefaultEstimation)
								.add(rbCustomEstimation)
								.add(btnSetCustomOptions))
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(cbCalculateAggregateEstimates)
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(cbCalculateEstimatesPerDataFile)
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(cbExcludeFilesWithErrors)));

		///////////// End Estimation Options ////////////////////

		btnDone.setText("Done adding Subgroups");

		btnAddThisSubgroup.setText("Add This Subgroup");

		// The yellow background is only painted because setOpaque(true) follows; a JLabel is
		// non-opaque by default and would show its parent's colour instead.
		lblWarning.setBackground(java.awt.Color.yellow);
		// Font style 1 is Font.BOLD, at size 11.
		lblWarning.setFont(new java.awt.Font("Tahoma", 1, 11));
		lblWarning.setText(" Warning message goes here...");
		lblWarning.setOpaque(true);
		// Only the 20-pixel height matters in practice: the horizontal group below gives the label
		// a preferred width of 545 and lets it grow, overriding the 38-pixel width.
		lblWarning.setPreferredSize(new java.awt.Dimension(38, 20));

		// The titled border is applied from here, outside the panel class, so the title text is
		// set by this dialog.
		prevalenceReportsTable.setBorder(BorderFactory
				.createTitledBorder("Prevalence Reports"));

		org.jdesktop.layout.GroupLayout pnlBodyLayout = new org.jdesktop.layout.GroupLayout(
				pnlBody);
		pnlBody.setLayout(pnlBodyLayout);
		// Horizontally, most sections share one left-aligned column inset by container gaps. The
		// prevalence table, separator and warning each prefer 545 pixels. In the button row, a
		// growable gap of at least 207 pixels pushes "Add This Subgroup" to the right edge. The
		// equilibrium checkbox row lies outside that column, with its own fixed 14-pixel left
		// inset, and ends at the same right edge.
		pnlBodyLayout.setHorizontalGroup(pnlBodyLayout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				pnlBodyLayout
						.createSequentialGroup()
						.add(pnlBodyLayout
								.createParallelGroup(
										org.jdesktop.layout.GroupLayout.LEADING)
								.add(pnlBodyLayout
										.createSequentialGroup()
										.addContainerGap()
										.add(pnlBodyLayout
												.createParallelGroup(
														org.jdesktop.layout.GroupLayout.LEADING)
												.add(org.jdesktop.layout.GroupLayout.TRAILING,
														pnlPerVariableOptions,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.add(prevalenceReportsTable,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														545, Short.MAX_VALUE)
												.add(actionsSeparator,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														545, Short.MAX_VALUE)
												.add(pnlEstimationOptions,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.add(lblWarning,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														545, Short.MAX_VALUE)
												.add(org.jdesktop.layout.GroupLayout.TRAILING,
														pnlBodyLayout
																.createSequentialGroup()
																.add(btnDone)
																.addPreferredGap(
																		org.jdesktop.layout.LayoutStyle.RELATED,
																		207,
																		Short.MAX_VALUE)
																.add(btnAddThisSubgroup))
												.add(pnlVariables,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)))
								.add(org.jdesktop.layout.GroupLayout.TRAILING,
										pnlBodyLayout
												.createSequentialGroup()
												.add(14, 14, 14)
												.add(cbCalculateEquilibriumWavesReachedAndRequired,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														357, Short.MAX_VALUE)
												.addPreferredGap(
														org.jdesktop.layout.LayoutStyle.RELATED)
												.add(btnSeedCompositionOptions)))
						.addContainerGap()));

		// Linking the two action buttons horizontally gives both the larger of their preferred
		// widths, so they render the same width whatever their labels.
		pnlBodyLayout.linkSize(new java.awt.Component[] { btnAddThisSubgroup, btnDone }, org.jdesktop.layout.GroupLayout.HORIZONTAL);
		
		// Top to bottom: variables, per-variable options, the checkbox row, the prevalence table
		// fixed at 132 pixels, estimation options, warning, separator and the button row.
		// pnlVariables is the only entry here given a maximum of Short.MAX_VALUE, so when the
		// dialog is resized taller the extra height goes to the variable lists.
		pnlBodyLayout.setVerticalGroup(pnlBodyLayout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				org.jdesktop.layout.GroupLayout.TRAILING,
				pnlBodyLayout
						.createSequentialGroup()
						.addContainerGap()
						.add(pnlVariables,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(pnlPerVariableOptions,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(pnlBodyLayout
								.createParallelGroup(
										org.jdesktop.layout.GroupLayout.BASELINE)
								.add(cbCalculateEquilibriumWavesReachedAndRequired)
								.add(btnSeedCompositionOptions))
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(prevalenceReportsTable,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								132,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(pnlEstimationOptions,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(lblWarning,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(actionsSeparator,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								org.jdesktop.layout.LayoutStyle.RELATED)
						.add(pnlBodyLayout
								.createParallelGroup(
										org.jdesktop.layout.GroupLayout.BASELINE)
								.add(btnDone).add(btnAddThisSubgroup))
						.addContainerGap()));

		// The content pane holds only pnlBody, surrounded by container gaps and allowed to grow
		// both ways, so resizing the dialog resizes the body.
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap()
						.add(pnlBody,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap()
						.add(pnlBody,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE).addContainerGap()));

		// pack must run after every layout group is set, since it sizes the dialog from the
		// preferred sizes those groups compute; packing earlier would size it from an unfinished
		// layout.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		// Builds and shows the dialog on the event dispatch thread, where Swing components are
		// meant to be created and shown. The ownerless dialog uses DISPOSE_ON_CLOSE, so closing it
		// disposes the only window, after which AWT may let the JVM exit.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new AddSubgroupSetDialog().setVisible(true);
			}
		});
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JSeparator actionsSeparator;
	/**
	 * Groups rbDefaultEstimation and rbCustomEstimation so at most one is selected.
	 */
	private javax.swing.ButtonGroup bgEstimationOptions;
	/**
	 * Groups the four per-variable radio buttons, Complete, Breakpoint, Continuous and Custom
	 * Categories, so at most one is selected.
	 */
	private javax.swing.ButtonGroup bgPerVariableOptions;
	private javax.swing.JButton btnAdd;
	private javax.swing.JButton btnAddThisSubgroup;
	private javax.swing.JButton btnDone;
	private javax.swing.JButton btnHelp;
	private javax.swing.JButton btnRemove;
	private javax.swing.JButton btnSeedCompositionOptions;
	private javax.swing.JButton btnSetCustomOptions;
	private javax.swing.JCheckBox cbCalculateAggregateEstimates;
	private javax.swing.JCheckBox cbCalculateEquilibriumWavesReachedAndRequired;
	private javax.swing.JCheckBox cbCalculateEstimatesPerDataFile;
	private javax.swing.JCheckBox cbExcludeFilesWithErrors;
	/**
	 * Hidden by every constructor; shown only if a caller makes it visible.
	 */
	private javax.swing.JLabel lblWarning;
	/**
	 * Both list fields keep the fixed model from initComponents until a caller replaces it.
	 */
	private javax.swing.JList lstAssigned;
	private javax.swing.JList lstAvailable;
	private javax.swing.JPanel pnlBody;
	private javax.swing.JPanel pnlCenteredMoveActions;
	private javax.swing.JPanel pnlContinuous;
	private javax.swing.JPanel pnlEstimationOptions;
	private javax.swing.JPanel pnlMoveActions;
	private javax.swing.JPanel pnlPerVariableOptions;
	private javax.swing.JPanel pnlVariables;
	/**
	 * Created in initComponents like the other components; four getters below forward to
	 * components inside it.
	 */
	private PrevalenceReportsTablePanel prevalenceReportsTable;
	private javax.swing.JRadioButton rbBreakpoint;
	private javax.swing.JRadioButton rbComplete;
	private javax.swing.JRadioButton rbContinuous;
	private javax.swing.JRadioButton rbCustomCategories;
	private javax.swing.JRadioButton rbCustomEstimation;
	private javax.swing.JRadioButton rbDefaultEstimation;
	private javax.swing.JScrollPane spAssigned;
	private javax.swing.JScrollPane spAvailable;
	private javax.swing.JTextField txtBreakpoint;
	private javax.swing.JTextField txtContinuous;
	private javax.swing.JTextField txtCustomCategories;

	// End of variables declaration//GEN-END:variables

	public javax.swing.JButton getBtnAdd() {
		// btnAdd has no listener in this class; moving entries between the lists happens only if a
		// caller adds one through this getter.
		return btnAdd;
	}

	public javax.swing.JButton getBtnAddThisSubgroup() {
		return btnAddThisSubgroup;
	}

	public javax.swing.JButton getBtnDefinePrevalenceReport() {
		// Forwards to the embedded PrevalenceReportsTablePanel, so the button belongs to that
		// panel rather than to a field of this dialog.
		return prevalenceReportsTable.getBtnDefinePrevalenceReport();
	}

	public javax.swing.JButton getBtnDone() {
		return btnDone;
	}

	public javax.swing.JButton getBtnRemove() {
		return btnRemove;
	}

	public javax.swing.JButton getBtnSetCustomOptions() {
		return btnSetCustomOptions;
	}

	public javax.swing.JCheckBox getCbCalculateEquilibriumWavesReachedAndRequired() {
		return cbCalculateEquilibriumWavesReachedAndRequired;
	}

	public javax.swing.JCheckBox getCbPrevalenceReport() {
		// Also forwarded from the prevalence reports panel; the checkbox is laid out inside that
		// panel, not in this dialog's body.
		return prevalenceReportsTable.getCbPrevalenceReport();
	}

	public javax.swing.JList getLstAssigned() {
		// The returned list is the live component still holding its fixed three-entry model; a
		// caller that moves variables must install a mutable model with setModel first.
		return lstAssigned;
	}

	public javax.swing.JList getLstAvailable() {
		// Same as the included list: a live component whose initial model cannot be changed in
		// place.
		return lstAvailable;
	}

	public javax.swing.JRadioButton getRbComplete() {
		// No per-variable option is selected when the dialog is built, so isSelected returns false
		// on each of the four buttons until the user or a caller chooses one.
		return rbComplete;
	}

	public javax.swing.JRadioButton getRbBreakpoint() {
		return rbBreakpoint;
	}

	public javax.swing.JRadioButton getRbContinuous() {
		return rbContinuous;
	}

	public javax.swing.JRadioButton getRbCustomCategories() {
		return rbCustomCategories;
	}

	public javax.swing.JRadioButton getRbCustomEstimation() {
		// Neither estimation button starts selected, so testing only this one for false does not
		// mean Default was chosen.
		return rbCustomEstimation;
	}

	public javax.swing.JRadioButton getRbDefaultEstimation() {
		return rbDefaultEstimation;
	}

	public javax.swing.JRadioButton getRbPrevalenceReportCustom() {
		// Forwarded from the prevalence reports panel; which of its radio buttons starts selected
		// is decided by that panel, not here.
		return prevalenceReportsTable.getRbPrevalenceReportCustom();
	}

	public javax.swing.JRadioButton getRbPrevalenceReportDefault() {
		// Forwarded from the prevalence reports panel, like its Custom counterpart.
		return prevalenceReportsTable.getRbPrevalenceReportDefault();
	}

	public javax.swing.JTextField getTxtBreakpoint() {
		// The field's text starts as "0.0" and is free text, so a caller reading it has to parse
		// it and handle empty or non-numeric input itself.
		return txtBreakpoint;
	}

	public javax.swing.JTextField getTxtContinuous() {
		// The field starts with "12" and is fixed at 51 pixels wide by the layout, whatever its
		// preferred size.
		return txtContinuous;
	}

	public javax.swing.JTextField getTxtCustomCategories() {
		// The field starts empty and is free text; nothing here interprets how categories are
		// written.
		return txtCustomCategories;
	}

	public javax.swing.JCheckBox getCbCalculateEstimatesPerDataFile() {
		// Shown indented 21 pixels under the aggregate checkbox; the indent is only visual, and
		// each checkbox toggles on its own.
		return cbCalculateEstimatesPerDataFile;
	}

	public javax.swing.JCheckBox getCbCalculateAggregateEstimates() {
		// None of the three estimation checkboxes is checked at construction, since initComponents
		// never calls setSelected on them.
		return cbCalculateAggregateEstimates;
	}

	public javax.swing.JCheckBox getCbExcludeFilesWithErrors() {
		// Laid out last in the estimation panel, below the per-data-file checkbox, at the same
		// 21-pixel indent.
		return cbExcludeFilesWithErrors;
	}

	public javax.swing.JLabel getLblWarning() {
		// The label is hidden and reads " Warning message goes here..." until a caller changes its
		// text and calls setVisible(true).
		return lblWarning;
	}

	public javax.swing.JButton getBtnHelp() {
		// The button shows only the help icon, loaded in initComponents, with no text, and does
		// nothing until a caller adds a listener.
		return btnHelp;
	}

	public PrevalenceReportsTablePanel getPrevalenceReportsTable() {
		// Gives the whole embedded panel to callers that need more than the four components
		// forwarded by the other getters.
		return prevalenceReportsTable;
	}

	public javax.swing.JButton getBtnSeedCompositionOptions() {
		// Sits beside the equilibrium-waves checkbox in the same baseline row of pnlBody; its
		// enabled state does not follow that checkbox unless a caller links them.
		return btnSeedCompositionOptions;
	}
}
