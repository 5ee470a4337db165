// Stand-in for org.bukkit.plugin.PluginDescriptionFile: name, version, main, depend, softdepend and commands of a
// plugin.yml.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {

    private final String name, version, main;
    private final List<String> depend = new ArrayList<>(), softDepend = new ArrayList<>();
    private final Map<?, ?> commands;

    public PluginDescriptionFile(Map<?, ?> yml) throws InvalidDescriptionException {
        if (yml == null || yml.get("name") == null || yml.get("main") == null) {
            throw new InvalidDescriptionException("plugin.yml names no name or main");
        }
        name = yml.get("name").toString();
        version = String.valueOf(yml.get("version"));
        main = yml.get("main").toString();
        names(yml.get("depend"), depend);
        names(yml.get("softdepend"), softDepend);
        commands = yml.get("commands") instanceof Map ? (Map<?, ?>) yml.get("commands") : Collections.emptyMap();
    }

    /** A plugin.yml list of plug-in names, which may also be written as one name. */
    private static void names(Object value, List<String> into) {
        for (Object name : value instanceof List ? (List<?>) value : value == null ? Collections.emptyList()
                : Collections.singletonList(value)) {
            into.add(name.toString());
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getDepend() {
        return depend;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }

    public Map<?, ?> getCommands() {
        return commands;
    }
}
