package app.moduls.iedpro.model.blockEditor;

import app.moduls.iedpro.model.blockEditor.event.BlockEvent;
import app.moduls.iedpro.model.blockEditor.event.BlockObjectEvent;
import app.moduls.iedpro.model.blockEditor.event.InEvent;
import app.moduls.iedpro.model.blockEditor.event.OutEvent;
import app.moduls.iedpro.model.blockEditor.event.PinEvent;

import com.velvefen.util.fb.core.notification.ListenerListException;
import com.velvefen.util.fb.core.notification.ListenerUtils;
import com.velvefen.util.fb.core.notification.ListenersList;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Predstavlja elemente za definiciju funkcionalnih blokova lestvice IecSymEditora.
 * Predstavlja primerak logickog FB na lestvici
 * 
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name="blockObject", propOrder={"block", "inList", "outList", "parameters", "locals"})
public class BlockObject extends CommonBlockObject {

	private static final Logger LOGGER = LoggerFactory.getLogger(BlockObject.class);

	/** Referenca na fb definiciju*/
	@Persist
	private Block block;
	
	/** Naziv referencirane definicije fb*/
	private String blockName;
	
	/** Prioritet bloka*/
	private int blockPriority;
	
	/** Tip primerka*/
	private int typeID;
	/** Id instance objekta*/
	private int instanceID;
	
	/** Lista ulaznih pinova*/
	@Persist
	@XmlElement(name="In", type=Pin.class)
	private List<Pin> inList = new ArrayList<Pin>();
	
	/**Lista izlaznih pinova*/
	@Persist
	@XmlElement(name="Out", type=Pin.class)
	private List<Pin> outList = new ArrayList<Pin>();
	
	/** Parametri koji odgovaraju parametrima definicije FB*/
	@Persist
	@XmlElement(name="Parameter", type=BlockObjectParameter.class)
	private List<BlockObjectParameter> parameters = new ArrayList<BlockObjectParameter>();

	/**Lokalne promenlje koje odgovaraju definiciji funkcionalnog bloka*/
	@Persist
	@XmlElement(name="Local", type=BlockObjectLocal.class)
	private List<BlockObjectLocal> locals = new ArrayList<BlockObjectLocal>();
	
	/** Dogadjaji koji omogucavaju da se reaguje na dodeljivanje novog pina*/
	private ListenersList<PinEvent> addPin = new ListenersList<PinEvent>(this);
	/** Dogadjaji koji omogucavaju da se obavestenje o brisanju ovog bloka */
	private ListenersList<BlockObjectEvent> blockObjectChange = new ListenersList<BlockObjectEvent>(this);	

	// With XmlAccessType.NONE, fields without XML annotations, such as these, typeID and
	// instanceID, are not written to XML.
	private boolean createLocal = false;
	private String localState;
	
	/** Konstruktor. */
	private BlockObject() {
	}

	/**
	 * Konatruktor. Vraca blok objekat koji je primeren zadatom bloku.
	 * 
	 * @param parent referenca na objekat roditelja (koji je kontejner ovog)
	 * @param block referenca na objekat tipa Block.
	 */
	public BlockObject(Block parent, Block block) {
		// Pins follow the order of block.ins and block.outs, which getPinPosition relies on for
		// vertical placement. Parameters and locals come from the definition.
		super(parent, TYPE_BLOCKOBJECT);
		this.block = block;
		this.blockName = block.getName();
		this.name = block.getName();
		
		for( In in :block.ins ) {
			int pinType = in.getPin().getPinType();
			this.inList.add( new Pin( this, true, pinType, in ));
		}

		for( Out out :block.outs ) {
			int pinType = out.getPin().getPinType();
			this.outList.add( new Pin( this, false, pinType, out ));
		}
		
		addParameters(block.getParameters());
		addLocals(block.getLocals());

		addListeners();
	}

