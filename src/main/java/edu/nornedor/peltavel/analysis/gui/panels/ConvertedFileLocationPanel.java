/*
 * Lays out where converted files go: a radio pair choosing between a typed folder and the
 * originals' folder, a browse button beside the folder field, an overwrite checkbox, and the
 * Convert Files button. The two radios share a ButtonGroup, so selecting one clears the other, and
 * construction leaves both unselected. The radios and the checkbox have no text of their own;
 * their captions come from separate labels linked to them with setLabelFor. No listeners are
 * attached: the getters expose the controls, while the labels and the button group stay private.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ConvertedFileLocationPanel extends JPanel {

	//constructor
	public ConvertedFileLocationPanel() {
		initComponents();
	}
	
	private void initComponents() {
		this.bgLocationType = new ButtonGroup();
		this.rbSpecifiedFolder = new JRadioButton();
		this.txtSpecifiedFolder = new JTextField();
		this.btnBrowse = new JButton();
		this.rbSameFolderAsOriginal = new JRadioButton();
		this.cbOverwiteExisting = new JCheckBox();
		this.btnConvertFiles = new JButton();
		this.jLabel1 = new JLabel();
		this.jLabel2 = new JLabel();
		this.jLabel3 = new JLabel();
		this.jLabel4 = new JLabel();

		setBackground(SystemColor.window);
		setBorder(BorderFactory.createTitledBorder("Converted File Location"));

		rbSpecifiedFolder.setBackground(SystemColor.window);
		// Registering both radios in the same group is what makes them mutually exclusive;
		// clicking one deselects the other.
		bgLocationType.add(rbSpecifiedFolder);

		btnBrowse.setText("...");
		// Narrow 4-pixel side margins keep the three-dot browse button small beside the text
		// field.
		btnBrowse.setMargin(new Insets(2, 4, 2, 4));

		rbSameFolderAsOriginal.setBackground(SystemColor.window);
		bgLocationType.add(rbSameFolderAsOriginal);

		cbOverwiteExisting.setBackground(SystemColor.window);

		btnConvertFiles.setText("Convert Files");

		// The checkbox caption is split into two lines, so both jLabel1 and jLabel2 point at the
		// checkbox; the layout stacks jLabel2 under jLabel1.
		jLabel1.setLabelFor(cbOverwiteExisting);
		jLabel1.setText("Overwrite existing files with same name");

		jLabel2.setLabelFor(cbOverwiteExisting);
		jLabel2.setText("as new output files");

		jLabel3.setLabelFor(rbSpecifiedFolder);
		jLabel3.setText("Specified folder:");

		jLabel4.setLabelFor(rbSameFolderAsOriginal);
		jLabel4.setText("Same folder as original files");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// There are three rows on one left edge. In the folder row, the text field takes spare
		// width (preferring 176 pixels) between its caption and the browse button. In the
		// overwrite row, Convert Files stretches to fill whatever width the two-line caption
		// leaves.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(layout.createSequentialGroup()
						.add(rbSpecifiedFolder)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jLabel3)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(txtSpecifiedFolder, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(btnBrowse))
					.add(layout.createSequentialGroup()
						.add(rbSameFolderAsOriginal)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jLabel4))
					.add(layout.createSequentialGroup()
						.add(cbOverwiteExisting)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(layout.createParallelGroup(GroupLayout.LEADING)
							.add(jLabel2)
							.add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(btnConvertFiles, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
				.addContainerGap())
		);
		// The folder caption is pinned at 19 pixels high and the two overwrite lines at 14 pixels
		// each. The same-folder row is non-resizable, so the radio and its label share one height.
		// No top or bottom container gap is added, so the rows sit directly inside the titled
		// border.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(rbSpecifiedFolder)
					.add(txtSpecifiedFolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(btnBrowse)
					.add(jLabel3, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.LEADING, false)
					.add(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(rbSameFolderAsOriginal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(cbOverwiteExisting)
						.add(btnConvertFiles))
					.add(layout.createSequentialGroup()
						.add(jLabel1, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jLabel2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))))
		);
	}
	
	//GETTER METHODS
	
	public JButton getBtnBrowse() {
		// The getters return the live controls; the text, selection and checkbox state are read
		// from these objects.
		return btnBrowse;
	}

	public JButton getBtnConvertFiles() {
		return btnConvertFiles;
	}

	public JCheckBox getCbOverwiteExisting() {
		return cbOverwiteExisting;
	}

	public JRadioButton getRbSameFolderAsOriginal() {
		return rbSameFolderAsOriginal;
	}

	public JRadioButton getRbSpecifiedFolder() {
		return rbSpecifiedFolder;
	}

	public JTextField getTxtSpecifiedFolder() {
		return txtSpecifiedFolder;
	}

    private ButtonGroup bgLocationType;
    private JButton btnBrowse;
    private JButton btnConvertFiles;
    private JCheckBox cbOverwiteExisting;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JRadioButton rbSameFolderAsOriginal;
    private JRadioButton rbSpecifiedFolder;
    private JTextField txtSpecifiedFolder;
}
