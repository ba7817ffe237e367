/*
 * Carries the items list that TripleArgRunnable's kind 0 branch reads.
 */
package app.task;

import app.db.Statement;

import java.util.ArrayList;

public final class ItemsHolder implements Statement {
    public ArrayList items;
}
