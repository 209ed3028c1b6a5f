/*
 * Immutable value for one floor: index, base y, region name, height.
 */
package ru.mirelio.snow.utils;

import lombok.Data;

@Data
public final class Floor {
    private final int index;
    private final int y;
    private final String region;
    private final int height;
}
