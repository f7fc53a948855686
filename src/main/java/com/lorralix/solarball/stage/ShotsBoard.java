/*
 * Specializes BoardPanel with the boards/shots atlas and stores counts as slot text. Setters write
 * Integer.toString values and getters parse them back. Indexed methods count slots from 1, while
 * setCount and getCount act on the slot that select chose last, which is slot 1 until changed.
 */
package com.lorralix.solarball.stage;

/**
 * A board whose slots display shot counts.
 */
final class ShotsBoard extends BoardPanel {
    /**
     * Creates a new {@link ShotsBoard} with a single slot.
     */
    ShotsBoard(com.badlogic.gdx.a.e assets, com.badlogic.gdx.utils.c.d clipper) {
        // Single-slot form, so getCount and getCountAt(1) read the same slot.
        this(assets, clipper, 1);
    }

    /**
     * Creates a new {@link ShotsBoard}.
     */
    ShotsBoard(com.badlogic.gdx.a.e assets, com.badlogic.gdx.utils.c.d clipper, int slotCount) {
        super(assets, clipper, "boards/shots", slotCount);
    }

    /**
     * Loads this class's assets.
     */
    public static void loadAssets(com.badlogic.gdx.a.e assets) {
        // Load superclass assets
        BoardPanel.loadAssets(assets, "boards/shots");
    }

    /**
     * Sets the count.
     */
    final void setCount(int value) {
        setSelectedValue(Integer.toString(value));
    }

    /**
     * Sets the count at a specific index.
     * @param index The slot's index; starts at {@code 1}.
     * @param count The count that belongs to the slot.
     */
    final void setCountAt(int index, int count) {
        setValue(index, Integer.toString(count));
    }

    /**
     * Gets the count at a specific index.
     * @param index The slot's index; starts at {@code 1}.
     */
    final int getCountAt(int index) {
        String text = getValue(index);
        // A fresh cell label is empty, so reading a slot before any count is set throws
        // NumberFormatException.
        return Integer.parseInt(text);
    }

    /**
     * Gets the count value that is currently displayed.
     */
    final int getCount() {
        String text = getSelectedValue();
        // Same parse as getCountAt, so it also throws on the initially empty label.
        return Integer.parseInt(text);
    }
}
