/*
 * Keeps a two-column table of file names and parent folders in step with the analysis's file list,
 * and shows the analysis description. refresh rebuilds all rows from analysis.getFiles(). The add
 * action appends each file to both the list and the table, and the remove action deletes chosen
 * rows from both at the same index, so row i must stay aligned with file i.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.Extension;
import edu.nornedor.peltavel.analysis.gui.FileDialogUtil;
import edu.nornedor.peltavel.analysis.gui.LeftClippedCellRenderer;
import edu.nornedor.peltavel.analysis.gui.TableUtil;
import edu.nornedor.peltavel.analysis.gui.panels.FilesPanel;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.Analysis;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Implements behaviors of the {@link FilesPanel} class.
 *
 */
public class FilesPanelController
{
	final Logger log = Logger.getLogger("UserConsole");

	final Window owner;
	final FilesPanel panel;
	final Analysis analysis;
	final JTable table;
	final DefaultTableModel model;
	final JTextField txtDescription;

	/**
	 * Read once when the class loads; any property value other than "true" (ignoring case) selects
	 * the single-file dialog, and the default is multi-select.
	 */
	static final boolean multiSelect =
		Boolean.valueOf(System.getProperty("rds.batch.files.multiselect", "true"));

	public FilesPanelController(Window owner, FilesPanel panel, Analysis analysis)
	{
		this.owner = owner;
		this.panel = panel;
		this.analysis = analysis;

		txtDescription = this.panel.getTxtDescription();

		table = this.panel.getTblFiles();
		TableUtil.setReadOnly(table);
		TableUtil.setColumnWidths(table, 120, 600);
		model = (DefaultTableModel)table.getModel();

		this.panel.getBtnAdd().addActionListener(new AddFileAction());
		this.panel.getBtnRemove().addActionListener(new RemoveSelectedFilesAction());

		String descr = analysis.getDescription();
		txtDescription.setText(descr != null ? descr : "");

		table.setDefaultRenderer(Object.class, new LeftClippedCellRenderer());
	}


	public void refresh()
	{
		while (model.getRowCount() > 0)
		{
			model.removeRow(0);
		}
		for (String filePath : analysis.getFiles())
		{
			addToTable(filePath);
		}
	}

	/**
	 * Appends to the analysis and to the table in the same step, keeping row and list indexes
	 * aligned.
	 */
	void addFile(String filePath)
	{
		analysis.addFile(filePath);
		addToTable(filePath);
	}

	/**
	 * Resolves against the working directory, so "data/a.rds" shows name "a.rds" and the absolute
	 * path of data; a file with no parent shows an empty folder.
	 */
	void addToTable(String filePath)
	{
		File file = new File(filePath);
		String name = file.getName();
		File path = file.getAbsoluteFile().getParentFile();
		String pathStr;
		if (path != null)
		{
			pathStr = path.getAbsolutePath();
		}
		else
		{
			pathStr = "";
		}
		model.addRow(new Object[] { name, pathStr });
	}

	class AddFileAction implements ActionListener
	{
		public static final String LAST_ADD_FOLDER_KEY = "lastAddFolder";

		public void actionPerformed(ActionEvent e)
		{
			if (multiSelect)
			{
				// The multi-select dialog offers one combined filter, while the single-file dialog
				// below offers two separate ones.
				File[] filePaths = FileDialogUtil.loadMultipleExistingFile(owner,
					"Open RDS File (*.rds, *.txt)", LAST_ADD_FOLDER_KEY, new String[] { ".rds",
						".txt" }, "RDS Files (*.rds, *.txt)");

				if (filePaths != null)
				{
					for (File filePath : filePaths)
					{
						addFile(filePath.getAbsolutePath());
					}
				}
			}
			else
			{
				String filePath =
					FileDialogUtil.loadExistingFile(owner, "Open RDS File (*.rds, *.txt)",
						LAST_ADD_FOLDER_KEY, new Extension("PELTAVEL Files (*.rds)", ".rds"),
						new Extension("Text Files (*.txt)", ".txt"));

				if (filePath != null)
				{
					addFile(filePath);
				}
			}
		}
	}

	class RemoveSelectedFilesAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			int[] selected = table.getSelectedRows();
			if (selected == null || selected.length == 0)
			{
				Messages.FILES_NONE_SELECTED.show(owner);
			}
			else
			{
				// Removing from the highest index down keeps the remaining indexes valid: for rows
				// {1, 3}, row 3 goes first; removing row 1 first would shift the other row to
				// index 2.
				Arrays.sort(selected);
				for (int i = selected.length - 1; i >= 0; i--)
				{
					int index = selected[i];
					model.removeRow(index);
					analysis.getFiles().remove(index);
				}
			}
		}
	}
}
