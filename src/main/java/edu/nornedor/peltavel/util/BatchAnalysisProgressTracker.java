/*
 * Tracks the overall progress of a batch of analyses, measured in bootstrap resample units. The
 * constructor builds one WorkLoad per analysis, expanded subgroup set and file, each with an
 * estimated unit count, and adds them all to totalWorkEstimate. starting must be called as each
 * set and file begins. It resets the shared ResamplesCounter, makes the matching WorkLoad current,
 * and drops the previous one from the pending list, together with the rest of its analysis when
 * the analysis changes. calculateTotalProgress adds up what is still pending, subtracts the
 * counter's progress on the current item, and divides by the total. The list, the current item and
 * the counter are read and changed only while holding the workload lock.
 */
package edu.nornedor.peltavel.util;

import edu.nornedor.peltavel.api.InvalidArgumentsException;
import edu.nornedor.peltavel.api.beans.AdvancedPrevalenceOptions;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.ReportProfile;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.util.PrevalenceInput;
import edu.nornedor.peltavel.api.util.PrevalenceInputGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rds.ResamplesCounter;

public class BatchAnalysisProgressTracker
{
    /**
     * One pending unit of work. Its analysis, set and file are matched by reference, and
     * workEstimate is the number of resamples it is expected to perform.
     */
    private class WorkLoad
    {
        final Analysis analysis;

        final SubgroupSet set;

        final String file;

        final int workEstimate;

        public WorkLoad( Analysis analysis, SubgroupSet set, String file, int workEstimate )
        {
            this.analysis = analysis;
            this.set = set;
            this.file = file;
            this.workEstimate = workEstimate;
        }
    }

    /**
     * Once set to true, calculateTotalProgress returns 1 without looking at the workload.
     */
    private boolean completed = false;

    /**
     * The list holds only work that is still pending, and the current item stays in it until the
     * next call to starting. Iteration and multi-step updates also synchronize on this list
     * explicitly.
     */
    private final List<WorkLoad> workload = Collections.synchronizedList( new ArrayList<WorkLoad>( ) );

    /**
     * This is the sum of all estimates at construction time and never shrinks. Removed work
     * therefore counts as done.
     */
    private int totalWorkEstimate;

    /**
     * current is null before the first call to starting and whenever the requested set and file
     * were not found.
     */
    private WorkLoad current;

    public BatchAnalysisProgressTracker( List<Analysis> analyses )
    {
        for( Analysis analysis : analyses )
        {
            estimateWork( analysis );
        }
    }

    public void starting( SubgroupSet set, String file )
    {
        synchronized( workload )
        {
            // The counter is shared, so it is reset before the new item becomes current. Otherwise
            // resamples from the previous item would count toward the new one.
            ResamplesCounter.getInstance( ).reset( );
            WorkLoad oldWorkload = current;
            WorkLoad newWorkload = findWorkload( set, file );
            current = newWorkload;

            // On the first call there is no previous item to retire, so nothing is removed.
            if( oldWorkload == null ) return;

            // The previous item is treated as finished and leaves the pending sum. Its whole
            // estimate is then counted as done, even if it performed fewer resamples.
            workload.remove( oldWorkload );
            // When the batch moves to a new analysis, every remaining item of the old analysis is
            // dropped as well. This is skipped when the new item was not found.
            if( (newWorkload != null) && (newWorkload.analysis != oldWorkload.analysis) )
            {
                removeWorkloadFor( oldWorkload.analysis );
            }
        }
    }

    /**
     * Calculate the currently completed fraction of the entire tracked job by simply dividing the remaining plan and performed work units with total work estimate.
     * 
     * @return A float in the range [0, 1] representing the currently completed fraction of the tracked job.
     */
    public float calculateTotalProgress( )
    {
        if( completed ) return 1;

        int remainingWork = 0;
        WorkLoad currentWorkload;
        int currentPartialWorkPerformed;
        synchronized( workload )
        {
            currentWorkload = current;
            // The counter is read under the same lock that starting uses for its reset, so a value
            // is never paired with the wrong current item.
            currentPartialWorkPerformed = ResamplesCounter.getInstance( ).getValue( );

            for( WorkLoad load : workload )
            {
                remainingWork += load.workEstimate;
            }
        }

        // With no current item, no partial work is counted. The counter is capped at the current
        // estimate so that one item can never advance more than its own share.
        if( currentWorkload == null ) currentPartialWorkPerformed = 0;
        else if( (currentWorkload.workEstimate < currentPartialWorkPerformed) )
        {
            currentPartialWorkPerformed = currentWorkload.workEstimate;
        }

        remainingWork -= currentPartialWorkPerformed;

        // For example, take a total of 300 split into three items of 100, where the first has been
        // retired, the second is current, and the counter reads 40. Then remaining is 200 − 40 =
        // 160, and the result is 140 / 300 ≈ 0.47. A total of zero counts as complete.
        return (totalWorkEstimate == 0) ? 1 : (float) (totalWorkEstimate - remainingWork) / (float) totalWorkEstimate;
    }

    public void setCompleted( boolean completed )
    {
        this.completed = completed;
    }

