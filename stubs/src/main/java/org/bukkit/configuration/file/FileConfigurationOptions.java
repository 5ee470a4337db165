// Stand-in for org.bukkit.configuration.file.FileConfigurationOptions.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    private final FileConfiguration config;
    private boolean copyDefaults;

    FileConfigurationOptions(FileConfiguration config) {
        this.config = config;
    }

    /** With true, every default that is not set is copied into the configuration and so saved. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        if (value) {
            config.copyDefaults();
        }
        return this;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }
}
