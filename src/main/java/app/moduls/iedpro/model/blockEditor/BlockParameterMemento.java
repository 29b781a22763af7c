package app.moduls.iedpro.model.blockEditor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * Predstavlja parametar funkcionalnog bloka.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
public class BlockParameterMemento {
	/** Ime promenljive*/
	@XmlValue
	private String name;
	/** Tip rezim rada*/
	@XmlAttribute(name="type")
	private String typeC;
	/** Vrednost koju dobija promenjljiva */
	@XmlAttribute
	private String value;
	/** Inkrementalni korak*/
	@XmlAttribute
	private String inc;
	/** Minimalna dozvoljena vrednost promenljive*/
	@XmlAttribute
	private String min;
	/** Maksimalna dozvoljena vrednost promenljive*/
	@XmlAttribute
	private String max;
	
	/**
	 * Konstruktor konvertera.
	 */
	public BlockParameterMemento() {
		
	}

	/**
	 * Konstruktor.
	 * @param name naziv parametra
	 * @param typeC tip parametra
	 * @param value vrednost parametra
	 * @param inc inkrement parametra
	 * @param min minimalna vredost parametra
	 * @param max maksimalna vrednost parametra
	 */
	public BlockParameterMemento(String name, String typeC, String value, String inc, String min, String max) {
		this.name = name;
		this.typeC = typeC;
		this.value = value;
		this.inc = inc;
		this.min = min;
		this.max = max;
	}

	/**
	 * Update parametra
	 * @param typeC tip parametra
	 * @param value vrednost parametra
	 * @param inc inkrement parametra
	 * @param min minimalna vrednost parametra
	 * @param max maksimalna vrednost parametra
	 */
	public void updateParam(String typeC, String value, String inc, String min, String max) {
		this.typeC = typeC;
		this.value = value;
		this.inc = inc;
		this.min = min;
		this.max = max;
	}
	
	/**
	 * Vraca vrednost polja <code>name</code>.
	 * 
	 * @return vrednost polja name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * Postavlja vrednost polja <code>name</code>.
	 * 
	 * @param name novi naziv parametra.
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Vraca vrednost polja <code>typeC</code>.
	 * 
	 * @return vrednost polja typeC.
	 */
	public String getTypeC() {
		return typeC;
	}
	/**
	 * Postavlja vrednost polja <code>typeC</code>.
	 * 
	 * @param typeC nova vrednost polja typeC.
	 */
	public void setTypeC(String typeC) {
		this.typeC = typeC;
	}
	/**
	 * Vraca vrednost polja <code>value</code>.
	 * 
	 * @return vrednost polja value.
	 */
	public String getValue() {
		return value;
	}
	/**
	 * Postavlja vrednost polja <code>value</code>.
	 * 
	 * @param value nova vrednost polja value.
	 */
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * Vraca vrednost polja <code>inc</code>.
	 * 
	 * @return vrednost polja inc.
	 */
	public String getInc() {
		return inc;
	}
	/**
	 * Postavlja vrednost polja <code>inc</code>.
	 * 
	 * @param inc nova vrednost polja inc.
	 */
	public void setInc(String inc) {
		this.inc = inc;
	}
	/**
	 * Vraca vrednost polja <code>min</code>.
	 * 
	 * @return vrednost polja min.
	 */
	public String getMin() {
		return min;
	}
	/**
	 * Postavlja vrednost polja <code>min</code>.
	 * 
	 * @param min nova vrednost polja min.
	 */
	public void setMin(String min) {
		this.min = min;
	}
	/**
	 * Vraca vrednost polja <code>max</code>.
	 * 
	 * @return vrednost polja max.
	 */
	
	public String getMax() {
		return max;
	}
	/**
	 * Postavlja vrednost polja <code>max</code>.
	 * 
	 * @param max nova vrednost polja max.
	 */
	public void setMax(String max) {
		this.max = max;
	}
	
	public String getSymbolRealName(){
		return "_" + name;
	}
}
