// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
    public BlockPos above(int distance) {
        return new BlockPos(getX, getY + distance, getZ);
    }

    public BlockPos below() {
        return below(1);
    }

    public BlockPos below(int distance) {
        return above(-distance);
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + getX + ", y=" + getY + ", z=" + getZ + "}";
    }
}