	/**
	 * Constructor. Creates a block object that will be equivalent to given block object.
	 * 
	 * @param parent reference to the parent object (container of this resource)
	 * @param block block type of the given block object
	 * @param blockObject given source block object to construct its copy
	 * @param pins pins.
	 */
	public BlockObject(Block parent, Block block, BlockObjectMemento blockObject, Map<PinMemento, Pin> pins) {
		// Each memento pin is matched to a block port by name. A memento pin whose port name is
		// not found is dropped and left out of pins. Parameters and locals are not taken from the
		// memento. The object is pasted into parent before its listeners are added.
		super(parent, TYPE_BLOCKOBJECT);
		this.block = block;
		this.blockName = block.getName();
		this.name = blockObject.getName();
		this.dataType = blockObject.getDataType();
		
		for (PinMemento pinMemento : blockObject.getInList()) { 
			for( In in : block.getIns() ) {
				if (pinMemento.getInOut().equals(in.getName())) {
					Pin pin = new Pin(this, pinMemento, in);
					this.inList.add(pin);
					// Maps each memento pin to its new Pin, so the caller can rebuild the links
					// between the copies.
					pins.put(pinMemento, pin); 
					break;
				}
			}
		}
		for (PinMemento pinMemento : blockObject.getOutList()) { 
			for( Out out :block.getOuts() ) {
				if (pinMemento.getInOut().equals(out.getName())) {
					Pin pin = new Pin(this, pinMemento, out);
					this.outList.add(pin);
					pins.put(pinMemento, pin);
					break;
				} 
			}
		}
		parent.pasteBlockObject( this );
		
		addListeners();
	}

	// The names match this class's handlers onBlockChange, onInAdd and onOutAdd. A
	// ListenerListException is ignored, so a failed registration leaves this object without
	// updates from block.
	private void addListeners() {
		try {
			ListenerUtils.addListener( block, this, "blockChange");
			ListenerUtils.addListener( block, this, "inAdd");
			ListenerUtils.addListener( block, this, "outAdd");
			ListenerUtils.addListener( block, this, "parameterAdd");
		} catch (ListenerListException e) { }
	}

	// Runs after reading from persistence. It counts this object on block and registers the
	// listeners that the no-arg constructor skips.
	public void afterRead() {
		block.incChildCount();
		
		addListeners();
	}

	/**
	 * Postavlja novu vrednost polja <code>name</code>.
	 * Pri postavljanju nove vrednosti na FB dogadjaj name.
	 * 
	 * @param name postavljanja nova vrednost za polje <code>name</code>.
	 */
	@Override
	public void setName(String name) {
		this.name = name;
		blockObjectChange.fireChanged( new BlockObjectEvent( this, BlockObjectEvent.RENAME ) );
	}
	
	/**
	 * Vraca vrednost polja <code>name</code>.
	 * 
	 * @return naziv sastavljen od naziva bloka i prioriteta
	 */
	@Override
	@XmlAttribute
	public String getName() {
		// The name field is not read here. The result is always blockName and priority, e.g. "AND"
		// with priority 3 gives "AND_3".
		return blockName + "_" + blockPriority;
	}

	/**
	 * Vraca vrednost polja <code>block</code>.
	 * 
	 * @return vrednost polja block
	 */
	@XmlElement(name="block")
	public Block getBlock() {
		return block;
	}

	/**
	 * Postavlja vrednost polja <code>block</code>.
	 * 
	 * @param block novi funkcionalni blok referenciran od strane lestvice
	 */
	public void setBlock(Block block) {
		this.block = block;
	}

	/**
	 * Vraca vrednost polja <code>blockName</code>.
	 * 
	 * @return naziv koriscenog logickog bloka
	 */
	@XmlAttribute
	public String getBlockName() {
		return blockName;
	}

	/**
	 * Postavlja vrednost polja <code>blockName</code>
	 * 
	 * @param blockName naziv referenciranog logickog bloka
	 */
	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	/**
	 * Vraca vrednost polja <code>blockPriority</code>
	 * 
	 * @return prioritet objekta u lestvici
	 */
	@XmlAttribute
	public int getBlockPriority() {
		return blockPriority;
	}

