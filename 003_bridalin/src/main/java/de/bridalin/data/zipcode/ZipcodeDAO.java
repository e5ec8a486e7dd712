/*
 * Resolves a zipcode to a place name in two queries: the zipcode row supplies a city id and a
 * district id, then the district's name is read if a district is set, otherwise the city's name.
 * Any exception is logged, and the name found so far is returned, or an empty string.
 */
package de.bridalin.data.zipcode;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ZipcodeDAO {

	private final static Logger logger = LogManager.getLogger();

    public static String getNameByZipcode(String zipcode){
        int cityId = 0;
        int districtId = 0;
        String name = "";

        try{
            String SQL = "SELECT * FROM zipcode WHERE zipcode = ?";
            ConnectionDB db = ConnectionPool.getConnApplication();
            PreparedStatement statement = db.getConn().prepareStatement(SQL);
            statement.setString(1, zipcode);
            ResultSet resultSet = statement.executeQuery();
            // If several rows match, the ids of the last row win; if none match, both ids stay 0.
            while (resultSet.next()) {
                cityId = resultSet.getInt("city_id");
                districtId = resultSet.getInt("district_id");
            }
            if (statement != null){
                statement.close();
                statement = null;
            }
            if (resultSet != null){
                resultSet.close();
                resultSet = null;
            }
            
            // A district id of 0 or less counts as no district, so the city is used; e.g. city_id
            // 5 with district_id 0 reads city 5.
            if (districtId > 0){
                SQL = "SELECT name FROM district WHERE id =" + districtId;
            } else {
                SQL = "SELECT name FROM city WHERE id=" + cityId;
            }
            statement = db.getConn().prepareStatement(SQL);
            resultSet = statement.executeQuery();
            // As above, the last returned row's name is kept.
            while (resultSet.next()) {
                name = resultSet.getString("name");
            }
            resultSet.close();
            statement.close();
        }catch (Exception e){
            logger.error(LoggingMarkers.DATABASE, "", e);
        }

        return name;
    }
}
