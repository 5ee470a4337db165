// Stand-in for org.bukkit.plugin.PluginManager: loads plug-in jars, each after the plug-ins it depends on and with
// their classes in reach, enables and disables them, and hands each event to the @EventHandler methods whose
// parameter takes it, in the order the listeners were registered.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

    private final Server server;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    private static class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }

    public List<JavaPlugin> getPlugins() {
        return plugins;
    }

    /**
     * Loads the jars in the folder in file-name order, except that each waits for the jars whose plug-ins its depend
     * and softdepend name.
     */
    public void loadPlugins(File directory) {
        Map<File, PluginDescriptionFile> left = new LinkedHashMap<>();
        File[] jars = directory.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            jars = new File[0];
        }
        Arrays.sort(jars);
        for (File jar : jars) {
            try {
                left.put(jar, describe(jar));
            } catch (InvalidPluginException | InvalidDescriptionException e) {
                System.err.println("Could not load " + jar + ": " + e.getMessage());
            }
        }
        boolean progress = true;
        while (progress) {
            progress = false;
            for (Iterator<Map.Entry<File, PluginDescriptionFile>> it = left.entrySet().iterator(); it.hasNext();) {
                Map.Entry<File, PluginDescriptionFile> jar = it.next();
                if (waits(jar.getValue(), left.values())) {
                    continue;
                }
                it.remove();
                progress = true;
                try {
                    loadPlugin(jar.getKey());
                } catch (InvalidPluginException | InvalidDescriptionException | UnknownDependencyException e) {
                    System.err.println("Could not load " + jar.getKey() + ": " + e.getMessage());
                }
            }
        }
        for (File jar : left.keySet()) {
            System.err.println("Could not load " + jar + ": its depend and softdepend go round in a circle");
        }
    }

    /** Whether one of the plug-ins that the description depends on is still among those left to load. */
    private static boolean waits(PluginDescriptionFile description, Collection<PluginDescriptionFile> left) {
        // Only depend and softdepend are weighed; this stub does not read Bukkit's loadbefore key.
        List<String> names = new ArrayList<>(description.getDepend());
        names.addAll(description.getSoftDepend());
        for (PluginDescriptionFile other : left) {
            if (other != description && names.contains(other.getName())) {
                return true;
            }
        }
        return false;
    }

    private static PluginDescriptionFile describe(File file) throws InvalidPluginException, InvalidDescriptionException {
        if (!file.isFile() || !file.getName().endsWith(".jar")) {
            throw new InvalidPluginException(file + " is not a plug-in jar");
        }
        PluginDescriptionFile description;
        try (JarFile jar = new JarFile(file)) {
            ZipEntry entry = jar.getEntry("plugin.yml");
            if (entry == null) {
                throw new InvalidPluginException(file + " has no plugin.yml");
            }
            try (InputStream in = jar.getInputStream(entry)) {
                description = new PluginDescriptionFile(new Yaml().<Map<?, ?>>load(in));
            }
        } catch (java.io.IOException e) {
            throw new InvalidPluginException(file + ": " + e);
        }
        return description;
    }

    /** Loads the jar's plug-in in a class loader that also finds the classes of the plug-ins loaded before it. */
    public Plugin loadPlugin(File file) throws InvalidPluginException, InvalidDescriptionException, UnknownDependencyException {
        PluginDescriptionFile description = describe(file);
        List<JavaPlugin> before = new ArrayList<>(plugins);
        for (String name : description.getDepend()) {
            if (before.stream().noneMatch(p -> p.getName().equals(name))) {
                throw new UnknownDependencyException(description.getName() + " depends on " + name + ", which is not loaded");
            }
        }
        JavaPlugin plugin;
        try {
            ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader()) {
                @Override
                protected Class<?> findClass(String name) throws ClassNotFoundException {
                    try {
                        return super.findClass(name);
                    } catch (ClassNotFoundException e) {
                        for (JavaPlugin p : before) {
                            try {
                                return p.getClass().getClassLoader().loadClass(name);
                            } catch (ClassNotFoundException notThere) {
                                // the next plug-in's, then
                            }
                        }
                        throw e;
                    }
                }
            };
            plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            throw new InvalidPluginException("Cannot load main class of " + file + ": " + e);
        }
        plugin.init(server, description, new File(file.getParentFile(), description.getName()));
        for (Object name : description.getCommands().keySet()) {
            server.registerCommand(new PluginCommand(name.toString(), plugin));
        }
        plugins.add(plugin);
        return plugin;
    }

    /**
     * Unlike Bukkit, this stub fires no PluginEnableEvent and prints the enabling line even when
     * the plug-in is already enabled.
     */
    public void enablePlugin(Plugin plugin) {
        server.print("[" + plugin.getName() + "] Enabling " + plugin.getName());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable t) {
            System.err.println("Error occurred while enabling " + plugin.getName());
            t.printStackTrace();
        }
    }

    /** Marks the plug-in disabled, runs its onDisable, and drops its tasks and listeners. */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        server.print("[" + plugin.getName() + "] Disabling " + plugin.getName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable t) {
            System.err.println("Error occurred while disabling " + plugin.getName());
            t.printStackTrace();
        }
        // No PluginDisableEvent is fired here, unlike Bukkit.
        server.getScheduler().cancelTasks(plugin);
        handlers.removeIf(h -> h.plugin == plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found through getMethods, whereas Bukkit also registers the
        // class's own non-public @EventHandler methods.
        for (Method m : listener.getClass().getMethods()) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Handler(plugin, listener, m));
            }
        }
    }

    public void callEvent(Event event) {
        for (Handler h : new ArrayList<>(handlers)) {
            if (!h.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                System.err.println("Could not pass event " + event.getEventName() + " to " + h.plugin.getName());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
