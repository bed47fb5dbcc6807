/*
 * An unchecked exception carrying only a message, so callers need not declare it.
 */
package errors

class CdnException(message: String) : RuntimeException(message)
