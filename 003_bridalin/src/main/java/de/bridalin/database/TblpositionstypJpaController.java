/*
 * Creates, edits, deletes, looks up and counts Tblpositionstyp entities through JPA, and keeps
 * both sides of their relationships in step: one Tblpositionskategorie reference and three child
 * collections (TblPositionstypStammmaterial, TblPositionstypStammtaetigkeit and Tblposition). Each
 * method opens its own EntityManager from the factory given to the constructor and closes it in a
 * finally block, so no persistence context carries over between calls and returned entities are
 * detached. The write methods work inside one resource-local transaction. They swap incoming
 * references for managed ones with getReference, then persist or merge the entity, then fix the
 * inverse collections and merge the parents that changed. edit and destroy refuse to leave
 * children without their non-nullable back-reference, and report every such child at once in an
 * IllegalOrphanException before any merge or remove runs.
 */
package de.bridalin.database;

import de.bridalin.database.exceptions.IllegalOrphanException;
import de.bridalin.database.exceptions.NonexistentEntityException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

/**
 * Holds no state besides the factory, so nothing from one call is visible to the next.
 */
public class TblpositionstypJpaController implements Serializable {

    /**
     * The factory must not be null, because every method calls createEntityManager on it and would
     * fail with a NullPointerException on first use.
     */
    public TblpositionstypJpaController(EntityManagerFactory emf) {
        this.emf = emf;
    }
    /**
     * Field initializers run before the constructor body, so the null here is overwritten by the
     * constructor's argument and never seen by the methods.
     */
    private EntityManagerFactory emf = null;

