package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the Minecraft server's player inventory: 36 slots and 4 armour slots.
 */
public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];
    private final ItemStack[] armorContents = new ItemStack[4];

    public ItemStack[] getContents() {
        return contents;
    }

    public ItemStack[] getArmorContents() {
        return armorContents;
    }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            // Takes only the first empty slot and drops items when full; Bukkit merges stacks and
            // returns leftovers.
            int slot = Arrays.asList(contents).indexOf(null);
            if (slot >= 0) contents[slot] = item;
        }
    }

    public void clear() {
        Arrays.fill(contents, null);
        Arrays.fill(armorContents, null);
    }

    @Override
    public String toString() {
        return Stream.concat(Arrays.stream(contents), Arrays.stream(armorContents))
                .filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(", ", "[", "]"));
    }
}
