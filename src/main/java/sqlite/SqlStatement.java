package sqlite;

/**
 * An interface for program that can be executed on Database.
 */
public interface SqlStatement extends SqlProgram {

    int executeUpdateDelete();

    long executeInsert();

    long simpleQueryForLong();

    String simpleQueryForString();

    /**
     * Returns nothing; use the typed execute methods when a result is needed.
     */
    void execute();
}
