/*
 * Static data-access helpers for the country table. The single-row lookups pass their query to
 * getCountryBySQL, which binds any string parameters and maps rows through parseCountry.
 * getAllCountries goes through getCountryListBySQL in the same way. save inserts or updates
 * depending on whether the object still carries the id -1, and delete and countryIsInUsage query
 * by the country's id. Every database error is logged and swallowed, so callers see null, an empty
 * list, an unchanged object or a fallback boolean instead of an exception.
 */
package de.bridalin.language.country;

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

public class CountryDAO {
    private static final Logger logger = LogManager.getLogger();


    /**
     * A null identifier returns null without touching the database. Otherwise the identifier is
     * bound to the single placeholder.
     */
    public static Country getCountryByIdentifer(String idf) {
        if (idf == null) {
            return null;
        }
        String SQL = "SELECT * FROM country where identifer = ?";

        return getCountryBySQL(SQL, idf);
    }

    public static Country getCountryByDescription(String description) {
        String SQL = "SELECT * FROM country where description = ?";
        return getCountryBySQL(SQL, description);

    }

    /**
     * The id is concatenated into the query text, so getCountryBySQL gets no parameters and its
     * binding loop runs zero times.
     */
    public static Country getCountryById(int id) {
        String SQL = "SELECT * FROM country where id = '" + id + "'";

        return getCountryBySQL(SQL);
    }

    public static ArrayList<Country> getAllCountries() {
        String SQL = "SELECT * FROM country";

        return getCountryListBySQL(SQL);
    }

    // GET Methods
    private static ArrayList<Country> getCountryListBySQL(String SQL) {

        // The list is created before the try block, so a failure returns whatever rows were read
        // so far, possibly none.
        ArrayList<Country> countries = new ArrayList<Country>();
        try {
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            // Rows are mapped in the order the database returns them. The query has no ORDER BY,
            // so that order is not specified.
            while (resultSet.next()) {
                countries.add(parseCountry(resultSet));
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

        return countries;

    }

    // params are bound in order to the ? placeholders of the query
    private static Country getCountryBySQL(String SQL, String... params) {
        Country country = null;
        try {
            ConnectionDB db = ConnectionPool.getConnApplication();
            PreparedStatement statement = db.getConn().prepareStatement(SQL);
            for (int i = 0; i < params.length; i++) {
                // JDBC parameter indices start at 1, so params[0] fills the first placeholder and
                // params[1] the second.
                statement.setString(i + 1, params[i]);
            }
            ResultSet resultSet = statement.executeQuery();

            // Each matching row overwrites the previous one, so the last row read wins. If no row
            // matches, or the query fails, the method returns null.
            while (resultSet.next()) {
                country = parseCountry(resultSet);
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

        return country;

    }
    
    /**
     * Reads the columns id, language_id, identifer and description and passes them to the Country
     * constructor in that order.
     */
    private static Country parseCountry(ResultSet resultSet) throws SQLException {
        return new Country(resultSet.getInt("id"),resultSet.getInt("language_id"),
                resultSet.getString("identifer"),resultSet.getString("description"));
    }

    // INSERT UND UPDATE
    public static void save(Country country) {
        if(country==null)return;
        
        try {
            // An id of -1 marks a country that has not been stored yet, so it takes the insert
            // path. Any other id updates the existing row.
            if (country.getId() == -1) {
                String SQL = "insert into country (language_id, identifer, description) " +
                        "values (?, ?, ?)";

                ConnectionDB db = ConnectionPool.getConnApplication();
                // RETURN_GENERATED_KEYS is required here so that getGeneratedKeys below returns
                // the id the database assigned.
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, String.valueOf(country.getLanguage()));
                statement.setString(2, GeneralFunctions.stringIsNull(country.getIdentifer()));
                statement.setString(3, GeneralFunctions.stringIsNull(country.getDescription()));
                statement.executeUpdate();
                ResultSet rs = statement.getGeneratedKeys();
                if (rs.next()) {
                    // Writing the new id back means a second save on the same object takes the
                    // update branch instead of inserting a duplicate row.
                    country.setId(rs.getInt(1));
                }

                if (statement != null) {
                    statement.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } else {
                String SQL = "UPDATE country  SET " +
                        "language_id = ?, " +
                        " identifer = ?, " +
                        " description = ? ";

                SQL += " WHERE id = ?";

                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL);
                statement.setString(1, String.valueOf(country.getLanguage()));
                statement.setString(2, GeneralFunctions.stringIsNull(country.getIdentifer()));
                statement.setString(3, GeneralFunctions.stringIsNull(country.getDescription()));
                // The country's id fills the fourth placeholder, in the WHERE clause, so only the
                // row with that id is changed.
                statement.setString(4, String.valueOf(country.getId()));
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
    public static void delete(Country country) {
        if(country==null)return;
        try {
            // The id is placed in quotes inside the statement text rather than bound as a
            // parameter.
            String SQL = "delete from country " +
                    "WHERE id = '" +
                    country.getId() + "'; ";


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

    public static boolean countryIsInUsage(Country country) {
        if(country==null)return false;
        boolean bool = false;
        try {
            int id = country.getId();
            // COUNT returns exactly one row, holding the number of addresses whose country_id
            // equals this country's id.
            String SQL = "SELECT COUNT(a.id) AS anzahl FROM address a WHERE a.country_id = " + id;
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            while (resultSet.next()) {
                // Any count above zero, for example 3 addresses, makes the result true. A count of
                // 0 leaves it false.
                if (resultSet.getInt("anzahl") > 0) {
                    bool = true;
                }
            }
            statement.close();
            resultSet.close();

        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
            // A failed check reports the country as in use rather than unused.
            bool = true;
        }
        return bool;
    }
}
