/*
 * Holds one demo_settings row as mutable fields: the row id, three int values, three Date
 * timestamps and a lock value. DemoSettingDAO builds it from a result set and writes every field
 * back to the row whose id it carries.
 */
package de.bridalin.data.demosettings;

import java.util.Date;

public class DemoSetting {
	/**
	 * The id is the key of the WHERE clause in DemoSettingDAO.save, so changing it makes a later
	 * save update a different row.
	 */
	private int id;
	private int firststart;
	/**
	 * Each Date field comes from ResultSet.getTimestamp, so it is null when the column holds SQL
	 * NULL.
	 */
	private Date firststarttimestamp;
	private Date laststarttimestamp;
	private int anzahlStarts;
	private int tageVerbleibend;
	private int lockall;
	private Date starttimetimestamp;

	/**
	 * The parameters come in the same order as parseSetting reads the columns. The underscored
	 * names anzahl_starts and tage_verbleibend fill anzahlStarts and tageVerbleibend.
	 */
	public DemoSetting(int id, int firststart, Date firststarttimestamp, Date laststarttimestamp, int anzahl_starts,
			int tage_verbleibend, int lockall, Date starttimetimestamp) {
		this.id = id;
		this.firststart = firststart;
		this.firststarttimestamp = firststarttimestamp;
		this.laststarttimestamp = laststarttimestamp;
		this.anzahlStarts = anzahl_starts;
		this.tageVerbleibend = tage_verbleibend;
		this.lockall = lockall;
		this.starttimetimestamp = starttimetimestamp;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFirststart() {
		return firststart;
	}

	public void setFirststart(int firststart) {
		this.firststart = firststart;
	}

	public Date getFirststarttimestamp() {
		return firststarttimestamp;
	}

	public void setFirststarttimestamp(Date firststarttimestamp) {
		this.firststarttimestamp = firststarttimestamp;
	}

	public Date getLaststarttimestamp() {
		return laststarttimestamp;
	}

	public void setLaststarttimestamp(Date laststarttimestamp) {
		this.laststarttimestamp = laststarttimestamp;
	}

	public int getAnzahlStarts() {
		return anzahlStarts;
	}

	public void setAnzahlStarts(int anzahlStarts) {
		this.anzahlStarts = anzahlStarts;
	}

	public int getTageVerbleibend() {
		return tageVerbleibend;
	}

	public void setTageVerbleibend(int tageVerbleibend) {
		this.tageVerbleibend = tageVerbleibend;
	}

	public int getLockall() {
		return lockall;
	}

	public void setLockall(int lockall) {
		this.lockall = lockall;
	}

	public Date getStarttimetimestamp() {
		return starttimetimestamp;
	}

	public void setStarttimetimestamp(Date starttimetimestamp) {
		this.starttimetimestamp = starttimetimestamp;
	}
}
