/*
 * Stores a colour as three RGB integers that JAXB writes as XML attributes. setColor copies the
 * parts from a Color, and getColor builds a new opaque Color from them on each call.
 */
package com.velvefen.platform.settings;

import java.awt.Color;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Colour setting that JAXB can store (its RGB parts).
 */
@XmlAccessorType(XmlAccessType.NONE)
public class MyColor {

	@XmlAttribute
	private int red;
	@XmlAttribute
	private int green;
	@XmlAttribute
	private int blue;

	public MyColor() {
	}

	public MyColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public void setColor(Color color) {
		red = color.getRed();
		green = color.getGreen();
		blue = color.getBlue();
	}

	public Color getColor() {
		return new Color(red, green, blue);
	}
}
