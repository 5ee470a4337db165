/*
 * Stores each player's bought characters in the MySQL table dbd_players, with one row per UUID
 * holding a comma-separated list of names. The constructor opens a single connection from the
 * mysql.* config keys and creates the table if it is absent, and every later query reuses that
 * connection. addCharacterToPlayer reads the current list, then either inserts a new row or writes
 * the list back with the new name appended. SQL errors are printed and swallowed, so a failed read
 * returns null.
 */
package de.pelvatro.dbd.sql;

import de.pelvatro.dbd.main.DeadByDaylight;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.configuration.file.FileConfiguration;

public class SQLManager {

    private Connection connection;

    public SQLManager() {
        FileConfiguration config = DeadByDaylight.getInstance().getConfig();
        String url = "jdbc:mysql://" + config.getString("mysql.host") + ":" + config.getInt("mysql.port") + "/"
                + config.getString("mysql.database");
        try {
            connection = DriverManager.getConnection(url, config.getString("mysql.user"), config.getString("mysql.password"));
            try (Statement statement = connection.createStatement()) {
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS dbd_players "
                        + "(uuid VARCHAR(36) NOT NULL PRIMARY KEY, characters TEXT NOT NULL)");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public boolean playerExists(String uuid) {
        // A player exists only when a row is found. A SQL failure also reads as not existing,
        // because getCharacterStringList then returns null.
        return getCharacterStringList(uuid) != null;
    }

    public void createPlayer(String uuid, String characters) {
        // Characters come before uuid in the column list so that update can bind characters to
        // parameter 1 and uuid to parameter 2, the same order the UPDATE in addCharacterToPlayer
        // uses.
        update("INSERT INTO dbd_players (characters, uuid) VALUES (?, ?)", characters, uuid);
    }

    /**
     * @return the player's characters, comma-separated, or null when he has no row
     */
    public String getCharacterStringList(String uuid) {
        try (PreparedStatement statement = connection.prepareStatement("SELECT characters FROM dbd_players WHERE uuid = ?")) {
            statement.setString(1, uuid);
            ResultSet result = statement.executeQuery();
            // Only the first row is read. uuid is the primary key, so there is at most one row.
            return result.next() ? result.getString(1) : null;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String[] characterListToStringArray(String characters) {
        // Null or an empty string yields no characters. Otherwise "Steve,Robot" splits into the
        // two names Steve and Robot.
        if (characters == null || characters.isEmpty()) {
            return new String[0];
        }
        return characters.split(",");
    }

    public void addCharacterToPlayer(String uuid, String character) {
        String characters = getCharacterStringList(uuid);
        // With no row yet, the new character becomes the whole list. Otherwise it is appended
        // after a comma, so "Steve" plus Robot is stored as "Steve,Robot".
        if (characters == null) {
            createPlayer(uuid, character);
        } else {
            update("UPDATE dbd_players SET characters = ? WHERE uuid = ?", characters + "," + character, uuid);
        }
    }

    private void update(String sql, String characters, String uuid) {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            // Parameter 1 always takes the characters value and parameter 2 the uuid, which fixes
            // the placeholder order of every SQL string passed in.
            statement.setString(1, characters);
            statement.setString(2, uuid);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
