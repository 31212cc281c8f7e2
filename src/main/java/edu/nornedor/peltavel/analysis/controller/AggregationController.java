package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.tablebuilder.CalculationOptionsPanel;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.TableBuilderOptions;
import edu.nornedor.peltavel.api.util.CategoryUtil;
import edu.nornedor.peltavel.util.AnalysisValidator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InterruptedIOException;

import javax.swing.JCheckBox;
import javax.swing.JDialog;

/**
 * This class is a controller that handles the calculation
 * parameters, and tableBuilderOptions for a set/analysis.
 */
public class AggregationController {

	static final String AGGREGATE_EST_TOOLTIP = "<html><body>Continuous variables must use a custom partition in order to aggregate estimates across files.  <br>The analysis currently has at least one variable being analyzed with a continuous partition, so <br>"
			+ "this feature is unavailable.</body></html>";

	static final String AGGREGATE_EST_TOOLTIP_POPSIZE = "<html><body>There must be at least two files with a 'popsize' header in order to aggregate estimates across files, <br>so this feature is unavailable.</body></html>";

	static final String AGGREGATE_EST_TOOLTIP_READ_ERROR = "<html><body>The data files could not be read to look for 'popsize' headers, <br>so this feature is unavailable.</body></html>";
	
	/**
	 * True when the last file check could not read the data files.
	 */
	private boolean popsizeReadFailed;
	
	/**
	 * Kept between calls so that setupAggregateEstimatesOption(false) can reuse the last count
	 * without reading the files again.
	 */
	protected int filesWithPopsizeCount;
	
	protected boolean aggregateEstsDisabled;
	
	/**
	 * The {@link Analysis} being controlled
	 */
	protected final Analysis analysis;
	
	/**
	 * The subgroup set whose calculation parameters and
	 * table builder options are being edited.
	 */
	protected SubgroupSet set;
	
	/**
	 * The checkbox for calculating aggregated estimates
	 */
	private JCheckBox cbCalculateAggregateEstimates;

	/**
	 * The checkbox for excluding files that generate errors in the calculation of estimates
	 */
	private JCheckBox cbExcludeFilesWithErrors;

	/**
	 * The checkbox for calculating estimates for each file individually
	 */
	private JCheckBox cbCalculateEstimatesPerDataFile;
	
	/**
	 * Constructor that sets which {@link Analysis} is being controlled by this controller.
	 * 
	 * @param analysis 
	 */
	public AggregationController(Analysis analysis) {
		this.analysis = analysis;
	}
	
	/**
	 * This method is just a convenience method, it's simply to set all the
	 * checkboxes that this controller cares about after they have been 
	 * constructed elsewhere.
	 * 
	 * @param cbAggregate
	 * @param cbExclude
	 * @param cbPerFile
	 */
	protected void setButtons(JCheckBox cbAggregate, JCheckBox cbExclude, JCheckBox cbPerFile) {
		// Must be called before setupAggregateEstimatesOption or mediateAggregateEstimatesOptions,
		// since both dereference these fields.
		this.cbCalculateAggregateEstimates = cbAggregate;
		this.cbCalculateEstimatesPerDataFile = cbPerFile;
		this.cbExcludeFilesWithErrors = cbExclude;
	}
	