    /**
     * Each call returns a new EntityManager that the caller owns and must close, as every method
     * in this class does in its finally block.
     */
    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }

    /**
     * Expects a new, not yet persisted entity whose related objects already exist in the database,
     * since the related objects are looked up by their keys rather than persisted.
     */
    public void create(Tblpositionstyp tblpositionstyp) {
        // Null collections are replaced with empty lists so the attach and back-reference loops
        // below can iterate without null checks; an entity with no children simply skips those
        // loops.
        if (tblpositionstyp.getTblPositionstypStammmaterialCollection() == null) {
            tblpositionstyp.setTblPositionstypStammmaterialCollection(new ArrayList<TblPositionstypStammmaterial>());
        }
        if (tblpositionstyp.getTblPositionstypStammtaetigkeitCollection() == null) {
            tblpositionstyp.setTblPositionstypStammtaetigkeitCollection(new ArrayList<TblPositionstypStammtaetigkeit>());
        }
        if (tblpositionstyp.getTblpositionCollection() == null) {
            tblpositionstyp.setTblpositionCollection(new ArrayList<Tblposition>());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            // The transaction starts before any lookup so that the persist and all the following
            // merges commit or fail together.
            em.getTransaction().begin();
            Tblpositionskategorie fkPositionskategorieId = tblpositionstyp.getFkPositionskategorieId();
            if (fkPositionskategorieId != null) {
                // getReference swaps the caller's detached category for a managed instance with
                // the same key, usually without loading it, so a key with no row is not detected
                // at this point.
                fkPositionskategorieId = em.getReference(fkPositionskategorieId.getClass(), fkPositionskategorieId.getPkPositionskategorieId());
                tblpositionstyp.setFkPositionskategorieId(fkPositionskategorieId);
            }
            // Children are re-attached by id into a new list that replaces the caller's
            // collection. For example, two detached materials with ids 4 and 9 become a list of
            // two managed references for 4 and 9, so persist sees managed instances.
            Collection<TblPositionstypStammmaterial> attachedTblPositionstypStammmaterialCollection = new ArrayList<TblPositionstypStammmaterial>();
            for (TblPositionstypStammmaterial tblPositionstypStammmaterialCollectionTblPositionstypStammmaterialToAttach : tblpositionstyp.getTblPositionstypStammmaterialCollection()) {
                tblPositionstypStammmaterialCollectionTblPositionstypStammmaterialToAttach = em.getReference(tblPositionstypStammmaterialCollectionTblPositionstypStammmaterialToAttach.getClass(), tblPositionstypStammmaterialCollectionTblPositionstypStammmaterialToAttach.getId());
                attachedTblPositionstypStammmaterialCollection.add(tblPositionstypStammmaterialCollectionTblPositionstypStammmaterialToAttach);
            }
            tblpositionstyp.setTblPositionstypStammmaterialCollection(attachedTblPositionstypStammmaterialCollection);
            Collection<TblPositionstypStammtaetigkeit> attachedTblPositionstypStammtaetigkeitCollection = new ArrayList<TblPositionstypStammtaetigkeit>();
            for (TblPositionstypStammtaetigkeit tblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeitToAttach : tblpositionstyp.getTblPositionstypStammtaetigkeitCollection()) {
                tblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeitToAttach = em.getReference(tblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeitToAttach.getClass(), tblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeitToAttach.getId());
                attachedTblPositionstypStammtaetigkeitCollection.add(tblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeitToAttach);
            }
            tblpositionstyp.setTblPositionstypStammtaetigkeitCollection(attachedTblPositionstypStammtaetigkeitCollection);
            Collection<Tblposition> attachedTblpositionCollection = new ArrayList<Tblposition>();
            for (Tblposition tblpositionCollectionTblpositionToAttach : tblpositionstyp.getTblpositionCollection()) {
                tblpositionCollectionTblpositionToAttach = em.getReference(tblpositionCollectionTblpositionToAttach.getClass(), tblpositionCollectionTblpositionToAttach.getPkPositionId());
                attachedTblpositionCollection.add(tblpositionCollectionTblpositionToAttach);
            }
            tblpositionstyp.setTblpositionCollection(attachedTblpositionCollection);
            // The entity has to be persisted before the loops below, so that it is managed when
            // the children's back-references are pointed at it.
            em.persist(tblpositionstyp);
            if (fkPositionskategorieId != null) {
                // The category's inverse collection is updated by hand and then merged, so the
                // in-memory graph in this persistence context agrees with the foreign key being
                // written.
                fkPositionskategorieId.getTblpositionstypCollection().add(tblpositionstyp);
                fkPositionskategorieId = em.merge(fkPositionskategorieId);
            }
            // Each child is moved to the new entity: its previous owner is remembered, its
            // back-reference is overwritten, and the child is merged. The previous owner then
            // drops it from its own collection. For example, a material that belonged to type A
            // and is passed into new type B ends up pointing to B, and A's collection no longer
            // lists it.
            for (TblPositionstypStammmaterial tblPositionstypStammmaterialCollectionTblPositionstypStammmaterial : tblpositionstyp.getTblPositionstypStammmaterialCollection()) {
                Tblpositionstyp oldTblpositionstypPkPositionstypIdOfTblPositionstypStammmaterialCollectionTblPositionstypStammmaterial = tblPositionstypStammmaterialCollectionTblPositionstypStammmaterial.getTblpositionstypPkPositionstypId();
                tblPositionstypStammmaterialCollectionTblPositionstypStammmaterial.setTblpositionstypPkPositionstypId(tblpositionstyp);
                tblPositionstypStammmaterialCollectionTblPositionstypStammmaterial = em.merge(tblPositionstypStammmaterialCollectionTblPositionstypStammmaterial);
                if (oldTblpositionstypPkPositionstypIdOfTblPositionstypStammmaterialCollectionTblPositionstypStammmaterial != null) {
                    oldTblpositionstypPkPositionstypIdOfTblPositionstypStammmaterialCollectionTblPositionstypStammmaterial.getTblPositionstypStammmaterialCollection().remove(tblPositionstypStammmaterialCollectionTblPositionstypStammmaterial);
                    oldTblpositionstypPkPositionstypIdOfTblPositionstypStammmaterialCollectionTblPositionstypStammmaterial = em.merge(oldTblpositionstypPkPositionstypIdOfTblPositionstypStammmaterialCollectionTblPositionstypStammmaterial);
                }
            }
            // Same re-parenting as for the materials: set the back-reference, merge, then remove
            // the child from its previous owner's collection and merge that owner.
            for (TblPositionstypStammtaetigkeit tblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeit : tblpositionstyp.getTblPositionstypStammtaetigkeitCollection()) {
                Tblpositionstyp oldTblpositionstypPkPositionstypIdOfTblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeit = tblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeit.getTblpositionstypPkPositionstypId();
                tblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeit.setTblpositionstypPkPositionstypId(tblpositionstyp);
                tblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeit = em.merge(tblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeit);
                if (oldTblpositionstypPkPositionstypIdOfTblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeit != null) {
                    oldTblpositionstypPkPositionstypIdOfTblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeit.getTblPositionstypStammtaetigkeitCollection().remove(tblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeit);
                    oldTblpositionstypPkPositionstypIdOfTblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeit = em.merge(oldTblpositionstypPkPositionstypIdOfTblPositionstypStammtaetigkeitCollectionTblPositionstypStammtaetigkeit);
                }
            }
            // Positions are re-parented through fkPositionstypId in the same way, so a position
            // taken from another type is removed from that type's tblpositionCollection.
            for (Tblposition tblpositionCollectionTblposition : tblpositionstyp.getTblpositionCollection()) {
                Tblpositionstyp oldFkPositionstypIdOfTblpositionCollectionTblposition = tblpositionCollectionTblposition.getFkPositionstypId();
                tblpositionCollectionTblposition.setFkPositionstypId(tblpositionstyp);
                tblpositionCollectionTblposition = em.merge(tblpositionCollectionTblposition);
                if (oldFkPositionstypIdOfTblpositionCollectionTblposition != null) {
                    oldFkPositionstypIdOfTblpositionCollectionTblposition.getTblpositionCollection().remove(tblpositionCollectionTblposition);
                    oldFkPositionstypIdOfTblpositionCollectionTblposition = em.merge(oldFkPositionstypIdOfTblpositionCollectionTblposition);
                }
            }
            // If anything above throws, the exception propagates without a commit, and the finally
            // block still closes the EntityManager.
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * The argument is a detached entity that carries the desired state and an existing id. The
     * method compares it with the stored row to find removed and added children, and only children
     * that were added have their back-references rewritten.
     */
    public void edit(Tblpositionstyp tblpositionstyp) throws IllegalOrphanException, NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // The stored version is loaded in the same transaction and supplies the "old" side of
            // every comparison below. If the id has no row, find returns null and the next line
            // throws, which the catch block then examines.
            Tblpositionstyp persistentTblpositionstyp = em.find(Tblpositionstyp.class, tblpositionstyp.getPkPositionstypId());
            Tblpositionskategorie fkPositionskategorieIdOld = persistentTblpositionstyp.getFkPositionskategorieId();
            Tblpositionskategorie fkPositionskategorieIdNew = tblpositionstyp.getFkPositionskategorieId();
            Collection<TblPositionstypStammmaterial> tblPositionstypStammmaterialCollectionOld = persistentTblpositionstyp.getTblPositionstypStammmaterialCollection();
            Collection<TblPositionstypStammmaterial> tblPositionstypStammmaterialCollectionNew = tblpositionstyp.getTblPositionstypStammmaterialCollection();
            Collection<TblPositionstypStammtaetigkeit> tblPositionstypStammtaetigkeitCollectionOld = persistentTblpositionstyp.getTblPositionstypStammtaetigkeitCollection();
            Collection<TblPositionstypStammtaetigkeit> tblPositionstypStammtaetigkeitCollectionNew = tblpositionstyp.getTblPositionstypStammtaetigkeitCollection();
            Collection<Tblposition> tblpositionCollectionOld = persistentTblpositionstyp.getTblpositionCollection();
            Collection<Tblposition> tblpositionCollectionNew = tblpositionstyp.getTblpositionCollection();
            // This list is created only when the first orphan is found, so a null value at the
            // check further down means nothing was orphaned.
            List<String> illegalOrphanMessages = null;
            // Any stored child that is missing from the new collection would lose its non-nullable
            // back-reference. contains relies on the child's equals. For example, stored {m1, m2}
            // against new {m1} yields one message, for m2.
            for (TblPositionstypStammmaterial tblPositionstypStammmaterialCollectionOldTblPositionstypStammmaterial : tblPositionstypStammmaterialCollectionOld) {
                if (!tblPositionstypStammmaterialCollectionNew.contains(tblPositionstypStammmaterialCollectionOldTblPositionstypStammmaterial)) {
                    if (illegalOrphanMessages == null) {
                        illegalOrphanMessages = new ArrayList<String>();
                    }
                    illegalOrphanMessages.add("You must retain TblPositionstypStammmaterial " + tblPositionstypStammmaterialCollectionOldTblPositionstypStammmaterial + " since its tblpositionstypPkPositionstypId field is not nullable.");
                }
            }
            // Same orphan test for the Stammtaetigkeit children, with the messages added to the
            // same list so all problems are reported together.
            for (TblPositionstypStammtaetigkeit tblPositionstypStammtaetigkeitCollectionOldTblPositionstypStammtaetigkeit : tblPositionstypStammtaetigkeitCollectionOld) {
                if (!tblPositionstypStammtaetigkeitCollectionNew.contains(tblPositionstypStammtaetigkeitCollectionOldTblPositionstypStammtaetigkeit)) {
                    if (illegalOrphanMessages == null) {
                        illegalOrphanMessages = new ArrayList<String>();
                    }
                    illegalOrphanMessages.add("You must retain TblPositionstypStammtaetigkeit " + tblPositionstypStammtaetigkeitCollectionOldTblPositionstypStammtaetigkeit + " since its tblpositionstypPkPositionstypId field is not nullable.");
                }
            }
            // Same test for positions: a stored position that is absent from the new collection is
            // reported, because its fkPositionstypId cannot be null.
            for (Tblposition tblpositionCollectionOldTblposition : tblpositionCollectionOld) {
                if (!tblpositionCollectionNew.contains(tblpositionCollectionOldTblposition)) {
                    if (illegalOrphanMessages == null) {
                        illegalOrphanMessages = new ArrayList<String>();
                    }
                    illegalOrphanMessages.add("You must retain Tblposition " + tblpositionCollectionOldTblposition + " since its fkPositionstypId field is not nullable.");
                }
            }
            // Throwing here, before any getReference or merge, leaves the stored data unchanged.
            // The exception carries every collected message, not just the first one.
            if (illegalOrphanMessages != null) {
                throw new IllegalOrphanException(illegalOrphanMessages);
            }
            // The new category is replaced by a managed reference with the same key before the
            // merge, the same way create handles it.
            if (fkPositionskategorieIdNew != null) {
                fkPositionskategorieIdNew = em.getReference(fkPositionskategorieIdNew.getClass(), fkPositionskategorieIdNew.getPkPositionskategorieId());
                tblpositionstyp.setFkPositionskategorieId(fkPositionskategorieIdNew);
            }
            // The new child collections are rebuilt from managed references looked up by id, and
            // each rebuilt list replaces both the local variable and the entity's collection, so
            // the later loops iterate managed instances.
            Collection<TblPositionstypStammmaterial> attachedTblPositionstypStammmaterialCollectionNew = new ArrayList<TblPositionstypStammmaterial>();
            for (TblPositionstypStammmaterial tblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterialToAttach : tblPositionstypStammmaterialCollectionNew) {
                tblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterialToAttach = em.getReference(tblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterialToAttach.getClass(), tblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterialToAttach.getId());
                attachedTblPositionstypStammmaterialCollectionNew.add(tblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterialToAttach);
            }
            tblPositionstypStammmaterialCollectionNew = attachedTblPositionstypStammmaterialCollectionNew;
            tblpositionstyp.setTblPositionstypStammmaterialCollection(tblPositionstypStammmaterialCollectionNew);
            Collection<TblPositionstypStammtaetigkeit> attachedTblPositionstypStammtaetigkeitCollectionNew = new ArrayList<TblPositionstypStammtaetigkeit>();
            for (TblPositionstypStammtaetigkeit tblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeitToAttach : tblPositionstypStammtaetigkeitCollectionNew) {
                tblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeitToAttach = em.getReference(tblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeitToAttach.getClass(), tblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeitToAttach.getId());
                attachedTblPositionstypStammtaetigkeitCollectionNew.add(tblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeitToAttach);
            }
            tblPositionstypStammtaetigkeitCollectionNew = attachedTblPositionstypStammtaetigkeitCollectionNew;
            tblpositionstyp.setTblPositionstypStammtaetigkeitCollection(tblPositionstypStammtaetigkeitCollectionNew);
            Collection<Tblposition> attachedTblpositionCollectionNew = new ArrayList<Tblposition>();
            for (Tblposition tblpositionCollectionNewTblpositionToAttach : tblpositionCollectionNew) {
                tblpositionCollectionNewTblpositionToAttach = em.getReference(tblpositionCollectionNewTblpositionToAttach.getClass(), tblpositionCollectionNewTblpositionToAttach.getPkPositionId());
                attachedTblpositionCollectionNew.add(tblpositionCollectionNewTblpositionToAttach);
            }
            tblpositionCollectionNew = attachedTblpositionCollectionNew;
            tblpositionstyp.setTblpositionCollection(tblpositionCollectionNew);
            // merge returns the managed copy. Reassigning the parameter makes the back-references
            // and inverse collections below point at that managed instance rather than at the
            // caller's detached object.
            tblpositionstyp = em.merge(tblpositionstyp);
            // The old category gives up this entity only when the category really changed,
            // including a change to null. For example, old K1 and new K2 run both this block and
            // the next; old and new both K1 run neither.
            if (fkPositionskategorieIdOld != null && !fkPositionskategorieIdOld.equals(fkPositionskategorieIdNew)) {
                fkPositionskategorieIdOld.getTblpositionstypCollection().remove(tblpositionstyp);
                fkPositionskategorieIdOld = em.merge(fkPositionskategorieIdOld);
            }
            // The new category gains this entity only when it differs from the old one, which
            // prevents adding a duplicate entry to a collection that already holds it.
            if (fkPositionskategorieIdNew != null && !fkPositionskategorieIdNew.equals(fkPositionskategorieIdOld)) {
                fkPositionskategorieIdNew.getTblpositionstypCollection().add(tblpositionstyp);
                fkPositionskategorieIdNew = em.merge(fkPositionskategorieIdNew);
            }
            // Only children that were not in the stored collection are touched. A child taken from
            // another type is removed from that type's collection, and the equals test skips the
            // cleanup when the previous owner is this same entity.
            for (TblPositionstypStammmaterial tblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterial : tblPositionstypStammmaterialCollectionNew) {
                if (!tblPositionstypStammmaterialCollectionOld.contains(tblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterial)) {
                    Tblpositionstyp oldTblpositionstypPkPositionstypIdOfTblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterial = tblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterial.getTblpositionstypPkPositionstypId();
                    tblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterial.setTblpositionstypPkPositionstypId(tblpositionstyp);
                    tblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterial = em.merge(tblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterial);
                    if (oldTblpositionstypPkPositionstypIdOfTblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterial != null && !oldTblpositionstypPkPositionstypIdOfTblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterial.equals(tblpositionstyp)) {
                        oldTblpositionstypPkPositionstypIdOfTblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterial.getTblPositionstypStammmaterialCollection().remove(tblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterial);
                        oldTblpositionstypPkPositionstypIdOfTblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterial = em.merge(oldTblpositionstypPkPositionstypIdOfTblPositionstypStammmaterialCollectionNewTblPositionstypStammmaterial);
                    }
                }
            }
            // Same handling for newly added Stammtaetigkeit children: set the back-reference,
            // merge, and detach the child from a different previous owner.
            for (TblPositionstypStammtaetigkeit tblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeit : tblPositionstypStammtaetigkeitCollectionNew) {
                if (!tblPositionstypStammtaetigkeitCollectionOld.contains(tblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeit)) {
                    Tblpositionstyp oldTblpositionstypPkPositionstypIdOfTblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeit = tblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeit.getTblpositionstypPkPositionstypId();
                    tblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeit.setTblpositionstypPkPositionstypId(tblpositionstyp);
                    tblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeit = em.merge(tblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeit);
                    if (oldTblpositionstypPkPositionstypIdOfTblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeit != null && !oldTblpositionstypPkPositionstypIdOfTblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeit.equals(tblpositionstyp)) {
                        oldTblpositionstypPkPositionstypIdOfTblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeit.getTblPositionstypStammtaetigkeitCollection().remove(tblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeit);
                        oldTblpositionstypPkPositionstypIdOfTblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeit = em.merge(oldTblpositionstypPkPositionstypIdOfTblPositionstypStammtaetigkeitCollectionNewTblPositionstypStammtaetigkeit);
                    }
                }
            }
            // Same handling for newly added positions, using fkPositionstypId as the
            // back-reference.
            for (Tblposition tblpositionCollectionNewTblposition : tblpositionCollectionNew) {
                if (!tblpositionCollectionOld.contains(tblpositionCollectionNewTblposition)) {
                    Tblpositionstyp oldFkPositionstypIdOfTblpositionCollectionNewTblposition = tblpositionCollectionNewTblposition.getFkPositionstypId();
                    tblpositionCollectionNewTblposition.setFkPositionstypId(tblpositionstyp);
                    tblpositionCollectionNewTblposition = em.merge(tblpositionCollectionNewTblposition);
                    if (oldFkPositionstypIdOfTblpositionCollectionNewTblposition != null && !oldFkPositionstypIdOfTblpositionCollectionNewTblposition.equals(tblpositionstyp)) {
                        oldFkPositionstypIdOfTblpositionCollectionNewTblposition.getTblpositionCollection().remove(tblpositionCollectionNewTblposition);
                        oldFkPositionstypIdOfTblpositionCollectionNewTblposition = em.merge(oldFkPositionstypIdOfTblpositionCollectionNewTblposition);
                    }
                }
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                Integer id = tblpositionstyp.getPkPositionstypId();
                if (findTblpositionstyp(id) == null) {
                    throw new NonexistentEntityException("The tblpositionstyp with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Deletes only a type that has no children left in any of its three collections, and detaches
     * it from its category before removing it.
     */
    public void destroy(Integer id) throws IllegalOrphanException, NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Tblpositionstyp tblpositionstyp;
            try {
                // getReference may not query the database right away, so a missing row can surface
                // as EntityNotFoundException only when the reference is used. Both cases are
                // inside this try and become NonexistentEntityException.
                tblpositionstyp = em.getReference(Tblpositionstyp.class, id);
                tblpositionstyp.getPkPositionstypId();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The tblpositionstyp with id " + id + " no longer exists.", enfe);
            }
            // Unlike edit, there is no comparison here: every element of every child collection
            // blocks deletion. For example, one material and two positions produce three messages
            // in a single IllegalOrphanException.
            List<String> illegalOrphanMessages = null;
            Collection<TblPositionstypStammmaterial> tblPositionstypStammmaterialCollectionOrphanCheck = tblpositionstyp.getTblPositionstypStammmaterialCollection();
            for (TblPositionstypStammmaterial tblPositionstypStammmaterialCollectionOrphanCheckTblPositionstypStammmaterial : tblPositionstypStammmaterialCollectionOrphanCheck) {
                if (illegalOrphanMessages == null) {
                    illegalOrphanMessages = new ArrayList<String>();
                }
                illegalOrphanMessages.add("This Tblpositionstyp (" + tblpositionstyp + ") cannot be destroyed since the TblPositionstypStammmaterial " + tblPositionstypStammmaterialCollectionOrphanCheckTblPositionstypStammmaterial + " in its tblPositionstypStammmaterialCollection field has a non-nullable tblpositionstypPkPositionstypId field.");
            }
            Collection<TblPositionstypStammtaetigkeit> tblPositionstypStammtaetigkeitCollectionOrphanCheck = tblpositionstyp.getTblPositionstypStammtaetigkeitCollection();
            for (TblPositionstypStammtaetigkeit tblPositionstypStammtaetigkeitCollectionOrphanCheckTblPositionstypStammtaetigkeit : tblPositionstypStammtaetigkeitCollectionOrphanCheck) {
                if (illegalOrphanMessages == null) {
                    illegalOrphanMessages = new ArrayList<String>();
                }
                illegalOrphanMessages.add("This Tblpositionstyp (" + tblpositionstyp + ") cannot be destroyed since the TblPositionstypStammtaetigkeit " + tblPositionstypStammtaetigkeitCollectionOrphanCheckTblPositionstypStammtaetigkeit + " in its tblPositionstypStammtaetigkeitCollection field has a non-nullable tblpositionstypPkPositionstypId field.");
            }
            Collection<Tblposition> tblpositionCollectionOrphanCheck = tblpositionstyp.getTblpositionCollection();
            for (Tblposition tblpositionCollectionOrphanCheckTblposition : tblpositionCollectionOrphanCheck) {
                if (illegalOrphanMessages == null) {
                    illegalOrphanMessages = new ArrayList<String>();
                }
                illegalOrphanMessages.add("This Tblpositionstyp (" + tblpositionstyp + ") cannot be destroyed since the Tblposition " + tblpositionCollectionOrphanCheckTblposition + " in its tblpositionCollection field has a non-nullable fkPositionstypId field.");
            }
            if (illegalOrphanMessages != null) {
                throw new IllegalOrphanException(illegalOrphanMessages);
            }
            // The entity is removed from its category's inverse collection, and the category is
            // merged, before the remove, so the category in this persistence context no longer
            // lists a deleted entity.
            Tblpositionskategorie fkPositionskategorieId = tblpositionstyp.getFkPositionskategorieId();
            if (fkPositionskategorieId != null) {
                fkPositionskategorieId.getTblpositionstypCollection().remove(tblpositionstyp);
                fkPositionskategorieId = em.merge(fkPositionskategorieId);
            }
            em.remove(tblpositionstyp);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                // A transaction that is still active here did not commit, for example after the
                // orphan or missing-row exceptions, and it is rolled back before the EntityManager
                // is closed.
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.close();
            }
        }
    }

    /**
     * Returns all rows. The -1 arguments are never applied because the all flag skips the paging
     * calls.
     */
    public List<Tblpositionstyp> findTblpositionstypEntities() {
        return findTblpositionstypEntities(true, -1, -1);
    }

    /**
     * Returns one page: at most maxResults rows, starting at the zero-based firstResult. For
     * example, (10, 20) returns the 21st through 30th rows in sort order.
     */
    public List<Tblpositionstyp> findTblpositionstypEntities(int maxResults, int firstResult) {
        return findTblpositionstypEntities(false, maxResults, firstResult);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private List<Tblpositionstyp> findTblpositionstypEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            Root from = cq.from(Tblpositionstyp.class);
            cq.select(from);
            cq.orderBy(em.getCriteriaBuilder().asc(from.get("bezeichnung")));
            Query q = em.createQuery(cq);
            // Limits are set only in paging mode, so the -1 values passed by the unpaged overload
            // never reach setMaxResults or setFirstResult.
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            // The result list is read before the finally block closes the EntityManager, and the
            // returned entities are detached afterwards.
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Returns null when no row has this id, and edit's catch block relies on that to decide
     * whether the entity no longer exists.
     */
    public Tblpositionstyp findTblpositionstyp(Integer id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Tblpositionstyp.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * Counts rows with a criteria COUNT query, whose single Long result is narrowed to int by
     * intValue.
     */
    public int getTblpositionstypCount() {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            Root<Tblpositionstyp> rt = cq.from(Tblpositionstyp.class);
            cq.select(em.getCriteriaBuilder().count(rt));
            Query q = em.createQuery(cq);
            return ((Long) q.getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

}
