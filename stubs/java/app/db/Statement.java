// Stand-in for Room's query-interceptor statement type as app.task.ItemsHolder implements it (no members are called).
package app.db;

public interface Statement {
}
