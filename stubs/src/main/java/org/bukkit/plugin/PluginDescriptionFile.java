// Stand-in for org.bukkit.plugin.PluginDescriptionFile: name, version, main and commands of a plugin.yml.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

public class PluginDescriptionFile {

    private final String name, version, main;
    private final Map<?, ?> commands;

    public PluginDescriptionFile(Map<?, ?> yml) throws InvalidDescriptionException {
        if (yml == null || yml.get("name") == null || yml.get("main") == null) {
            throw new InvalidDescriptionException("plugin.yml names no name or main");
        }
        name = yml.get("name").toString();
        version = String.valueOf(yml.get("version"));
        main = yml.get("main").toString();
        commands = yml.get("commands") instanceof Map ? (Map<?, ?>) yml.get("commands") : Collections.emptyMap();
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

    public Map<?, ?> getCommands() {
        return commands;
    }
}