	/**
	 * Postavlja vrednost polja <code>blockPriority</code>
	 * 
	 * @param blockPriority prioritet objekta u lestvici
	 */
	public void setBlockPriority(int blockPriority) {
		this.blockPriority = blockPriority;
	}
	
	/**
	 * Brisanje objekta. Uklanjanje sa lestvice i ponistavanje svih njegovih zavisnosti
	 */
	public void remove() {
		parent.removeBlockObject( this );
		// Each Pin.remove must take the pin out of its list through removePin, or these loops
		// never end.
		while( !inList.isEmpty() ) {
			inList.get( 0 ).remove();
		}
		while( !outList.isEmpty() ) {
			outList.get( 0 ).remove();
		}

		locals.clear();
		
		// Listener removal
		ListenerUtils.removeListener( block, this, "blockChange");
		ListenerUtils.removeListener( block, this, "inAdd");
		ListenerUtils.removeListener( block, this, "outAdd");
		ListenerUtils.removeListener( block, this, "parameterAdd");
		
		LOGGER.debug("Brisanje BlockObject elementa {} u blok {} FC BlockObjectEvent.REMOVE", new Object[]{name, parent.getName() } );
		blockObjectChange.fireChanged( new BlockObjectEvent( this, BlockObjectEvent.REMOVE ) );
		
		// Balances the incChildCount done in afterRead.
		block.decChildCount();
	}
	
	/**
	 * Vraca listu parametara.
	 * 
	 * @return lista parametara
	 */
	public List<BlockObjectParameter> getParameters() {
		return parameters;
	}

	/**
	 * Dodavanje parametara
	 * 
	 * @param blockParameters lista parametara originalnog bloka
	 */
	private void addParameters(List<BlockParameter> blockParameters) {
		for( BlockParameter p :blockParameters ) {
			BlockObjectParameter bop = new BlockObjectParameter( this, p );
			parameters.add( bop );
		}
	}

	/**
	 * Dodavanje lokalnih promenljivih.
	 * 
	 * @param locals lista lokalne promenljive
	 */
	private void addLocals(List<Local> locals) {
		for( Local p :locals ) {
			BlockObjectLocal bol = new BlockObjectLocal( this, p );
			this.locals.add( bol );
		}
	}

	/**
	 * Vraca listu lokalnih promenljivih
	 * @return lista lokalnih promenljivih
	 */
	public List<BlockObjectLocal> getLocals() {
		return locals;
	}
	
	// Listener methods
	
	/**
	 * Reagovanje na dodele pina
	 * 
	 * @param e dogadjaj koji je prosledjen pri pozivu dodele
	 */
	public void onInAdd(InEvent e) {
		Pin pin = new Pin( this, true, Pin.NORMAL, e.getIn() );
		// BEFORE_ADD is fired while the pin is not yet in inList, and AFTER_ADD once it is.
		addPin.fireChanged( new PinEvent( pin, PinEvent.BEFORE_ADD ) );
		inList.add( pin );
		addPin.fireChanged( new PinEvent( pin, PinEvent.AFTER_ADD ) );
	}
	
	/**
	 * Reagovanje na dodele pina
	 * 
	 * @param e dogadjaj koji je prosledjen pri pozivu dodele
	 */
	public void onOutAdd(OutEvent e) {
		Pin pin = new Pin( this, false, Pin.NORMAL, e.getOut() );
		addPin.fireChanged( new PinEvent( pin, PinEvent.BEFORE_ADD ) );
		outList.add( pin );
		addPin.fireChanged( new PinEvent( pin, PinEvent.AFTER_ADD ) );
	}
	
	/**
	 * Reagovanje na promenu bloka
	 * 
	 * @param e dogadjaj koji je prosledjen pri promeni bloka
	 */
	public void onBlockChange(BlockEvent e) {
		
		switch( e.getType() ) {
		// Only REMOVE is handled; other block events are ignored.
		case BlockEvent.REMOVE:
			remove();
			break;
		}
				
	}
	
