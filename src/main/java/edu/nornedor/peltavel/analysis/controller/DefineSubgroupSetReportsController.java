/*
 * Drives a modal dialog where the user ticks subgroup-set rows in a table and picks report options
 * in a checkbox tree, then applies this controller's report profile to each ticked row. The
 * constructor stores the value returned by BeanFactory.clone, fills the table from the analysis's
 * subgroup sets, builds the tree and wires the buttons. The tree's renderer and editor read and
 * write that profile's options, and each category node caches whether all its options are chosen.
 * The Done and Add This Report buttons both go through updateSelectedSubgroupSets, and loading a
 * profile from XML replaces the field and rebuilds the tree.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.Extension;
import edu.nornedor.peltavel.analysis.gui.FileDialogUtil;
import edu.nornedor.peltavel.analysis.gui.TableUtil;
import edu.nornedor.peltavel.analysis.gui.windows.DefineSubgroupSetReportsDialog;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.ReportProfile;
import edu.nornedor.peltavel.api.beans.ReportProfile.Category;
import edu.nornedor.peltavel.api.beans.ReportProfile.Option;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.util.BeanFactory;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Implements behavior of the {@link DefineSubgroupSetReportsDialog} class.
 *
 */

public class DefineSubgroupSetReportsController
{
	final Window owner;
	final Analysis analysis;
	final OutputPanelController outputPanelController;
	final DefineSubgroupSetReportsDialog dialog;
	ReportProfile reportProfile;

	public DefineSubgroupSetReportsController(Dialog owner, int[] selected,
		OutputPanelController outputPanelController, Analysis analysis, ReportProfile reportProfile)
	{
		this.owner = owner;
		this.outputPanelController = outputPanelController;
		// Tree edits act on the value returned by BeanFactory.clone, held in this field, rather
		// than on the argument.
		this.reportProfile = BeanFactory.clone(reportProfile);
		this.analysis = analysis;
		this.dialog = new DefineSubgroupSetReportsDialog(owner);

		// Boxing the indices lets initialize test membership with contains; for selected {0, 2},
		// rows 0 and 2 start ticked.
		List<Integer> selectedIndices = new ArrayList<Integer>();
		for (int index : selected)
		{
			selectedIndices.add(index);
		}

		initialize(selectedIndices);

		refresh();
		dialog.getBtnAddThisReport().addActionListener(new AddThisReportAction());
		dialog.getBtnDone().addActionListener(new DoneAction());
		dialog.getBtnSelectAll().addActionListener(new SelectAllAction());

		dialog.getBtnLoadReportProfile().addActionListener(new LoadReportProfileFromFileAction());
		dialog.getBtnSaveReportProfile().addActionListener(new SaveReportProfileAction());
	}

	/**
	 * Adds one row per subgroup set in the order of analysis.getSubgroupSets(), so table row i
	 * stands for set i; updateSelectedSubgroupSets relies on this. Column 0 holds the include
	 * flag, column 1 the description, and columns 2 and 3 the set's current weight-export flags.
	 */
	void initialize(List<Integer> selected)
	{
		JTable table = dialog.getTblIncludedSubgroups();
		TableUtil.setReadOnly(table, 0, 2, 3);
		TableUtil.setColumnWidths(table, 40, 100, 100, 120);
		DefaultTableModel model = (DefaultTableModel)table.getModel();
		while (model.getRowCount() > 0)
		{
			model.removeRow(0);
		}

		for (int i = 0; i < analysis.getSubgroupSets().size(); i++)
		{
			SubgroupSet set = analysis.getSubgroupSets().get(i);
			Boolean included = selected.contains(i);
			ReportProfile rp = set.getReportProfile();
			model.addRow(new Object[]{ included, AnalysisPanelController.describeVariables(set),
				rp.isExportPopulationWeights(), rp.isExportIndividualizedWeights() });
		}
	}


