/*
 * Joins six database connection settings into one semicolon-separated string and splits such a
 * string back into a six-element array. Only the last field may contain further semicolons.
 */
package de.bridalin.data.database;

import java.util.Arrays;

public class DatabaseFunctions {
    private static final String CONNECTION_STRING_DIVIDER = ";";

    public static String getConnectionString(final String mysqlTyp, final String mysqlIP, final String mysqlPort, final String mysqlDBName, final String mysqlUser, final String mysqlPass) {
        // If any setting is null, the method returns null instead of a partial string.
        if (mysqlTyp != null && mysqlIP != null && mysqlPort != null && mysqlDBName != null && mysqlUser != null && mysqlPass != null)
            return mysqlTyp + CONNECTION_STRING_DIVIDER + mysqlIP + CONNECTION_STRING_DIVIDER + mysqlPort + CONNECTION_STRING_DIVIDER + mysqlDBName + CONNECTION_STRING_DIVIDER + mysqlUser + CONNECTION_STRING_DIVIDER + mysqlPass;
        else
            return null;
    }

    public static String[] getConnectionArray(String connectionString) {
        if (connectionString != null) {
            connectionString = connectionString.replaceAll(CONNECTION_STRING_DIVIDER + CONNECTION_STRING_DIVIDER, CONNECTION_STRING_DIVIDER + " " + CONNECTION_STRING_DIVIDER);
            // A limit of 6 keeps any later semicolons inside the sixth field, the password.
            String[] connectionParts = connectionString.split(CONNECTION_STRING_DIVIDER, 6);
            if (connectionParts != null && connectionParts.length == 6) {
                return connectionParts;
            } else if (connectionParts != null && connectionParts.length == 5) {
                // Handles five fields with no password, such as "a;b;c;d;e", by appending an empty
                // sixth element.
                connectionParts = Arrays.copyOf(connectionParts, 6);
                connectionParts[5] = "";
                return connectionParts;
            }
            // Fewer than five fields returns null.
            return null;
        } else
            return null;
    }
}
