// Stand-in for org.bukkit.event.HandlerList.
package org.bukkit.event;

public class HandlerList {
}
