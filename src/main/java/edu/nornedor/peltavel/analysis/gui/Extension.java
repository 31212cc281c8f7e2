package edu.nornedor.peltavel.analysis.gui;

/**
 * A file type for file choosers: a description such as "XML Files (*.xml)" and its extension,
 * lower case with the leading dot (".xml").
 */
public class Extension {

    private final String description;
    private final String extension;

    public Extension(String description, String extension) {
        this.description = description;
        this.extension = extension;
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }
}
