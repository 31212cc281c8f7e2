package edu.nornedor.peltavel.api.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * Batch conversion settings: the files to convert, how to read them, and where and under which
 * names the RDS files are saved.
 */
public class BatchConversion extends VersionedBean {

    private FileConversion fileConversion = new FileConversion();
    private List<String> files = new ArrayList<String>();
    private String saveLocation = "";
    private boolean saveToSameLocation = true;
    private boolean overwriteExistingFiles;
    private String textToAppend = "";
    private String textToPrepend = "";

    public BatchConversion() {
    }

    public FileConversion getFileConversion() {
        return fileConversion;
    }

    public void setFileConversion(FileConversion fileConversion) {
        this.fileConversion = fileConversion;
    }

    /**
     * The files to convert; the first one is the control file. A live list.
     */
    public List<String> getFiles() {
        return files;
    }

    public void addFile(String path) {
        files.add(path);
    }

    /**
     * The folder for the converted files (in the import wizard: the output file itself).
     */
    public String getSaveLocation() {
        return saveLocation;
    }

    public void setSaveLocation(String saveLocation) {
        this.saveLocation = saveLocation;
    }

    public boolean isSaveToSameLocation() {
        return saveToSameLocation;
    }

    public void setSaveToSameLocation(boolean saveToSameLocation) {
        this.saveToSameLocation = saveToSameLocation;
    }

    public boolean isOverwriteExistingFiles() {
        return overwriteExistingFiles;
    }

    public void setOverwriteExistingFiles(boolean overwriteExistingFiles) {
        this.overwriteExistingFiles = overwriteExistingFiles;
    }

    /**
     * Text added to a file name before ".rds".
     */
    public String getTextToAppend() {
        return textToAppend;
    }

    public void setTextToAppend(String textToAppend) {
        this.textToAppend = textToAppend;
    }

    /**
     * Text put in front of a file name.
     */
    public String getTextToPrepend() {
        return textToPrepend;
    }

    public void setTextToPrepend(String textToPrepend) {
        this.textToPrepend = textToPrepend;
    }
}
