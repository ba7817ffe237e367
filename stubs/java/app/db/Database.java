// Stand-in for Room's query-interceptor database type as app.task.CallbackHolder implements it (no members are called).
package app.db;

public interface Database {
}