	/**
	 * Vraca u pin na zadatom indexu
	 * 
	 * @param index indeks pina
	 * @return u pin
	 */
	public Pin getInPin( int index ) {
		return inList.get( index );
	}
	
	/**
	 * Vraca izlazni pin na zadatom indeksu
	 * 
	 * @param index indeks pina
	 * @return i pin
	 */
	public Pin getOutPin( int index ) {
		return outList.get( index );
	}
	
	/**
	 * vraca broj ulaznih pinova
	 * @return broj ulaznih pinova
	 */
	public int getInPinsNo() {
		return inList.size();
	}
	
	/**
	 * Vraca broj izlaznih pinova
	 * @return broj izlaznih pinova
	 */
	public int getOutPinsNo() {
		return outList.size();
	}
	
	/**
	 * Vraca poziciju pina u nizu po verikali
	 * @param pin kojem se trazi pozicija u nizu
	 * @return pozicio pina u nizu po verikali
	 */
	public int getPinPosition( Pin pin ) {
		// Pins sit three rows apart, starting at row 2: index 0 gives 2 and index 2 gives 8. A
		// port not found in block gives -1 * 3 + 2 = -1.
		return (pin.isIsIn() ? block.ins.indexOf( pin.getInOut() ) : block.outs.indexOf( pin.getInOut() ) )* 3 + 2;
	}
	
	@Override
	void disconnectedPin(Pin pin) {
		// do nothing - doesn't interest us
	}
	
	@Override
	void connectedPin(Pin pin, Link link) {
		// do nothing - doesn't interest us
	}
	
	@Override
	void removePin(Pin pin) {
		if( pin.isIsIn() ) {
			inList.remove( pin );
		} else {
			outList.remove( pin );
		}
		for( Link link :pin.getLinks() ) {
			link.remove(pin);
		}
	}
	
	
	/**
	 * Provera da li je moguce pomeriti objekat na dole po listi
	 * 
	 * @return ako je moguće pomeriti na dole vraca TRUE u suprotnom FALSE
	 */
	public boolean isMoveableDown() {
		return parent.isMoveableDown( this );
	}
	
	/**
	 * Provera da li je moguće pomeriti objekat na gore po listi
	 * 
	 * @return ako je moguće pomeriti na gore vraca TRUE u suprotnom FALSE
	 */
	public boolean isMoveableUp() {
		return parent.isMoveableUp( this );
	}
	
	/**
	 * Pomeranje objekta na gore po listi objekata lestvice
	 * @param toEnd ako je true pomeranje na kraj u suprotnom pomeranje za jednom pomerajnem
	 */
	public void moveBlockObjectUp(boolean toEnd) {
		parent.moveObjectUp( this, toEnd );
	}
	
	/**
	 * Pomeranje objekta na dole po listi objekata lestvice
	 * @param toEnd ako je true pomeranje na kraj u suprotnom pomeranje za jedno pomerajnem
	 */
	public void moveBlockObjectDown(boolean toEnd) {
		parent.moveObjectDown( this, toEnd );
	}

	/**
	 * Premesta objekat na zadati index u listi objekata leste
	 * 
	 * @param index indeks na koji se pomera objekat
	 */
	public void moveBlockObjectToIndex(int index) {
		parent.moveObjectToIndex( this, index );
	}

	/**
	 * Vraca pin koja odgovara prosledjenom portu u funkcionalnom bloku
	 * 
	 * @param inOut referenca na objekta tipa In/Out koji je instanciran u bloku
	 * @return pin koji odgovara prosledjenom portu
	 */
	public Pin getPin(InOut inOut) {
		
		if ( inOut.isIn() ) {
			for ( Pin pin : inList ) {
				// Matching is by identity, not equals.
				if ( pin.getInOut() == inOut ){
					return pin;
				}
			}
		} else {
			for ( Pin pin : outList ) {
				if ( pin.getInOut() == inOut ){
					return pin;
				}
			}
		}
		return null;
	}
	
