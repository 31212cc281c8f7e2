/*
 * Reads RDS data files through the toolkit library and turns each attribute into a Variable
 * holding its name and its allowed values. validateFiles loads every file of an analysis and keeps
 * only the variables that all files share. For variables without a fixed level set, it merges the
 * values seen in each file into one sorted list. Failures are reported as ValidationException,
 * each carrying a Messages key. filesWithPopSizeCount reuses loadVariables to count the files
 * whose first attribute is named exactly "popsize".
 */
package edu.nornedor.peltavel.util;

import edu.nornedor.peltavel.api.DataImportErrorException;
import edu.nornedor.peltavel.api.FileImportErrorException;
import edu.nornedor.peltavel.api.IRDSDataset;
import edu.nornedor.peltavel.api.IRDSLib;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.PeltavelIOException;
import edu.nornedor.peltavel.api.Toolkit;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.Variable;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rds.RDSGroupComparator;

public class AnalysisValidator
{
    /**
     * The property is read once, when the class loads. Boolean.valueOf gives true only for "true"
     * in any letter case, and absent or other values mean false.
     */
    private static final boolean detectLevelsFromVarName = Boolean.valueOf( System.getProperty(
        "rds.detectLevelsFromVarName", "false" ) );

    /**
     * The library is taken from the Toolkit singleton when each validator is constructed, and
     * every later file import uses it.
     */
    final IRDSLib toolkit = Toolkit.getInstance( ).getLibrary( );

    public List<Variable> validateFiles( Analysis analysis ) throws ValidationException
    {
        // null means no file has been read yet. The first file's list then becomes the running
        // intersection, which the later files narrow and update in place.
        List<Variable> variables = null;

        for( String path : analysis.getFiles( ) )
        {
            try
            {
                if( variables == null )
                {
                    variables = loadVariables( new File( path ) );
                } else
                {
                    // This check runs before each later file is loaded, so it catches a first file
                    // with no attributes. It also fires when an earlier intersection has already
                    // become empty. An empty result after the last file is instead reported as
                    // NO_COMMON_VARS below.
                    if( variables.size( ) == 0 )
                    {
                        throw new ValidationException( Messages.NO_VARS_IN_DATASET, null );
                    }

                    List<Variable> testVariables = loadVariables( new File( path ) );
                    // retainAll compares using Variable.equals, so the match rule is whatever that
                    // method defines. Variables missing from this file are dropped, and the
                    // surviving objects from the first file are kept.
                    variables.retainAll( testVariables );

                    for( Variable var : variables )
                    {
                        if( !var.isFixedSet( ) )
                        {
                            // Every variable left after retainAll matched an element of
                            // testVariables, so the index is expected to be found.
                            int testIndex = testVariables.indexOf( var );

                            Variable testVar = testVariables.get( testIndex );

                            Set<String> uniqueFullVarsSet = new LinkedHashSet<String>( );

                            // A LinkedHashSet merges the two lists without duplicates. For
                            // example, [a, b] and [b, c] become {a, b, c}, which is then sorted.
                            // Fixed-set variables skip this and keep the first file's levels.
                            uniqueFullVarsSet.addAll( var.getValidValues( ) );
                            uniqueFullVarsSet.addAll( testVar.getValidValues( ) );

                            List<String> validValues = new ArrayList<String>( uniqueFullVarsSet );

                            // The merged list is ordered by RDSGroupComparator and not by
                            // insertion order, so the values come out the same whichever file was
                            // read first.
                            Collections.sort( validValues, new RDSGroupComparator( ) );
                            var.setValidValues( validValues );
                        }
                    }
                }
            } catch( InterruptedIOException e )
            {
                // Restores the interrupt flag and stops the validation.
                Thread.currentThread( ).interrupt( );
                throw new ValidationException( Messages.INVALID_DATAFILE, e, path );
            } catch( IOException ioe )
            {
                // InterruptedIOException is a subclass of IOException, so its handler above must
                // come first. This handler covers every other read or import failure and reports
                // the offending path.
                throw new ValidationException( Messages.INVALID_DATAFILE, ioe, path );
            }
        }

        // analysis.getFiles() gave no paths, so the loop never ran.
        if( variables == null ) throw new ValidationException( Messages.NO_FILES_IN_JOB, null );
        if( variables.isEmpty( ) ) throw new ValidationException( Messages.NO_COMMON_VARS, null );

        return variables;
    }

