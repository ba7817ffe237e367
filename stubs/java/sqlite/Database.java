// Stand-in for androidx.sqlite's SupportSQLiteDatabase under the renamed name app.task uses, with the members it calls (statements are the served SupportSQLiteStatement).
package sqlite;

import androidx.sqlite.db.SupportSQLiteStatement;

public interface Database {
    SupportSQLiteStatement compileStatement(String sql);

    void execSql(String sql);

    void close();
}