	/**
	 * This method sets up the aggregate estimate options, disabling them when
	 * fewer than two files have a popsize header or continuous variables are
	 * not partitioned.
	 * 
	 */
	protected void setupAggregateEstimatesOption(boolean checkFiles) {
		
		// With checkFiles false the count from the previous check is reused. The field starts at
		// zero, so until one call passes true the aggregate options stay disabled.
		if (checkFiles) {
			
			// Reset first so that a failed count below leaves zero, which is under two and keeps
			// aggregation disabled.
			filesWithPopsizeCount = 0;
			popsizeReadFailed = false;
			
			try {
				
				filesWithPopsizeCount = new AnalysisValidator().filesWithPopSizeCount(analysis);
				
			} catch (InterruptedIOException e) {
			
				// Restores the interrupt flag that the interrupted read cleared, so callers up the
				// stack can still see it. The count stays zero.
				Thread.currentThread().interrupt();
				
			} catch (IOException ioe) {

				popsizeReadFailed = true;
				ioe.printStackTrace();
			}
		}
		
		aggregateEstsDisabled = CategoryUtil.hasUnpartitionedContinuousVars(analysis, set)
				|| filesWithPopsizeCount < 2;
		
		cbCalculateAggregateEstimates.setEnabled(!aggregateEstsDisabled);
		cbExcludeFilesWithErrors.setEnabled(!aggregateEstsDisabled);
		cbCalculateEstimatesPerDataFile.setEnabled(!aggregateEstsDisabled);
		
		if (aggregateEstsDisabled) {
			
			// Clearing the model as well as the boxes means a later store cannot bring back
			// settings the user can no longer see or change. This requires setSet to have been
			// called with a non-null set.
			set.setCalculateAggregateEstimates(false);
			set.setCalculateEstimatesPerDataFile(false);
			set.setExcludeFilesThatGenerateErrors(false);
			
			cbCalculateAggregateEstimates.setSelected(false);
			cbExcludeFilesWithErrors.setSelected(false);
			cbCalculateEstimatesPerDataFile.setSelected(false);
			
			// When both conditions hold, the popsize message is shown rather than the
			// continuous-variable one.
			if (popsizeReadFailed) {
				
				cbCalculateAggregateEstimates.setToolTipText(AGGREGATE_EST_TOOLTIP_READ_ERROR);
				cbExcludeFilesWithErrors.setToolTipText(AGGREGATE_EST_TOOLTIP_READ_ERROR);
				cbCalculateEstimatesPerDataFile.setToolTipText(AGGREGATE_EST_TOOLTIP_READ_ERROR);
				
			} else if (filesWithPopsizeCount < 2) {
				
				cbCalculateAggregateEstimates.setToolTipText(AGGREGATE_EST_TOOLTIP_POPSIZE);
				cbExcludeFilesWithErrors.setToolTipText(AGGREGATE_EST_TOOLTIP_POPSIZE);
				cbCalculateEstimatesPerDataFile.setToolTipText(AGGREGATE_EST_TOOLTIP_POPSIZE);
				
			} else {
				
				cbCalculateAggregateEstimates.setToolTipText(AGGREGATE_EST_TOOLTIP);
				cbExcludeFilesWithErrors.setToolTipText(AGGREGATE_EST_TOOLTIP);
				cbCalculateEstimatesPerDataFile.setToolTipText(AGGREGATE_EST_TOOLTIP);
			}
			
		} else {
			
			cbCalculateAggregateEstimates.setToolTipText(null);
			cbExcludeFilesWithErrors.setToolTipText(null);
			cbCalculateEstimatesPerDataFile.setToolTipText(null);
		}
		
		// Passes true so that no selection is forced. It only recomputes enabled states, and it
		// overrides the two setEnabled calls above: per-file and exclude stay enabled only while
		// the aggregate box is selected. When aggregation is disabled that box was just cleared,
		// so both remain disabled.
		mediateAggregateEstimatesOptions(true);
	}
		
	/**
	 * Populates the text areas and button states of the options panel from the
	 * currently existing subgroup set and table builder options.
	 * 
	 * @param calcOpts
	 * @param tableOpts
	 */
	protected void refreshCalculationOptions(CalculationOptionsPanel calcOpts, TableBuilderOptions tableOpts) {

		// The two radio buttons are always set as opposites from the single useDefault flag.
		calcOpts.getRbCustomEstOpts().setSelected(!this.set.getEstimationOptions().isUseDefault());
		calcOpts.getRbDefaultEstOpts().setSelected(this.set.getEstimationOptions().isUseDefault());
		
		calcOpts.getCbCaclulateEstimatesForEachFileIndividually().setSelected(this.set.isCalculateEstimatesPerDataFile());
		calcOpts.getCbCalculateAggregateEstimates().setSelected(this.set.isCalculateAggregateEstimates());
		calcOpts.getCbCalculateEquilibriumWaves().setSelected(this.set.isCalculateEquilibriumWavesReachedAndRequired());
		
		calcOpts.getCbConditionals().setSelected(tableOpts.isIncludeConditionalPopulationProportionEstimates());
		calcOpts.getCbDemographicEstimates().setSelected(tableOpts.isIncludeDemographicEstimates());
		
		calcOpts.getCbNormalizedDemographicEstimates().setSelected(tableOpts.isIncludeNormalizedDemographicEstimates());
		calcOpts.getCbExcludeFilesThatGenerateErrors().setSelected(this.set.isExcludeFilesThatGenerateErrors());
		
		calcOpts.getCbPrevalenceEstimates().setSelected(tableOpts.isIncludePrevalenceEstimates());
		calcOpts.getCbConfIntsInSepCols().setSelected(tableOpts.isConfidenceIntervalsInSeparateColumns());

		calcOpts.getCbSampleCounts().setSelected(tableOpts.isIncludeSampleCounts());

		calcOpts.getCbRecruitCounts().setSelected(tableOpts.isIncludeRecruitCounts());

		calcOpts.getCbSamplePercent().setSelected(tableOpts.isIncludeSamplePercent());
		
		calcOpts.getCbNormalizedSamplePercent().setSelected(tableOpts.isIncludeNormalizedSamplePercent());
		
		calcOpts.getCbRecruitPercent().setSelected(tableOpts.isIncludeRecruitPercent());
		
		calcOpts.getCbNormalizedRecruitPercent().setSelected(tableOpts.isIncludeNormalizedRecruitPercent());
		
		calcOpts.getCbAdjAverageNetworkSize().setSelected(tableOpts.isIncludeAdjAverageNetworkSize());
		
		calcOpts.getCbHomophily().setSelected(tableOpts.isIncludeHomophily());
		
		// The double is turned into text here and parsed back by storeCalculationOptions.
		calcOpts.getTxtConvergenceTolerance().setText(this.set.getSeedCompositionOptions().getConvergenceTolerance() + "");
		
	}

