/*
 * Each constant pairs a Kind with a dialog title and a text. show and asLogRecord both format the
 * text through getDetails. show then hands the result to JOptionPane with the kind's icon, while
 * asLogRecord wraps it in a LogRecord at the kind's level. getDetails fills the numbered
 * placeholders by its own scan rather than through MessageFormat, so an apostrophe such as the one
 * in "don't" and a sign such as % pass through as written. Arguments are looked up by index, so
 * the placeholders in a text need not appear in argument order.
 */
package edu.nornedor.peltavel.api;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.swing.JOptionPane;

/**
 * The messages shown to the user, in dialogs and in the user console.
 * Each message has a title, a text and a kind; the kind picks the dialog icon and the log level.
 * A text refers to its arguments as <code>{0}</code>, <code>{1}</code>, ...; each argument is
 * written with its <code>toString()</code>, and an argument that was not given (or is null) is left out.
 */
public enum Messages {

    /**
     * Multi-line help with no placeholders. The two-space indents survive because getDetails trims
     * only trailing whitespace, and the example "2 5/6 10" holds no braces, so it is copied
     * unchanged.
     */
    ADJUST_NET_SIZES_INFO(Kind.INFO, "Average Network Size Estimation",
        "Choose how the average network size of each group is estimated from the network sizes (degrees) of its members:\n"
        + "  - Multiplicity Estimate: the harmonic mean of the network sizes.\n"
        + "  - Dual Component: the network sizes are sorted and cut into cells, either of the given mean cell size\n"
        + "    or by a custom partition of cells separated by '/', each cell written 'low high' (for example 2 5/6 10);\n"
        + "    the cell means are then combined as a weighted harmonic mean.\n"
        + "  - Arithmetic Mean: the plain mean of the network sizes."),
    /**
     * WARNING kind: the warning icon in the dialog and Level.WARNING in the log.
     */
    ANALYSIS_INTERRUPTED(Kind.WARNING, "Analysis Interrupted",
        "The analysis was interrupted before it finished."),
    ANALYSIS_REQUIRED_DESCR(Kind.ERROR, "Description Required",
        "Please enter a description of the job."),
    ANALYSIS_REQUIRED_FILES(Kind.ERROR, "Data Files Required",
        "Please add at least one data file to the job."),
    /**
     * Shares its title with ASSISTED_OPTS_INV_PREV and CUSTOM_OPTS_INV_VAR, so only the text tells
     * the three apart.
     */
    ASSISTED_OPTS_INV_CAT(Kind.ERROR, "Invalid Prevalence Report",
        "An assisted prevalence report uses a category variable that is no longer part of this subgroup set.\n"
        + "Please edit or remove that report."),
    ASSISTED_OPTS_INV_PREV(Kind.ERROR, "Invalid Prevalence Report",
        "An assisted prevalence report uses a prevalence variable that is no longer part of this subgroup set.\n"
        + "Please edit or remove that report."),
    AT_LEAST_1_DENOMINATOR_REQD(Kind.ERROR, "Denominator Required",
        "Each component needs at least one denominator level."),
    AT_LEAST_1_NUMERATOR_REQD(Kind.ERROR, "Numerator Required",
        "Each component needs at least one numerator level."),
    /**
     * Called without an argument, "saved: {0}" loses the placeholder and then its trailing blank,
     * and the colon left at the end becomes a full stop: "The batch conversion settings could not
     * be saved."
     */
    BATCH_ERROR_SAVING(Kind.ERROR, "Error Saving Settings",
        "The batch conversion settings could not be saved: {0}"),
    BATCH_IMPORT_SETTINGS_OK(Kind.INFO, "Settings Checked",
        "All files can be converted with the current settings."),
    BATCH_IMPORT_SETTINGS_WITH_RED(Kind.WARNING, "Settings Checked",
        "The files shown in red cannot be converted with the current settings; they will be skipped."),
    BATCH_SAVE_ERROR(Kind.WARNING, "Error Saving Job List",
        "The list of jobs could not be saved: {0}"),
    BATCH_SELECT_FILES_TO_REMOVE(Kind.WARNING, "No Files Selected",
        "Please select the file(s) to remove."),
    /**
     * Without an argument this ends in "loaded from" with no stop, since only a final colon is
     * replaced.
     */
    BATCH_SETTINGS_LOADED(Kind.INFO, "Settings Loaded",
        "The batch conversion settings were loaded from {0}"),
    BATCH_SETTINGS_LOAD_ERROR(Kind.ERROR, "Error Loading Settings",
        "The batch conversion settings could not be loaded: {0}"),
    BATCH_SETTINGS_SAVED(Kind.INFO, "Settings Saved",
        "The batch conversion settings were saved to {0}"),
    BREAKPOINT_INVALID(Kind.ERROR, "Invalid Number",
        "Please enter a valid number."),
    /**
     * The \n inside the text is kept, so the dialog shows the text on two lines.
     */
    BREAKPOINT_OUT_OF_RANGE(Kind.ERROR, "Breakpoint Out of Range",
        "A breakpoint in this range leaves one side of the partition empty, or the step is not greater than zero.\n"
        + "Please choose a range within the values of the selected variable and a positive step."),
    /**
     * The % in "95%" needs no escaping, because getDetails copies every character that does not
     * start a placeholder.
     */
    CINT_INFO(Kind.INFO, "Confidence Interval",
        "Alpha sets the width of the bootstrap confidence intervals: the interval runs from the alpha to the\n"
        + "1 - alpha quantile of the resampled estimates, so its confidence level is 1 - 2 * alpha\n"
        + "(alpha = 0.025 gives a 95% interval)."),
    /**
     * No placeholders, so any arguments passed with it are ignored; only indexed placeholders read
     * arguments.
     */
    CI_GROUP_TOO_SMALL(Kind.WARNING, "Confidence Intervals Not Computed",
        "Confidence intervals could not be computed because a group is too small or made no recruitments."),
    /**
     * The detail comes from args[0] through toString; an exception passed here, for instance,
     * appears as its class name followed by its message.
     */
    CONVERSION_ERROR(Kind.ERROR, "Conversion Error",
        "The file could not be converted: {0}"),
    CONV_SAVE_PATH_REQUIRED(Kind.ERROR, "Folder Required",
        "Please choose the folder for the converted files."),
    CUSTOM_DENOMINATOR_REQD(Kind.ERROR, "Denominator Required",
        "Please choose at least one denominator level for {0}."),
    CUSTOM_NUMERATOR_REQD(Kind.ERROR, "Numerator Required",
        "Please choose at least one numerator level for {0}."),
    CUSTOM_OPTS_INV_VAR(Kind.ERROR, "Invalid Prevalence Report",
        "A custom prevalence report uses a variable that is no longer part of this subgroup set.\n"
        + "Please edit or remove that report."),
    CUSTOM_PARTITION_HELP_MSG(Kind.INFO, "Custom Partition",
        "A custom partition lists the categories of a variable, separated by '/'.\n"
        + "Each category is either one value, or an inclusive range written as the low and the high value\n"
        + "separated by a blank.\n"
        + "Example: 1/2/3 5 gives three categories: 1, 2, and 3 to 5 (shown as 3-5).\n"
        + "Values that fall in no category are treated as missing."),
    CUSTOM_PREVALENCE_RESET(Kind.WARNING, "Prevalence Options Reset",
        "Custom prevalence options need every continuous variable to be partitioned.\n"
        + "The default prevalence options will be used."),
    CUSTOM_PREVALENCE_UNAVAILABLE(Kind.WARNING, "Custom Prevalence Unavailable",
        "Custom prevalence reports are not available while a continuous variable is not partitioned."),
    DATASET_RELOADED(Kind.INFO, "Data Reloaded",
        "The data set was reloaded."),
    DATA_FILE_ERROR(Kind.ERROR, "Data File Error",
        "The records of the data file do not match its header."),
    DEFAULT_OPTS_LOADED(Kind.INFO, "Options Loaded",
        "The default options were loaded from {0}"),
    DEFAULT_OPTS_SAVED(Kind.INFO, "Options Saved",
        "The default options were saved to {0}"),
    DELIMITER_REQUIRED(Kind.ERROR, "Delimiter Required",
        "Please specify the delimiter."),
    DENOMINATOR_REQUIRED(Kind.ERROR, "Denominator Required",
        "Please add at least one group to the denominator."),
    ERROR_LOADING_DEFAULT_OPTS(Kind.ERROR, "Error Loading Options",
        "The default options could not be loaded: {0}"),
    ERROR_LOADING_FILE(Kind.ERROR, "Error Loading File",
        "The file could not be loaded: {0}"),
    ERROR_LOADING_JOB(Kind.ERROR, "Error Loading Job",
        "The job could not be loaded: {0}"),
    ERROR_LOADING_NYJAZZ(Kind.ERROR, "Error Loading Sample Data",
        "The sample data set nyjazz.rds could not be loaded."),
    ERROR_NO_JOB_TO_EDIT(Kind.WARNING, "No Job Selected",
        "Please select the job to edit."),
    ERROR_PARSING_CTRL_FILE(Kind.ERROR, "Error Reading File",
        "The first file could not be read with the current settings.\n"
        + "Please check the delimiter."),
    ERROR_PERFORMING_JOB(Kind.ERROR, "Error Running Jobs",
        "An error occurred while running the jobs: {0}"),
    ERROR_SAVING_DEFAULT_OPTS(Kind.ERROR, "Error Saving Options",
        "The default options could not be saved: {0}"),
    ERROR_SAVING_JOB(Kind.ERROR, "Error Saving Job",
        "The job could not be saved: {0}"),
    ERROR_WRITING_FILE(Kind.ERROR, "Error Writing File",
        "The file could not be written: {0}"),
    EXCLUDE_WAVES_INFO(Kind.INFO, "Exclude Waves",
        "Respondents of the waves below the given number are left out of the estimation.\n"
        + "Seeds are wave 0, their recruits wave 1, and so on. Leaving a wave out does not change the wave numbers of later waves."),
    EXCLUDE_WAVES_INVALID(Kind.ERROR, "Invalid Number",
        "Please enter a whole number for the waves to exclude."),
    EXCLUDE_WAVES_NEGATIVE(Kind.ERROR, "Invalid Number",
        "The number of waves to exclude cannot be negative."),
    EXPORT_ERROR(Kind.ERROR, "Export Error",
        "The export failed: {0}"),
    EXPORT_FILE_WRITE_ERROR(Kind.ERROR, "Export Error",
        "The export file could not be written."),
    EXPORT_NO_DATA_FILE(Kind.ERROR, "Nothing to Export",
        "There is nothing to export yet. Please load a data file and run the analysis first."),
    /**
     * The text starts with a blank, which getDetails keeps because it trims only the end. An
     * Integer 12 in args[0] appears as 12.
     */
    FAULTY_RECORD_LINE_NO(Kind.ERROR, "Data File Error",
        " The first faulty record is on line {0}."),
    /**
     * The placeholders appear as {1} then {0}: args[1] is the variable and args[0] is the list
     * placed at the end. With args ("\n a.csv", "age") the text becomes "The variable 'age' is
     * missing from these files:\n a.csv", and the single quotes are literal.
     */
    FILES_MISSING_VARS(Kind.ERROR, "Missing Variable",
        "The variable '{1}' is missing from these files:{0}"),
    FILES_NONE_SELECTED(Kind.WARNING, "No Files Selected",
        "Please select the file(s) to remove."),
    FILE_LOAD_ERROR(Kind.ERROR, "Error Loading File",
        "The data file could not be loaded: {0}"),
    GENERAL_FILE_ERROR(Kind.ERROR, "File Error",
        "A file error occurred: {0}"),
    GRP_PARTITION_EMPTY(Kind.WARNING, "Empty Groups",
        "One or more groups of this partition have no members or take part in no recruitment.\n"
        + "Please choose another partition."),
    GRP_RECRUITED_EXCLUSIVELY(Kind.ERROR, "Groups Recruit Only Their Own Members",
        "In the partition {0}, these groups made recruitments only within their own group: {1}.\n"
        + "Population estimates cannot be computed for such a partition. "
        + "Please choose another partition, for example by combining categories."),
    IMPORT_DELIMITER_REQUIRED(Kind.ERROR, "Delimiter Required",
        "Please choose the delimiter."),
    IMPORT_FILE_REQUIRED(Kind.ERROR, "File Required",
        "Please choose the file to import."),
    IMPUTE_FAILED(Kind.ERROR, "Imputation Failed",
        "The missing values of the selected variable could not be imputed."),
    IMPUTE_FAILED_NO_ANALYSIS(Kind.ERROR, "Imputation Failed",
        "Please run a partition analysis first: imputing network sizes needs the average network size of each group."),
    IMPUTE_FAILED_UNKNOWN_ERROR(Kind.ERROR, "Imputation Failed",
        "The network sizes could not be imputed."),
    INCORRECT_SAMPLE_SIZE(Kind.ERROR, "Data File Error",
        " The sample size in the header does not match the number of records."),
    INTERRUPTED_WHILE_CXLING_JOB(Kind.WARNING, "Cancel Interrupted",
        "Cancelling the job was interrupted."),
    INT_VALUES_ONLY(Kind.ERROR, "Invalid Number",
        "Please enter whole numbers only."),
    INVALID_CONV_TOLERANCE(Kind.ERROR, "Invalid Number",
        "Please enter a valid number for the convergence tolerance."),
    /**
     * Without an argument the placeholder vanishes and both neighbouring blanks remain: "The data
     * file  is not valid."
     */
    INVALID_DATAFILE(Kind.ERROR, "Invalid Data File",
        "The data file {0} is not valid."),
    /**
     * The placeholder leads the text: args[0] "a.rds" gives "a.rds is not a valid RDS file.",
     * while with no argument the text starts with a blank, which is kept.
     */
    INVALID_RDS_FILE(Kind.ERROR, "Invalid RDS File",
        "{0} is not a valid RDS file."),
    /**
     * The quotes around {0} are literal, so args[0] "x1" gives "The seed count 'x1' is not valid.
     * Please enter a whole number."
     */
    INVALID_SEED_COUNT(Kind.ERROR, "Invalid Seed Count",
        "The seed count '{0}' is not valid. Please enter a whole number."),
    JOB_FILE_DOES_NOT_EXIST(Kind.ERROR, "Job Not Found",
        "The job file {0} does not exist."),
    /**
     * With args ("job1", "disk full") this reads "An error occurred while running the job job1:
     * disk full".
     */
    JOB_RUN_ERROR(Kind.ERROR, "Error Running Job",
        "An error occurred while running the job {0}: {1}"),
    JOB_SAVED(Kind.INFO, "Job Saved",
        "The job was saved to {0}"),
    /**
     * Given only args[0] "out.txt", the text "...saved to out.txt: " is trimmed to end in a colon,
     * which becomes a full stop: "The messages could not be saved to out.txt."
     */
    LOGS_ERROR_SAVING(Kind.ERROR, "Error Saving Messages",
        "The messages could not be saved to {0}: {1}"),
    LOGS_SAVED(Kind.INFO, "Messages Saved",
        "The messages were saved to {0}"),
    MEAN_CELL_SIZE_REQUIRED(Kind.ERROR, "Mean Cell Size Required",
        "Please enter a whole number for the mean cell size."),
    MISSING_CELL_VALUES(Kind.WARNING, "Empty Cells",
        "Empty cells were found on these lines: {0}"),
    /**
     * With args[0] "age" the text ends "...per subgroup: age"; with no argument the trailing colon
     * turns into a full stop.
     */
    MISSING_CUSTOM_VARIABLE(Kind.ERROR, "Variable Not Found",
        "A variable is not defined in the data or in the subgroup set, or a category does not have one level per subgroup: {0}"),
    MISSING_VAR_REQUIRED(Kind.ERROR, "Missing Value Code Required",
        "Please enter the code for missing values."),
    MUST_VERIFY_NO_OF_RESPONDENTS(Kind.ERROR, "Number of Respondents",
        "Please confirm whether the number of respondents is correct."),
    NON_NUMERIC_VALUES(Kind.ERROR, "Invalid Number",
        "Please enter numeric values only."),
    NOTHING_TO_EDIT(Kind.WARNING, "Nothing Selected",
        "Please select the subgroup set to edit."),
    NOTHING_TO_REMOVE(Kind.WARNING, "Nothing Selected",
        "Please select the subgroup set(s) to remove."),
    NOT_ENOUGH_PREV_LEVELS(Kind.ERROR, "Not Enough Levels",
        "The prevalence variable {0} needs at least two included levels."),
    NOT_OVERWRITING_FILE(Kind.WARNING, "File Exists",
        "{0} already exists and was not overwritten."),
    NO_CATEGORIES_TO_GROUP(Kind.WARNING, "Nothing Selected",
        "Please select the category variables to group."),
    NO_CAT_LEVELS(Kind.ERROR, "No Levels Included",
        "No levels of {0} are included."),
    NO_CAT_VARS_SELECTED(Kind.ERROR, "No Variables Chosen",
        "Please choose a prevalence variable or at least one category variable."),
    NO_COMMON_VARS(Kind.ERROR, "No Common Variables",
        "The data files of the job have no variables in common."),
    NO_CUSTOM_COMPONENTS(Kind.ERROR, "No Components",
        "Please add at least one component to the custom prevalence report."),
    NO_FILES_IN_JOB(Kind.ERROR, "No Data Files",
        "The job has no data files."),
    NO_JOB_SELECTED_TO_REMOVE(Kind.WARNING, "No Job Selected",
        "Please select the job(s) to remove."),
    NO_LEVELS_TO_GROUP(Kind.WARNING, "Nothing Selected",
        "Please select the levels to group."),
    NO_OF_RESPONDENTS_MISMATCH(Kind.ERROR, "Number of Respondents",
        "If the number of respondents is not right, the file was not read as intended.\n"
        + "Please go back and check the file and the delimiter."),
    NO_REPORTS_DEFINED(Kind.ERROR, "No Reports",
        "Nothing to report was chosen. Please choose at least one report, or at least one level to report."),
    NO_SBGRP_VARS_INCLUDED(Kind.ERROR, "No Variables",
        "Please add at least one variable to the subgroup set."),
    NO_SBGRP_VARS_SELECTED(Kind.WARNING, "Nothing Selected",
        "Please select the variable(s) to add."),
    NO_SBGRP_VARS_TO_REMOVE(Kind.WARNING, "Nothing Selected",
        "Please select the variable(s) to remove."),
    NO_SEED_COUNTS(Kind.ERROR, "No Seed Counts",
        "Please enter at least one seed count greater than zero."),
    NO_SUBGROUPS_DEFINED(Kind.ERROR, "No Subgroup Sets",
        "Please define at least one subgroup set."),
    NO_VARS_IN_DATASET(Kind.ERROR, "No Variables",
        "A data file of the job has no variables, or the files have no variables in common."),
    NO_VARS_TO_ASSIGN(Kind.WARNING, "Nothing Selected",
        "Please select the variable(s) to add to the coupons given."),
    NO_VARS_TO_REMOVE(Kind.WARNING, "Nothing Selected",
        "Please select the variable(s) to remove."),
    NO_VAR_TO_ASSIGN(Kind.WARNING, "Nothing Selected",
        "Please select one variable."),
    NUMERATOR_REQUIRED(Kind.ERROR, "Numerator Required",
        "Please add at least one group to the numerator."),
    OPEN_LOG_FILE_ERROR(Kind.ERROR, "Error Opening Link",
        "The link could not be opened in a browser."),
    OUTLIERS_PCT_INVALID(Kind.ERROR, "Invalid Percentage",
        "Please enter a whole number as the percentage of outliers to pull in."),
    OUTLIERS_PCT_OUT_OF_BOUNDS(Kind.ERROR, "Invalid Percentage",
        "The percentage of outliers to pull in must be between 0 and 50."),
    OUTPUT_FILE_REQUIRED(Kind.ERROR, "Output File Required",
        "Please choose the output file (a file, not a folder)."),
    OUTPUT_NONE_SELECTED(Kind.WARNING, "Nothing Selected",
        "Please select a subgroup set."),
    OUT_OF_MEMORY(Kind.ERROR, "Out of Memory",
        "There is not enough memory to run the analysis."),
    /**
     * Leads with {0}: args[0] "out.rds" gives "out.rds already exists and will be overwritten.",
     * and the WARNING kind gives the warning icon.
     */
    OVERWRITE_FILE_WARNING(Kind.WARNING, "File Exists",
        "{0} already exists and will be overwritten."),
    PLS_SELECT_CAT_VARS(Kind.WARNING, "Nothing Selected",
        "Please select the category variable(s) to add."),
    PLS_SELECT_CAT_VARS_TO_REMOVE(Kind.WARNING, "Nothing Selected",
        "Please select the category variable(s) to remove."),
    PLS_SELECT_PREV_VAR(Kind.WARNING, "Nothing Selected",
        "Please select the prevalence variable."),
    PLS_SELECT_PREV_VARS(Kind.WARNING, "Nothing Selected",
        "Please select the prevalence variable(s) to add."),
    PLS_SELECT_PREV_VARS_TO_REMOVE(Kind.WARNING, "Nothing Selected",
        "Please select the prevalence variable(s) to remove."),
    PREFS_UPDATE_ERROR(Kind.WARNING, "Preferences Not Saved",
        "The preferences could not be saved."),
    PREV_ASSIGN_NONE_SELECTED(Kind.WARNING, "Nothing Selected",
        "Please select the group(s) to add."),
    /**
     * INFO kind, so it logs at Level.INFO and shows the information icon; the apostrophe in
     * "don't" is shown as written.
     */
    PREV_LEVELS2EXCLUDE_ALL_VARS(Kind.INFO, "Levels to Exclude",
        "Enter the levels, separated by commas, that are to be left out of the prevalence reports of every variable\n"
        + "(for example codes for 'refused' or 'don't know')."),
    PREV_REMOVE_NONE_SELECTED(Kind.WARNING, "Nothing Selected",
        "Please select the group(s) to remove."),
    RDS_DATA_FMT_ERROR(Kind.ERROR, "Data File Error",
        "The data file contains values that are not numbers."),
    RDS_HEADER_INCORRECT(Kind.ERROR, "Data File Error",
        "The header of the RDS file is not correct."),
    RDS_VARS_NOT_FILLED_IN(Kind.ERROR, "Variables Not Assigned",
        "Please assign the respondent ID, the network size, the coupon received and the coupons given."),
    REPORTS_PATH_REQUIRED(Kind.ERROR, "Output File Required",
        "Please choose where to save the reports."),
    REPORT_LEVELS_REQD(Kind.ERROR, "Levels Required",
        "Please choose at least one level of {0} to report."),
    REQUIRED_COUP_GIVEN(Kind.ERROR, "Variable Required",
        "Please assign the coupons given."),
    REQUIRED_COUP_RCVD(Kind.ERROR, "Variable Required",
        "Please assign the coupon received."),
    REQUIRED_JOB_FILENAME(Kind.ERROR, "File Name Required",
        "Please enter the file name of the job."),
    REQUIRED_NETSIZE_ID(Kind.ERROR, "Variable Required",
        "Please assign the network size."),
    REQUIRED_RESP_ID(Kind.ERROR, "Variable Required",
        "Please assign the respondent ID."),
    RUNNING_LOG_FILE_NOT_FOUND(Kind.WARNING, "No Running Log",
        "There is no running log yet."),
    RUNNING_LOG_FILE_OPEN_ERROR(Kind.ERROR, "Error Opening Running Log",
        "The running log could not be opened."),
    RUNNING_LOG_FILE_PROBLEM(Kind.WARNING, "Running Log Problem",
        "The running log could not be set up."),
    RUNNING_LOG_FILE_SENT_TO_BROWSER(Kind.INFO, "Running Log",
        "The running log {0} was opened in your browser."),
    SAVE_PATH_ERROR(Kind.WARNING, "Save Path Problem",
        "The save path could not be resolved: {0}"),
    SEED_COMPOSITION_NOT_COMPATIBLE(Kind.ERROR, "Seed Composition",
        "The specified seed composition does not fit the current subgroups.\n"
        + "Please update the seed composition options."),
    SELECT_COMPONENTS_TO_REMOVE(Kind.WARNING, "Nothing Selected",
        "Please select the component(s) to remove."),
    SELECT_DENOMINATORS_2REMOVE(Kind.WARNING, "Nothing Selected",
        "Please select the denominator level(s) to remove."),
    SELECT_NUMERATORS_2REMOVE(Kind.WARNING, "Nothing Selected",
        "Please select the numerator level(s) to remove."),
    SELECT_REPORTS_2REMOVE(Kind.WARNING, "Nothing Selected",
        "Please select the report(s) to remove."),
    SELECT_REPORT_2EDIT(Kind.WARNING, "Nothing Selected",
        "Please select the report to edit."),
    SELECT_VALUES_FOR_DENOMINATOR(Kind.WARNING, "Nothing Selected",
        "Please select the value(s) to add to the denominator."),
    SELECT_VALUES_FOR_NUMERATOR(Kind.WARNING, "Nothing Selected",
        "Please select the value(s) to add to the numerator."),
    SELECT_VARS_FOR_CONVERSION(Kind.ERROR, "No Variables",
        "Please choose the variables to include in the converted files."),
    SELECT_VARS_TO_ASSIGN(Kind.WARNING, "Nothing Selected",
        "Please select the variable(s) to include."),
    SELECT_VARS_TO_INCLUDE(Kind.ERROR, "No Variables",
        "Please include at least one variable."),
    SELECT_VARS_TO_REMOVE(Kind.WARNING, "Nothing Selected",
        "Please select the variable(s) to remove."),
    SUBGROUP_ERRORS(Kind.ERROR, "Invalid Settings",
        "Please correct the settings of the selected variable first."),
    SUBGROUP_REPORTS_NONE_SELECTED(Kind.WARNING, "Nothing Selected",
        "Please tick the subgroup set(s) to apply this report profile to."),
    SUBGROUP_REPORT_PROFILE_LOADED(Kind.INFO, "Report Profile Loaded",
        "The report profile was loaded."),
    SUBGROUP_REPORT_PROFILE_LOAD_ERROR(Kind.ERROR, "Error Loading Report Profile",
        "The report profile could not be loaded: {0}"),
    SUBGROUP_REPORT_PROFILE_SAVED(Kind.INFO, "Report Profile Saved",
        "The report profile was saved."),
    SUBGROUP_REPORT_PROFILE_SAVE_ERROR(Kind.ERROR, "Error Saving Report Profile",
        "The report profile could not be saved: {0}"),
    TABLE_BUILDER_TITLE_REQD(Kind.ERROR, "Title Required",
        "Please enter the title of the table."),
    /**
     * {0} follows a line end. With no argument the trailing \n is trimmed and the text ends at
     * "validated."
     */
    VALIDATION_ERROR(Kind.ERROR, "Validation Error",
        "The settings could not be validated.\n{0}"),
    VALID_CUSTOM_COMP_REQD(Kind.ERROR, "Invalid Custom Partition",
        "Please enter a valid custom partition for {0}."),
    VARS_REQD_4_PREV(Kind.ERROR, "No Variables",
        "Please add subgroup variables before defining prevalence reports."),
    /**
     * Last constant; the semicolon ends the list before the nested type, the fields and the
     * methods.
     */
    VERIFY_ERROR(Kind.ERROR, "Verification Error",
        "A problem was found while verifying the job: {0}");

