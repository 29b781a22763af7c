package app.moduls.iedpro.model.blockEditor.lib;

import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.CFCModel;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Jedna se o knihovnu
 * 
 */
public class Lib extends PrimitiveLib {
	
	private String fileReference = "";
	private int libType; // typ, podle ktereho je dana knihovna umistena na urcité misto v systemu - viz nize uvedene konstanty
	private transient String status = "";
	
	// Konstanty pro rozliseni umisteni knihovny
	public final static int LIB_TYPE_SYSTEM = 0;
	public final static int LIB_TYPE_LOCAL = 1;
	public final static int LIB_TYPE_OTHER = 2;
	
	//Nutno pouzit pro persistenci
	public Lib() {
		super();
	}

	/**
	 * 
	 * @param cfcModel
	 * @param libFile
	 * @param libType - jeden se zmiňovaných typů knihoven výše 
	 */
	public Lib(CFCModel cfcModel, File libFile, int libType) {
		this();
		this.cfcModel = cfcModel;
		this.libName = libFile.getName();
		
		if (!libFile.exists())
			return;
		
		this.libType = libType; 
		switch(libType) {
			case LIB_TYPE_SYSTEM:
				fileReference = "%iedpro_dir%CtrlLibs"+File.separatorChar+libFile.getName();
				break;
			case LIB_TYPE_LOCAL:
				fileReference = libFile.getName();
				break;
			case LIB_TYPE_OTHER:
				fileReference = libFile.getPath(); 
		}
		
		changeFileReferenceToFileSystem();
	}
	
	@Override
	public void afterRead() {
		// prazdne
	}
	
	public List<Block> getBlocks() {
		List<Block> tmp = new LinkedList<Block>();
		
		for (LibBlock libBlock : blocks) {
			tmp.add(libBlock);
		}
		
		return tmp;
	}
	
	public boolean isLocalLib() {
		return libType == LIB_TYPE_LOCAL;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	private void changeFileReferenceToFileSystem() {
		fileReference = fileReference.replace("/", File.separator);
		fileReference = fileReference.replace("\\", File.separator);
	}

}
