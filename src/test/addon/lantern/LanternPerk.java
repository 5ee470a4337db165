package lantern;

import de.pelvatro.dbd.extra.ItemCreator;
import de.pelvatro.dbd.perks.Perk;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/** The perk of another plug-in, LanternAddon, which registers it through DeadByDaylight's API. */
public class LanternPerk extends Perk {

    public LanternPerk() {
        // The item is named Lantern, which openChestsUntil searches for in slot 1.
        super("Lantern", "§6Lantern", new ItemCreator().create(Material.GLASS, "§6Lantern").build());
    }

    @Override
    public void onUse(Player player) {
        // GamePiecesTest expects this message when the perk is used.
        player.sendMessage("The lantern shines.");
    }
}
