// Stand-in for Minecraft's ServerPlayer (no players join the stand-in server).
package net.minecraft.server.level;

public class ServerPlayer {
}
