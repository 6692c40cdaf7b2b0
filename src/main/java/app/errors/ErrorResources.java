/*
 * Describes an error kind by two Android string resource ids, message and title.
 */
package app.errors;

public interface ErrorResources {

    int getMessage();

    int getTitle();
}
