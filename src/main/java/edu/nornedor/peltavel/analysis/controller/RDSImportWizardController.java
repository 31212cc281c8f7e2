/*
 * Runs a modal, page-by-page import wizard that fills in a cloned FileConversion and then converts
 * the chosen input file into an RDS output file. open() fills the pages from the clone and blocks
 * until the dialog is disposed. NextAction and PreviousAction move between pages, and each page's
 * validator writes its values into the clone before the wizard moves on. loadFileInfo reads the
 * whole input file and hands the variables to the two sub-controllers. The Convert button marks
 * the run as not canceled and starts a one-file BatchConverter, which loads the result into the
 * owner frame.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.FileDialogUtil;
import edu.nornedor.peltavel.analysis.gui.importwizard.DelimiterTypePage;
import edu.nornedor.peltavel.analysis.gui.importwizard.RDSImportWizard;
import edu.nornedor.peltavel.analysis.gui.importwizard.RDSImportWizard.Page;
import edu.nornedor.peltavel.analysis.gui.importwizard.SelectInputFilePage;
import edu.nornedor.peltavel.analysis.gui.importwizard.SelectOutputFilePage;
import edu.nornedor.peltavel.api.AbsFileImporter;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.BatchConversion;
import edu.nornedor.peltavel.api.beans.FileConversion;
import edu.nornedor.peltavel.api.util.BeanFactory;
import edu.nornedor.peltavel.util.BatchConverter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import peltavel.MainAppFrame;

public class RDSImportWizardController {

	final MainAppFrame owner;
	final FileConversion fconv;
	final RDSImportWizard wizard;
	boolean canceled = true;

	final SelectInputFilePage inputFilePage;
	final SelectOutputFilePage outputFilePage;

	final AssignVariablesController assignVariablesController;
	final SelectVariablesController selectVariablesController;

	List<String> header;
	List<List<String>> rows;

	public RDSImportWizardController(MainAppFrame owner, FileConversion fconv) {
		this.owner = owner;
		// The parameter is reassigned as well, so the sub-controllers built below get the same
		// clone; the caller's object is never edited by the wizard.
		this.fconv = fconv = BeanFactory.clone(fconv);

		/*
		 * Main Wizard
		 */

		wizard = new RDSImportWizard(owner);

		CancelAction cancelAction = new CancelAction();
		// Without DO_NOTHING_ON_CLOSE the window would close with no question asked; closing now
		// goes through CancelAction's confirmation.
		wizard.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		wizard.addWindowListener(cancelAction);
		wizard.getBtnCancel().addActionListener(cancelAction);

		wizard.getBtnNext().addActionListener(new NextAction());
		wizard.getBtnPrevious().addActionListener(new PreviousAction());

		// Convert has two listeners: one records success and disposes the dialog, the other runs
		// the conversion.
		JButton btnConvert = wizard.getBtnConvert();
		btnConvert.addActionListener(new CloseAction());
		btnConvert.addActionListener(new RunSingleConversionAction());
		
		/*
		 * Mid-level controllers
		 */

		assignVariablesController = new AssignVariablesController(owner, fconv, wizard.getPnlAssignVariablesPage());
		selectVariablesController = new SelectVariablesController(owner, fconv, wizard.getPnlSelectVariablesPage());

		/*
		 * Pages
		 */

		inputFilePage = wizard.getPnlImportSelectFilePage();
		inputFilePage.getBtnBrowse().addActionListener(new BrowseAction());

		outputFilePage = wizard.getPnlSelectOutputFilePage();
		outputFilePage.getBtnBrowse().addActionListener(new BrowseOutputAction());
		
	}

	public FileConversion open() {
		refresh();
		wizard.setLocationByPlatform(false);
		wizard.setLocationRelativeTo(null);
		wizard.setModal(true);
		wizard.setVisible(true);
		// setVisible(true) on a modal dialog blocks until the wizard is disposed. The clone is
		// returned only if CloseAction cleared canceled; otherwise the result is null.
		return !canceled ? fconv : null;
	}
	
	
	/*
	 * Population
	 */

	void refresh() {
		refreshInputPage();
		refreshDelimiterPage();
		refreshMissingValuePage();
		refreshOutputPage();
	}
	
	void refreshInputPage() {
		
	}
	
	/**
	 * Chooses the radio button that matches the stored delimiter. Anything else selects Other and
	 * shows the text, e.g. ";" selects Other with ";" in the field.
	 */
	void refreshDelimiterPage() {
		String delimiter = fconv.getDelimiter();
		DelimiterTypePage delimPage = wizard.getPnlDelimiterTypePage();
		JTextField txtDelimiter = delimPage.getTxtDelimiter();

		if (",".equals(delimiter))
			delimPage.getRbComma().setSelected(true);
		else if ("\t".equals(delimiter))
			delimPage.getRbTab().setSelected(true);
		else if (" ".equals(delimiter))
			delimPage.getRbSpace().setSelected(true);
		else {
			delimPage.getRbOther().setSelected(true);
			txtDelimiter.setText(delimiter);
		}
	}

	void refreshMissingValuePage() {
		wizard.getPnlMissingValuePage().getTxtMissingValue().setText(fconv.getMissingValueCode());
	}
	
	void refreshOutputPage() {
		
	}

	/**
	 * The check is case-insensitive, so "DATA.XPT" counts as a SAS import. That flag later makes
	 * both navigation directions skip the delimiter page.
	 */
	boolean updateAndValidateInputPage() {
		String inputFile = getInputFile();
		if ("".equals(inputFile)) {
			Messages.IMPORT_FILE_REQUIRED.show(wizard);
			return false;
		} else if (inputFile.toLowerCase().endsWith(".xpt"))
			fconv.setSasImport(true);
		else
			fconv.setSasImport(false);

		return true;
	}

	boolean updateAndValidateDelimiterPage() {
		DelimiterTypePage page = wizard.getPnlDelimiterTypePage();
		// Clearing the delimiter first means the check below fails when no radio button is
		// selected. Other text is trimmed, so a single space typed there becomes "" and is
		// rejected; a space delimiter needs the Space button.
		fconv.setDelimiter("");
		
		if (page.getRbComma().isSelected())
			fconv.setDelimiter(",");
		else if (page.getRbSpace().isSelected())
			fconv.setDelimiter(" ");
		else if (page.getRbTab().isSelected())
			fconv.setDelimiter("\t");
		else if (page.getRbOther().isSelected())
			fconv.setDelimiter(page.getTxtDelimiter().getText().trim());
		
		if ("".equals(fconv.getDelimiter())) {
			Messages.IMPORT_DELIMITER_REQUIRED.show(wizard);
			return false;
		}
		
		return true;
	}

	boolean updateAndValidateMissingValuePage() {
		fconv.setMissingValueCode(wizard.getPnlMissingValuePage().getTxtMissingValue().getText().trim());
		if ("".equals(fconv.getMissingValueCode())) {
			Messages.MISSING_VAR_REQUIRED.show(wizard);
			return false;
		}
		return true;
	}
	
	/**
	 * The page passes only when Yes is selected. No shows a mismatch message, and no choice at all
	 * asks the user to verify.
	 */
	boolean validateNoOfRespondentsPage() {
		if (wizard.getPnlNumberOfRespondentsPage().getRbNo().isSelected()) {
			Messages.NO_OF_RESPONDENTS_MISMATCH.show(wizard);
			return false;
		} else if (!wizard.getPnlNumberOfRespondentsPage().getRbYes().isSelected()) {
			Messages.MUST_VERIFY_NO_OF_RESPONDENTS.show(wizard);
			return false;
		}

		return true;
	}
	
	boolean updateAndValidateSelectOutputPage() {
		String outputFile = wizard.getPnlSelectOutputFilePage().getTxtSaveAs().getText().trim();
		// A blank path or an existing directory is rejected. On success the summary page text is
		// written here, before the wizard reaches it.
		if ("".equals(outputFile) || new File(outputFile).isDirectory()) {
			Messages.OUTPUT_FILE_REQUIRED.show(wizard);
			return false;
		}
		
		wizard.getPnlSummaryPage().getTxtInfo().setText("\"" + getInputFile() + "\" is ready to be " + 
				"converted to PELTAVEL format.  Please click the \"Convert\" button below.");
		return true;
	}

	String getInputFile() {
		return wizard.getPnlImportSelectFilePage().getTxtImportFile().getText().trim();
	}

	/**
	 * Reads the header and every row into memory using the delimiter and SAS settings already
	 * stored in the clone. The header becomes the variable list and the row count is shown
	 * formatted, e.g. 12345 may appear as "12,345" depending on locale. Any exception, including
	 * one from close(), shows an error and keeps the wizard on the current page.
	 */
	boolean loadFileInfo() {
		try {
			AbsFileImporter importer = AbsFileImporter.newImporter(getInputFile(), fconv);
			try {
				header = importer.readHeader();
				rows = new ArrayList<List<String>>();
				for (;;) {
					List<String> row = importer.readNext();
					if (row == null)
						break;
					rows.add(row);
				}
				
				fconv.setVariables(header);
				
				wizard.getPnlNumberOfRespondentsPage().getLblNoOfRespondents().setText(new DecimalFormat().format(rows.size()));
				selectVariablesController.refresh();
				assignVariablesController.refresh();
				
				return true;
			} finally {
				// The importer is closed whether reading succeeds or fails.
				importer.close();
			}
		} catch (Exception ex) {
			Messages.ERROR_LOADING_FILE.show(wizard, ex.getMessage());
			return false;
		}
	}
	
	/*
	 * Event Listeners
	 */

	class BrowseAction implements ActionListener {
		public static final String MRU_KEY = "lastConversionInputFolder";

		public void actionPerformed(ActionEvent e) {
			String filePath = FileDialogUtil.loadExistingFile(owner, "Select file for conversion...",
					MRU_KEY);
			if (filePath != null)
				inputFilePage.getTxtImportFile().setText(filePath);
		}
	}
	
	class BrowseOutputAction implements ActionListener {
		public static final String MRU_KEY = "lastConversionOutputFolder";

		public void actionPerformed(ActionEvent e) {
			// The input file's name is offered as the default output name, with the ".rds"
			// extension.
			String filePath = FileDialogUtil.saveNewFile(owner, "Select output file...", new File(getInputFile()).getName(), ".rds",
					MRU_KEY, null);
			
			if (filePath != null)
				outputFilePage.getTxtSaveAs().setText(filePath);
		}
	}


	class PreviousAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Moving back relies on the declared order of Page; on the first page nothing happens.
			int previousPageIndex = wizard.getPage().ordinal() - 1;
			if (previousPageIndex >= 0) {
				Page previousPage = Page.values()[previousPageIndex];
				
				// SAS imports skip the delimiter page
				if (previousPage == Page.DELIMITER && fconv.isSasImport())
					wizard.setPage(Page.INPUT);
				else
					wizard.setPage(previousPage);
			}
		}
	}
	
	/**
	 * Each case advances only when its validator returns true; the validators show their own
	 * messages. Pages not listed, such as SUMMARY, ignore Next.
	 */
	class NextAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			switch (wizard.getPage()) {
			case INPUT:
				if (updateAndValidateInputPage()) {
					if (fconv.isSasImport())
						wizard.setPage(Page.MISSING_VALUE);
					else
						wizard.setPage(Page.DELIMITER);
				}
					
				break;
			case DELIMITER:
				if (updateAndValidateDelimiterPage()) {
					wizard.setPage(Page.MISSING_VALUE);
				}
				break;
			case MISSING_VALUE:
				// The file is reread every time the user leaves the missing-value page, so going
				// back and changing the delimiter or missing code refreshes the row count and
				// variables.
				if (updateAndValidateMissingValuePage() && loadFileInfo())
					wizard.setPage(Page.NO_OF_RESPONDENTS);
				break;
			case NO_OF_RESPONDENTS:
				if (validateNoOfRespondentsPage()) {
					wizard.setPage(Page.SELECT_VARIABLES);
				}
				break;
			case SELECT_VARIABLES:
				if (selectVariablesController.applyAndValidate())
					wizard.setPage(Page.ASSIGN_VARIABLES);
				break;
			case ASSIGN_VARIABLES:
				if (assignVariablesController.applyAndValidate())
					wizard.setPage(Page.SELECT_OUTPUT);
				break;
			case SELECT_OUTPUT:
				if (updateAndValidateSelectOutputPage())
					wizard.setPage(Page.SUMMARY);
				break;
			default:
				break;
			}
		}
	}

	class CancelAction extends WindowAdapter implements ActionListener {

		@Override
		public void windowClosing(WindowEvent e) {
			// Closing the window reuses the same confirmation as the Cancel button.
			actionPerformed(null);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			int answer = JOptionPane.showConfirmDialog(wizard,
					"Are you sure you want to cancel the import?", 
					"Cancel Wizard?",
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			
			if (answer == JOptionPane.YES_OPTION) {
				canceled = true;
				wizard.dispose();
			}
		}

	}

	class CloseAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			canceled = false;
			wizard.dispose();
		}

	}
	
	/***********************************************************************
	 * Converts the selected file and loads the result
	 *
	 ***********************************************************************/
	
	class RunSingleConversionAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			BatchConversion batch = new BatchConversion();

			// Overwrite is enabled, so an existing file at the chosen path is replaced.
			fconv.setIncludeAllVariables(false); //always false for import wizard...
			batch.setFileConversion(fconv);
			batch.getFiles().add(wizard.getPnlImportSelectFilePage().getTxtImportFile().getText());
			batch.setOverwriteExistingFiles(true);
			batch.setSaveLocation(wizard.getPnlSelectOutputFilePage().getTxtSaveAs().getText());
			
			BatchConverter converter = new BatchConverter(batch) {
				
				{
					// This instance initializer runs inside the anonymous subclass, so it changes
					// the field after the BatchConverter constructor has run.
					logFileBeingConverted = false;
				}
				
				@Override
				public void onFileConvertedSuccessfully(File outputFile) {
					owner.switchToInteractive();
					owner.setRdsFile(outputFile.getAbsolutePath());
					wizard.dispose();
				}
				
				@Override
				protected File generateOutputFile(String inputFileName) {
					return new File(batch.getSaveLocation());
				}
				
				@Override
				public void onCompletion(long startTimestamp) {
				}
				
			};

			// run() is called directly, so the conversion starts on the calling event thread
			// rather than on a new one.
			converter.run();

		}

	}
	
}