    /**
     * The kind of a message: it picks the dialog icon and the log level.
     */
    private enum Kind {
        /**
         * ERROR gives the error icon in dialogs and Level.SEVERE in the log; WARNING and INFO map
         * to the matching icon and level.
         */
        ERROR(JOptionPane.ERROR_MESSAGE, Level.SEVERE),
        WARNING(JOptionPane.WARNING_MESSAGE, Level.WARNING),
        INFO(JOptionPane.INFORMATION_MESSAGE, Level.INFO);

        /**
         * Passed to showMessageDialog as its message type, which picks the icon.
         */
        final int optionType;
        final Level level;

        Kind(int optionType, Level level) {
            // Both values are final and fixed for each of the three kinds.
            this.optionType = optionType;
            this.level = level;
        }
    }

    /**
     * Set once per constant by the constructor and never changed afterwards.
     */
    private final Kind kind;
    private final String title;
    private final String text;

    Messages(Kind kind, String title, String text) {
        this.kind = kind;
        this.title = title;
        this.text = text;
    }

    /**
     * Shows this message in a modal dialog.
     * @param parent the owner of the dialog (may be null)
     * @param args the arguments of the message
     */
    public void show(Component parent, Object... args) {
        // showMessageDialog blocks until the user closes the dialog; a null parent falls back to
        // JOptionPane's default frame.
        JOptionPane.showMessageDialog(parent, getDetails(args), getTitle(), kind.optionType);
    }

