// Stand-in for org.bukkit.event.Event. The stand-in server finds handlers by their parameter type,
// so getHandlers() is only there for events written in the usual Bukkit form.
package org.bukkit.event;

public abstract class Event {

    public HandlerList getHandlers() {
        return null;
    }

    public String getEventName() {
        return getClass().getSimpleName();
    }
}
