/*
 * Shows a fixed dialog of three centred text lines above an OK button; the constructor lays it out
 * once through jbInit, so the caller only has to show it.
 */
package peltavel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Help > About: the program name and version, with an OK button that closes the box. The version
 * is the same literal as in MainAppFrame's title and intro page.
 */
public class MainAppFrame_AboutBox extends JDialog {

	JPanel panel1 = new JPanel();
	JPanel insetsPanel = new JPanel();
	JLabel label1 = new JLabel("PELTAVEL", SwingConstants.CENTER);
	JLabel label2 = new JLabel("Respondent Driven Sampling Analysis Tool", SwingConstants.CENTER);
	JLabel label3 = new JLabel("Version 7.1.46", SwingConstants.CENTER);
	JButton button1 = new JButton("OK");

	public MainAppFrame_AboutBox(Frame parent) {
		super(parent);
		// A layout failure is printed, not thrown, so the caller still gets a dialog, perhaps an
		// incomplete one.
		try {
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setTitle("About");
		setResizable(false);
		label1.setFont(new Font("Dialog", Font.BOLD, 18));
		// One row per label with 5-pixel gaps; the empty border adds 15 pixels above, 10 below and
		// 25 at each side.
		insetsPanel.setLayout(new GridLayout(3, 1, 5, 5));
		insetsPanel.setBorder(BorderFactory.createEmptyBorder(15, 25, 10, 25));
		insetsPanel.add(label1);
		insetsPanel.add(label2);
		insetsPanel.add(label3);
		button1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// dispose releases the dialog's native resources instead of only hiding it.
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(button1);
		panel1.setLayout(new BorderLayout());
		panel1.add(insetsPanel, BorderLayout.CENTER);
		panel1.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(panel1);
		// Pressing Enter in the dialog also presses OK.
		getRootPane().setDefaultButton(button1);
		// pack sizes the dialog to its contents, and setResizable(false) keeps that size.
		pack();
	}
}