	/**
	 * Rebuilds the whole tree, with a fresh renderer, editor and nodes, on each call, so it can
	 * run again after a loaded profile replaces the field. Each Option is placed under the
	 * category its retrieveCategory returns.
	 */
	void refresh()
	{
		JTree tree = dialog.getTblReports();
		tree.setCellRenderer(new TreeRenderer(tree));
		tree.setCellEditor(new OptionEditor(tree));
		tree.setEditable(true);
		RootNode root = new RootNode();
		tree.setModel(new DefaultTreeModel(root));
		tree.setShowsRootHandles(true);

		for(Category cat : Category.values())
		{
			CategoryNode catNode = new CategoryNode(cat);
			root.add(catNode);
			for (Option opt : Option.values())
			{
				if (cat == opt.retrieveCategory())
				{
					catNode.add(new OptionNode(catNode, opt));
				}
			}
			// Runs only after the category's children are added, because refresh derives the
			// cached flag from them.
			catNode.refresh();
		}

		tree.expandPath(new TreePath(root));
	}

	/**
	 * Compares counts only, so this is true when the profile holds as many options as there are
	 * Option constants.
	 */
	boolean isAllOptionsSelected()
	{
		if (reportProfile.getOptions().size() == Option.values().length)
		{
			return true;
		}
		return false;
	}

	public void open()
	{
		dialog.setLocationByPlatform(false);
		dialog.setLocationRelativeTo(null);
		dialog.setModal(true);
		// On a modal dialog this call blocks until the dialog is closed, for example by
		// DoneAction's dispose.
		dialog.setVisible(true);
	}

	class DoneAction implements ActionListener
	{
		/**
		 * The boolean result is ignored, so Done closes the dialog even when no row is ticked.
		 */
		public void actionPerformed(ActionEvent e)
		{
			updateSelectedSubgroupSets();
			dialog.dispose();
		}
	}

