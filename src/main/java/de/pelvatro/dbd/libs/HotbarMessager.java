/*
 * Shows a message in the player's action bar, turning legacy § colour codes into components via
 * TextComponent.fromLegacyText.
 */
package de.pelvatro.dbd.libs;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class HotbarMessager {

    public static void sendHotBarMessage(Player player, String message) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
    }
}
