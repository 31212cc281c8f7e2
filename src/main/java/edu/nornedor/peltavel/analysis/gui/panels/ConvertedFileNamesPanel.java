/*
 * Collects optional text to place before and after each converted file's name. Two labelled fields
 * sit above a read-only note saying outputs keep the original name plus the added text and an .rds
 * extension. Only the two text fields have getters, and the panel itself attaches no listeners and
 * builds no file names from them.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ConvertedFileNamesPanel extends JPanel {

	//constructor.
	public ConvertedFileNamesPanel() {
		initComponents();
	}

	private void initComponents() {
		lblPrependText = new JLabel();
		txtPrependText = new JTextField();
		lblAppendText = new JLabel();
		txtAppendText = new JTextField();
		spInfo = new JScrollPane();
		tpInfo = new JTextPane();

		setBackground(SystemColor.window);
		setBorder(BorderFactory.createTitledBorder("Converted File Names"));

		lblPrependText.setText("Prepend Text:");

		lblAppendText.setText("Append Text:");

		spInfo.setBackground(SystemColor.window);
		// The scroll pane has no border of its own, so only the panel's titled border frames the
		// note.
		spInfo.setBorder(null);

		// Read-only, so the user cannot alter the note, though its text can still be selected.
		tpInfo.setEditable(false);
		tpInfo.setText("Converted files will use original file names with optional added text and .rds extension.");
		spInfo.setViewportView(tpInfo);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The labels are right-aligned in one column so their colons line up, and both fields
		// share a second column preferring 114 pixels. The note spans from the panel's left edge,
		// without the leading container gap that the field rows get.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, layout.createSequentialGroup()
				.add(layout.createParallelGroup(GroupLayout.TRAILING)
					.add(GroupLayout.LEADING, spInfo, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
					.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.TRAILING)
							.add(lblAppendText)
							.add(lblPrependText))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(layout.createParallelGroup(GroupLayout.LEADING)
							.add(txtAppendText, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
							.add(txtPrependText, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE))))
				.addContainerGap())
		);
		// The two label-and-field rows align on their baselines; the note below takes the
		// remaining height, preferring 62 pixels.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(lblPrependText)
					.add(txtPrependText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(lblAppendText)
					.add(txtAppendText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(spInfo, GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE))
		);
	}
	
	//GETTER METHODS:

	public JTextField getTxtAppendText() {
		return txtAppendText;
	}


	public JTextField getTxtPrependText() {
		return txtPrependText;
	}

	private JLabel lblAppendText;
	private JLabel lblPrependText;
	private JScrollPane spInfo;
	private JTextPane tpInfo;
	private JTextField txtAppendText;
	private JTextField txtPrependText;
}
