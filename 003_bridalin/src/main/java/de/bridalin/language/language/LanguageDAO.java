/*
 * Reads, writes and deletes rows of the language table as Language objects, through static methods
 * that each take the application connection from ConnectionPool. Single-row lookups go through
 * getLanguageBySQL, which binds string parameters to placeholders, and list lookups go through
 * getLanguageListBySQL; both map rows with parseLangauge and log exceptions instead of throwing
 * them. Callers therefore get null or a short list on failure, never an exception. save chooses
 * between insert and update by whether the id is -1, and languageIsInUsage counts the country rows
 * that reference a language.
 */
package de.bridalin.language.language;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LanguageDAO {

    private static final Logger logger = LogManager.getLogger();

   

    /**
     * The id is placed directly in the query text, so no parameters are passed on; the result is
     * null when no row matches or the query fails.
     */
    public static Language getLanguageById(int id) {
        String SQL = "SELECT * FROM language where id = '" + id + "'";

        return getLanguageBySQL(SQL);
    }

    /**
     * A null identifier returns null without touching the database; otherwise it is bound as the
     * single placeholder value.
     */
    public static Language getLanguageByIdentifer(String idf) {
        if (idf == null) {
            return null;
        }
        String SQL = "SELECT * FROM language where identifer = ?";

        return getLanguageBySQL(SQL, idf);
    }

    public static Language getLanguageByDescription(String description) {
        if (description == null) {
            return null;
        }
         String SQL = "SELECT * FROM language where description = ?";
        return getLanguageBySQL(SQL, description);

    }

    /**
     * Returns every row; if an error occurs, the list holds only the rows read before it, possibly
     * none.
     */
    public static ArrayList<Language> getLanguageList() {
        String SQL = "SELECT * FROM language";

        return getLanguageListBySQL(SQL);
    }

    /**
     * Maps the id, identifer and description columns of the current row; the caller must already
     * have moved the cursor with next().
     */
    private static Language parseLangauge(ResultSet resultSet) throws SQLException {
        return new Language(resultSet.getInt("id"), resultSet.getString("identifer"), resultSet.getString("description"));
    }

    // GET Methods
    private static ArrayList<Language> getLanguageListBySQL(String SQL) {
        // The list is created before the try, so this method never returns null, even when the
        // connection or query throws.
        ArrayList<Language> list = new ArrayList<Language>();
        try {
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            while (resultSet.next()) {
                list.add(parseLangauge(resultSet));
            }

            if (statement != null) {
                statement.close();
                statement = null;
            }
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }

        return list;

    }

    // params are bound in order to the ? placeholders of the query
    private static Language getLanguageBySQL(String SQL, String... params) {
        // Starts as null so that both a missing row and a caught exception yield null.
        Language lang = null;
        try {
            ConnectionDB db = ConnectionPool.getConnApplication();
            PreparedStatement statement = db.getConn().prepareStatement(SQL);
            // JDBC parameter indexes start at 1, so params[0] fills the first placeholder.
            for (int i = 0; i < params.length; i++) {
                statement.setString(i + 1, params[i]);
            }
            ResultSet resultSet = statement.executeQuery();
            // When several rows match, each one overwrites lang, so the last row read is returned.
            while (resultSet.next()) {
                lang = parseLangauge(resultSet);
            }

            if (statement != null) {
                statement.close();
                statement = null;
            }
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }

        return lang;

    }

// INSERT UND UPDATE
    public static void save(Language lang) {
        // A null language is ignored and nothing is written.
        if(lang==null)return;
        try {
            // An id of -1 marks a Language that has not been stored yet; any other id is treated
            // as an existing row and updated.
            if (lang.getId() == -1) {
                String SQL = "insert into language (identifer, description) "
                        + "values (?, ?)";

                ConnectionDB db = ConnectionPool.getConnApplication();
                // RETURN_GENERATED_KEYS lets the database-assigned id be written back into lang,
                // so saving the same object a second time updates the row instead of inserting a
                // duplicate.
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, GeneralFunctions.stringIsNull(lang.getIdentifer()));
                statement.setString(2, GeneralFunctions.stringIsNull(lang.getDescription()));
                statement.executeUpdate();
                ResultSet rs = statement.getGeneratedKeys();
                // If no key comes back, the id stays -1 and a later save would insert again.
                if (rs.next()) {
                    lang.setId(rs.getInt(1));
                }

                if (statement != null) {
                    statement.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } else {
                String SQL = "UPDATE language  SET "
                        + "identifer = ?, "
                        + " description = ? ";

                SQL += " WHERE id = ?";

                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL);
                statement.setString(1, GeneralFunctions.stringIsNull(lang.getIdentifer()));
                statement.setString(2, GeneralFunctions.stringIsNull(lang.getDescription()));
                // The id is bound as text, for example 7 becomes "7".
                statement.setString(3, String.valueOf(lang.getId()));
                statement.executeUpdate();

                if (statement != null) {
                    statement.close();
                }
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }


    }

// DELETE
    public static void delete(Language lang) {
        if(lang==null)return;
        try {
            // Removes the row whose id matches; the id held in lang is left as it was.
            String SQL = "delete from language "
                    + "WHERE id = '"
                    + lang.getId() + "'; ";


            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);

            if (statement != null) {
                statement.close();
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    /**
     * Returns true when at least one country row has this language_id; returns false for a null
     * language, a count of zero, or a failed query.
     */
    public static boolean languageIsInUsage(Language lang) {
        if(lang==null)return false;

        boolean bool = false;
        try {
            int id = lang.getId();
            // COUNT yields exactly one row, so the loop body runs once; for example, 3 matching
            // countries give anzahl 3 and a result of true.
            String SQL = "SELECT COUNT(c.id) AS anzahl FROM country c WHERE c.language_id = " + id;
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            while (resultSet.next()) {
                if (resultSet.getInt("anzahl") > 0) {
                    bool = true;
                }
            }
            statement.close();
            resultSet.close();

        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return bool;
    }
}