    /**
     * Returns the text of this message with the arguments filled in. A placeholder without an
     * argument (or with null) is left out; trailing blanks and line ends are dropped, and a colon
     * left at the end becomes a full stop.
     */
    public String getDetails(Object... args) {
        // Scans the text one character at a time and copies each character to sb unless a
        // placeholder starts there.
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // The closing brace is looked for only at an opening brace; otherwise close is -1,
            // which sends the character to the copy branch.
            int close = c == '{' ? text.indexOf('}', i) : -1;
            // A placeholder needs one or more digits and nothing else between the braces, so "{}",
            // "{a}" or a lone "{" is copied literally, while "{12}" reads as argument 12.
            if (close > i + 1 && text.substring(i + 1, close).matches("\\d+")) {
                // parseInt reads the digits as written, so "{01}" also selects args[1].
                int n = Integer.parseInt(text.substring(i + 1, close));
                // A null args array, an index past its end or a null entry drops the placeholder;
                // for example, "{2}" with two arguments produces nothing. A placeholder used twice
                // receives the same argument both times.
                if (args != null && n < args.length && args[n] != null) {
                    sb.append(String.valueOf(args[n]));
                }
                // Resumes just past the closing brace, so the placeholder's own characters are
                // never copied.
                i = close + 1;
            }
            else {
                sb.append(c);
                i++;
            }
        }
        int end = sb.length();
        // Character.isWhitespace counts line ends too, so a text ending in "\n{0}" with no
        // argument ends at the character before the \n.
        while (end > 0 && Character.isWhitespace(sb.charAt(end - 1))) {
            end--;
        }
        sb.setLength(end);
        // Only the very last character is checked: "to X: " trims to "to X:" and becomes "to X.",
        // while a colon in the middle stays.
        if (end > 0 && sb.charAt(end - 1) == ':') {
            sb.setCharAt(end - 1, '.');
        }
        // The result is a new String and the constant's text is untouched, so each call starts
        // from the same template.
        return sb.toString();
    }

    /**
     * The title of this message (dialog title).
     */
    public String getTitle() {
        // Used as the dialog title by show and as parameter 0 by asLogRecord.
        return title;
    }

    /**
     * Returns this message as a log record for the "UserConsole" logger: its message is the
     * formatted text and its only parameter is the title.
     */
    public LogRecord asLogRecord(Object... args) {
        // The level comes from the kind, so an ERROR message logs at SEVERE; the text is formatted
        // here, so the record carries the finished string.
        LogRecord record = new LogRecord(kind.level, getDetails(args));
        // The title goes in the parameters rather than in the message, so a handler reading the
        // record can show it separately from the text.
        record.setParameters(new Object[]{getTitle()});
        return record;
    }
}
