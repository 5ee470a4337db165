package lantern;

import de.pelvatro.dbd.api.PlayerWinEvent;
import de.pelvatro.dbd.main.DeadByDaylight;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Another plug-in, which GamePiecesTest puts into plugins/ beside DeadByDaylight.jar: a perk and a win listener. */
public class LanternAddon extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        // The plugin.yml built by GamePiecesTest declares depend on DeadByDaylight, so its API is
        // enabled before this runs.
        DeadByDaylight.getAPI().registerPerk(new LanternPerk());
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onWin(PlayerWinEvent event) {
        // GamePiecesTest looks for this exact line in the server output.
        System.out.println("Lantern heard the winner: " + event.getPlayer().getName());
    }
}
