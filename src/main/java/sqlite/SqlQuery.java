/*
 * Supplies SQL text and its argument count, and binds the arguments onto an SqlProgram.
 */
package sqlite;

public interface SqlQuery {

    int getArgCount();

    String getSql();

    void bindTo(SqlProgram statement);
}
