/*
 * Immutable wrapper for one value, as held by accountsClosed's LiveData.
 */
package events

class Event<out T>(val content: T)