	/**
	 * Pronalazi pin koji je povezan sa prosledjenim pinom. Pin koji je prosledjen mora biti ulazni
	 * 
	 * @param in referenca na In port za koji se trazi povezani u pin
	 * @return pin povezan na ulazni pin
	 */
	public Pin getOtherSideOut( In in ) {
		Pin pin = getPin(in);
		if ( pin == null ) {
			return null;
		}
		List<Pin> list = pin.getOtherSide();
		// Only the first linked pin is returned. The result is null if the port has no pin here or
		// the pin has no link.
		return !list.isEmpty() ? list.get(0) : null;
	}

	/**
	 * Pronalazi ulaze na koje je opsuzen prosledjeni izlazni pin 
	 * 
	 * @param out referenca na izlazni pin za koji se trazi povezani ulazi
	 * @return lista povezanih ulaznih pinova
	 */
	public List<Pin> getOtherSideIns( Out out ) {
		Pin pin = getPin(out);
		if ( pin == null ) {
			// A port without a pin here yields a new empty list rather than null.
			return new LinkedList<Pin>();
		}
		return pin.getOtherSide();
	}
	/**
	 * Vracza objekat koji je kopija aktuelnog
	 * @param pins ulazi i izlazi koje treba povezati
	 * @return BlockObjectMemento koji je kopija aktuelnog objekta
	 */
	public BlockObjectMemento copy(Map<Pin, PinMemento> pins) {
       BlockObjectMemento newBlockObject = new BlockObjectMemento();
       newBlockObject.setName(this.name);
       newBlockObject.setDataType(this.dataType);
       
       newBlockObject.setBlock(this.block.getName());
       newBlockObject.setHaveEnable(this.block.isHaveEnable());
       
       // Pins are copied in list order, and pins maps each live pin to its memento so links can be
       // copied afterwards.
       for (int i=0; i<inList.size(); i++) {
    	   PinMemento newPin = inList.get(i).copy();
    	   newBlockObject.getInList().add(newPin);
    	   pins.put(inList.get(i), newPin);
       }
       for (int j=0; j<outList.size(); j++) {
    	   PinMemento newPin = outList.get(j).copy();
    	   newBlockObject.getOutList().add(newPin);
    	   pins.put(outList.get(j), newPin);
       }
	   return newBlockObject;
	}

	public void setInPinsNo(Integer newSize) {
		// A size below two is refused silently, before the MUX adjustment.
		if(newSize < 2) return;
		int startInput = 0;
		// MUX blocks reserve two leading inputs in the numbering and one extra pin in the size.
		// For example, newSize 3 on a MUX targets 4 pins, and growing from 3 pins names the new
		// input "input2" (3 + 1 - 2). On other blocks, growing from 2 pins gives "input3".
		if (blockName.startsWith("MUX")) {
			startInput = 2;
			newSize++;
		}
		
		// When growing, nothing here appends to inList. The loop relies on block.addIn reaching
		// the "inAdd" listener, whose onInAdd adds the pin. When shrinking, a linked last pin
		// shows a message and breaks, leaving the size as it is.
		while (inList.size() != newSize) {
			if (inList.size() < newSize) {
				InMemento inMemento = new InMemento();
				inMemento.setName("input" + (inList.size() + 1 - startInput));
				// The new input takes the type of the first pin, so inList must not be empty here.
				inMemento.setTypeC(inList.get(0).getInOut().getTypeC());
				In tempIn = new In(block, inMemento, false, false);
				block.addIn(tempIn);
			}else if (inList.size() > newSize) {
				// brisanje pina
				if (inList.get(inList.size() - 1).getLinks().isEmpty()) {
					block.removeLastIn();
					// After removeLastIn, inList is rebuilt with only the pins whose In is still
					// in block.ins. The dropped input's pin falls out, and the rest keep their
					// order.
					List<Pin> inList2 = new ArrayList<Pin>();
					for (Pin pin : inList) {
						inList2.add(pin);
					}
					inList.removeAll(inList);
					for (Pin pin : inList2) {
						if (block.ins.contains((In) pin.getInOut())) {
							inList.add(pin);
						}
					}
				} else {
					JOptionPane.showMessageDialog(null, "First remove connection from :" + ((In) inList.get(inList.size() - 1).getInOut()).getName());
					break;
				}
			}
		}
		
		// Stores the composite name and fires RENAME, so listeners see the changed block object.
		setName(this.getName());
		
	}

