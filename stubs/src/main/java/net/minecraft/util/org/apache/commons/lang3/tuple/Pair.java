package net.minecraft.util.org.apache.commons.lang3.tuple;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Stand-in for the Minecraft server jar's repackaged commons-lang3 Pair; hands on to commons-lang3.
 */
public class Pair<L, R> extends ImmutablePair<L, R> {

    public Pair(L left, R right) {
        super(left, right);
    }

    public static <L, R> Pair<L, R> of(L left, R right) {
        return new Pair<>(left, right);
    }
}
