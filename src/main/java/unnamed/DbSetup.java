/*
 * Offers a static migration entry point whose body does nothing with its arguments.
 */
package unnamed;

public final class DbSetup {

    public static void migrate(Database database, ActionEvent actionEvent) {
        // no-op
    }

}
