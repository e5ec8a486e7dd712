package de.bridalin.data.database;

/** The database types of a saved connection string; the name is its first part (see DatabaseFunctions). */
public class DatabaseType {

	private static final DatabaseType H2_TYPE = new DatabaseType(0, "h2");

	private static final DatabaseType MYSQL_TYPE = new DatabaseType(1, "mysql");

	private final int typeId;

	private final String name;

	private DatabaseType(int typeId, String name) {
		this.typeId = typeId;
		this.name = name;
	}

	public static DatabaseType getH2Type() {
		return H2_TYPE;
	}

	public static DatabaseType getMysqlType() {
		return MYSQL_TYPE;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getName() {
		return name;
	}
}
