/*
 * Edits seed composition options in a modal dialog on a cloned working copy, so the caller's
 * object is not changed by this class. open builds the dialog, refresh copies the options into the
 * radio buttons, the tolerance field and a table with one row per subgroup category, and then open
 * blocks. It returns the edited copy only if OK passed applyAndValidate, and null otherwise.
 * applyAndValidate writes the widgets back into the copy and rejects a bad tolerance, a
 * non-integer count, or a specified composition with no counts. Closing the window asks before
 * dropping edits unless nothing changed.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.windows.SeedCompositionOptionsDialog;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.SeedCompositionOptions;
import edu.nornedor.peltavel.api.beans.SeedCompositionOptions.SeedCount;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.util.BeanFactory;
import edu.nornedor.peltavel.api.util.CategoryUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

public class SeedCompositionOptionsController {

    final JDialog owner;
    final Analysis analysis;
    final SubgroupSet set;

    final SeedCompositionOptions options;   // current 'working copy' edited by the user
    final SeedCompositionOptions originalOptions;   // original version before any edits

    SeedCompositionOptionsDialog dialog;

    DefaultTableModel model;

    /**
     * Set only by OKAction; open's return value and ConfirmCloseAction both depend on it.
     */
    boolean confirmed;

    public SeedCompositionOptionsController(JDialog owner, Analysis analysis, SubgroupSet set, SeedCompositionOptions options){
        this.owner = owner;
        this.analysis = analysis;
        this.set = set;
        this.originalOptions = options;
        // The original is kept only for the unchanged check in ConfirmCloseAction.
        this.options = BeanFactory.clone(options);
    }

    public SeedCompositionOptions open(){

        dialog = new SeedCompositionOptionsDialog(owner);
        dialog.setModal(true);
        dialog.setLocationByPlatform(false);
        dialog.setLocationRelativeTo(null);
        // DO_NOTHING_ON_CLOSE hands the window's close button to ConfirmCloseAction, which decides
        // whether to dispose.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new ConfirmCloseAction());
        dialog.getBtnOK().addActionListener(new OKAction());
        // The same listener type is attached to all three radio buttons, so the table's enabled
        // and focusable state follows whichever one is selected.
        dialog.getRbCalculateMeanWavesForHomgenousSeeds().addChangeListener(new WavesAlgorithmChangedAction());
        dialog.getRbUseSpecifiedSeedComposition().addChangeListener(new WavesAlgorithmChangedAction());
        dialog.getRbUseTheSampleSeedComposition().addChangeListener(new WavesAlgorithmChangedAction());

        // refresh runs after the listeners are attached, so selecting a radio button there fires
        // WavesAlgorithmChangedAction and sets the table's initial enabled state.
        refresh();

        dialog.setVisible(true);

        // setVisible above returns only after dispose, so confirmed is final here.
        if(confirmed) return options;

        return null;
    }


    private void refresh(){
        // The specified composition wins over the sample one, and the mean-waves button is chosen
        // whenever neither flag is set, whatever its own flag says.
        if(options.isUseSpecifiedSeedComposition()){
            dialog.getRbUseSpecifiedSeedComposition().setSelected(true);
        } else if (options.isUseSampleSeedComposition()){
            dialog.getRbUseTheSampleSeedComposition().setSelected(true);
        } else {
            dialog.getRbCalculateMeanWavesForHomgenousSeeds().setSelected(true);
        }

        // The full value is shown in a locale-independent form (0.05 shows as "0.05", 0.001 as
        // "0.001"). This text is parsed back on apply, so the same value is what gets stored.
        dialog.getTxtConvergenceTolerance().setText(String.valueOf(options.getConvergenceTolerance()));

        // compute subgroup 'categories' (all possible subgroup set membership combinations, or 'cells') as a prerequisite to the next step
        List<String> permutations = completeCategories(analysis, set.getSubgroups());

        // create columns based on the subgroup variable name

        final Vector<String> columnNames = new Vector<String>();

        // One column per subgroup variable, in set order, then the count column. Category strings
        // must list levels in that same order; for example subgroups sex and grade give columns
        // sex, grade, Seed Count, and category "F|3" fills F and 3.
        for(Subgroup subgroup : set.getSubgroups()){
            columnNames.addElement(subgroup.getVariable());
        }

        columnNames.add("Seed Count");

        model = new DefaultTableModel(columnNames, 0){
            public boolean isCellEditable(int row, int column){
                // Only the last column, the seed count, can be edited.
                if(column == columnNames.size() - 1){
                    return true;
                }
                return false;
            }
        };

        for(String category : permutations){
            // The separator is escaped because split takes a regular expression, in which a bare
            // "|" means alternation.
            String[] levels = category.split("\\|");

            int value = 0;
            SeedCount sc = options.findSeedCount(category);
            // Categories without a stored count show 0, which applyAndValidate later skips.
            if(sc != null) value = sc.getSeedCount();

            Object[] rowData = new Object[columnNames.size()];

            for(int i=0; i<levels.length && i<rowData.length; i++){
                rowData[i] = levels[i];
            }
            rowData [rowData.length - 1] = value;

            model.addRow(rowData);
        }	

        dialog.getTblSpecifiedSeedComposition().setModel(model);	

    }

    private boolean applyAndValidate(boolean displayErrors){

        options.setUseSpecifiedSeedComposition(dialog.getRbUseSpecifiedSeedComposition().isSelected());
        options.setUseSampleSeedComposition(dialog.getRbUseTheSampleSeedComposition().isSelected());
        options.setCalculateMeanWavesForHomogenousSeeds(dialog.getRbCalculateMeanWavesForHomgenousSeeds().isSelected());

        try{
            // When parsing fails, the three flags above are already written to the working copy
            // before this returns false.
            options.setConvergenceTolerance(Double.parseDouble(dialog.getTxtConvergenceTolerance().getText()));
        }catch(Exception e){
            if(displayErrors) Messages.INVALID_CONV_TOLERANCE.show(owner);
            return false;
        }

        if(options.isUseSpecifiedSeedComposition()){	
            // Counts are rebuilt from scratch on each call, so rows cleared since the last call
            // leave nothing behind.
            options.getSeedCount().clear();	

            int lastColumn = model.getColumnCount() - 1;

            for(int row = 0; row < model.getRowCount(); row++){
                try{
                    StringBuilder category = new StringBuilder();
                    // The key joins the leading cells with "|", the reverse of the split in
                    // refresh, so it matches findSeedCount: row F, 3, 12 becomes category "F|3"
                    // with count 12.
                    for(int col = 0; col < lastColumn; col++){
                        category.append(model.getValueAt(row, col));

                        if(col + 1 < lastColumn) category.append("|");
                    }

                    // A null cell becomes the text "null" through this concatenation, hence the
                    // check below; blank and zero rows are skipped rather than treated as errors,
                    // while negative integers parse and are kept.
                    String value = "" + model.getValueAt(row, lastColumn);

                    value = value.trim();
                    if( "".equals(value) || "null".equals(value)  ) continue;

                    try{
                        int intValue = Integer.parseInt(value);
                        if(intValue == 0) continue;

                        SeedCount seedCount = new SeedCount();
                        seedCount.setCategory(category.toString());
                        seedCount.setSeedCount(intValue);

                        options.addSeedCount(seedCount);
                    }catch(NumberFormatException e){
                        // The first non-integer count aborts the loop; counts collected before it
                        // stay in the working copy.
                        if(displayErrors) Messages.INVALID_SEED_COUNT.show(dialog, value);
                        return false;
                    }
                }catch(ArrayIndexOutOfBoundsException e){
                    // ignore
                }
            }

            // A specified composition in which every count is blank or zero is rejected.
            if(options.getSeedCount().isEmpty()){
                if(displayErrors) Messages.NO_SEED_COUNTS.show(dialog);
                return false;
            }
        } else {
            // The other two modes store no counts.
            options.getSeedCount().clear();
        }

        return true;
    }

    public static List<String> completeCategories(Analysis analysis, List<Subgroup> subgroups){
        // The "|" separator must match the split in refresh and the join in applyAndValidate.
        return CategoryUtil.calculateCategories(analysis, subgroups, "|");
    }

    class OKAction implements ActionListener{
        public void actionPerformed(ActionEvent e){
            if(applyAndValidate(true)){
                confirmed = true;
                dialog.dispose();
            }
        }
    }

    class WavesAlgorithmChangedAction implements ChangeListener{
        public void stateChanged(ChangeEvent e){
            dialog.getTblSpecifiedSeedComposition().setEnabled(dialog.getRbUseSpecifiedSeedComposition().isSelected());
            dialog.getTblSpecifiedSeedComposition().setFocusable(dialog.getRbUseSpecifiedSeedComposition().isSelected());
            dialog.getSpSpecifiedSeedComposition().setFocusable(dialog.getRbUseSpecifiedSeedComposition().isSelected());
        }
    }

    class ConfirmCloseAction extends WindowAdapter{
        public void windowClosing(WindowEvent e){
            // After a successful OK nothing is asked.
            if(confirmed) return;

            // valid and unchanged? close without asking
            if(applyAndValidate(false) && BeanFactory.xmlEqual(originalOptions, options)){
                dialog.dispose();
                return;
            }

            int answer = JOptionPane.showConfirmDialog(dialog, "You will lose your changes, are you sure you want to cancel the seed composition options?", "Cancel Subgroup Set?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            // Any answer other than yes, including closing the question box, keeps the dialog
            // open.
            if(answer != JOptionPane.YES_OPTION) return;

            dialog.dispose();
        }
    }

}