	/**
	 * Stores changes made in the text areas and button states
	 * from the user interface into the subgroup set and table options.
	 * <br/><br/>
	 * Returns "true" if the calculation options and table options were successfully
	 * stored, and "false" if the convergence tolerance could not be parsed.
	 *  
	 * @param calcOpts
	 * @param tableOpts
	 * @return 
	 */
	protected boolean storeCalculationOptions(JDialog owner, CalculationOptionsPanel calcOpts, TableBuilderOptions tableOpts) {
		
		// Custom options are stored only as the negation of the default button.
		this.set.getEstimationOptions().setUseDefault(calcOpts.getRbDefaultEstOpts().isSelected());
		
		this.set.setCalculateEstimatesPerDataFile(calcOpts.getCbCaclulateEstimatesForEachFileIndividually().isSelected());
		this.set.setCalculateAggregateEstimates(calcOpts.getCbCalculateAggregateEstimates().isSelected());
		this.set.setCalculateEquilibriumWavesReachedAndRequired(calcOpts.getCbCalculateEquilibriumWaves().isSelected());
		
		tableOpts.setIncludeConditionalPopulationProportionEstimates(calcOpts.getCbConditionals().isSelected());
		tableOpts.setIncludeDemographicEstimates(calcOpts.getCbDemographicEstimates().isSelected());
		tableOpts.setIncludeNormalizedDemographicEstimates(calcOpts.getCbNormalizedDemographicEstimates().isSelected());
		set.setExcludeFilesThatGenerateErrors(calcOpts.getCbExcludeFilesThatGenerateErrors().isSelected());
		
		tableOpts.setIncludePrevalenceEstimates(calcOpts.getCbPrevalenceEstimates().isSelected());
		tableOpts.setConfidenceIntervalsInSeparateColumns(calcOpts.getCbConfIntsInSepCols().isSelected());
		
		tableOpts.setIncludeSampleCounts(calcOpts.getCbSampleCounts().isSelected());		
		tableOpts.setIncludeRecruitCounts(calcOpts.getCbRecruitCounts().isSelected());		
		tableOpts.setIncludeSamplePercent(calcOpts.getCbSamplePercent().isSelected());
		tableOpts.setIncludeNormalizedSamplePercent(calcOpts.getCbNormalizedSamplePercent().isSelected());		
		tableOpts.setIncludeRecruitPercent(calcOpts.getCbRecruitPercent().isSelected());		
		tableOpts.setIncludeNormalizedRecruitPercent(calcOpts.getCbNormalizedRecruitPercent().isSelected());
		tableOpts.setIncludeAdjAverageNetworkSize(calcOpts.getCbAdjAverageNetworkSize().isSelected());
		tableOpts.setIncludeHomophily(calcOpts.getCbHomophily().isSelected());
		
		try {
		
			// Every other option has already been written before this parse, so they are kept even
			// when it fails. On failure the tolerance keeps its previous value. Any exception, not
			// only a number format error, is reported as an invalid tolerance.
			set.getSeedCompositionOptions().setConvergenceTolerance(Double.parseDouble(calcOpts.getTxtConvergenceTolerance().getText()));

			return true;
			
		} catch (Exception e) {
		
			Messages.INVALID_CONV_TOLERANCE.show(owner);

			return false;
		}
	}
	
	/**
	 * This listener disables and enables some check boxes depending on the
	 * state of the aggregate estimates option check box.
	 * <br/><br/>
	 * When <i>false</i> is passed into the method and aggregate estimates are
	 * selected, the {@link #cbCalculateEstimatesPerDataFile} check box gets
	 * selected and the {@link #cbExcludeFilesWithErrors} check box gets
	 * deselected.
	 * 
	 * @param validation
	 */
	protected void mediateAggregateEstimatesOptions(boolean validation) {
		
		boolean enable = this.cbCalculateAggregateEstimates.isSelected();
		this.cbCalculateEstimatesPerDataFile.setEnabled(enable);
		this.cbExcludeFilesWithErrors.setEnabled(enable);
		
		// Only a user action (false) forces these states. Ticking aggregate selects per-file
		// estimates and clears exclude-on-error. Unticking it leaves their selections alone and
		// only disables them.
		if (!validation && cbCalculateAggregateEstimates.isSelected()) {
			
			this.cbCalculateEstimatesPerDataFile.setSelected(true);
			this.cbExcludeFilesWithErrors.setSelected(false);
		}
	}
	
	public void setSet(SubgroupSet set) {
		
		this.set = set;
	}
	
	public SubgroupSet getSet() {
		
		return this.set;
	}
	
	/**
	 * Passes false so that a click applies the forced selections, unlike the setup path.
	 */
	protected class AggregateEstimatesOptionMediator implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			
			mediateAggregateEstimatesOptions(false);
		}

	}
}