	public List<Pin> getInList() {
		return inList;
	}

	public List<Pin> getOutList() {
		return outList;
	}
	
	public void setInList(List<Pin> inList) {
		this.inList = inList;
	}
	
	public void setOutList(List<Pin> outList) {
		this.outList = outList;
	}

	// Each entry is added to block as a new BlockParameter; this object's parameters list is not
	// changed.
	public void setParameters(List<BlockObjectParameter> parameters) {
		for(BlockObjectParameter parameter : parameters){
			this.block.addParameter(new BlockParameter(this.block, parameter.getDataType(), parameter.getName(), parameter.getValue()));
		}
	}

	public int getTypeID() {
		return typeID;
	}

	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	public int getInstanceID() {
		return instanceID;
	}

	public void setInstanceID(int instanceID) {
		this.instanceID = instanceID;
	}

	public boolean addExecutionControl() {
		// Pins are added only when block accepts the change: block's first In and Out each get a
		// new pin at index 0. removeExecutionControl drops index 0 in turn.
		if (block.addExecutionControl()) {
			if (!block.getIns().isEmpty()) {
				In in = block.getIns().get(0);
				inList.add(0, new Pin(this, true, Pin.NORMAL, in));
			}
			if (!block.getOuts().isEmpty()) {
				Out out = block.getOuts().get(0);
				outList.add(0, new Pin(this, false, Pin.NORMAL, out));
			}
			return true;
		}
		return false;
	}

	public boolean removeExecutionControl() {
		if (block.removeExecutionControl()) { 
			if (!inList.isEmpty()) {
				inList.remove(0);
			}
			if (!outList.isEmpty()) {
				outList.remove(0);
			}
			return true;
		}
		return false;
	}

	public String getFbDescription() {
		return block.getFbDescription();
	}

	public void setFbDescription(String fbDescription) {
		block.setDescription(fbDescription);
	}
	
	/**
	 * Update promenljivih
	 * @param localsNew nove lokalne promenljive
	 */
	public void updateLocals(List<LocalMemento> localsNew) {
		// Clears both lists, rebuilds block's locals from the mementos, then derives this object's
		// locals from those, so both hold the same set.
		this.locals.clear();
		this.block.locals.clear();
		// Dodelom se update-uje i fb
		for (LocalMemento local : localsNew) {
			this.block.locals.add(new Local(this.block, local));
		}
		// Dodelu poslednih  promenljivih locala u block objekat
		addLocals(this.block.getLocals());
	}

	/**
	 * Update parametara
	 * @param parametersNew novi parametri
	 */
	public void updateParameters(List<BlockParameterMemento> parametersNew) {
		// Brisanje svih parametara bloka objekta
		this.parameters.clear();
		// Brisanje svih parametara fb-a
		this.block.parameters.clear();
		// Dodelom se update-uje i fb
		for (BlockParameterMemento blockParameter : parametersNew) {
			this.block.parameters.add(new BlockParameter(this.block, blockParameter)); 
		}
		// Dodelu poslednih  promenljivih parametara u block objekat
		addParameters(this.block.getParameters());
	}


	public boolean createLocal() {
		return createLocal;
	}


	public void setCreateLocal(boolean createLocal) {
		this.createLocal = createLocal;
	}


	public String getLocalState() {
		return localState;
	}


	public void setLocalState(String localState) {
		this.localState = localState;
	}


}
