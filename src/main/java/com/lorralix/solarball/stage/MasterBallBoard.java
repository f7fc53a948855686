/*
 * Board panel under "boards/master_balls" whose values are integers kept as text. Setters format
 * values with Integer.toString, and getters parse them back with Integer.parseInt, so text that is
 * not a number throws NumberFormatException when read. The two-argument constructor starts the
 * value at 1.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.assets.AssetManager;

final class MasterBallBoard extends BoardPanel
{
	public static void loadAssets(com.badlogic.gdx.a.e assets)
	{
		final String baseFolder = "boards/master_balls";
		BoardPanel.loadAssets(assets, baseFolder);
	}

	MasterBallBoard(com.badlogic.gdx.a.e assets, com.badlogic.gdx.utils.c.d skin)
	{
		this(assets, skin, 1);
	}

	MasterBallBoard(com.badlogic.gdx.a.e assets, com.badlogic.gdx.utils.c.d skin, int value)
	{
		super(assets, skin, "boards/master_balls", value);
	}

	public final void setValue(int value)
	{
		super.setSelectedValue(Integer.toString(value));
	}
	
	final void setValueAt(int index, int value)
	{
		super.setValue(index, Integer.toString(value));
	}
	
	/**
	 * index refers to the same slot that setValueAt writes.
	 */
	final int getValueAt(int index)
	{
		String text = super.getValue(index);
		return Integer.parseInt(text);
	}
	
	public final int getValue()
	{
		String text = super.getSelectedValue();
		return Integer.parseInt(text);
	}
}
