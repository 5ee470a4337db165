/*
 * Main plugin class: onEnable publishes the singleton, fills config defaults, detects whether the
 * server runs 1.13 or newer, builds every manager and listener, registers events and the dbd
 * command, and optionally starts an automatic update. Other classes reach the shared managers
 * through the static getInstance() and the getters. onDisable stops all games before closing the
 * SQL connection. Static helpers cover the chat prefix, permission checks, random numbers and the
 * Vault economy.
 */
package de.pelvatro.dbd.main;

import de.pelvatro.dbd.api.DbDAPI;
import de.pelvatro.dbd.characters.CharacterManager;
import de.pelvatro.dbd.commands.MainCommand;
import de.pelvatro.dbd.extra.LanguageManager;
import de.pelvatro.dbd.extra.LocationManager;
import de.pelvatro.dbd.game.GameManager;
import de.pelvatro.dbd.gui.CharacterGUI;
import de.pelvatro.dbd.libs.HotbarMessager;
import de.pelvatro.dbd.libs.Metrics;
import de.pelvatro.dbd.listeners.GeneratorListener;
import de.pelvatro.dbd.listeners.PlayerListener;
import de.pelvatro.dbd.listeners.SignListener;
import de.pelvatro.dbd.perks.PerkManager;
import de.pelvatro.dbd.settings.SettingsManager;
import de.pelvatro.dbd.signs.JoinSignManager;
import de.pelvatro.dbd.sql.SQLManager;

import io.netty.util.internal.ThreadLocalRandom;

import java.sql.SQLException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class DeadByDaylight extends JavaPlugin {

    /**
     * True unless Bukkit.getVersion() contains one of 1.8. through 1.12.; e.g. a string with
     * 1.12.2 gives false and one with 1.16.5 gives true. It is set in onEnable before any manager
     * is created.
     */
    public static boolean is13OrHigher;
    public SQLManager sqlManager;
    private static DeadByDaylight Instance;
    private static DbDAPI api;
    /**
     * Stays null when no Vault Economy provider is registered, so callers of getEconomy() then
     * receive null.
     */
    private static Economy economy = null;

    private static final String PREFIX = "§8[§cDeadByDaylight§8] §7";

    private GameManager gameManager;
    private CharacterManager characterManager;
    private CharacterGUI characterGUI;
    private PlayerListener playerListener;
    private VersionCheck versionCheck;
    private SignListener signListener;
    private PerkManager perkManager;
    private JoinSignManager joinSignManager;
    private MainCommand mainCommand;
    GeneratorListener generatorListener;

    @Override
    public void onEnable() {
        // Set first because AutoUpdate reads getInstance() when its class loads.
        Instance = this;

        // Keys from the bundled default config are copied in, and download-version defaults to the
        // running version, before the file is saved.
        getConfig().options().copyDefaults(true);
        getConfig().addDefault("download-version", getDescription().getVersion());
        saveConfig();

        String v = Bukkit.getVersion();
        is13OrHigher = !v.contains("1.12.") &&
                !v.contains("1.11.") &&
                !v.contains("1.10.") &&
                !v.contains("1.9.") &&
                !v.contains("1.8.");

        // Order matters: the listeners and the command executor are created in registerClasses, so
        // events and commands can only be registered after it.
        registerClasses();
        registerEvents(Bukkit.getPluginManager());
        registerCommands();
        if (getConfig().getBoolean("auto_update")) {
            AutoUpdate.update(null);
        }
    }


    @Override
    public void onDisable() {
        gameManager.forceStopAll();
        closeConnection();
    }

    private void closeConnection() {
        // Only touches the connection when is_bungee is set, the same condition under which
        // registerClasses created sqlManager.
        if (getConfig().getBoolean("is_bungee")) {
            try {
                if (sqlManager.getConnection() != null) {
                    sqlManager.getConnection().close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }



    private void registerClasses() {
        // The boolean result is ignored, and startup goes on without an economy.
        setupEconomy();

        LanguageManager.load();
        // Settings are set up before VersionCheck is created, which reads
        // SettingsManager.update_server for its request.
        SettingsManager.setup();
        LocationManager.setup();
        api = new DbDAPI();

        new Metrics(this);
        // The constructor fetches the latest version over the network right away, on the thread
        // that runs onEnable.
        versionCheck = new VersionCheck(getDescription().getVersion());
        if (getConfig().getBoolean("is_bungee")) {
            // Created only in bungee mode, so getSqlManager() returns null otherwise.
            sqlManager = new SQLManager();
        }

        gameManager = new GameManager();
        perkManager = new PerkManager();
        joinSignManager = new JoinSignManager();
        characterManager = new CharacterManager();
        mainCommand = new MainCommand();
        generatorListener = new GeneratorListener();
        characterGUI = new CharacterGUI();
        playerListener = new PlayerListener();
        signListener = new SignListener();
    }

    private void registerEvents(PluginManager pm) {
        pm.registerEvents(generatorListener, this);
        pm.registerEvents(playerListener, this);
        pm.registerEvents(characterGUI, this);
        pm.registerEvents(signListener, this);
    }

    private void registerCommands() {
        getCommand("dbd").setExecutor(mainCommand);
    }

    private boolean setupEconomy() {
        RegisteredServiceProvider<net.milkbowl.vault.economy.Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null)
            economy = economyProvider.getProvider();
        return (economy != null);
    }

    public void sendActionBar(Player p, String message) {
        HotbarMessager.sendHotBarMessage(p, message);
    }


    public static Economy getEconomy() {
        return economy;
    }
    public static String getPrefix() {
        return PREFIX;
    }
    public static DeadByDaylight getInstance() {
        return Instance;
    }

    public static boolean checkPermission(Player p, String permission) {
        // Passes with the named permission, operator status or the wildcard dbd.*; otherwise the
        // player is told which permission is missing.
        if (!p.hasPermission(permission) && !p.isOp() && !p.hasPermission("dbd.*")) {
            p.sendMessage(getPrefix() + LanguageManager.getMessage("missing_permission") + permission);
            return false;
        }
        return true;
    }

    public boolean isLatestVersion() {
        return versionCheck.isNewest();
    }

    public static int getRandom(int min, int max) {
        // max is exclusive: getRandom(1, 4) returns 1, 2 or 3.
        return ThreadLocalRandom.current().nextInt(min, max);
    }

    public GameManager getGameManager() {
        return gameManager;
    }

    public CharacterManager getCharacterManager() {
        return characterManager;
    }

    public CharacterGUI getCharacterGUI() {
        return characterGUI;
    }

    public GeneratorListener getGeneratorListener() {
        return generatorListener;
    }

    public static DbDAPI getAPI() {
        return api;
    }

    public SQLManager getSqlManager() {
        return sqlManager;
    }

    public JoinSignManager getJoinSignManager() {
        return joinSignManager;
    }

    public PerkManager getPerkManager() {
        return perkManager;
    }
}
