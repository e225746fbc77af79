// Stand-in for Minecraft's CommandSourceStack: its feedback goes to the server log.
package net.minecraft.commands;

import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public record CommandSourceStack(MinecraftServer getServer, ServerLevel getLevel, int permissionLevel) {
    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /**
     * Ignores broadcastToAdmins, which in the game relays the message to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        LogUtils.getLogger().info(message.get().getString());
    }

    public void sendFailure(Component message) {
        LogUtils.getLogger().error(message.getString());
    }
}
