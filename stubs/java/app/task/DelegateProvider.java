// Stand-in for Room's DelegatingOpenHelper: an open helper that wraps another (app.task.DatabaseWrapper).
package app.task;

import sqlite.DatabaseOpenHelper;

public interface DelegateProvider {
    DatabaseOpenHelper getDelegate();
}
