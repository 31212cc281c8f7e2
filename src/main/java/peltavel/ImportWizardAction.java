/*
 * On each action event, opens a new RDSImportWizardController owned by the given MainAppFrame,
 * with a fresh FileConversion every time.
 */
package peltavel;

import edu.nornedor.peltavel.analysis.controller.RDSImportWizardController;
import edu.nornedor.peltavel.api.beans.FileConversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportWizardAction implements ActionListener {

	MainAppFrame adaptee;

	public ImportWizardAction(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		// open the import wizard controller
		new RDSImportWizardController(adaptee, new FileConversion()).open();
	}
}
