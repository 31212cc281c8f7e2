/*
 * Checks how Messages fills its placeholders and how it turns a message into a java.util.logging
 * record carrying a level, text and title.
 */
package edu.nornedor.peltavel.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

public class MessagesTest {

    /** Arguments go to their placeholders; missing or null ones are left out without a dangling colon. */
    @Test
    public void missingArgumentsAreLeftOut() {
        assertEquals("The settings could not be validated.", Messages.VALIDATION_ERROR.getDetails());
        // A single extra argument goes after the sentence, on a new line.
        assertEquals("The settings could not be validated.\nbad file", Messages.VALIDATION_ERROR.getDetails("bad file"));
        // Arguments are indexed: the second one, age, fills the quoted name, while the first, the
        // file list, follows the colon.
        assertEquals("The variable 'age' is missing from these files:\n    - a.rds",
                Messages.FILES_MISSING_VARS.getDetails("\n    - a.rds", "age"));
        // A null argument array leaves the name empty and ends the sentence with a period instead
        // of a colon.
        assertEquals("The variable '' is missing from these files.", Messages.FILES_MISSING_VARS.getDetails((Object[]) null));
        assertEquals("The job could not be saved.", Messages.ERROR_SAVING_JOB.getDetails((Object) null));
        // The number is written without a grouping separator, and the leading space stays.
        assertEquals(" The first faulty record is on line 1234.", Messages.FAULTY_RECORD_LINE_NO.getDetails(1234));
    }

    @Test
    public void logRecordCarriesTextLevelAndTitle() {
        LogRecord record = Messages.JOB_RUN_ERROR.asLogRecord("job", "failed");
        assertEquals(Level.SEVERE, record.getLevel());
        assertEquals("An error occurred while running the job job: failed", record.getMessage());
        // The title is the record's only parameter, while its message is the filled details text.
        assertArrayEquals(new Object[] { Messages.JOB_RUN_ERROR.getTitle() }, record.getParameters());
        // The level follows the kind of message: severe for a job error, warning for an
        // interrupted analysis, info for a saved job.
        assertEquals(Level.WARNING, Messages.ANALYSIS_INTERRUPTED.asLogRecord().getLevel());
        assertEquals(Level.INFO, Messages.JOB_SAVED.asLogRecord().getLevel());
    }
}
