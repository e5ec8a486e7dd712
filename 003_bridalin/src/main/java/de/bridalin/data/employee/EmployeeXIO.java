/*
 * Adapts an Employee to the export and import interfaces by mapping six named fields to and from
 * strings. getData reads each field either from the wrapped Employee or from three values held
 * beside it (type, defaultdata, referencedObject). setData writes a string back into the same
 * place, and getImportedObject hands out the filled Employee. The no-argument constructor starts
 * from a new Employee with the three extra values unset, while the four-argument constructor wraps
 * a given Employee. Field keys and German display titles come from the nested EmployeeFields enum.
 */
package de.bridalin.data.employee;

import de.bridalin.data.correspondence.Correspondence;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.exportinterface.xml.ExportImportFields;
import de.bridalin.exportinterface.xml.Exportable;
import de.bridalin.exportinterface.xml.Importable;
import de.bridalin.general.GeneralFunctions;

public class EmployeeXIO implements Exportable<Employee>, Importable<Employee> {

    public static final String EXPORT_IMPORT_NAME = "employee";

    private Employee employee;

    /**
     * Position text exported under the key "type"; it is kept here and is not written onto
     * Employee.
     */
    private String type;
    private boolean defaultdata;
    private String referencedObject;

    /**
     * Starts empty; setImportId replaces it with the stringIsNull form of the given id.
     */
    private String importId = "";

    public EmployeeXIO() {
        super();
        employee = new Employee();
    }

    public EmployeeXIO(Employee employee, String position, boolean defaultdata, String reference) {
        super();
        this.employee = employee;
        this.type = position;
        this.defaultdata = defaultdata;
        this.referencedObject = reference;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isDefaultdata() {
        return defaultdata;
    }

    public void setDefaultdata(boolean defaultdata) {
        this.defaultdata = defaultdata;
    }

    public String getReferencedObject() {
        return referencedObject;
    }

    public void setReferencedObject(String referencedObject) {
        this.referencedObject = referencedObject;
    }

    @Override
    public Employee getImportedObject() {
        return employee;
    }

    @Override
    public String getExportName() {
        return EXPORT_IMPORT_NAME;
    }

    @Override
    public String getImportName() {
        return EXPORT_IMPORT_NAME;
    }

    @Override
    public String getExportId() {
        // The export id is "employee" followed by the employee's id, so id 12 gives "employee12".
        return "employee" + employee.getId();
    }

    @Override
    public void setImportId(String importId) {
        this.importId = GeneralFunctions.stringIsNull(importId);
    }

    @Override
    public String getImportId() {
        return importId;
    }

    @Override
    public ExportImportFields[] getFields() {
        return EmployeeFields.values();
    }

    @Override
    public String getData(String fieldName) {
        // An unknown field name matches no branch and leaves the value empty.
        String value = "";
        if (fieldName.equals(EmployeeFields.CORRESPONDENCE.getName())) {
            // The correspondence is exported by its identifer rather than by its database id,
            // which lets setData resolve it again with getCorrespondenceByIdentifer.
            Correspondence cor = CorrespondenceDAO.getCorrespondenceById(employee.getCorrespondenceId());
            value = cor.getIdentifer();
        } else if (fieldName.equals(EmployeeFields.DEFAULTDATA.getName())) {
            value = String.valueOf(defaultdata);
        } else if (fieldName.equals(EmployeeFields.FORNAME.getName())) {
            value = employee.getForname();
        } else if (fieldName.equals(EmployeeFields.REFERENCE.getName())) {
            value = referencedObject;
        } else if (fieldName.equals(EmployeeFields.SURNAME.getName())) {
            value = employee.getSurname();
        } else if (fieldName.equals(EmployeeFields.TYPE.getName())) {
            value = type;
        }
        // Each branch's result goes through stringIsNull before it is returned.
        return GeneralFunctions.stringIsNull(value);
    }

    @Override
    public void setData(String fieldName, String data) {
        // The incoming string is normalised once, before any branch uses it.
        data = GeneralFunctions.stringIsNull(data);
        if (fieldName.equals(EmployeeFields.CORRESPONDENCE.getName())) {
            Correspondence cor = CorrespondenceDAO.getCorrespondenceByIdentifer(data);
            if (cor != null) {
                employee.setCorrespondenceId(cor.getId());
            } else {
                // If no correspondence has that identifer, the id of the first entry from
                // getAllCorrespondences is used instead.
                employee.setCorrespondenceId(CorrespondenceDAO.getAllCorrespondences().get(0).getId());
            }
        } else if (fieldName.equals(EmployeeFields.DEFAULTDATA.getName())) {
            // parseBoolean gives true only for "true" in any letter case; anything else, including
            // an empty string, gives false.
            boolean bool = Boolean.parseBoolean(data);
            defaultdata = bool;
        } else if (fieldName.equals(EmployeeFields.FORNAME.getName())) {
            employee.setForname(data);
        } else if (fieldName.equals(EmployeeFields.REFERENCE.getName())) {
            referencedObject = data;
        } else if (fieldName.equals(EmployeeFields.SURNAME.getName())) {
            employee.setSurname(data);
        } else if (fieldName.equals(EmployeeFields.TYPE.getName())) {
            type = data;
        }
    }

    /**
     * name is the key used in exported data and matched in getData and setData; title is the
     * German label for display.
     */
    enum EmployeeFields implements ExportImportFields<Employee> {
        CORRESPONDENCE("correspondence", "Anrede"),
        DEFAULTDATA("defaultdata", "Hauptansprechpartner"),
        FORNAME("forname", "Vorname"),
        REFERENCE("reference", "Referenz"),
        SURNAME("surname", "Nachname"),
        TYPE("type", "Position");

        private final String name;
        private final String title;

        EmployeeFields(String name, String title) {
            this.name = name;
            this.title = title;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

}
