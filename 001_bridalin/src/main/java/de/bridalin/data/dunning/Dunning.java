/*
 * Describes one dunning level with its charge, subject, text and a day count; instances are
 * ordered by level.
 */
package de.bridalin.data.dunning;

public class Dunning implements Comparable<Dunning> {

	private int id = -1;
	private int level;
	private double charge;
	private String subject;
	private int days;
	private String text;

	public Dunning(int id, int level, double charge, String subject, int days, String text) {
		this.id = id;
		this.level = level;
		this.charge = charge;
		this.subject = subject;
		this.days = days;
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public double getCharge() {
		return charge;
	}

	public void setCharge(double charge) {
		this.charge = charge;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * For example, level 2 with subject "Mahnung" gives "Mahnstufe 2: Mahnung".
	 */
	@Override
	public String toString() {
		return "Mahnstufe " + level + ": " + subject;
	}

	/**
	 * Sorts by level only, ascending: levels 3 and 1 give Integer.compare(3, 1) = 1, so level 1
	 * comes first. Equal levels compare as 0 even with different ids.
	 */
	@Override
	public int compareTo(Dunning o) {
		return Integer.compare(level, o.level);
	}
}
