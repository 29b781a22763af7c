package app.moduls.iedpro.model.blockEditor.event;

import app.moduls.iedpro.model.blockEditor.CFCModel;

/**
 * Třída, která se předá pozorovatelům.
 * 
 */
public class CFCModelEvent {

	public static final int ADD = 0; // Označuje, že se jednalo o připojení nového modelu
	public static final int REMOVE = 1; // Označuje, že model byl odpojen
	private int eventType;  
	private CFCModel cfcModel;
	
	public CFCModelEvent(CFCModel cfcModel, int eventType) {
		this.eventType = eventType;
		this.cfcModel = cfcModel;
	}

	public CFCModel getCfcModel() {
		return cfcModel;
	}
	
	public int getType(){
		return eventType;
	}
	
}
