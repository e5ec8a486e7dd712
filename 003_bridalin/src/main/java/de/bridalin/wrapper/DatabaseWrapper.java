/*
 * Gives the rest of the program static, one-call access to its JPA tables: reading settings and
 * entity lists, saving new or edited rows, deleting by key, copying a position type with its
 * material and activity links, locking the demo data and running schema updates. Nearly every
 * method builds a fresh JPA controller on the shared factory emf and hands the work to it, so
 * openDatabaseConnection has to run first and closeDatabaseConnection ends use of that factory.
 * Most save, edit and delete methods catch any Throwable and report success as a boolean
 * (speichernNeu catches Exception), while the read methods let exceptions pass to the caller. The
 * shared em field is replaced by each speichernNeu call and is read by the few methods that work
 * on an entity manager directly.
 */
package de.bridalin.wrapper;

import de.bridalin.bokal.update.Update;
import de.bridalin.database.TblPositionstypStammmaterial;
import de.bridalin.database.TblPositionstypStammmaterialJpaController;
import de.bridalin.database.TblPositionstypStammtaetigkeit;
import de.bridalin.database.TblPositionstypStammtaetigkeitJpaController;
import de.bridalin.database.Tblbaustellentyp;
import de.bridalin.database.TblbaustellentypJpaController;
import de.bridalin.database.Tbleinheit;
import de.bridalin.database.TbleinheitJpaController;
import de.bridalin.database.Tblkalkulation;
import de.bridalin.database.TblkalkulationJpaController;
import de.bridalin.database.Tblposition;
import de.bridalin.database.TblpositionJpaController;
import de.bridalin.database.Tblpositionskategorie;
import de.bridalin.database.TblpositionskategorieJpaController;
import de.bridalin.database.Tblpositionstyp;
import de.bridalin.database.TblpositionstypJpaController;
import de.bridalin.database.Tblstammkalkulationsvorgaben;
import de.bridalin.database.TblstammkalkulationsvorgabenJpaController;
import de.bridalin.database.Tblstammmaterial;
import de.bridalin.database.TblstammmaterialJpaController;
import de.bridalin.database.Tblstammtaetigkeit;
import de.bridalin.database.TblstammtaetigkeitJpaController;
import de.bridalin.database.Tblstammtarifebodenleger;
import de.bridalin.database.TblstammtarifebodenlegerJpaController;
import de.bridalin.database.Tblsysteminfo;
import de.bridalin.database.TblsysteminfoJpaController;
import de.bridalin.demodatabase.DemoSettings;
import de.bridalin.demodatabase.DemoSettingsJpaController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class DatabaseWrapper {

    /**
     * Factory behind every controller built here; it stays null until openDatabaseConnection sets
     * it, so all other methods need that call to have happened first.
     */
    public static EntityManagerFactory emf;
    /**
     * Set by openDatabaseConnection and replaced by a new entity manager on every speichernNeu
     * call; speichernNeuExplizit for material links and refresh for calculations use whichever
     * instance is current at that moment.
     */
    public static EntityManager em;

    /**
     * The three building-site settings lookups differ only in which controller query they call;
     * each builds a new controller, and any exception reaches the caller.
     */
    public static Tblbaustellentyp holeSettingsGrossbaustelle() {
        return new TblbaustellentypJpaController(emf).getGrossbaustelle();
    }

    public static Tblbaustellentyp holeSettingsKleinbaustelle() {
        return new TblbaustellentypJpaController(emf).getKleinbaustelle();
    }

    public static Tblbaustellentyp holeSettingsNormalebaustelle() {
        return new TblbaustellentypJpaController(emf).getNormalebaustelle();
    }

    public static Tblsysteminfo getCurrentDBVersion() {
        return new TblsysteminfoJpaController(emf).getCurrentDBVersion();
    }

    /**
     * Creates the link row through its controller, then merges the same object into the shared em
     * and discards the merged copy. A failure in either step is printed and yields false, so false
     * can also follow a create that already stored the row.
     */
    public static boolean speichernNeuExplizit(TblPositionstypStammmaterial obj) {
        try {
            TblPositionstypStammmaterialJpaController tbc = new TblPositionstypStammmaterialJpaController(emf);
            tbc.create(obj);
            em.merge(obj);
            return true;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * Persists any entity in its own transaction on a new entity manager, which also becomes the
     * shared em. On an Exception the stack trace is printed, an active transaction is rolled back
     * and false is returned; Errors are not caught here.
     */
    public static boolean speichernNeu(Object obj) {
        em = emf.createEntityManager();
        boolean erfolg = true;
        // The transaction begins before the try, so a failure in begin propagates to the caller
        // instead of returning false.
        em.getTransaction().begin();
        try {
            em.persist(obj);
            em.getTransaction().commit();
        } catch (Exception e) {
            erfolg = false;
            e.printStackTrace();
            // Calling rollback on a transaction that is no longer active throws
            // IllegalStateException, which would escape this catch; a failed commit can already
            // have ended the transaction.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
        }
        return erfolg;
    }

    /**
     * Each speichernEdit overload builds a new controller for its entity type and passes the
     * object to edit; true means edit returned normally, and any Throwable yields false, with a
     * printed stack trace only in the Stammmaterial, Stammtaetigkeit and Positionstyp overloads.
     */
    public static boolean speichernEdit(DemoSettings obj) {
        try {
            DemoSettingsJpaController ds = new DemoSettingsJpaController(emf);
            ds.edit(obj);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean speichernEdit(Tbleinheit obj) {
        try {
            TbleinheitJpaController tbc = new TbleinheitJpaController(emf);
            tbc.edit(obj);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean speichernEdit(Tblstammmaterial obj) {
        try {
            TblstammmaterialJpaController tbc = new TblstammmaterialJpaController(emf);
            tbc.edit(obj);
            return true;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean speichernEdit(Tblstammtaetigkeit obj) {
        try {
            TblstammtaetigkeitJpaController tbc = new TblstammtaetigkeitJpaController(emf);
            tbc.edit(obj);
            return true;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean speichernEdit(Tblstammkalkulationsvorgaben obj) {
        try {
            TblstammkalkulationsvorgabenJpaController tbc = new TblstammkalkulationsvorgabenJpaController(emf);
            tbc.edit(obj);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean speichernEdit(Tblbaustellentyp obj) {
        try {
            TblbaustellentypJpaController tbt = new TblbaustellentypJpaController(emf);
            tbt.edit(obj);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean speichernEdit(Tblstammtarifebodenleger obj) {
        try {
            TblstammtarifebodenlegerJpaController tbc = new TblstammtarifebodenlegerJpaController(emf);
            tbc.edit(obj);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean speichernEdit(Tblposition obj) {
        try {
            TblpositionJpaController tbc = new TblpositionJpaController(emf);
            tbc.edit(obj);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    /**
     * Inserts through the controller's create rather than speichernNeu, so the shared em is left
     * as it is; any Throwable yields false.
     */
    public static boolean speichernNeuExplizit(Tblposition obj) {
        try {
            TblpositionJpaController tbc = new TblpositionJpaController(emf);
            tbc.create(obj);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean speichernEdit(Tblkalkulation obj) {
        try {
            TblkalkulationJpaController tbc = new TblkalkulationJpaController(emf);
            tbc.edit(obj);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    /**
     * Same pattern as the position insert above: controller create, shared em untouched, false on
     * any Throwable.
     */
    public static boolean speichernNeuExplizit(Tblkalkulation obj) {
        try {
            TblkalkulationJpaController tbc = new TblkalkulationJpaController(emf);
            tbc.create(obj);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean speichernEdit(Tblpositionstyp obj) {
        try {
            TblpositionstypJpaController tbc = new TblpositionstypJpaController(emf);
            tbc.edit(obj);
            return true;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Copies a position type under a new name. The copy is persisted first so the link rows can
     * point to it, then one new material link and one new activity link is saved per link of the
     * source, and finally both lists are added to the copy's collections and stored through
     * speichernEdit. Category, unit and material name are taken over from the source as the same
     * references. Any Throwable returns null; rows saved before the failure remain stored.
     */
    public static Tblpositionstyp cloneWithNewId(Tblpositionstyp clonedObject, String newBez) {
        try {
            Tblpositionstyp newObject = new Tblpositionstyp();
            newObject.setPkPositionstypId(new Tblpositionstyp().getPkPositionstypId());
            newObject.setBezeichnung(newBez);
            newObject.setFkPositionskategorieId(clonedObject.getFkPositionskategorieId());
            newObject.setNameVerarbeitungsmaterial(clonedObject.getNameVerarbeitungsmaterial());
            newObject.setFkEinheitId(clonedObject.getFkEinheitId());

            // Empty lists are set before the first save so the later addAll calls have collections
            // to add to, even when the source has no links.
            newObject.setTblPositionstypStammmaterialCollection(new ArrayList<TblPositionstypStammmaterial>());
            newObject.setTblPositionstypStammtaetigkeitCollection(new ArrayList<TblPositionstypStammtaetigkeit>());
            // The new entity manager created inside speichernNeu becomes the shared em, which the
            // material loop's speichernNeuExplizit then merges into.
            speichernNeu(newObject);

            //clone Material:
            Collection<TblPositionstypStammmaterial> listStammToClone = clonedObject.getTblPositionstypStammmaterialCollection();
            List<TblPositionstypStammmaterial> listStamm = new ArrayList<>();
            // A null source collection throws here and ends the copy with null; an empty one saves
            // no material links.
            Iterator<TblPositionstypStammmaterial> iteratorStammToClone = listStammToClone.iterator();
            while (iteratorStammToClone.hasNext()) {
                TblPositionstypStammmaterial nextCloned = iteratorStammToClone.next();
                TblPositionstypStammmaterial next = new TblPositionstypStammmaterial();
                // Each copied link keeps the source's consumption value and material but points to
                // the new type; a source with two material links yields two new rows tied to
                // newObject.
                next.setTblpositionstypPkPositionstypId(newObject);
                next.setVerbrauchProVerarbeitungseinheit(nextCloned.getVerbrauchProVerarbeitungseinheit());
                next.setTblstammmaterialPkStammMaterialId(nextCloned.getTblstammmaterialPkStammMaterialId());
                // The static type of next selects the
                // speichernNeuExplizit(TblPositionstypStammmaterial) overload, i.e. controller
                // create followed by a merge on the shared em.
                speichernNeuExplizit(next);
                listStamm.add(next);

            }
            //clone Taetigkeiten:
            Collection<TblPositionstypStammtaetigkeit> listTaetigToClone = clonedObject.getTblPositionstypStammtaetigkeitCollection();
            List<TblPositionstypStammtaetigkeit> listTaetig = new ArrayList<>();
            Iterator<TblPositionstypStammtaetigkeit> iteratorTaetigToClone = listTaetigToClone.iterator();
            while (iteratorTaetigToClone.hasNext()) {
                TblPositionstypStammtaetigkeit nextCloned = iteratorTaetigToClone.next();
                TblPositionstypStammtaetigkeit next = new TblPositionstypStammtaetigkeit();
                next.setTblstammtaetigkeitPkStammTaetigkeitId(nextCloned.getTblstammtaetigkeitPkStammTaetigkeitId());
                next.setTblpositionstypPkPositionstypId(newObject);
                // Activity links go through speichernNeu instead of a controller create, so each
                // one also replaces the shared em.
                speichernNeu(next);
                listTaetig.add(next);
            }
            newObject.getTblPositionstypStammmaterialCollection().addAll(listStamm);
            newObject.getTblPositionstypStammtaetigkeitCollection().addAll(listTaetig);
            // The copy is returned whether or not the save calls report success; only a thrown
            // Throwable leads to null.
            speichernEdit(newObject);
            return newObject;
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * The list readers below build a controller per call and return its find-all result;
     * exceptions are not caught, unlike in the save and delete methods.
     */
    public static Collection<Tblstammtarifebodenleger> holeStammTarife() {
        TblstammtarifebodenlegerJpaController ctl = new TblstammtarifebodenlegerJpaController(emf);
        return ctl.findTblstammtarifebodenlegerEntities();
    }

    public static Collection<Tblkalkulation> holeKalkulationen() {
        TblkalkulationJpaController ctl = new TblkalkulationJpaController(emf);
        return ctl.findTblkalkulationEntities();
    }

    public static Collection<Tbleinheit> holeEinheiten() {
        TbleinheitJpaController ctl = new TbleinheitJpaController(emf);
        return ctl.findTbleinheitEntities();
    }

    public static Collection<Tblposition> holePositionen() {
        TblpositionJpaController ctl = new TblpositionJpaController(emf);
        return ctl.findTblpositionEntities();
    }

    /**
     * Passes the calculation id and the value straight to the controller's bulk update; nothing is
     * returned and exceptions reach the caller.
     */
    public static void updatePositionHKZ(int kalkId, double hkz) {
        TblpositionJpaController ctl = new TblpositionJpaController(emf);
        ctl.updateTblpositionHKZ(kalkId, hkz);
    }

    public static Collection<Tblstammmaterial> holeStammMaterial() {
        TblstammmaterialJpaController ctl = new TblstammmaterialJpaController(emf);
        return ctl.findTblstammmaterialEntities();
    }

    public static Collection<TblPositionstypStammmaterial> holePositionsTypStammMaterial() {
        TblPositionstypStammmaterialJpaController ctl = new TblPositionstypStammmaterialJpaController(emf);
        return ctl.findTblPositionstypStammmaterialEntities();
    }

    public static Collection<Tblstammtaetigkeit> holeStammTaetigkeit() {
        TblstammtaetigkeitJpaController ctl = new TblstammtaetigkeitJpaController(emf);
        return ctl.findTblstammtaetigkeitEntities();
    }

    public static Collection<Tblpositionskategorie> holePositionsKategorien() {
        TblpositionskategorieJpaController ctl = new TblpositionskategorieJpaController(emf);
        return ctl.findTblpositionskategorieEntities();
    }

    public static Collection<Tblpositionstyp> holePositionstypen() {
        TblpositionstypJpaController ctl = new TblpositionstypJpaController(emf);
        return ctl.findTblpositionstypEntities();
    }

    public static Tblstammtarifebodenleger holeStammTarif(int pId) {
        TblstammtarifebodenlegerJpaController ctl = new TblstammtarifebodenlegerJpaController(emf);
        return ctl.findTblstammtarifebodenleger(pId);
    }

    /**
     * Returns whatever the controller's find yields for pId; loescheKalkulation uses it to reach
     * the calculation's positions.
     */
    public static Tblkalkulation holeKalkulation(int pId) {
        TblkalkulationJpaController ctl = new TblkalkulationJpaController(emf);
        return ctl.findTblkalkulation(pId);
    }

    public static Tblstammmaterial holeStammmaterial(int pId) {
        TblstammmaterialJpaController ctl = new TblstammmaterialJpaController(emf);
        return ctl.findTblstammmaterial(pId);
    }

    /**
     * Same lookup as holeStammtaetigkeit below; both call findTblstammtaetigkeit with pId.
     */
    public static Tblstammtaetigkeit holeStammmtaetigkeit(int pId) {
        TblstammtaetigkeitJpaController ctl = new TblstammtaetigkeitJpaController(emf);
        return ctl.findTblstammtaetigkeit(pId);
    }

    public static Tblpositionstyp holePositionstyp(int pId) {
        TblpositionstypJpaController ctl = new TblpositionstypJpaController(emf);
        return ctl.findTblpositionstyp(pId);
    }

    public static Tblstammtaetigkeit holeStammtaetigkeit(int pId) {
        TblstammtaetigkeitJpaController ctl = new TblstammtaetigkeitJpaController(emf);
        return ctl.findTblstammtaetigkeit(pId);
    }

    public static Tblstammkalkulationsvorgaben holeStammKalkulationsvorgaben(int pId) {
        TblstammkalkulationsvorgabenJpaController ctl = new TblstammkalkulationsvorgabenJpaController(emf);
        return ctl.findTblstammkalkulationsvorgaben(pId);
    }

    public static Tblposition holePosition(int pId, int pFkPostyp) {
        TblpositionJpaController ctl = new TblpositionJpaController(emf);
        return ctl.findTblposition(pId);
    }

    /**
     * Each delete method hands the key to its controller's destroy and maps any Throwable to false
     * without printing it.
     */
    public static boolean loescheStammTarif(int pId) {
        try {
            TblstammtarifebodenlegerJpaController ctl = new TblstammtarifebodenlegerJpaController(emf);
            ctl.destroy(pId);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean loeschePositionskategorie(int pId) {
        try {
            TblpositionskategorieJpaController ctl = new TblpositionskategorieJpaController(emf);
            ctl.destroy(pId);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean loeschePositionstyp(int pId) {
        try {
            TblpositionstypJpaController ctl = new TblpositionstypJpaController(emf);
            ctl.destroy(pId);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean loeschePosStamm(int pId) {
        try {
            TblPositionstypStammmaterialJpaController ctl = new TblPositionstypStammmaterialJpaController(emf);
            ctl.destroy(pId);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean loeschePosTaetigkeit(int pId) {
        try {
            TblPositionstypStammtaetigkeitJpaController ctl = new TblPositionstypStammtaetigkeitJpaController(emf);
            ctl.destroy(pId);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean loescheEinheit(int pId) {
        try {
            TbleinheitJpaController ctl = new TbleinheitJpaController(emf);
            ctl.destroy(pId);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean refresh(Tblpositionstyp pT) {
        try {
            new TblpositionstypJpaController(emf);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean refresh(Tblposition pT) {
        try {
            new TblpositionJpaController(emf);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    /**
     * Persists the calculation on the shared em, outside any transaction begun here, then calls
     * refresh for each of its positions; any Throwable, including from a null em or a null
     * position collection, returns false.
     */
    public static boolean refresh(Tblkalkulation pT) {
        try {
            new TblkalkulationJpaController(emf);
            em.persist(pT);
            Iterator<Tblposition> it = pT.getTblpositionCollection().iterator();
            while (it.hasNext()) {
                Tblposition next = it.next();
                refresh(next);
            }
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean loescheStammmaterial(int pId) {
        try {
            TblstammmaterialJpaController ctl = new TblstammmaterialJpaController(emf);
            ctl.destroy(pId);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean loescheStammtaetigkeit(int pId) {
        try {
            TblstammtaetigkeitJpaController ctl = new TblstammtaetigkeitJpaController(emf);
            ctl.destroy(pId);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean loeschePosition(int pId) {
        try {
            TblpositionJpaController ctl = new TblpositionJpaController(emf);
            ctl.destroy(pId);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    /**
     * Removes the calculation's positions one by one before destroying the calculation itself,
     * reading them from the loaded entity's collection. A position whose delete returns false does
     * not stop the loop, and the calculation's destroy is still tried. A null result from
     * holeKalkulation or a null collection throws and gives false, and positions deleted before
     * that point stay deleted.
     */
    public static boolean loescheKalkulation(int pId) {
        try {
            Tblkalkulation holeKalkulation = holeKalkulation(pId);
            Collection<Tblposition> tblpositionCollection = holeKalkulation.getTblpositionCollection();
            for (Tblposition tp : tblpositionCollection) {
                loeschePosition(tp.getPkPositionId());
            }

            TblkalkulationJpaController ctl = new TblkalkulationJpaController(emf);
            ctl.destroy(pId);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    /**
     * Closes the shared factory and reports success as the factory no longer being open; after
     * this, openDatabaseConnection must run again before any other method here can work.
     */
    public static boolean closeDatabaseConnection() {
        emf.createEntityManager().close();
        emf.createEntityManager().clear();
        if (emf != null) {
            emf.close();
        }
        return !emf.isOpen();
    }

    /**
     * Builds the factory from the BodenProgDBHandlerPU persistence unit plus a first shared em,
     * and reports whether the factory came up open.
     */
    public static boolean openDatabaseConnection() {
        emf = Persistence.createEntityManagerFactory("BodenProgDBHandlerPU");
        em = emf.createEntityManager();
        return emf.isOpen();
    }

    public static DemoSettings holeDemoSettings() {
        return new DemoSettingsJpaController(emf).getDemoSettings();
    }

    /**
     * Loads the demo settings, sets lockall to 1 and writes them back through a new controller; a
     * null settings object or a failed edit gives false.
     */
    public static boolean lockDemoDatabase() {
        try {
            DemoSettings ds = holeDemoSettings();
            ds.setLockall(1);
            DemoSettingsJpaController dsc = new DemoSettingsJpaController(emf);
            dsc.edit(ds);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    /**
     * Hands the shared factory and the caller's version number to Update.doUpdate and returns its
     * result unchanged; nothing is caught here.
     */
    public static boolean doUpdate(Double internalVersion) {
        return Update.doUpdate(emf, internalVersion);
    }
}
