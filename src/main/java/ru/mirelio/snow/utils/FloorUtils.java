/*
 * Finds the lowest and highest registered floors and adds new ones. Each new floor is written to
 * the config's floors section and to the plugin's in-memory floor collection.
 */
package ru.mirelio.snow.utils;

import java.util.UUID;

import lombok.experimental.UtilityClass;

import org.bukkit.configuration.ConfigurationSection;

import ru.mirelio.snow.Main;

@UtilityClass
public class FloorUtils {

    public Floor getLowFloor() {
        // Seeds with an arbitrary floor and replaces it only with strictly lower ones, so ties
        // keep the seed. With no floors the seed is null, the loop never runs and null is
        // returned.
        Floor lowest = Main.getInstance().getFloors().stream().findAny().orElse(null);

        for (Floor floor : Main.getInstance().getFloors()) {
            if (floor.getY() < lowest.getY()) {
                lowest = floor;
            }
        }
        return lowest;
    }

    public Floor getHightFloor() {
        Floor highest = Main.getInstance().getFloors().stream().findAny().orElse(null);

        for (Floor floor : Main.getInstance().getFloors()) {
            if (floor.getY() > highest.getY()) {
                highest = floor;
            }
        }
        return highest;
    }

    public void create(int index, int y) {
        ConfigurationSection configuration = Main.getInstance().getConfig()
                .getConfigurationSection("floors");

        // If the "floors" section is missing, nothing is saved or added.
        if (configuration != null) {
            String uuid = UUID.randomUUID().toString();

            // The config stores only index and y, under a random UUID key. The region name and the
            // fixed height of 10 exist only on the in-memory floor.
            Floor floor = new Floor(index, y, Main.getInstance().getConfigSettings().region(), 10);

            configuration.set(uuid + ".index", floor.getIndex());
            configuration.set(uuid + ".y", floor.getY());

            Main.getInstance().saveConfig();
            Main.getInstance().getFloors().add(floor);

        }
    }
}
