/*
 * Holds one maturity record: a description, a warning limit and an alarm limit, plus an id that
 * stays -1 until MaturityDAO stores the record. Instances sort by description ignoring case, then
 * by warning limit, then by alarm limit. save passes the object to MaturityDAO.save, which inserts
 * or updates depending on the id.
 */
package de.bridalin.data.maturity;

import de.bridalin.general.SearchableById;

public class Maturity implements Comparable<Maturity>, SearchableById {

	/**
	 * -1 marks a record not yet stored; MaturityDAO.save inserts on this value.
	 */
	private int id = -1;
	private String description;
	private int warningLimit;
	private int alarmLimit;
	
	public Maturity() {
		super();
	}

	public Maturity(int id) {
		super();
		this.id = id;
	}

	public Maturity(int id, String description, int warningLimit, int alarmLimit) {
		this.id = id;
		this.description = description;
		this.warningLimit = warningLimit;
		this.alarmLimit = alarmLimit;
	}

	public String toExportString() {
		// The parts are joined with no separators: description "A", warning 5 and alarm 10 give
		// "desc=Awarning=5alarm=10". A null description gives "-".
		if(this.getDescription() != null) {
			return "desc=" + this.getDescription() + "warning=" + this.getWarningLimit()
					+ "alarm=" + this.getAlarmLimit();
		} else {
			return "-";
		}
	}
	
	@Override
	public String toString() {
		if(this.getDescription() != null) {
			return this.getDescription() + " (Warnung: " + this.getWarningLimit()
					+ ", Alarm: " + this.getAlarmLimit() + ")";
		} else {
			return "-";
		}
	}

	@Override
	public int compareTo(Maturity anotherMaturity) {
		// Both descriptions must be non-null, because compareToIgnoreCase throws
		// NullPointerException on null. Example: ("A",5,10) against ("a",5,12) has equal
		// descriptions and equal warnings, so the alarm limits decide and the result is -1.
		int comparedDescription = this.description.compareToIgnoreCase(anotherMaturity.getDescription());
		if(comparedDescription == 0) {
			if(this.warningLimit > anotherMaturity.getWarningLimit()) {
				return 1;
			} else if(this.warningLimit < anotherMaturity.getWarningLimit()) {
				return -1;
			} else  {
				if(this.alarmLimit > anotherMaturity.getAlarmLimit()) {
					return 1;
				} else if(this.alarmLimit < anotherMaturity.getAlarmLimit()) {
					return -1;
				} else {
					return 0;
				}
			}
		} else {
			return comparedDescription;
		}
	}

	public void save() {
		MaturityDAO.save(this);
	}
	
	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getWarningLimit() {
		return warningLimit;
	}

	public void setWarningLimit(int warningLimit) {
		this.warningLimit = warningLimit;
	}

	public int getAlarmLimit() {
		return alarmLimit;
	}

	public void setAlarmLimit(int alarmLimit) {
		this.alarmLimit = alarmLimit;
	}	

}
