// Stand-in for Room's query-interceptor program type as app.task.ListenerHolder implements it (no members are called).
package app.db;

public interface Program {
}
