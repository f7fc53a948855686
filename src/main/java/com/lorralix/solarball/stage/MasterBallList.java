/*
 * Player list dialog built from an ItemData array. createEntries makes one MasterBallItem per
 * item, carrying its position, name and ball number. The constructor stores items before calling
 * populateEntries, and createEntries reads that array.
 */
package com.lorralix.solarball.stage;

import com.badlogic.gdx.assets.AssetManager;
import com.lorralix.solarball.scene.BaseScreen;

final class MasterBallList extends PlayerListDialog
{
	private ItemData[] items;

	MasterBallList(com.badlogic.gdx.a.e assets, BaseScreen screen, ItemData[] items)
	{
		super(assets, screen);
		this.items = items;
		super.populateEntries();
	}
	
	public static void loadAssets(com.badlogic.gdx.a.e assets)
	{
		PlayerListDialog.loadAssets(assets);
		MasterBallItem.loadAssets(assets);
	}

	@Override
	protected final PlayerListEntry[] createEntries()
	{
		ItemData[] items = this.items;
		// An empty array gives an empty entries array.
		int length = items.length;
		MasterBallItem[] entries = new MasterBallItem[length];
		for (int i = 0; i < length; ++i)
		{
			ItemData item = items[i];
			// Entries are numbered from 1, so items[0] becomes entry 1.
			entries[i] = new MasterBallItem(this, assets, (i + 1), item.name, item.number);
		}
		return entries;
	}
	
	public static final class ItemData
	{
		String name;
		int number;

		public ItemData(String name, int number)
		{
			this.name = name;
			this.number = number;
		}
	}
}