    public int filesWithPopSizeCount( Analysis analysis ) throws IOException
    {
        int filesWithPopSizeCount = 0;
        for( String path : analysis.getFiles( ) )
        {
            List<Variable> variables = loadVariables( new File( path ) );

            // The first attribute must be named exactly "popsize", and the comparison is
            // case-sensitive. Each file is fully re-imported here, and any IOException stops the
            // whole count.
            if( !variables.isEmpty( ) && "popsize".equals( variables.get( 0 ).getName( ) ) ) filesWithPopSizeCount++;
        }
        return filesWithPopSizeCount;
    }

    public List<Variable> loadVariables( File file ) throws IOException
    {
        IRDSDataset dataset;
        try
        {
            // Every import failure, including unchecked ones, is rethrown as an PeltavelIOException,
            // so callers need handle only IOException.
            dataset = toolkit.importRDSDataFile( file.getCanonicalPath( ) );
        } catch( FileImportErrorException e )
        {
            throw new PeltavelIOException( e.getMessageType( ), e, new Object[0] );
        } catch( DataImportErrorException e )
        {
            throw new PeltavelIOException( e.getMessageType( ), e, new Object[0] );
        } catch( RuntimeException re )
        {
            // Unchecked failures get a generic invalid-file message that names the absolute file.
            // The checked import errors above keep their own message type.
            throw new PeltavelIOException( Messages.INVALID_RDS_FILE, re, new Object[] { file.getAbsoluteFile( ) } );
        }

        List<Variable> vars = new ArrayList<Variable>( );
        // attrNo is the column index of the current attribute in each data row, so it must advance
        // once per attribute name.
        int attrNo = 0;
        for( String attr : dataset.getAttributeNames( ) )
        {
            Variable var = new Variable( );
            var.setName( attr );
            int openParensPos = attr.indexOf( "(" );

            // Levels are taken from the name only when detection is on and the name both contains
            // "(" and ends with ")". Otherwise the values are collected from the data column.
            if( !detectLevelsFromVarName || !(openParensPos > -1) || !attr.endsWith( ")" ) )
            {
                var.setFixedSet( false );

                Set<String> allValues = new LinkedHashSet<String>( );

                String missingDataStr = dataset.getMissingDataString( );

                for( String[] row : dataset.getAttributeData( ) )
                {
                    // Rows shorter than the attribute index give null, and null values are
                    // skipped. A ragged row therefore contributes nothing for this column instead
                    // of throwing.
                    String value = row.length > attrNo ? row[attrNo] : null;
                    // Values equal to the dataset's missing-data string, in any letter case, are
                    // left out. The LinkedHashSet keeps each distinct value once, in first-seen
                    // order.
                    if( (value != null) && (!missingDataStr.equalsIgnoreCase( value )) )
                    {
                        allValues.add( value );
                    }
                }

                List<String> uniqueValues = new ArrayList<String>( );
                uniqueValues.addAll( allValues );
                var.setValidValues( uniqueValues );
            } else
            {
                // Levels are given as single characters between the parentheses of the name
                List<String> validValues = new ArrayList<String>( );

                // The scan runs from just after the first "(" up to, but not including, the final
                // character. For "group(123)" the levels are "1", "2" and "3", and "x()" gives an
                // empty list.
                for( int i = openParensPos + 1; i < attr.length( ) - 1; i++ )
                {
                    validValues.add( attr.substring( i, i + 1 ) );
                }

                var.setFixedSet( true );
                var.setValidValues( validValues );
            }
            vars.add( var );
            attrNo++;
        }
        return vars;
    }
}