	class AddThisReportAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// On success every row is unticked so another group of rows can be given a different
			// profile; if nothing was ticked the table is left as it is and a message is shown.
			if (updateSelectedSubgroupSets())
			{
				TableModel model = dialog.getTblIncludedSubgroups().getModel();
				for (int i = 0; i < model.getRowCount(); i++)
				{
					model.setValueAt(false, i, 0);
				}
				return;
			}
			Messages.SUBGROUP_REPORTS_NONE_SELECTED.show(owner);
		}
	}



	/*
	 * Updates the selected subgroup sets according to the selection in the dialog. Returns true if
	 * anything was selected.
	 */
	boolean updateSelectedSubgroupSets()
	{
		boolean somethingUpdated = false;
		TableModel model = dialog.getTblIncludedSubgroups().getModel();
		for (int i = 0; i < model.getRowCount(); i++)
		{
			// Boolean.TRUE.equals treats a null cell as unticked.
			if (Boolean.TRUE.equals(model.getValueAt(i, 0)))
			{
				// Row index i is used as the subgroup-set index, which holds because initialize
				// added rows in set order.
				outputPanelController.updateReport(i, reportProfile);
				somethingUpdated = true;
			}
			// Runs for every row, ticked or not, so edits in the weight columns are written back
			// even for rows that were not included; bootstrap export is cleared on each set.
			ReportProfile setRP = analysis.getSubgroupSets().get(i).getReportProfile();
			setRP.setExportPopulationWeights((Boolean)model.getValueAt(i, 2));
			setRP.setExportIndividualizedWeights((Boolean)model.getValueAt(i, 3));
			setRP.setExportBootstrapData(false);
		}
		return somethingUpdated;
	}


	/**
	 * Its check state is never read from the user object; the renderer and editor compute it with
	 * isAllOptionsSelected.
	 */
	static class RootNode extends DefaultMutableTreeNode
	{
		public RootNode()
		{
			super(Boolean.TRUE);
		}

		public String toString()
		{
			return "Options";
		}
	}

	/**
	 * The selected flag is a cache that refresh recomputes from the profile and the editor sets
	 * directly when the category box is clicked.
	 */
	class CategoryNode extends DefaultMutableTreeNode
	{
		final Category category;
		boolean selected;

		public CategoryNode(Category category)
		{
			this.category = category;
		}

		public void refresh()
		{
			// Starts true, so a category with no child options counts as selected.
			boolean allSelected = true;
			for(int index = 0; index < getChildCount(); index++)
			{
				OptionNode optNode = (OptionNode)getChildAt(index);
				if (!reportProfile.getOptions().contains(optNode.option))
				{
					allSelected = false;
				}
			}
			this.selected = allSelected;
		}

		public String toString()
		{
			return category.getName();
		}
	}

	static class OptionNode extends DefaultMutableTreeNode
	{
		/**
		 * Kept so the editor can refresh the owning category's cached flag after an option is
		 * toggled.
		 */
		final CategoryNode parent;
		final Option option;

		public OptionNode(CategoryNode parent, Option option)
		{
			super(Boolean.TRUE);
			this.parent = parent;
			this.option = option;
		}

		public String toString()
		{
			return option.retrieveLabel();
		}
	}


	/**
	 * One checkbox instance is reused for every row. Root and option states come from the profile,
	 * category states from the cached flag, and any other node is drawn as a plain label.
	 */
	class TreeRenderer extends JCheckBox implements TreeCellRenderer
	{
		final JLabel label = new JLabel();

		public TreeRenderer(JTree tree)
		{
			this.setBackground(tree.getBackground());
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
			boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			if (value instanceof RootNode)
			{
				this.setSelected(isAllOptionsSelected());
				this.setText(value.toString());
			}
			else if (value instanceof CategoryNode)
			{
				Category category = ((CategoryNode) value).category;
				this.setSelected(((CategoryNode) value).selected);
				this.setText(category.getName());
			}
			else if (value instanceof OptionNode)
			{
				OptionNode node = (OptionNode) value;
				this.setSelected(reportProfile.getOptions().contains(node.option));
				this.setText(node.toString());
			}
			else
			{
				label.setText(value.toString());
				return label;
			}

			return this;
		}
	}


	/**
	 * Each click on the checkbox changes the profile directly in actionPerformed, so what persists
	 * is the profile, not getCellEditorValue. The value field remembers which node is being
	 * edited.
	 */
	class OptionEditor extends AbstractCellEditor implements TreeCellEditor, ActionListener
	{
		final JLabel label = new JLabel();
		final JTree tree;
		final JCheckBox checkbox = new JCheckBox();
		Object value;
		/**
		 * Set while getTreeCellEditorComponent primes the checkbox, so any action fired during
		 * setup leaves the profile alone.
		 */
		boolean ignore;

		public OptionEditor(JTree tree)
		{
			this.tree = tree;
			this.checkbox.setBackground(tree.getBackground());
			this.checkbox.addActionListener(this);
		}

		public Object getCellEditorValue()
		{
			return checkbox.isSelected();
		}

		public void actionPerformed(ActionEvent e)
		{
			if (ignore)
			{
				return;
			}

			if (value instanceof RootNode)
			{
				if (checkbox.isSelected())
				{
					reportProfile.getOptions().addAll(Arrays.asList(Option.values()));
				}
				else
				{
					reportProfile.getOptions().clear();
				}

				// After a whole-tree change, each category's cached flag is recomputed to match.
				Enumeration<?> children = ((RootNode) value).children();
				while (children.hasMoreElements())
				{
					((CategoryNode) children.nextElement()).refresh();
				}
			}
			else if (value instanceof OptionNode)
			{
				OptionNode node = (OptionNode) value;
				Option opt = node.option;
				if (checkbox.isSelected())
				{
					reportProfile.getOptions().add(opt);
				}
				else
				{
					reportProfile.getOptions().remove(opt);
				}
				// Updates the parent's cache so the category box ticks once its last option is
				// chosen, and unticks when one is removed.
				node.parent.refresh();
			}
			else if (value instanceof CategoryNode)
			{
				CategoryNode node = (CategoryNode) value;
				node.selected = checkbox.isSelected();
				Category cat = node.category;
				// Uses the category's own option list rather than the tree children.
				for (Option opt : cat.getOptions())
				{
					if (checkbox.isSelected())
					{
						reportProfile.getOptions().add(opt);
					}
					else
					{
						reportProfile.getOptions().remove(opt);
					}
				}
			}

			// Repaints so root and category boxes redraw with their new states.
			tree.repaint();
		}

		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected,
			boolean expanded, boolean leaf, int row)
		{
			ignore = true;
			this.value = value;
			if (value instanceof RootNode)
			{
				checkbox.setSelected(isAllOptionsSelected());
				checkbox.setText(value.toString());
			}
			else if (value instanceof CategoryNode)
			{
				CategoryNode node = (CategoryNode) value;
				Category category = node.category;
				checkbox.setSelected(node.selected);
				checkbox.setText(category.getName());
			}
			else if (value instanceof OptionNode)
			{
				OptionNode node = (OptionNode) value;
				Option opt = node.option;
				checkbox.setSelected(reportProfile.getOptions().contains(opt));
				checkbox.setText(opt.retrieveLabel());
			}
			else
			{
				label.setText(value.toString());
				return label;
			}
			ignore = false;
			return checkbox;
		}
	}

	class SelectAllAction implements ActionListener
	{
		/**
		 * Alternates on each click: the first click ticks all rows, the next unticks them, and the
		 * button text names the next action.
		 */
		boolean select = true;

		public void actionPerformed(ActionEvent e)
		{
			JTable table = dialog.getTblIncludedSubgroups();
			for(int row = 0; row < table.getRowCount(); row++)
			{
				table.getModel().setValueAt(select, row, 0);
			}
			select = !select;
			dialog.getBtnSelectAll().setText(select ? "Select All" : "Unselect All");
		}
	}


	class LoadReportProfileFromFileAction implements ActionListener
	{
		public static final String LAST_REPORT_PROFILE_FOLDER_KEY = "lastReportProfileFolder";

		/**
		 * A failed read leaves the previous profile and tree untouched and shows the exception
		 * message.
		 */
		public void actionPerformed(ActionEvent e)
		{
			String filePath = FileDialogUtil.loadExistingFile(
				owner, "Load Report Profile from file... (*.xml)", LAST_REPORT_PROFILE_FOLDER_KEY,
				new Extension("XML Files (*.xml)", ".xml"));
			if (filePath != null)
			{
				try
				{
					FileReader in = new FileReader(filePath);
					try
					{
						reportProfile = BeanFactory.loadBeanFromXML(in, ReportProfile.class);
					}
					finally
					{
						// Closing in finally releases the reader even when parsing fails.
						in.close();
					}
					// The tree is rebuilt because category flags cached from the old profile would
					// otherwise be stale.
					refresh();
					Messages.SUBGROUP_REPORT_PROFILE_LOADED.show(owner);
				}
				catch (Exception ex)
				{
					Messages.SUBGROUP_REPORT_PROFILE_LOAD_ERROR.show(owner, ex.getMessage());
				}
			}
		}
	}

	class SaveReportProfileAction implements ActionListener
	{
		/**
		 * Shares its key string with the load action.
		 */
		public static final String LAST_REPORT_PROFILE_FOLDER_KEY = "lastReportProfileFolder";

		public void actionPerformed(ActionEvent e)
		{
			String filePath = FileDialogUtil.saveNewFile(owner, "Save Report Profile As...",
				"ReportProfile", ".xml", LAST_REPORT_PROFILE_FOLDER_KEY, null);

			if (filePath != null)
			{
				try
				{
					FileWriter out = new FileWriter(filePath);
					try
					{
						BeanFactory.writeXML(out, reportProfile);
					}
					finally
					{
						out.close();
					}
					Messages.SUBGROUP_REPORT_PROFILE_SAVED.show(owner);
				}
				catch (Exception ex)
				{
					Messages.SUBGROUP_REPORT_PROFILE_SAVE_ERROR.show(owner, ex.getMessage());
				}
			}
		}
	}
}
