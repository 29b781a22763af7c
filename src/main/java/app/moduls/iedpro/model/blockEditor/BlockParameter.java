package app.moduls.iedpro.model.blockEditor;

import app.moduls.iedpro.model.blockEditor.event.ParamEvent;

import com.velvefen.util.fb.core.notification.ListenersList;
import com.velvefen.util.fb.core.persist.annotations.Persist;

/**
 * Predstavlja parametar funkcionalnog bloka.
 * 
 * 
 */
public class BlockParameter extends CommonBlockObject implements Parameter {

	/** Tip rezim rada*/
	@Persist
	private String typeC;
	
	/** Vred rezim rada*/
	@Persist
	private String value;
	
	/** Inkrementalni korak*/
	@Persist
	private String inc;
	
	/** Minimalna dozvoljena vrednost promenljive*/
	@Persist
	private String min;
	
	/** Maksimalna dozvoljena vrednost promenljive*/
	@Persist
	private String max;
	
	ListenersList<ParamEvent> paramChange = new ListenersList<ParamEvent>(this);
	
	private String symbolRealName;
	
	/** Pin komponente koju parametar treba da poveze.*/
	@Persist
	private Pin pin;

	/**
	 * Konstruktor.
	 */
	private BlockParameter() {}

	/**
	 * Konstruktor.
	 * 
	 * @param block referenca na objekat tipa Block koji je vlasnik ovog parametra
	 * @param dataType tip parametra
	 * @param name naziv parametra
	 * @param value vrednost parametra
	 */
	public BlockParameter(Block block, int dataType, String name, String value) {
		super(block, TYPE_PARAMETER);
		
		// Every parameter owns one output-side pin with no In or Out attached, used for explicit
		// wiring.
		pin = new Pin( this, false, Pin.NORMAL, null );
		// Only this constructor sets dataType. Here typeC, inc, min, max and symbolRealName stay
		// null.
		this.dataType = dataType;
		this.name = name;
		this.value = value;
	}

	/**
	 * Konstruktor.
	 * 
	 * @param block - referenca na objekat tipa Block koji je vlasnik ovog parametra.
	 * @param blockParameterMemento parametar blokog memento
	 */
	public BlockParameter(Block block, BlockParameterMemento blockParameterMemento) {
		super(block, TYPE_PARAMETER);
		
		pin = new Pin( this, false, Pin.NORMAL, null );
		this.name = blockParameterMemento.getName();
		// For example, name "K" gives "_K". dataType is not set in this constructor.
		this.symbolRealName = "_" + blockParameterMemento.getName();
		this.typeC = blockParameterMemento.getTypeC();
		this.value = blockParameterMemento.getValue();
		this.inc = blockParameterMemento.getInc();
		this.min = blockParameterMemento.getMin();
		this.max = blockParameterMemento.getMax();
	}

	@Override
	public void remove() {
		// Links are cleared before the parent drops the parameter. REMOVE is fired last, so a
		// BlockObjectParameter listening on this parameter removes itself.
		if(pin.getLinks() != null && !pin.getLinks().isEmpty()) {
			pin.clearLinks();
			pin.disconnectingLink( null );
		}
		parent.removeParameter(this);
		paramChange.fireChanged( new ParamEvent( this, ParamEvent.REMOVE ));
	}

	@Override
	public void setName(String name) throws DuplicateNameException {
		// da li je dozvoljeno dodeliti novo polje ili je ime vec zauzeto?
		if( !parent.nameCheck( name ) ) {
			throw new DuplicateNameException();
		} else {
			parent.removeName( this.name );
			this.name = name;
			parent.addName( this.name );
			paramChange.fireChanged( new ParamEvent( this, ParamEvent.RENAME ));
		}
	}

	@Override
	public int getDataType() {
		return dataType;
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getInheritedName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	/**
	 * Vraca referencu na pin komponente, kojim treba povezati u eksplicitno uvezivanje.
	 * 
	 * @return referenca na odgovarajuci Pin
	 */
	public Pin getPin() {
		return pin;
	}

	@Override
	public int getParameterType() {
		return PARAMETER_TYPE_BLOCKPARAMETER;
	}

	@Override
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	void connectedPin(Pin pin, Link link) {
		// no need to handle
	}

	@Override
	void disconnectedPin(Pin pin) {
		// no need to handle
	}

	@Override
	void removePin(Pin pin) {
		// no need to handle
	}
	
	/**
	 * Poredi parametre po nazivu i tipu podatka
	 * @param obj parametar za poredjenje
	 * @return true ako su naziv i tip podatka jednaki
	 */
	@Override
	public boolean equals(Object obj) {
		// Equal means the same name and dataType; value and range are not compared.
		BlockParameter param = (BlockParameter)obj;
		return (param.name.equals(this.name) && param.dataType == this.dataType);
	}

	/**
	 * Kopiranje parametra 
	 * @return BlockParameterMemento
	 */
	public BlockParameterMemento copy() {
		return new BlockParameterMemento();
	}

	/**
	 * Proverava da li je dozvoljeno naleplivanje
	 * @param block blok u koji se lepi
	 * @return true ako blok sadrzi jednak parametar
	 */
	public boolean checkPaset(Block block) {
		// True when block holds a parameter equal to this one by name and dataType.
		BlockParameter blockParameter = block.findBlockParameterEquals(this);
		return (blockParameter != null);
	}

	/**
	 * Vraca jednak parametar iz zadatog bloka
	 * @param block blok u kome se trazi parametar
	 * @return pronadjeni parametar ili null
	 */
	public BlockParameter paste(Block block) {
		return block.findBlockParameterEquals(this);
	}

	public String getTypeC() {
		return typeC;
	}

	public String getInc() {
		return inc;
	}

	public String getMin() {
		return min;
	}

	public String getMax() {
		return max;
	}

	public String getSymbolRealName() {
		return symbolRealName;
	}

	public void setSymbolRealName(String symbolRealName) {
		this.symbolRealName = symbolRealName;
	}
}
