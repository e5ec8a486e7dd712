/*
 * Employee holds an employee's id, first and last name and the id of a correspondence entry.
 * Employees sort by surname and then by first name, ignoring case. equals compares all four
 * fields, while hasSameNameAs leaves out the id. The display text looks up the correspondence
 * through CorrespondenceDAO, and save passes the object to EmployeeDAO.
 */
package de.bridalin.data.employee;

import de.bridalin.data.correspondence.Correspondence;
import de.bridalin.data.correspondence.CorrespondenceDAO;

import java.io.Serializable;
import java.util.Objects;

public class Employee implements Comparable<Employee>, Serializable {
	
	/**
	 * Stays -1 unless a constructor or setId supplies a value.
	 */
	private int id = -1;
	private String forname;
	private String surname;
	private int correspondenceId;
	
	public Employee() {
		
	}
	
	public Employee(int id) {
		this.id = id;
	}
	
	public Employee(int id, String forname, String surname, int correspondenceId) {
		this.id = id;
		this.forname = forname;
		this.surname = surname;
		this.correspondenceId = correspondenceId;
	}
	
	@Override
	public String toString() {
		
		// Both names must be set; if either is null, the text is "-".
		if(surname != null && forname != null) {
			return surname + " " + forname;
		}else {
			return "-";
		}
	}
	
	public String displayCorrespondenceAndName() {
		
		// The lookup runs on every call; if it returns null, only "surname forname" is shown, with
		// no prefix.
		Correspondence correspondence = CorrespondenceDAO.getCorrespondenceById(correspondenceId);
		
		if(surname != null && forname != null) {
			return (correspondence != null ? correspondence.getIdentifer() + " " : "") + surname + " " + forname;
		}else {
			return "-";
		}
	}
	
	@Override
	public int compareTo(Employee e) {
		
		// Both employees need non-null names. Ties on surname fall back to forname, so "smith
		// anna" and "Smith Anna" compare as 0.
		int comparedSurname = surname.compareToIgnoreCase(e.getSurname());
		
		if(comparedSurname == 0) {
			return forname.compareToIgnoreCase(e.getForname());
		}else {
			return comparedSurname;
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if (this == obj) {
			return true;
		}
		
		if (obj == null) {
			return false;
		}
        
		if (obj instanceof Employee) {
            Employee e = (Employee) obj;

            // Objects.equals lets a null name match another null name.
            if(id == e.id &&
            		Objects.equals(forname, e.forname) &&
            		Objects.equals(surname, e.surname) &&
            		correspondenceId == e.correspondenceId) {
            	return true;
            }
            else {
                return false;
            }
        }
        else return false;
	}
	
	public boolean hasSameNameAs(Employee other) {
		
		// The id is ignored here, so two records with different ids can match; this employee's
		// names must be non-null.
		return forname.equals(other.forname) &&
				surname.equals(other.surname) &&
				correspondenceId == other.correspondenceId;
	}
	
	public void save() {
		
		EmployeeDAO.save(this);
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getForname() {
		return forname;
	}

	public void setForname(String forname) {
		this.forname = forname;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public int getCorrespondenceId() {
		return correspondenceId;
	}

	public void setCorrespondenceId(int correspondence) {
		this.correspondenceId = correspondence;
	}
}