    private WorkLoad findWorkload( SubgroupSet set, String file )
    {
        WorkLoad test;
        // Both callers hold the workload lock, which a synchronized list requires for safe
        // iteration.
        Iterator<WorkLoad> iterator = workload.iterator( );
        while( iterator.hasNext( ) )
        {
            test = iterator.next( );
            // The match uses reference equality. The set and the file String must be the same
            // objects that were enumerated from the analysis, not merely equal ones.
            if( (test.set == set) && (test.file == file) )
            {
                return test;
            }
        }
        System.out.println( "WARNING: WorkLoad not found for " + set + " on " + file );
        return null;
    }

    private void removeWorkloadFor( Analysis analysis )
    {
        WorkLoad test;
        int i = 0;
        // The index only advances when nothing was removed, because a removal shifts the next
        // element into position i.
        while( i < workload.size( ) )
        {
            test = workload.get( i );
            if( test.analysis == analysis )
            {
                workload.remove( test );
            } else
            {
                i++;
            }
        }
    }

    private void estimateWork( Analysis analysis )
    {
        Set<SubgroupSet> sets = analysis.expandedSubgroupSets( ).keySet( );
        for( SubgroupSet set : sets )
        {
            estimateWork( analysis, set );
        }
    }

    private void estimateWork( Analysis analysis, SubgroupSet set )
    {
        int bootstraps;
        // The resample count comes either from the analysis-wide defaults or from the set's own
        // estimation options. Every term of the estimate below is a multiple of it.
        if( set.getEstimationOptions( ).isUseDefault( ) )
        {
            bootstraps = analysis.getDefaultOptions( ).getNumberOfReSamplesForBootstrap( );
        } else
        {
            bootstraps = set.getEstimationOptions( ).getOptions( ).getNumberOfReSamplesForBootstrap( );
        }

        Set<ReportProfile.Option> reportOptions = set.getReportProfile( ).getOptions( );
        // A prevalence report needs both the set's include flag and the PREVALENCE report option.
        boolean prevReport = set.isIncludePrevalenceReport( ) && reportOptions.contains( ReportProfile.Option.PREVALENCE );
        // Confidence intervals, population estimates, aggregate estimates or bootstrap data export
        // each require one full bootstrap run. Any of them adds bootstraps exactly once.
        boolean estimationReport = reportOptions.contains( ReportProfile.Option.CONF_INT ) || reportOptions.contains( ReportProfile.Option.POP_EST ) || set.isCalculateAggregateEstimates( ) || set.getReportProfile( ).isExportBootstrapData( );

        int workEstimate = 0;

        if( prevReport )
        {
            if( set.getPrevalenceOptions( ).isUseDefault( ) )
            {
                List<PrevalenceInput> inputs;
                try
                {
                    // With default prevalence options, every generated classic input costs one
                    // full bootstrap run. For example, 1000 resamples and 3 inputs add 3000.
                    inputs = PrevalenceInputGenerator.generateClassicDefaultPrevalenceInputs( analysis, set.getSubgroups( ) );
                    workEstimate += bootstraps * inputs.size( );
                } catch( InvalidArgumentsException e )
                {
                    // no estimate for invalid inputs
                }
            } else
            {
                // Custom prevalence options are counted as a single bootstrap run.
                workEstimate += bootstraps;
            }
        }

        if( !set.getAdvancedOptions( ).isEmpty( ) )
        {
            // Advanced options only need the PREVALENCE report option and do not depend on the
            // include flag that prevReport checks.
            if( reportOptions.contains( ReportProfile.Option.PREVALENCE ) )
            {
                List<PrevalenceInput> inputs;
                List<PrevalenceInput> cinputs;
                for( AdvancedPrevalenceOptions advOpts : set.getAdvancedOptions( ) )
                {
                    if( advOpts.isAssisted( ) )
                    {
                        try
                        {
                            inputs = PrevalenceInputGenerator.generateAssistedPrevalenceInputs( analysis, set, advOpts, null );
                            workEstimate += bootstraps * inputs.size( );

                            // Conditionals are counted only for assisted options whose prevalence
                            // variable is not empty and when CONDITIONALS is requested. If
                            // generating them throws, the assisted inputs already added stay
                            // counted.
                            if( !"".equals( advOpts.getPrevalenceVariable( ) ) )
                            {
                                if( reportOptions.contains( ReportProfile.Option.CONDITIONALS ) )
                                {
                                    cinputs = PrevalenceInputGenerator.generateAssistedConditionalsInputs( analysis, set, advOpts, null );
                                    workEstimate += bootstraps * cinputs.size( );
                                }
                            }

                        } catch( InvalidArgumentsException e )
                        {
                            // no estimate for invalid inputs
                        }
                    } else
                    {
                        // Non-assisted options cost one bootstrap run per custom component.
                        workEstimate += bootstraps * advOpts.getCustomComponents( ).size( );
                    }
                }
            }
        }

        if( estimationReport )
        {
            workEstimate += bootstraps;
        }

        // Every file of the analysis gets the same per-set estimate. For example, an estimate of
        // 4000 over 2 files adds 8000 to the total.
        for( String file : analysis.getFiles( ) )
        {
            workload.add( new WorkLoad( analysis, set, file, workEstimate ) );
            totalWorkEstimate += workEstimate;
        }
    }
}
