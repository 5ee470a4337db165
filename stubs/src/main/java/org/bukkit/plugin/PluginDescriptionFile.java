// Stand-in for org.bukkit.plugin.PluginDescriptionFile: name, version, main, depend, softdepend and commands of a
// plugin.yml.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {

    private final String name, version, main;
    private final List<String> depend, softDepend;
    private final Map<?, ?> commands;

    public PluginDescriptionFile(Map<?, ?> yml) throws InvalidDescriptionException {
        if (yml == null || yml.get("name") == null || yml.get("main") == null) {
            throw new InvalidDescriptionException("plugin.yml names no name or main");
        }
        name = yml.get("name").toString();
        // A missing version becomes the text "null" here; Bukkit rejects a plugin.yml that has no
        // version.
        version = String.valueOf(yml.get("version"));
        main = yml.get("main").toString();
        depend = names(yml.get("depend"));
        softDepend = names(yml.get("softdepend"));
        commands = yml.get("commands") instanceof Map ? (Map<?, ?>) yml.get("commands") : Collections.emptyMap();
    }

    private static List<String> names(Object list) {
        List<String> names = new ArrayList<>();
        for (Object name : list instanceof List ? (List<?>) list : Collections.emptyList()) {
            names.add(name.toString());
        }
        return names;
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
