package app.components.editor.cfcEditor;

/**
 * View settings of the editor handed to TmpLine when it is drawn; it has no settings of its own yet.
 */
public class CFCViewSettings {

}
