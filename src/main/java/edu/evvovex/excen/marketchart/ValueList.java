package edu.evvovex.excen.marketchart;

import java.util.ArrayList;

/**
 * One supply or demand schedule: a unit price (Float) for each unit, with the
 * schedule's name and whether the Chart tab shows it. A bean, so that
 * XMLEncoder and XMLDecoder write and read it with its prices.
 */
public class ValueList extends ArrayList {
	private String name;
	/**
	 * Defaults to false, so a new schedule stays off the Chart tab until it is selected.
	 */
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
