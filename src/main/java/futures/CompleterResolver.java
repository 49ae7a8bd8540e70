/*
 * Takes the completer of a new future, arranges for it to be completed, and returns a label for it.
 */
package futures;

public interface CompleterResolver {
    Object describeCompleter(Completer completer);
}
